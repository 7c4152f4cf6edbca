package com.novell.managewise.nodemanagement;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.managewise.am.api.AMArchiver;
import com.novell.managewise.am.base.Alarm;
import com.valrovio.vbroker.Processes;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import snmpagent.DataFileAgent;

/**
 * The console launcher with node management on three "mw" nodes: target/hostnode (snmpd: MIB-II,
 * HOST-RESOURCES), target/mib2node (snmpd showing MIB-II only) and target/servernode (snmpd that passes the vendor subtree .1.3.6.1.4.1.23 on
 * to the data-file agent). The alarm manager of domain "NodeManagement" (the home pages' domain for
 * a local proxy) holds one alarm from 127.0.0.1, the nodes' address. Modal dialogs are answered by a daemon thread: it records their
 * texts, types {@link #typed} into their text fields and presses OK.
 */
class NodeConsole
{
    static final int SERVER_PORT = 16461, AGENT_PORT = 16462, HOST_PORT = 16463, MIB2_PORT = 16464, NT_PORT = 16465, NT_AGENT_PORT = 16466, ORB_PORT = 16401;
    static final Vector dialogs = new Vector();
    static String typed;
    /** Closes the dialogs instead of pressing OK. */
    static boolean cancel;
    static ConsoleShell shell;
    static ObjectEntry hostNode, serverNode, mib2Node, ntNode;
    /** Answers this console's modal dialogs; stopped when the tests end, so later tests' dialogs stay. */
    static Thread answer;
    /** The directory agent and the alarm manager. */
    static Processes alarms;
    private static String orbPort;

    static synchronized void start() throws Exception
    {
        if (shell != null)
            return;
        File dir = new File("target/nodemgmt");
        dir.mkdirs();
        vendorNode(new File(dir, "snmpd.conf"), SERVER_PORT, AGENT_PORT, "stubs/snmp/agent-data.txt");
        snmpd(HOST_PORT, "stubs/snmp/snmpd.conf");
        write(new File(dir, "mib2.conf"), "view mib2 included .1.3.6.1.2.1.1\nview mib2 included .1.3.6.1.2.1.2\nview mib2 included .1.3.6.1.2.1.4\nrocommunity public 127.0.0.1 -V mib2\n");
        snmpd(MIB2_PORT, new File(dir, "mib2.conf").getPath());
        // target/ntnode: snmpd passing the vendor subtree on to a data-file agent of the NT server MIB, version 4.0
        String nt = ".1.3.6.1.4.1.23.2.46.";
        write(new File(dir, "nt.txt"), nt + "1.1.0 STRING NTSERVER\n" + nt + "1.4.0 INTEGER 0\n" + nt + "1.5.0 INTEGER 4\n" + nt + "1.7.0 STRING SP6\n"
            + nt + "1.8.1.1.1 STRING Server\n" + nt + "1.12.0 STRING NTDOMAIN\n" + nt + "2.1.0 INTEGER 5\n");
        vendorNode(new File(dir, "nt.conf"), NT_PORT, NT_AGENT_PORT, new File(dir, "nt.txt").getPath());
        orbPort = System.getProperty("ORBagentPort");
        System.setProperty("ORBagentPort", "" + ORB_PORT);
        alarms = new Processes(ORB_PORT);
        alarms.start("BRIEF Done", "-cp", System.getProperty("java.class.path"), "-Djava.awt.headless=true", "-Dsybase.datadir=" + Files.createTempDirectory(dir.toPath(), "am"),
            "-Dsnmp.trapPort=16402", "-Dsmtp.port=16403", "-Dsnmp.forwardPort=16404", "com.novell.managewise.am.manager.AlarmManager", "-p", "NodeManagement", "-h", "127.0.0.1");
        Alarm alarm = new Alarm();
        alarm.alarm_generator_type = "SNMP";
        alarm.alarm_category = "Server";
        alarm.alarm_type = "Volume full";
        alarm.summary = "Volume SYS is full";
        alarm.source_address = "127.0.0.1";
        alarm.alarm_time = System.currentTimeMillis();
        AMArchiver archiver = new AMArchiver();
        archiver.connect("NodeManagement", "127.0.0.1");
        archiver.addAlarm(alarm);
        archiver.disconnect();
        node("target/hostnode", HOST_PORT);
        node("target/servernode", SERVER_PORT);
        node("target/mib2node", MIB2_PORT);
        node("target/devicenode", AGENT_PORT);
        node("target/ntnode", NT_PORT);
        System.setProperty("console.nodes", "target/hostnode,target/servernode,target/mib2node");
        System.setProperty("console.nodes", System.getProperty("console.nodes") + ",target/devicenode,target/ntnode");
        answer = new Thread(NodeConsole::answerDialogs);
        answer.setDaemon(true);
        answer.start();
        SwingUtilities.invokeAndWait(() -> {
            shell = new ConsoleShell(new String[] { "com.novell.managewise.nodemanagement.registration.NamespaceRegistration",
                "com.novell.utility.table.TabularViewRegistration" });
            ObjectEntry fs = shell.getChildren(ShellNamespace.getRootObjectEntry()).next();
            hostNode = child(fs, "target/hostnode");
            serverNode = child(fs, "target/servernode");
            mib2Node = child(fs, "target/mib2node");
            ntNode = child(fs, "target/ntnode");
        });
    }

