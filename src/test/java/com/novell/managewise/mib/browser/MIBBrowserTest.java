/*
 * Drives the MIB browser end to end. @BeforeAll compiles a test MIB in a child JVM and starts a
 * data-file SNMP agent. It also starts a directory agent and a ServiceLoader running MibcServer as
 * child processes, plus the in-process test agents. It then logs in, builds the console shell with
 * the domain selected and opens the browser from the File menu. Each test selects a tree node with
 * select, presses a toolbar button, and waits for the resulting window with window and waitFor.
 * Results are checked against direct SNMP requests made by snmp. The browser, shell and port combo
 * are shared static state, so a test that changes the port restores snmpd's port in finally.
 */
package com.novell.managewise.mib.browser;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.rbs.RbsStore;
import com.novell.java.security.Authenticator;
import com.novell.managewise.domain.ManageWiseNamespace;
import com.novell.managewise.domain.ManageWiseRegistration;
import com.novell.managewise.lego.SnmpTestAgents;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayTest;
import com.novell.managewise.mib.mibcgui.MIBCRegistration;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.managewise.mib.mibbutils.MIBBTable;
import com.novell.managewise.mib.mibbutils.MIBToolBarPanel;
import com.novell.managewise.mib.mibbutils.ToolBarButton;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.valrovio.vbroker.Processes;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;

import snmpagent.DataFileAgent;

import jclass.chart.Chartable;

import printer.Printed;

/**
 * The MIB browser opened by File > Actions > MIB Browser (granted by the seed's role), in the
 * console launcher with the domain selected: the tree comes from a MIB (SMIv2 types) the
 * command-line compiler put into the domain's MIB database, the OID names from the MIB server (a
 * ServiceLoader service) the browser registers with, and a tree walk of the selected node, the scalar table of a group, a table and the graph of a counter read their values
 * from snmpd; a row's column and a scalar are set on data-file agents, a table's profile is saved
 * and started, and the domain's MIB Pool page lists the server's pool. Message boxes are closed by a daemon.
 */
