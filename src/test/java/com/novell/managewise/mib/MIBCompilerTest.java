/*
 * Runs MIBCompiler as a separate JVM on small MIB modules written into a temporary directory. A
 * broken module must be reported in the compiler's Error file, and a module with an unclosed brace
 * must stop the link step. After that a valid module is compiled into the database. The tests then
 * read the result back three ways: by SQL on the Mib tables, through MibView's node tree, and
 * through OID2NameUtility loaded from the MIBTree.ser file the compiler writes. Everything depends
 * on the @BeforeAll step having filled the database, and all steps share the static temporary
 * directory.
 */
package com.novell.managewise.mib;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibapi.MibView;
import com.novell.managewise.mib.mibapi.OID2NameUtility;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MIBCompiler from its command line into the Mib tables of the SQL stand-in, then the compiled MIB
 * read back through mibapi. MIBCompiler builds once the role service and the alarm API compile.
 */
class MIBCompilerTest
{
    /**
     * The module hangs off enterprises 99999, so testMIB is 1.3.6.1.4.1.99999. testTable is .2
     * under it and testEntry .2.1, which puts testStatus, the entry's column 2, at
     * 1.3.6.1.4.1.99999.2.1.2.
     */
    static final String MIB = "TEST-MIB DEFINITIONS ::= BEGIN\n"
        + "IMPORTS MODULE-IDENTITY, OBJECT-TYPE, Unsigned32, Counter32, enterprises FROM SNMPv2-SMI\n"
        + "    DisplayString FROM RFC1213-MIB;\n"
        + "testMIB MODULE-IDENTITY LAST-UPDATED \"202612140000Z\" ORGANIZATION \"Test\" CONTACT-INFO \"none\"\n"
        + "    DESCRIPTION \"A test MIB.\" ::= { enterprises 99999 }\n"
        + "testName OBJECT-TYPE SYNTAX DisplayString (SIZE (0..32)) MAX-ACCESS read-write STATUS current\n"
        + "    DESCRIPTION \"A name.\" ::= { testMIB 1 }\n"
        + "testTable OBJECT-TYPE SYNTAX SEQUENCE OF TestEntry MAX-ACCESS not-accessible STATUS current\n"
        + "    DESCRIPTION \"Ports.\" ::= { testMIB 2 }\n"
        + "testEntry OBJECT-TYPE SYNTAX TestEntry MAX-ACCESS not-accessible STATUS current\n"
        + "    DESCRIPTION \"A port.\" INDEX { testIndex } ::= { testTable 1 }\n"
        + "TestEntry ::= SEQUENCE { testIndex Unsigned32, testStatus INTEGER, testPackets Counter32 }\n"
        + "testIndex OBJECT-TYPE SYNTAX Unsigned32 (1..4294967295) MAX-ACCESS read-only STATUS current\n"
        + "    DESCRIPTION \"Port number.\" ::= { testEntry 1 }\n"
        + "testStatus OBJECT-TYPE SYNTAX INTEGER { up(1), down(2) } MAX-ACCESS read-write STATUS current\n"
        + "    DESCRIPTION \"State.\" ::= { testEntry 2 }\n"
        + "testPackets OBJECT-TYPE SYNTAX Counter32 MAX-ACCESS read-only STATUS current\n"
        + "    DESCRIPTION \"Packets.\" ::= { testEntry 3 }\n"
        + "END\n";

    @TempDir static Path dir;