    /** Stops answering dialogs and the alarm manager; forgets its domain and agent port. */
    static void stop() throws Exception
    {
        answer.interrupt();
        alarms.close();
        Processes.forgetDomains();
        if (orbPort == null)
            System.clearProperty("ORBagentPort");
        else
            System.setProperty("ORBagentPort", orbPort);
    }

    /** snmpd on port, configured by conf, passing the vendor subtree on to a data-file agent on agentPort serving data. */
    private static void vendorNode(File conf, int port, int agentPort, String data) throws Exception
    {
        write(conf, "rwcommunity public 127.0.0.1\nproxy -v 2c -c public 127.0.0.1:" + agentPort + " .1.3.6.1.4.1.23\n");
        DataFileAgent agent = new DataFileAgent(agentPort, data, "public");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { try { agent.close(); } catch (Exception e) { } }));
        snmpd(port, conf.getPath());
    }

    private static void snmpd(int port, String conf) throws Exception
    {
        File dir = new File("target/nodemgmt");
        ProcessBuilder pb = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lf", new File(dir, "snmpd" + port + ".log").getPath(), "-C", "-c", conf,
            "-p", new File(dir, "snmpd" + port + ".pid").getPath(), "udp:127.0.0.1:" + port);
        pb.environment().put("SNMP_PERSISTENT_DIR", dir.getAbsolutePath());
        pb.environment().put("MIBS", "");
        Process p = pb.redirectErrorStream(true).redirectOutput(new File(dir, "snmpd" + port + ".out")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        for (int i = 0; i < 50 && free(port); i++)
            Thread.sleep(100);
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

    /** The node file that FileSnmpPropertiesProvider reads for the entry of that name. */
    private static void node(String name, int port) throws Exception
    {
        write(new File(name), "PROTOCOL=SNMP\nTRANSPORT_PROTOCOL=IP\nTARGET_ADDRESS=127.0.0.1\nTARGET_PORT=" + port
            + "\nREAD_COMMUNITY_STRING=public\nWRITE_COMMUNITY_STRING=public\nPROXY_ADDRESS=<<LOCAL>>\nMWSERVER_IP_ADDRESS=127.0.0.1\nRETRY_TIMEOUT=1000\nNUMBER_OF_RETRIES=1\n");
    }

    private static void write(File f, String text) throws Exception
    {
        try (FileWriter w = new FileWriter(f))
        {
            w.write(text);
        }
    }

    static ObjectEntry child(ObjectEntry parent, String name)
    {
        for (ObjectEntryEnumeration en = shell.getChildren(parent); en.hasMoreElements();)
        {
            ObjectEntry c = en.next();
            if (c.getName().equals(name))
                return c;
        }
        return null;
    }

    static ObjectEntry path(ObjectEntry from, String... names)
    {
        for (int i = 0; from != null && i < names.length; i++)
            from = child(from, names[i]);
        return from;
    }

    static Vector names(ObjectEntry parent)
    {
        Vector v = new Vector();
        for (ObjectEntryEnumeration en = shell.getChildren(parent); en.hasMoreElements();)
            v.addElement(en.next().getName());
        return v;
    }

    /** Selects the entry and waits for the view's data. */
    static void select(ObjectEntry oe) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> shell.setTreeSelection(oe));
        Thread.sleep(3000);
    }

    /** Shows the selected entry's view of that menu name and waits for its data. */
    static void view(String name) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> shell.setCurrentView(name));
        Thread.sleep(3000);
    }

    /** The texts of labels and text fields in the component, joined by '|'. */
    static String texts(Component c)
    {
        StringBuilder sb = new StringBuilder();
        texts(c, sb);
        return sb.toString();
    }

    private static void texts(Component c, StringBuilder sb)
    {
        if (c instanceof JLabel)
            sb.append(((JLabel) c).getText()).append('|');
        if (c instanceof JTextComponent)
            sb.append(((JTextComponent) c).getText()).append('|');
        if (c instanceof JComboBox)
            for (int i = 0; i < ((JComboBox<?>) c).getItemCount(); i++)
                sb.append(((JComboBox<?>) c).getItemAt(i)).append('|');
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                texts(k, sb);
    }

    /** The cells of the tables in the component, each followed by '|'. */
    static String cells(Component c)
    {
        StringBuilder sb = new StringBuilder("|");
        if (c instanceof JTable)
            for (int r = 0; r < ((JTable) c).getRowCount(); r++)
                for (int k = 0; k < ((JTable) c).getColumnCount(); k++)
                    sb.append(((JTable) c).getValueAt(r, k)).append('|');
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                sb.append(cells(k).substring(1));
        return sb.toString();
    }

    /** The number of charts in the component. */
    static int charts(Component c)
    {
        int n = c instanceof jclass.chart.JCChart ? 1 : 0;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                n += charts(k);
        return n;
    }

    /** Selects the entry and opens its property pages; the pages' tabs. */
    static JTabbedPane properties(ObjectEntry oe) throws Exception
    {
        select(oe);
        JDialog[] d = new JDialog[1];
        SwingUtilities.invokeAndWait(() -> d[0] = shell.showProperties(shell.getCurrentSelections()));
        Thread.sleep(3000);
        return (JTabbedPane) d[0].getContentPane().getComponent(0);
    }

    static AbstractButton button(Container c, String text)
    {
        for (Component k : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents())
        {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
                return (AbstractButton) k;
            if (k instanceof Container && button((Container) k, text) != null)
                return button((Container) k, text);
        }
        return null;
    }

    /** Clicks the item of the selection's popup menu and waits for the dialogs it opens. */
    static void popup(String item) throws Exception
    {
        AbstractButton[] b = new AbstractButton[1];
        SwingUtilities.invokeAndWait(() -> b[0] = button(shell.getPopupMenu(shell.getCurrentSelections()), item));
        click(b[0]);
    }

    /** Clicks the item of the shell's menu bar and waits for the dialogs it opens. */
    static void menu(String item) throws Exception
    {
        AbstractButton[] b = new AbstractButton[1];
        SwingUtilities.invokeAndWait(() -> b[0] = button(shell.getShellFrame().getJMenuBar(), item));
        click(b[0]);
    }

    private static void click(AbstractButton b) throws Exception
    {
        dialogs.clear();
        SwingUtilities.invokeLater(b::doClick);
        Thread.sleep(3000);
    }

    private static void answerDialogs()
    {
        Vector seen = new Vector();
        while (true)
        {
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                return;
            }
            for (Window w : Window.getWindows())
            {
                if (!(w instanceof JDialog) || !((JDialog) w).isModal() || !w.isShowing() || seen.contains(w))
                    continue;
                seen.addElement(w);
                dialogs.addElement(((JDialog) w).getTitle() + ": " + texts(w));
                SwingUtilities.invokeLater(() -> {
                    type(w);
                    AbstractButton ok = button(w, "OK");
                    if (cancel)
                        w.dispose();
                    else if (ok != null)
                        ok.doClick();
                });
            }
        }
    }

    private static void type(Container c)
    {
        for (Component k : c.getComponents())
        {
            if (typed != null && k instanceof JTextField && ((JTextField) k).isEditable())
            {
                ((JTextField) k).setText(typed);
                k.dispatchEvent(new KeyEvent(k, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
            }
            if (k instanceof Container)
                type((Container) k);
        }
    }

    /** The value the vendor agent holds under the OID now. */
    static String get(String oid) throws Exception
    {
        try (Snmp snmp = new Snmp(new DefaultUdpTransportMapping()))
        {
            snmp.listen();
            CommunityTarget t = new CommunityTarget(new UdpAddress("127.0.0.1/" + AGENT_PORT), new OctetString("public"));
            t.setTimeout(2000);
            PDU pdu = new PDU();
            pdu.add(new VariableBinding(new OID(oid)));
            return snmp.get(pdu, t).getResponse().get(0).getVariable().toString();
        }
    }

    /** target/devicenode: the data-file agent alone, whose own HOST-RESOURCES rows give it disks, partitions, printers and a
     * LAN adapter (snmpd shows only the devices of the machine it runs on). */
    static ObjectEntry deviceNode()
    {
        return child(shell.getChildren(ShellNamespace.getRootObjectEntry()).next(), "target/devicenode");
    }

    /** The first component of that class in the component. */
    static Component find(Component c, Class type)
    {
        if (type.isInstance(c))
            return c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                if (find(k, type) != null)
                    return find(k, type);
        return null;
    }

    /** Clicks the item of the shell's menu bar and returns when it has run. */
    static void menuNow(String item) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> button(shell.getShellFrame().getJMenuBar(), item).doClick());
    }

    /** The pixels of the component as it paints itself now at 600 x 300 (the shell's frame is not shown). */
    static int[] pixels(Component c) throws Exception
    {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(600, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            c.setSize(600, 300);
            ((Container) c).doLayout();
            c.paint(image.getGraphics());
        });
        return image.getRGB(0, 0, 600, 300, null, 0, 600);
    }
}