class MIBBrowserTest
{
    /**
     * The OIDs the tests use come from this module: sysDescr 1.3.6.1.2.1.1.1, ifTable
     * 1.3.6.1.2.1.2.2, snmpInPkts 1.3.6.1.2.1.11.1, and testLimit and testAddress at
     * 1.3.6.1.4.1.99999.1 and .2. historyControlBucketsRequested is column 3 of
     * 1.3.6.1.2.1.16.2.1.1, so row 1 of that column is 1.3.6.1.2.1.16.2.1.1.3.1.
     */
    static final String MIB = "TEST-SYS-MIB DEFINITIONS ::= BEGIN\n"
        + "IMPORTS OBJECT-TYPE, mib-2, enterprises, Integer32, Counter32, Gauge32, IpAddress FROM SNMPv2-SMI DisplayString FROM RFC1213-MIB;\n"
        + "system OBJECT IDENTIFIER ::= { mib-2 1 }\n"
        + "sysDescr OBJECT-TYPE SYNTAX DisplayString (SIZE (0..255)) MAX-ACCESS read-only STATUS current\n"
        + "    DESCRIPTION \"The agent.\" ::= { system 1 }\n"
        + "interfaces OBJECT IDENTIFIER ::= { mib-2 2 }\nsnmp OBJECT IDENTIFIER ::= { mib-2 11 }\n"
        + "rmon OBJECT IDENTIFIER ::= { mib-2 16 }\nhistory OBJECT IDENTIFIER ::= { rmon 2 }\n"
        + "ifTable OBJECT-TYPE SYNTAX SEQUENCE OF IfEntry MAX-ACCESS not-accessible STATUS current\n"
        + "    DESCRIPTION \"Interfaces.\" ::= { interfaces 2 }\n"
        + "ifEntry OBJECT-TYPE SYNTAX IfEntry MAX-ACCESS not-accessible STATUS current\n"
        + "    DESCRIPTION \"An interface.\" INDEX { ifIndex } ::= { ifTable 1 }\n"
        + "IfEntry ::= SEQUENCE { ifIndex Integer32, ifDescr DisplayString, ifSpeed Gauge32, ifInOctets Counter32 }\n"
        + "ifIndex OBJECT-TYPE SYNTAX Integer32 MAX-ACCESS read-only STATUS current DESCRIPTION \"Index.\" ::= { ifEntry 1 }\n"
        + "ifDescr OBJECT-TYPE SYNTAX DisplayString MAX-ACCESS read-only STATUS current DESCRIPTION \"Name.\" ::= { ifEntry 2 }\n"
        + "ifSpeed OBJECT-TYPE SYNTAX Gauge32 MAX-ACCESS read-only STATUS current DESCRIPTION \"Speed.\" ::= { ifEntry 5 }\n"
        + "ifInOctets OBJECT-TYPE SYNTAX Counter32 MAX-ACCESS read-only STATUS current DESCRIPTION \"In.\" ::= { ifEntry 10 }\n"
        + "testMIB OBJECT IDENTIFIER ::= { enterprises 99999 }\n"
        + "testLimit OBJECT-TYPE SYNTAX Integer32 (0..1000) MAX-ACCESS read-write STATUS current\n"
        + "    DESCRIPTION \"A limit.\" ::= { testMIB 1 }\n"
        + "testAddress OBJECT-TYPE SYNTAX IpAddress MAX-ACCESS read-write STATUS current\n"
        + "    DESCRIPTION \"An address.\" ::= { testMIB 2 }\n"
        + "snmpInPkts OBJECT-TYPE SYNTAX Counter32 MAX-ACCESS read-only STATUS current\n"
        + "    DESCRIPTION \"Packets in.\" ::= { snmp 1 }\n"
        + "historyControlTable OBJECT-TYPE SYNTAX SEQUENCE OF HistoryControlEntry MAX-ACCESS not-accessible STATUS current\n"
        + "    DESCRIPTION \"History control.\" ::= { history 1 }\n"
        + "historyControlEntry OBJECT-TYPE SYNTAX HistoryControlEntry MAX-ACCESS not-accessible STATUS current\n"
        + "    DESCRIPTION \"A control row.\" INDEX { historyControlIndex } ::= { historyControlTable 1 }\n"
        + "HistoryControlEntry ::= SEQUENCE { historyControlIndex INTEGER, historyControlDataSource OBJECT IDENTIFIER,\n"
        + "    historyControlBucketsRequested INTEGER }\n"
        + "historyControlIndex OBJECT-TYPE SYNTAX INTEGER MAX-ACCESS read-only STATUS current DESCRIPTION \"Index.\" ::= { historyControlEntry 1 }\n"
        + "historyControlDataSource OBJECT-TYPE SYNTAX OBJECT IDENTIFIER MAX-ACCESS read-create STATUS current\n"
        + "    DESCRIPTION \"Source.\" ::= { historyControlEntry 2 }\n"
        + "historyControlBucketsRequested OBJECT-TYPE SYNTAX INTEGER MAX-ACCESS read-create STATUS current\n"
        + "    DESCRIPTION \"Buckets.\" ::= { historyControlEntry 3 }\n"
        + "END\n";

    @TempDir
    static Path dir;

    /**
     * A one-element array so that the lambda run on the event thread can store the shell it
     * creates.
     */
    static ConsoleShell[] shell = new ConsoleShell[1];
    static MIBBrowser browser;
    static Thread closer;
    /**
     * Holds the directory agent and the ServiceLoader; close destroys both.
     */
    static Process[] servers = new Process[2];
    /** The data-file agent of the writable scalar testLimit.0 */
    static DataFileAgent agent;
    static final int LIMIT_PORT = 15604;
    /**
     * The instance .0 of the scalar testLimit, which the data-file agent serves.
     */
    static final String LIMIT = "1.3.6.1.4.1.99999.1.0";

