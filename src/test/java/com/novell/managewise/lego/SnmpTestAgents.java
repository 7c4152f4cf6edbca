package com.novell.managewise.lego;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;

import snmpagent.DataFileAgent;

/**
 * Starts the test SNMP agents once per JVM, unless something already listens on their ports:
 * Debian snmpd (MIB-II, HOST-RESOURCES) on udp:127.0.0.1:15261 and the data-file agent
 * (RMON, BRIDGE, vendor rows of stubs/snmp/agent-data.txt) on udp:127.0.0.1:15262, both with
 * community "public". Both are stopped when the JVM exits.
 */
public class SnmpTestAgents
{
    public static final int SNMPD_PORT = 15261;
    public static final int AGENT_PORT = 15262;
    /** A port where nothing answers */
    public static final int CLOSED_PORT = 15299;

    private static boolean s_started;
    private static DataFileAgent s_agent;

    /** Serves the rows of the data file again (for a test that changed rows that other tests read). */
    public static synchronized void reload() throws Exception
    {
        if (s_agent != null)
        {
            s_agent.close();
            s_agent = new DataFileAgent(AGENT_PORT, "stubs/snmp/agent-data.txt", "public");
        }
    }

    public static synchronized void start() throws Exception
    {
        if (s_started)
            return;
        s_started = true;
        if (free(SNMPD_PORT))
        {
            File dir = new File("target/snmpd");
            dir.mkdirs();
            String snmpd = new File("/usr/sbin/snmpd").exists() ? "/usr/sbin/snmpd" : "snmpd";
            ProcessBuilder pb = new ProcessBuilder(snmpd, "-f", "-Lf", new File(dir, "snmpd.log").getPath(),
                "-C", "-c", "stubs/snmp/snmpd.conf", "-p", new File(dir, "snmpd.pid").getPath(),
                "udp:127.0.0.1:" + SNMPD_PORT);
            pb.environment().put("SNMP_PERSISTENT_DIR", dir.getAbsolutePath());
            pb.environment().put("MIBS", "");
            final Process p = pb.redirectErrorStream(true).redirectOutput(new File(dir, "snmpd.out")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            for (int i = 0; i < 50 && free(SNMPD_PORT); i++)
                Thread.sleep(100);
        }
        if (free(AGENT_PORT))
        {
            s_agent = new DataFileAgent(AGENT_PORT, "stubs/snmp/agent-data.txt", "public");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try { s_agent.close(); } catch (Exception e) { }
            }));
        }
    }

    private static boolean free(int port)
    {
        try (DatagramSocket s = new DatagramSocket(port, InetAddress.getByName("127.0.0.1")))
        {
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
