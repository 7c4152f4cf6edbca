package com.novell.managewise.discovery.thirdPartyMib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * MibParserDriver as run from its main without CORBA: it writes MibCompiler.rule, parses the rule
 * file given and runs its action routines on the tree.
 */
class MibParserDriverTest {
    @Test
    void parsesARuleFileAndWritesTheRuleFile(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("input.rule"), "[MIBDEFINES]\n1.3.6.1.4.1.23.2.28.1.1 STRING IP,IPX\n"
                + "MAC: 001b213a4c5d 1.3.6.1.2.1.1.5 STRING IP\nSYSID: 1.3.6.1.4.1.23 1.3.6.1.2.1.1.3 INTEGER IPX\n[RULES]\n"
                + "( if ( 1.3.6.1.4.1.23.2.28.1.1 EXIST ) ) , com.novell.managewise.cim.schema.ManageWise.MIBService , "
                + "{ com.novell.managewise.cim.schema.ManageWise.MIBService.MIBModuleName = \"NWSERVER\"; } , MibModuleName =\"NWSERVER\"\n"
                + "( if ( NOT ( 1.3.6.1.2.1.1.5 P \"srv\" AND 1.3.6.1.2.1.1.3 > 10 ) ) ) , NOTIFY: 1 , 1.3.6.1.2.1.1.5 , \"named\"\n");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Dtrace.Discovery=DEBUG10", "com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibParserDriver",
                "-NOCORBA", "input.rule").directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new BufferedReader(new InputStreamReader(p.getInputStream())).lines().collect(Collectors.joining("\n"));
        assertEquals(0, p.waitFor());
        assertTrue(out.contains("Done with printing all msgs"), out);
        assertTrue(out.contains("ASTSimpleMacAddress=001b213a4c5d") && out.contains("ASTClassMember=MIBModuleName")
                && out.contains("ASTNotStatement=NOT") && out.contains("ASTPrefix=P"), out);
        String rules = Files.readString(dir.resolve("MibCompiler.rule"));
        assertTrue(rules.startsWith("[MIBDEFINES]\n1.3.5.8 STRING IP,IPX"), rules);
        assertTrue(rules.contains("[RULES]\n( if ( 1.3.5.8 EXIST ) ) , com.novell.managewise.cim.schema.ManageWise.MIBService ,"), rules);
    }
}