    @BeforeAll
    static void open() throws Exception
    {
        Files.writeString(dir.resolve("TEST-SYS-MIB.mib"), MIB);
        Files.writeString(dir.resolve("list.txt"), "TEST-SYS-MIB\n");
        // Runs the same command-line compilation as MIBCompilerTest, filling the mib database and
        // writing the compiler's files into the temporary directory.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Dsybase.datadir=" + dir.resolve("db"),
                "com.novell.managewise.mib.compiler.MIBCompiler",
                "-Ujdbc:sybase:Tds:127.0.0.1:2638?ServiceName=mib", "-udba", "-psql", "-flist.txt")
            .directory(dir.toFile()).inheritIO().start();
        assertEquals(0, p.waitFor());
        Files.createDirectories(dir.resolve("TEMP"));
        Files.createDirectories(dir.resolve("MIBPool"));
        // The pool directory gets exactly one file, which the MIB Pool page test expects as its
        // only entry.
        Files.copy(dir.resolve("TEST-SYS-MIB.mib"), dir.resolve("MIBPool/TEST-SYS-MIB.mib"));
        Files.writeString(dir.resolve("agent.txt"), "." + LIMIT + " rw INTEGER 42\n.1.3.6.1.4.1.99999.2.0 rw IPADDRESS 10.0.0.1\n");
        agent = new DataFileAgent(LIMIT_PORT, dir.resolve("agent.txt").toString(), "public");
        // The ServiceLoader's configuration, which starts MibcServer with the -I argument.
        Files.writeString(dir.resolve("services.cfg"), "MibcServer yes com.novell.managewise.mib.mibcserver.MibcServer -I\n");
        // The directory agent is started first, and start returns only once each process has
        // printed its ready text.
        servers[0] = start("listening", "com.valrovio.vbroker.ds.DirectoryAgent");
        servers[1] = start("ServiceLoader ready", "com.novell.utility.servicemanager.ServiceLoader", "services.cfg");
        // The in-process ORB uses the same agent port, 15603, that start passes to the child
        // processes.
        System.setProperty("ORBagentPort", "15603");
        Processes.forgetDomains();
        System.setProperty("sybase.datadir", dir.resolve("db").toString());
        System.setProperty("console.store", dir.resolve("store").toString());
        SnmpTestAgents.start();
        // A daemon thread, so it never keeps the JVM alive; close interrupts it to end its loop.
        closer = new Thread(MIBBrowserTest::closeDialogs);
        closer.setDaemon(true);
        closer.start();

