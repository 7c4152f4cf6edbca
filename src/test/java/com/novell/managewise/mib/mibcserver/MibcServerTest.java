/*
 * Checks the MIB server as a ServiceLoader service. The command-line compiler first writes the
 * database from which the server's OID-name tree comes. Then a directory agent and a ServiceLoader
 * start the server with -I. This process binds to the server and to the client registry through
 * the ORB. It passes in callback objects, which record the compiler's result lines and the
 * browser's start notice. The sequence then removes a file, uploads a good MIB and compiles it,
 * rejects a path outside the pool, and compiles a broken MIB. The pool listing is checked after
 * each step.
 */
package com.novell.managewise.mib.mibcserver;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.managewise.mib.compiler._ResultsInterfaceImplBase;
import com.novell.managewise.mib.mibapi.OID2NameUtility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MIB server as a service of the ServiceLoader: it serves the OID-name tree that the
 * command-line compiler wrote, and compiles without the database (-I) for a client in this
 * process: the pool is changed only by a compilation that succeeds, the compiler's messages stream
 * back to the client's ResultsInterface, and registered browsers hear of a session.
 */
class MibcServerTest
{
    /**
     * Starts a JVM with this test's classpath and agent port, which differs from the GUI test's,
     * and blocks until its output shows ready. Another thread drains the remaining output.
     */
    static Process start(Path dir, String ready, String... args) throws Exception
    {
        List<String> cmd = new Vector<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "-DORBagentPort=15601"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; !(line = out.readLine()).contains(ready); )
            ;
        new Thread(() -> out.lines().forEach(l -> { })).start();
        return p;
    }

    @Test
    void compilesUploadedFilesIntoThePool(@TempDir Path dir) throws Exception
    {
        // Skips the test when the server classes are not on the classpath.
        Assumptions.assumeTrue(getClass().getResource("MibcServer.class") != null);
        Files.createDirectories(dir.resolve("MIBPool"));
        Files.createDirectories(dir.resolve("TEMP"));
        Files.writeString(dir.resolve("MIBPool/OLD.mib"), "OLD-MIB DEFINITIONS ::= BEGIN END\n");
        Files.writeString(dir.resolve("services.cfg"), "MibcServer yes com.novell.managewise.mib.mibcserver.MibcServer -I\n");
        String mib = "TEST-MIB DEFINITIONS ::= BEGIN\nIMPORTS enterprises FROM RFC1155-SMI;\n"
            + "testMIB OBJECT IDENTIFIER ::= { enterprises 99999 }\nEND\n";
        Files.writeString(dir.resolve("TEST-MIB.mib"), mib);
        Files.writeString(dir.resolve("list.txt"), "TEST-MIB\n");
        // The compiler runs to completion before the agent and loader start. TEST-MIB.mib lies
        // outside MIBPool, so the pool still holds only OLD.mib.
        start(dir, "Successful exit", "-Dsybase.datadir=" + dir.resolve("db"), "com.novell.managewise.mib.compiler.MIBCompiler",
            "-Ujdbc:sybase:Tds:127.0.0.1:2638", "-udba", "-psql", "-flist.txt").waitFor();
        Process agent = start(dir, "listening", "com.valrovio.vbroker.ds.DirectoryAgent");
        Process loader = start(dir, "ServiceLoader ready", "com.novell.utility.servicemanager.ServiceLoader", "services.cfg");
        try
        {
            java.util.Properties props = new java.util.Properties();
            props.put("ORBagentPort", "15601");
            // The ORB in this process needs the same agent port to find the services by name.
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init((String[]) null, props);
            MibcInterface server = MibcInterfaceHelper.bind(orb, "MibcServer");
            ClientRegistrationInterface registry = ClientRegistrationInterfaceHelper.bind(orb, "ClientRegistrationServer");
            StringBuffer told = new StringBuffer();
            _BrowserClientInterfaceImplBase browser = new _BrowserClientInterfaceImplBase() {
                public void displayMessageOnCompilerStart() { told.append("compiler started"); }
            };
            // The id is kept for deregistering at the end.
            long id = registry.registerClient(browser);
            StringBuffer results = new StringBuffer();
            _ResultsInterfaceImplBase window = new _ResultsInterfaceImplBase() {
                public void writeToResultWindow(String line) { results.append(line); }
            };
            assertArrayEquals(new String[] { "OLD.mib" }, server.GetMibList());
            OID2NameUtility.setTree(server.getOID2NameTree());
            // 1.3.6.1.4.1.99999 is testMIB in the compiled tree, and the unnamed trailing 5 is
            // appended after a dot, giving "testMIB.5".
            assertEquals("testMIB.5", OID2NameUtility.getLastName(new int[] { 1, 3, 6, 1, 4, 1, 99999, 5 }));

            // The registered browser's callback must have run by the time this call returns, as
            // the next assertion shows.
            assertTrue(server.removeFiles(new String[] { "OLD.mib" }, true));
            assertEquals("compiler started", told.toString());
            assertEquals(1, registry.registerClient(browser));
            assertTrue(server.copyFile("TEST-MIB.mib", mib.toCharArray(), false));
            // After removing OLD.mib and uploading TEST-MIB.mib, a successful compile leaves only
            // TEST-MIB.mib in the pool.
            assertEquals(4 /* COMPILATION_SUCCESS */, server.compilerStart(window, false, true, false, true));
            assertArrayEquals(new String[] { "TEST-MIB.mib" }, server.GetMibList());
            assertTrue(results.toString().contains("Compiling TEST-MIB.mib ... done\nLinking the modules ... done"), results.toString());

            // A name leading out of the pool directory is refused with false.
            assertFalse(server.copyFile("../outside.mib", mib.toCharArray(), true));
            // Without DEFINITIONS the upload still succeeds, but compiling it fails, and the error
            // text reaches the results callback.
            assertTrue(server.copyFile("BROKEN.mib", mib.replace("DEFINITIONS", "").toCharArray(), true));
            assertEquals(3 /* COMPILATION_ERROR */, server.compilerStart(window, false, true, false, true));
            assertTrue(results.toString().contains("DEFINITIONS expected after the module name"), results.toString());
            // The failed compilation leaves the pool as it was.
            assertArrayEquals(new String[] { "TEST-MIB.mib" }, server.GetMibList());
            assertTrue(registry.deregisterClient(id));
        }
        finally
        {
            loader.destroyForcibly();
            agent.destroyForcibly();
        }
    }
}
