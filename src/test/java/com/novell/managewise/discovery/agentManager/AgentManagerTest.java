package com.novell.managewise.discovery.agentManager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.novell.managewise.discovery.consolidator.DatFileWriter;
import com.novell.managewise.lego.SnmpTestAgents;
import com.valrovio.vbroker.Processes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SN3 agent as run from its main: a host of the data file answers the MIB object of a
 * third-party rule (the stand-in agent's connection table), the rule fires and its MIB service
 * goes to the "Consolidator" object server of a Topology Manager, which stores it.
 */
class AgentManagerTest {
    @Test
    void sendsTheServiceOfAFiredRuleToTheConsolidator(@TempDir Path dir) throws Exception {
        SnmpTestAgents.start();
        new DatFileWriter().host("127.0.0.1", "255.0.0.0", "001b213a4c5d", true).writeTo(dir.resolve("net.dat").toString());
        Files.writeString(dir.resolve("rules.rule"), "[MIBDEFINES]\n1.3.6.1.4.1.23.2.28.3.8.1.2 STRING IP,IPX\n[RULES]\n"
                + "( if ( 1.3.6.1.4.1.23.2.28.3.8.1.2 EQS \"ADMIN\" ) ) , com.novell.managewise.cim.schema.ManageWise.MIBService , "
                + "{ com.novell.managewise.cim.schema.ManageWise.MIBService.MIBModuleName = \"NWSERVER\"; } , MibModuleName =\"NWSERVER\"\n");
        Path props = dir.resolve("agent.properties");
        Files.writeString(props, "DAT_FILE_NAME=" + dir.resolve("net.dat") + "\nRULE_FILE_NAME=" + dir.resolve("rules.rule")
                + "\nNOTIFY_FILE_NAME=" + dir.resolve("notify.txt") + "\nUSE_CORBA=YES\nTARGET_PORT=" + SnmpTestAgents.AGENT_PORT
                + "\nNUMBER_OF_RETRIES=0\nRETRY_TIMEOUT=1000\nNXPINI_FILE_PATH=" + dir.resolve("nxp.ini") + "\n");
        String db = "jdbc://MW_DBA:sql@localhost/com.sybase.jdbc.SybDriver/sybase:Tds:/?ServiceName=topology";
        try (Processes p = new Processes(16106)) {
            p.start("Succeeded to initialize object server Consolidator", "-cp", System.getProperty("java.class.path"),
                    "-Dsybase.datadir=" + dir, "-Dtrace.TopologyManager=DEBUG10", "com.novell.managewise.discovery.consolidator.TopologyManager",
                    "-comm", "-dat", dir.resolve("net.dat").toString(), "-database", db);
            p.start("Processed", "-cp", System.getProperty("java.class.path"), "-Dtrace.Discovery=DEBUG10",
                    "com.novell.managewise.discovery.agentManager.AgentManager", props.toString(), "127.0.0.1");
            try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + dir.resolve("topology") + ";AUTO_SERVER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", "sa", "")) {
                String module = null;
                for (int i = 0; i < 50 && module == null; i++) {
                    Thread.sleep(200);
                    ResultSet rs = c.createStatement().executeQuery("select MIBModuleName from \"ManageWise\".\"MIBService\"");
                    if (rs.next())
                        module = rs.getString(1);
                }
                assertEquals("NWSERVER", module);
                ResultSet rs = c.createStatement().executeQuery("select cs.Name from CIM.ComputerSystem cs, CIM.HostedService hs,"
                        + " \"ManageWise\".\"MIBService\" ms where cs.id$=hs.Antecedent and hs.Dependent=ms.id$");
                rs.next();
                assertEquals("127.0.0.1", rs.getString(1));
            }
        }
    }
}