        // Logs in as Admin of context MW in tree MWTREE and makes that user current in the tree's
        // role store, whose role grants the MIB Browser menu item.
        Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
        RbsStore store = MwStoreSet.getInstance().lookup("nds://MWTREE");
        store.setCurrentUser(store.lookup("Admin.MW"));
        // The shell is built on the event thread with the ManageWise, MIB browser and MIB compiler
        // registrations. For each root entry in the ManageWise namespace, its first child becomes
        // the tree selection.
        SwingUtilities.invokeAndWait(() -> {
            shell[0] = new ConsoleShell(new String[] { ManageWiseRegistration.class.getName(), MIBBRegistration.class.getName(),
                MIBCRegistration.class.getName() });
            for (ObjectEntryEnumeration en = shell[0].getChildren(ShellNamespace.getRootObjectEntry()); en.hasMoreElements(); )
            {
                ObjectEntry oe = en.next();
                if (oe.getObjectType().getNamespace() instanceof ManageWiseNamespace)
                    shell[0].setTreeSelection(shell[0].getChildren(oe).next());
            }
        });
        // File > Actions > MIB Browser, which the seed's role grants
        AbstractButton item = TraceDisplayTest.waitFor(() -> (AbstractButton) find(shell[0].getShellFrame().getJMenuBar(),
            c -> c instanceof AbstractButton && "MIB Browser".equals(((AbstractButton) c).getText())));
        SwingUtilities.invokeAndWait(item::doClick);
        // The click publishes the opened browser in MIBBUtility.browserFrame.
        browser = (MIBBrowser) MIBBUtility.browserFrame;
        // Targets localhost with community public for both read and write.
        SwingUtilities.invokeAndWait(() -> browser.setAddressValues("127.0.0.1", null, null, "public", "public"));
        // snmpd's port is the default every test starts from and returns to.
        SwingUtilities.invokeAndWait(() -> find(browser, SnmpPortCombo.class).m_combo.setSelectedItem(String.valueOf(SnmpTestAgents.SNMPD_PORT)));
    }

    @AfterAll
    static void close() throws Exception
    {
        // The interrupt makes closeDialogs' next sleep throw, which ends its loop.
        closer.interrupt();
        SwingUtilities.invokeAndWait(() -> {
            browser.dispose();
            shell[0].getShellFrame().dispose();
        });
        System.clearProperty("ORBagentPort");
        Processes.forgetDomains();
        agent.close();
        for (Process p : servers)
            p.destroyForcibly();
    }

    /** A java process of the build's class path in the MIB directory, once it prints ready. */
    static Process start(String ready, String... args) throws Exception
    {
        // Every child gets -DORBagentPort=15603, so the directory agent and MibcServer meet on the
        // same port as this JVM.
        List<String> cmd = new Vector<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), "-DORBagentPort=15603"));
        cmd.addAll(List.of(args));
        // stderr is merged into stdout so the ready text is found whichever stream carries it.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; !(line = out.readLine()).contains(ready); )
            ;
        // The remaining output is read away on a daemon thread so the child never blocks on a full
        // pipe.
        Thread drain = new Thread(() -> out.lines().forEach(l -> { }));
        drain.setDaemon(true);
        drain.start();
        return p;
    }

    /** Selects the node of that OID in the browser's tree and presses the toolbar button of that tool tip. */
    static void select(String oid, String toolTip) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            // from the root down the nodes on the path to the OID
            TreePath path = new TreePath(browser.d_browserTree.getModel().getRoot());
            for (boolean deeper = true; deeper; )
            {
                deeper = false;
                BrowserTreeNode last = (BrowserTreeNode) path.getLastPathComponent();
                for (int i = 0; i < last.getChildCount() && !deeper; i++)
                {
                    BrowserTreeNode child = (BrowserTreeNode) last.getChildAt(i);
                    if ((oid + ".").startsWith(((MibNode) child.getUserObject()).getOIDString() + "."))
                    {
                        path = path.pathByAddingChild(child);
                        deeper = true;
                    }
                }
            }
            // Fails unless the descent ends exactly on the requested OID, not merely on an
            // ancestor of it.
            assertEquals(oid, ((MibNode) ((BrowserTreeNode) path.getLastPathComponent()).getUserObject()).getOIDString());
            browser.d_browserTree.setSelectionPath(path);
            // Every component of the toolbar panel is cast to ToolBarButton, and each one whose
            // tool tip matches is clicked.
            for (Component c : find(browser, MIBToolBarPanel.class).getComponents())
                if (toolTip.equals(((ToolBarButton) c).getToolTipText()))
                    ((ToolBarButton) c).doClick();
        });
    }

    @Test
    void treeWalkOfTheSelectedNodeShowsTheAgentsValue() throws Exception
    {
        select("1.3.6.1.2.1.1.1", "Perform treewalk for the node");
        JTextArea result = find((Container) MIBBUtility.resultFrame, JTextArea.class);
        // The host name from uname -n; the expected walk line is sysDescr.0 with a value beginning
        // "Linux " and that name.
        String uname = new String(new ProcessBuilder("uname", "-n").start().getInputStream().readAllBytes()).trim();
        // Polls for up to 100 × 100 ms = 10 s while the walk's answer arrives.
        for (int i = 0; i < 100 && !result.getText().contains(uname); i++)
            Thread.sleep(100);
        assertTrue(result.getText().contains("sysDescr.0    =    Linux " + uname), result.getText());
        SwingUtilities.invokeAndWait(() -> MIBBUtility.resultFrame.dispose());
    }

    @Test
    void scalarTableOfTheSelectedGroupShowsItsValues() throws Exception
    {
        select("1.3.6.1.2.1.1", "Display data as a scalar table");
        GroupTable table = null;
        // The sleep sits in the update part, so the windows are checked at once and then every 100
        // ms for up to 10 s.
        for (int i = 0; i < 100 && table == null; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof GroupTable && w.isShowing())
                    table = (GroupTable) w;
        JTable rows = find(table, JTable.class);
        // The value cell is empty until the agent's answer fills it.
        for (int i = 0; i < 100 && "".equals(rows.getValueAt(0, 1)); i++)
            Thread.sleep(100);
        assertEquals("sysDescr", rows.getValueAt(0, 0));
        assertTrue(rows.getValueAt(0, 1).toString().startsWith("Linux "), rows.getValueAt(0, 1).toString());
        GroupTable shown = table;
        SwingUtilities.invokeAndWait(shown::dispose);
    }

    @Test
    void tableOfTheSelectedNodeShowsTheAgentsRows() throws Exception
    {
        select("1.3.6.1.2.1.2.2", "Display data as a table");
        TableDisplay table = window(TableDisplay.class, null);
        JTable rows = find(table, JTable.class);
        // Row 0 is the loopback interface, with ifDescr "lo" in column 1.
        waitFor(() -> rows.getRowCount() > 0 && "lo".equals(String.valueOf(rows.getValueAt(0, 1))));
        // SMIv2 columns: Integer32 index, Gauge32 speed and Counter32 octets, each with its own value
        assertEquals("ifSpeed", rows.getColumnName(2));
        assertEquals("1", String.valueOf(rows.getValueAt(0, 0)));
        // Non-digits are stripped from the speed cell before it is compared with a direct GET of
        // ifSpeed.1, so any formatting in the cell does not matter.
        assertEquals(snmp(PDU.GET, "1.3.6.1.2.1.2.2.1.5.1", null, SnmpTestAgents.SNMPD_PORT).toString(), String.valueOf(rows.getValueAt(0, 2)).replaceAll("\\D", ""));
        assertEquals("ifInOctets", rows.getColumnName(3));
        // The octet counter changes between reads, so only its form is checked: digits, commas or
        // dots.
        assertTrue(String.valueOf(rows.getValueAt(0, 3)).matches("[\\d,.]+"), String.valueOf(rows.getValueAt(0, 3)));
        Printed.to(dir.resolve("table"));
        Printed.pressPrint();
        // The click goes through invokeLater so this thread can go on to wait for the printed text
        // while printing runs on the event thread.
        SwingUtilities.invokeLater(() -> tip(table, "Print this table").doClick());
        String printed = Printed.text(dir.resolve("table"), 1);
        assertTrue(printed.contains("ifTable(127.0.0.1)") && printed.contains("ifDescr") && printed.contains(" lo "), printed);
        close(table);
    }

    /** The pool page of the selected domain (granted by the seed's role) lists the MIB server's pool. */
    @Test
    void poolPageOfTheDomainListsTheMibServersPool() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            // Opens the property book of the current selection, which open set to the domain.
            JDialog book = shell[0].showProperties(new DefaultObjectEntryCollection(shell[0].getCurrentSelections().getFirstElement()));
            JTabbedPane tabs = find(book, JTabbedPane.class);
            int page = tabs.indexOfTab("MIB Pool");
            assertTrue(page >= 0, "no MIB Pool page");
            JList pool = find((Container) tabs.getComponentAt(page), JList.class);
            // The pool holds the single file copied into MIBPool in open.
            assertEquals(1, pool.getModel().getSize());
            assertEquals("TEST-SYS-MIB.mib", pool.getModel().getElementAt(0));
            book.dispose();
        });
    }

    /** The set dialogs of writable Integer32 and IpAddress scalars show, its value lands on the agent and the browser is usable again. */
    @Test
    void setOfAScalarChangesItInTheAgent() throws Exception
    {
        // Switches the browser to the data-file agent; finally switches it back to snmpd.
        SwingUtilities.invokeAndWait(() -> find(browser, SnmpPortCombo.class).m_combo.setSelectedItem(String.valueOf(LIMIT_PORT)));
        try
        {
            set(SetIntegerDlg.class, "1.3.6.1.4.1.99999.1", "77");
            // A direct GET confirms that the dialog's value reached the agent, replacing the start
            // value 42.
            assertEquals(77, snmp(PDU.GET, LIMIT, null, LIMIT_PORT).toInt());
            set(SetIpAddressDlg.class, "1.3.6.1.4.1.99999.2", "10.1.2.3");
            assertEquals("10.1.2.3", snmp(PDU.GET, "1.3.6.1.4.1.99999.2.0", null, LIMIT_PORT).toString());
        }
        finally
        {
            SwingUtilities.invokeAndWait(() -> find(browser, SnmpPortCombo.class).m_combo.setSelectedItem(String.valueOf(SnmpTestAgents.SNMPD_PORT)));
        }
    }

    /** Opens the scalar's set dialog with the Set button, types the value, OK, and waits for the dialog to close. */
    static void set(Class<? extends Window> type, String oid, String text) throws Exception
    {
        select(oid, "Issue SNMP Set request");
        Window dialog = window(type, null);
        JTextField value = find((Container) dialog, JTextField.class);
        // The field is focused, and its focus confirmed, before the text is typed and OK pressed.
        SwingUtilities.invokeAndWait(() -> value.requestFocus());
        waitFor(value::isFocusOwner);
        SwingUtilities.invokeAndWait(() -> {
            value.setText(text);
            button((Container) dialog, "OkButton").doClick();
        });
        // Both conditions are required: the dialog disposed and the browser enabled again after
        // the set.
        waitFor(() -> !dialog.isDisplayable() && browser.isEnabled());
    }

    @Test
    void graphOfTheSelectedCounterSamplesTheAgent() throws Exception
    {
        select("1.3.6.1.2.1.11.1", "Display data as a graph");
        GraphDisplay graph = window(GraphDisplay.class, null);
        Chartable data = graph.getChart().getDataView(0).getDataSource();
        // Waits until the data source has two rows and row 1 holds at least one sample.
        waitFor(() -> data.getNumRows() == 2 && data.getRow(1).size() > 0);
        // The first sample of snmpInPkts is a positive packet count.
        assertTrue((Double) data.getRow(1).get(0) > 0);
        assertEquals("snmpInPkts(1.3.6.1.2.1.11.1)", find(graph, LegendTable.class).getValueAt(0, 0));
        // the legend row takes the colour of its line in the chart
        assertEquals(graph.getChart().getDataView(0).getChartStyle(0).getSymbolStyle().getColor(), find(graph, LegendTable.class).getColor(0));
        close(graph);
    }

    @Test
    void setOfARowsColumnChangesItInTheAgent() throws Exception
    {
        String buckets = "1.3.6.1.2.1.16.2.1.1.3.1";
        // The original value is read directly so that finally can restore it whatever happens.
        int old = snmp(PDU.GET, buckets, null, SnmpTestAgents.AGENT_PORT).toInt();
        SwingUtilities.invokeAndWait(() -> find(browser, SnmpPortCombo.class).m_combo.setSelectedItem(String.valueOf(SnmpTestAgents.AGENT_PORT)));
        try
        {
            select("1.3.6.1.2.1.16.2.1", "Display data as a table");
            // Picks the window by title, so another TableDisplay that is still showing is not
            // taken.
            TableDisplay table = window(TableDisplay.class, t -> t.getTitle().contains("historyControlTable"));
            JTable rows = find(table, JTable.class);
            // The agent serves three rows of the history control table.
            waitFor(() -> rows.getRowCount() == 3);
            SwingUtilities.invokeAndWait(() -> {
                // the index column dragged to the end
                rows.moveColumn(0, 2);
                // A synthetic mouse release at (5, 5) follows the row selection, as a real click
                // on row 0 would end.
                rows.setRowSelectionInterval(0, 0);
                rows.dispatchEvent(new MouseEvent(rows, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
                tip(table, "Issue SNMP Set request for a column").doClick();
            });
            AddRowDialog dialog = window(AddRowDialog.class, null);
            MIBBTable columns = find(dialog, MIBBTable.class);
            // With the index column dragged to the end, row 1 of the dialog still shows the
            // buckets value read directly from the agent.
            assertEquals(String.valueOf(old), String.valueOf(columns.getValueAt(1, 1)));
            SwingUtilities.invokeAndWait(() -> columns.setRowSelectionInterval(1, 1));
            // invokeLater lets this thread go on to find the edit dialog while the click runs on
            // the event thread.
            SwingUtilities.invokeLater(() -> button(dialog, "EditButtonLabel").doClick());
            AddRowSetIntegerDlg edit = window(AddRowSetIntegerDlg.class, null);
            SwingUtilities.invokeAndWait(() -> {
                find(edit, JTextField.class).setText(String.valueOf(old + 7));
                button(edit, "OkButton").doClick();
            });
            SwingUtilities.invokeAndWait(() -> button(dialog, "OKButtonLabel").doClick());
            waitFor(() -> !dialog.isDisplayable());
            // The agent now holds the old value plus 7; for example, 50 becomes 57.
            assertEquals(old + 7, snmp(PDU.GET, buckets, null, SnmpTestAgents.AGENT_PORT).toInt());
            close(table);
        }
        finally
        {
            // Restored with a direct SET even when the test fails, so the agent's row is unchanged
            // for later runs.
            snmp(PDU.SET, buckets, new Integer32(old), SnmpTestAgents.AGENT_PORT);
            SwingUtilities.invokeAndWait(() -> find(browser, SnmpPortCombo.class).m_combo.setSelectedItem(String.valueOf(SnmpTestAgents.SNMPD_PORT)));
        }
    }

    /**
     * The name and value table of the browser's dialogs: a cell follows its header when the header is
     * dragged, and deleting the selected last row or clearing the table leaves no row selected (getSelectedRowVector gives null).
     */
    @Test
    void nameAndValueTableFollowsDraggedHeadersAndDeletedRows() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            MIBBTable table = new MIBBTable(new String[] { "Name", "Value" }, new int[] { 4, 5 }, new TableCellRenderer[2]);
            table.addRow(new Vector<>(List.of("sysDescr", "Linux")), 0);
            table.addRow(new Vector<>(List.of("sysName", "host")), 1);
            // Swapping the two columns puts Value at view column 0, so cell (0, 0) reads "Linux".
            table.moveColumn(0, 1);
            assertEquals("Value", table.getColumnName(0));
            assertEquals("Linux", table.getValueAt(0, 0));
            table.setRowSelectionInterval(1, 1);
            // Row 1 is both selected and the last row; after it is deleted no row is selected.
            table.deleteRow(1);
            assertEquals(-1, table.getSelectedRow());
            table.setRowSelectionInterval(0, 0);
            // Clearing with row 0 selected also leaves no selection, and getSelectedRowVector then
            // gives null.
            table.clear();
            assertEquals(-1, table.getSelectedRow());
            assertNull(table.getSelectedRowVector());
        });
    }

    @Test
    void tableProfileIsSavedAndStartsTheTable() throws Exception
    {
        // The profile file is looked up relative to the test JVM's working directory. It is
        // deleted at the end only if this test created it.
        File file = new File("MIBBProfiles.ser");
        boolean existed = file.exists();
        select("1.3.6.1.2.1.2.2", "Display data as a table");
        TableDisplay table = window(TableDisplay.class, null);
        // invokeLater lets this thread go on to find the profile dialog while the click runs.
        SwingUtilities.invokeLater(() -> tip(table, "Save settings as a profile").doClick());
        ProfilesDlg save = window(ProfilesDlg.class, null);
        SwingUtilities.invokeAndWait(() -> {
            find(save, JTextField.class).setText("interfaces");
            button(save, "saveButton").doClick();
        });
        close(table);
        try
        {
            SwingUtilities.invokeAndWait(() -> {
                browser.profilesCombo.setSelectedItem("interfaces");
                tip(browser, "Launch this profile").doClick();
            });
            // Only the launched table carries a profile, which tells it apart from any other
            // TableDisplay.
            TableDisplay started = window(TableDisplay.class, t -> t.profile != null);
            // The profile's first OID is ifTable's, the node the profile was saved from.
            assertEquals("1.3.6.1.2.1.2.2", started.profile.oidVect.elementAt(0));
            JTable rows = find(started, JTable.class);
            waitFor(() -> rows.getRowCount() > 0 && "lo".equals(String.valueOf(rows.getValueAt(0, 1))));
            close(started);
        }
        finally
        {
            // Removes the profile from the store and from the combo, so later tests see neither.
            Profile.store.deleteProfile("interfaces");
            SwingUtilities.invokeAndWait(() -> browser.profilesCombo.removeItem("interfaces"));
            if (!existed)
                file.delete();
        }
    }

    @Test
    void profileFileThatCannotBeReadIsNotOverwritten() throws Exception
    {
        Path file = Path.of("MIBBProfiles.ser");
        byte[] before = Files.exists(file) ? Files.readAllBytes(file) : null;
        // Three bytes that are not a readable profile file replace any existing one.
        Files.write(file, new byte[] { 1, 2, 3 });
        try
        {
            Profile profile = new Profile();
            profile.name = "new";
            // Saving against that file returns GENERIC_ERROR and leaves its three bytes unchanged.
            assertEquals(ProfileInterface.GENERIC_ERROR, profile.save());
            assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(file));
        }
        finally
        {
            // Puts back the earlier file, or deletes the file if there was none.
            if (before == null)
                Files.delete(file);
            else
                Files.write(file, before);
        }
    }

    /** The value of an agent's variable, read or set through SNMP. */
    static Variable snmp(int type, String oid, Integer32 value, int port) throws Exception
    {
        // try-with-resources closes the session and its UDP transport after the single request.
        try (Snmp snmp = new Snmp(new DefaultUdpTransportMapping()))
        {
            snmp.listen();
            CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + port), new OctetString("public"));
            // On a timeout after 3 s the response is null, so the call below throws rather than
            // returning a value.
            target.setTimeout(3000);
            PDU pdu = new PDU();
            pdu.setType(type);
            // With no value the binding carries only the OID, as a GET needs; with a value it is a
            // SET binding.
            pdu.add(value == null ? new VariableBinding(new OID(oid)) : new VariableBinding(new OID(oid), value));
            return snmp.send(pdu, target).getResponse().get(0).getVariable();
        }
    }

    static void waitFor(BooleanSupplier condition) throws Exception
    {
        // Polls for up to 150 × 100 ms = 15 s, then asserts once more so the final state decides.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    /** The showing window of that type (and test), waited for. */
    static <T extends Window> T window(Class<T> type, Predicate<T> test) throws Exception
    {
        // Up to 150 rounds of 100 ms; the sleep is in the update part, so the first check is
        // immediate.
        for (int i = 0; i < 150; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && (test == null || test.test(type.cast(w))))
                    return type.cast(w);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void close(Window w) throws Exception
    {
        // Sends WINDOW_CLOSING, so the window's own close handling runs as it would for the close
        // box.
        SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    }

    static AbstractButton tip(Container c, String toolTip)
    {
        return (AbstractButton) find(c, b -> b instanceof AbstractButton && toolTip.equals(((AbstractButton) b).getToolTipText()));
    }

    static AbstractButton button(Container c, String command)
    {
        return (AbstractButton) find(c, b -> b instanceof AbstractButton && command.equals(((AbstractButton) b).getActionCommand()));
    }

    static <T> T find(Container c, Class<T> type)
    {
        return type.cast(find(c, type::isInstance));
    }

    static Component find(Container c, Predicate<Component> test)
    {
        // A JMenu keeps its items in its popup, and getMenuComponents reaches them where
        // getComponents would not.
        for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents())
        {
            if (test.test(child))
                return child;
            // Depth-first: when a child's subtree holds a match, the subtree is searched again to
            // return it.
            if (child instanceof Container && find((Container) child, test) != null)
                return find((Container) child, test);
        }
        // Returns null when nothing matches; find by class then casts null and also returns null.
        return null;
    }

    /**
     * Every 200 ms disposes each showing JDialog whose class lies outside the browser's package,
     * so message boxes cannot block the tests. The browser's own dialogs stay open for the tests
     * to drive.
     */
    private static void closeDialogs()
    {
        while (true)
        {
            try
            {
                Thread.sleep(200);
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && w.getClass().getPackage() != MIBBrowser.class.getPackage()
                        && !w.getClass().getName().equals("sun.print.ServiceDialog"))
                    {
                        System.err.println("dialog closed: " + ((JDialog) w).getTitle());
                        SwingUtilities.invokeLater(w::dispose);
                    }
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