    /**
     * Starts the compiler on the list file with the test's own JDK and class path, in the
     * temporary directory as working directory. It returns the text of the Error file the compiler
     * leaves there.
     */
    static String compile(String list) throws Exception
    {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Dsybase.datadir=" + dir.resolve("db"),
                "com.novell.managewise.mib.compiler.MIBCompiler",
                "-Ujdbc:sybase:Tds:127.0.0.1:2638?ServiceName=mib", "-udba", "-psql", "-f" + list)
            .directory(dir.toFile()).inheritIO().start();
        // Exit code 0 is required even for the broken modules, so errors are found only in the
        // Error file's text.
        assertEquals(0, p.waitFor());
        return Files.readString(dir.resolve("Error"));
    }

    @BeforeAll
    static void compileTestMib() throws Exception
    {
        // When MIBCompiler.class is not on the class path, every test in the class is skipped
        // instead of failing.
        Assumptions.assumeTrue(MIBCompilerTest.class.getResource("/com/novell/managewise/mib/compiler/MIBCompiler.class") != null);
        Files.writeString(dir.resolve("TEST-MIB.mib"), MIB);
        // BROKEN is the same module with the DEFINITIONS keyword removed after the module name.
        Files.writeString(dir.resolve("BROKEN.mib"), MIB.replace("DEFINITIONS", ""));
        Files.writeString(dir.resolve("good.txt"), "TEST-MIB\n");
        Files.writeString(dir.resolve("broken.txt"), "BROKEN\n");
        assertTrue(compile("broken.txt").contains("DEFINITIONS expected after the module name"));
        // BRACE drops the closing brace of testName's OID, and its list names BRACE first and then
        // the valid TEST-MIB.
        Files.writeString(dir.resolve("BRACE.mib"), MIB.replace("{ testMIB 1 }", "{ testMIB 1"));
        Files.writeString(dir.resolve("brace.txt"), "BRACE\nTEST-MIB\n");
        String log = compile("brace.txt");
        // The log shows that compiling continues to TEST-MIB.mib after BRACE fails, but no Linking
        // step follows.
        assertTrue(log.contains("Compiling TEST-MIB.mib") && !log.contains("Linking"), log);
        // The last run compiles only the valid module, and its Error file must end with the line
        // reporting the database write.
        assertTrue(compile("good.txt").endsWith("Writing the MIB objects into the database ... done\n"));
        // Points this JVM at the compiler's database directory and loads the Sybase driver so
        // DriverManager can open the mib service.
        System.setProperty("sybase.datadir", dir.resolve("db").toString());
        Class.forName("com.sybase.jdbc.SybDriver");
    }

    @Test
    void compilerFillsTheMibTables() throws Exception
    {
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:2638?ServiceName=mib", "dba", "sql"))
        {
            // Joins testStatus to its enumeration rows, ordered by value, so up(1) comes before
            // down(2).
            ResultSet r = c.createStatement().executeQuery("SELECT o.oid, e.name FROM Mib.T_MIBOBJECT o, Mib.t_enum e "
                + "WHERE e.objid = o.id$ AND o.name = 'testStatus' ORDER BY e.value");
            assertTrue(r.next());
            assertEquals("1.3.6.1.4.1.99999.2.1.2", r.getString(1));
            assertEquals("up", r.getString(2));
            assertTrue(r.next());
            assertEquals("down", r.getString(2));
        }
    }

    @Test
    void mibapiNamesOIDsBothWays() throws Exception
    {
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:2638?ServiceName=mib", "dba", "sql"))
        {
            // Walks by name from the root down
            // iso.org.dod.internet.private.enterprises.testMIB.testTable.testEntry, the node for
            // 1.3.6.1.4.1.99999.2.1. Any missing step throws from get().
            MibNode node = new MibView(c).getRootNode();
            for (String name : new String[] { "iso", "org", "dod", "internet", "private", "enterprises", "testMIB", "testTable", "testEntry" })
                node = (MibNode) node.getChildNodes().stream().filter(n -> n.toString().equals(name)).findFirst().get();
            // Child 0 of testEntry is testIndex with its range, and child 1 is testStatus with its
            // OID and enumeration.
            assertEquals("[testIndex]", java.util.Arrays.toString(node.getIndexInfo()));
            assertEquals("(1..4294967295)", node.getChildNode(0).getSizeInfoString());
            assertEquals("1.3.6.1.4.1.99999.2.1.2", node.getChildNode(1).getOIDString());
            assertEquals("[up(1), down(2)]", node.getChildNode(1).getEnumListInfo().getEnumData().toString());
        }
        // MIBTree.ser is written by the compiler into its working directory, the temporary
        // directory.
        OID2NameUtility.setTree(Files.readAllBytes(dir.resolve("MIBTree.ser")));
        // testStatus's OID followed by instance 7 is named testStatus.7, and value 2 of that
        // column maps to down.
        int[] oid = { 1, 3, 6, 1, 4, 1, 99999, 2, 1, 2, 7 };
        assertEquals("testStatus.7", OID2NameUtility.getLastName(oid));
        assertEquals("down", OID2NameUtility.getEnumValue(oid, 2));
    }
}
