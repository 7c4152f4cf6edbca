package com.novell.managewise.discovery.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.novell.managewise.discovery.consolidator.DatFileWriter;
import com.novell.managewise.lego.SnmpTestAgents;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The bridge agent as run from its main: an instrumented host of the data file that answers the
 * BRIDGE-MIB (the stand-in agent) is stored with its ports, spanning tree and forwarding table.
 */
class QueryBridgeMibTest {
    @Test
    void storesTheForwardingAndSpanningTreeTablesOfABridge(@TempDir Path dir) throws Exception {
        SnmpTestAgents.start();
        new DatFileWriter().host("127.0.0.1", "255.0.0.0", "001b213a4c5d", true).writeTo(dir.resolve("net.dat").toString());
        Path props = dir.resolve("bridge.properties");
        Files.writeString(props, "DAT_FILE_NAME=" + dir.resolve("net.dat")
                + "\nDATABASE_URL=jdbc://MW_DBA:sql@localhost/com.sybase.jdbc.SybDriver/sybase:Tds:/?ServiceName=topology"
                + "\nUSE_CORBA=NO\nTARGET_PORT=" + SnmpTestAgents.AGENT_PORT + "\nNUMBER_OF_RETRIES=0\nRETRY_TIMEOUT=1000"
                + "\nSCHEDULING_FREQUENCY=0\nNXPINI_FILE_PATH=" + dir.resolve("nxp.ini") + "\n");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Dsybase.datadir=" + dir, "com.novell.managewise.discovery.bridge.QueryBridgeMib", props.toString())
                .redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start();
        try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + dir.resolve("topology") + ";AUTO_SERVER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", "sa", "")) {
            List<String> fdb = List.of();
            for (int i = 0; i < 100 && fdb.isEmpty(); i++) {
                Thread.sleep(200);
                try {
                    fdb = column(c, "select fe.MACAddress || ' ' || fe.DynamicStatus from CIM.DynamicForwardingEntry fe");
                } catch (java.sql.SQLException e) {
                    // the agent has not created the tables yet
                }
            }
            assertEquals(List.of("001B213A4C5E 3"), fdb);
            assertEquals(List.of("1"), column(c, "select PortNumber from CIM.SwitchPort"));
            assertEquals(List.of("127.0.0.1"), column(c, "select cs.Name from CIM.ComputerSystem cs, CIM.HostedService hs, CIM.SpanningTreeService st where cs.id$=hs.Antecedent and hs.Dependent=st.id$"));
        } finally {
            p.destroyForcibly().waitFor();
        }
    }

    static List<String> column(Connection c, String sql) throws Exception {
        List<String> l = new ArrayList<>();
        ResultSet rs = c.createStatement().executeQuery(sql);
        while (rs.next())
            l.add(rs.getString(1));
        return l;
    }
}
