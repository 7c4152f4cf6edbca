/*
 * Drives a running NodeConsole through its shell. Tests select node tree entries, switch views,
 * pick menu and popup items and open property pages, then check the text and table cells the views
 * render and the values read back from the agent. The console is started once before all tests and
 * stopped after them, so every test shares its shell, its node entries and its static fields
 * typed, cancel and dialogs. Each test that sets typed or cancel clears it again once its action
 * is done. Window listeners, System.err and the console.store property are changed only around the
 * step that needs them and restored in finally blocks.
 */
package com.novell.managewise.nodemanagement;

import static com.novell.managewise.nodemanagement.NodeConsole.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.managewise.nodemanagement.pages.trend.TrendPageDialog;
import com.novell.managewise.nodemanagement.views.memory.CacheView;
import com.novell.managewise.nodemanagement.views.memory.VMView;
import com.novell.managewise.nodemanagement.views.trend.ProfileDialog;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import jclass.chart.JCChart;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Node management in the console launcher, on a host node and a server node (NodeConsole). */
class NodeManagementTest
{
    /**
     * Prefix for the agent values the tests read with get; it ends in a dot so a suffix is
     * appended directly, as in SERVER + "1.24.0".
     */
    private static final String SERVER = ".1.3.6.1.4.1.23.2.28.";

    /**
     * Runs once after every test in the class, so the console started in console() stays up for
     * all of them.
     */
    @AfterAll
    static void stop() throws Exception
    {
        NodeConsole.stop();
    }

    @BeforeAll
    static void console() throws Exception
    {
        // Started once before any test; every test reuses the shell, the node entries and the
        // statically imported fields.
        NodeConsole.start();
    }

    @Test
    void nodeTreeShowsTheContainersTheAgentInstruments() throws Exception
    {
        // Comparing the list's toString checks both the names and their order, so an extra or
        // reordered child fails.
        assertEquals("[Devices, Operating System, Services]", names(serverNode).toString());
        ObjectEntry os = child(serverNode, "Operating System");
        assertEquals("[Kernel, Network, Users, Installed Software, NLMs]", names(os).toString());
        assertEquals("[Threads, Interrupts, Memory, Address Space]", names(child(os, "Kernel")).toString());
        assertEquals("[CLIB.NLM, MONITOR.NLM]", names(child(os, "NLMs")).toString());
        // The entries under Connections are named 1, 2 and 3, the names later tests use to select
        // a single connection.
        assertEquals("[1, 2, 3]", names(path(os, "Network", "Connections")).toString());
        // Only membership is checked, so Devices may hold other entries besides CPU.
        assertTrue(names(child(serverNode, "Devices")).contains("CPU"));
        // the host node's agent has no vendor server MIBs
        assertEquals("[Kernel, Network, Installed Software]", names(child(hostNode, "Operating System")).toString());
    }

    @Test
    void trendViewMenusDrawGridsShowTheLegendAndChangeDurationAndProfile() throws Exception
    {
        // The previous value is kept for the finally block; it is null when the property was never
        // set.
        String store = System.getProperty("console.store");
        // An empty temporary directory becomes the console's store for this test only.
        System.setProperty("console.store", Files.createTempDirectory("store").toString());
        // Runs on the event thread for each window event while registered; when a ProfileDialog
        // opens, it selects only the first row of that dialog's table, which the single-series
        // check after Profile... depends on.
        AWTEventListener firstRowOnly = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof ProfileDialog)
                ((JTable) find((Component) e.getSource(), JTable.class)).setRowSelectionInterval(0, 0);
        };
        try
        {
            select(serverNode);
            view("Trend");
            // The chart's pixels before any toggle serve as the baseline for the grid checks
            // below.
            JCChart chart = (JCChart) find(shell.getCurrentView(), JCChart.class);
            int[] plain = pixels(chart);
            menuNow("Horizontal Grid");
            assertFalse(Arrays.equals(plain, pixels(chart)));
            // A second Horizontal Grid toggle must give back the exact baseline pixels, so the
            // item switches the grid off again.
            menuNow("Horizontal Grid");
            assertArrayEquals(plain, pixels(chart));
            menuNow("Vertical Grid");
            assertFalse(Arrays.equals(plain, pixels(chart)));
            menuNow("Legend");
            // The legend text doubles as the failure message, so a mismatch shows what the legend
            // held.
            assertTrue(legend().startsWith("% CPU Utilization |No data|% Cache Buffers |"), legend());
            menuNow("Legend");
            // After the second toggle no legend dialog is showing, so legend() returns the empty
            // string.
            assertEquals("", legend());
            // the toolbar's duration box: one day of history
            assertEquals("1 Hour History", chart.getFooter().getLabel().getText());
            // The first JComboBox found in the frame's content pane is taken as the duration box,
            // and index 1 selects the day duration checked next; invokeAndWait returns only after
            // setSelectedIndex has run on the event thread.
            SwingUtilities.invokeAndWait(() -> ((JComboBox) find(shell.getShellFrame().getContentPane(), JComboBox.class)).setSelectedIndex(1));
            // The pause gives the change made through the box time to reach the chart's footer
            // before it is read.
            Thread.sleep(2000);
            assertEquals("1 Day History", chart.getFooter().getLabel().getText());
            // the menu item applies the duration the box holds
            menuNow("Duration");
            assertEquals("1 Day History", chart.getFooter().getLabel().getText());
            // the profile keeps the first counter only
            Toolkit.getDefaultToolkit().addAWTEventListener(firstRowOnly, AWTEvent.WINDOW_EVENT_MASK);
            menu("Profile...");
            // With only the first table row selected, the chart's first data view holds a single
            // series.
            assertEquals(1, ((JCChart) find(shell.getCurrentView(), JCChart.class)).getDataView(0).getNumSeries());
            // the print job's page holds the title and the chart
            java.nio.file.Path printed = Files.createTempDirectory("print").resolve("trend");
            // The print destination and the press are set up before the Print... menu item, and
            // the text is read back only after it.
            printer.Printed.to(printed);
            printer.Printed.pressPrint();
            menu("Print...");
            String text = printer.Printed.text(printed, 1);
            // The printed text must hold both the node's path and the one-day duration chosen
            // above.
            assertTrue(text.contains("target/servernode") && text.contains("1 Day History"), text);
        }
        finally
        {
            Toolkit.getDefaultToolkit().removeAWTEventListener(firstRowOnly);
            // the modified view is saved in the temporary store when it closes
            SwingUtilities.invokeAndWait(() -> shell.setTreeSelection(mib2Node));
            // System.setProperty throws NullPointerException on a null value, so a property that
            // was unset is cleared instead.
            if (store == null)
                System.clearProperty("console.store");
            else
                System.setProperty("console.store", store);
        }
    }

    /** The texts of the trend legend's window, empty when none is showing. */
    private static String legend()
    {
        // Window.getWindows also returns hidden windows, hence the isShowing check; the first
        // showing JDialog titled Legend: is used.
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && "Legend:".equals(((JDialog) w).getTitle()))
                return texts(w);
        // With no legend dialog showing, the empty string is returned, which the second Legend
        // toggle is compared with.
        return "";
    }

    @Test
    void leafSummariesShowTheRowOfTheirInstance() throws Exception
    {
        // Selecting a single NLM opens that instance's summary, whose text must carry its version
        // and description.
        select(path(serverNode, "Operating System", "NLMs", "CLIB.NLM"));
        String nlm = texts(shell.getCurrentView());
        assertTrue(nlm.contains("CLIB.NLM  v 5|") && nlm.contains("Standard C Runtime Library"), nlm);
        select(path(serverNode, "Operating System", "Network", "Connections", "1"));
        String connection = texts(shell.getCurrentView());
        assertTrue(connection.contains("Connection #1 ; ADMIN") && connection.contains("IP 127.0.0.1"), connection);
        // The first child under Devices/CPU is taken from getChildren, so the test does not depend
        // on that entry's name.
        select(shell.getChildren(path(serverNode, "Devices", "CPU")).next());
        String cpu = texts(shell.getCurrentView());
        assertTrue(cpu.contains("Processor #0") && cpu.contains("|12|"), cpu);
    }

    @Test
    void memoryContainerShowsTheCacheAndVirtualMemoryCounters() throws Exception
    {
        // Both views are opened on the same Memory container, and each text is read right after
        // its own view call; the numbers appear grouped with commas, as in 9,512.
        select(path(serverNode, "Operating System", "Kernel", "Memory"));
        view("Cache");
        assertTrue(texts(shell.getCurrentView()).contains("|9,512|"), texts(shell.getCurrentView()));
        view("Virtual Memory");
        assertTrue(texts(shell.getCurrentView()).contains("|4,096|"), texts(shell.getCurrentView()));
    }

    @Test
    void tableViewsListTheRowsOfTheirTable() throws Exception
    {
        // Each row starts with a run of cell values that must appear in cells(...) of the view,
        // followed by the tree path that selects that view.
        String[][] server = {
            { "|CLIB.NLM|5|", "Operating System", "NLMs" },
            { "|VOL1|8,192,000|6,144,000|2,048,000|Mounted|", "Services", "File Services", "Volumes" },
            { "|Server 00|SERVER.NLM|", "Operating System", "Kernel", "Threads" },
            { "|Timer|0|1|", "Operating System", "Kernel", "Interrupts" },
            { "|CLIB.NLM|Alloc Memory|", "Operating System", "Kernel", "Memory" },
            { "|OS|500|200|300|", "Operating System", "Kernel", "Address Space" },
            { "|1|ADMIN|IP 127.0.0.1:524|", "Operating System", "Network", "Connections" },
            { "|ADMIN|0|", "Operating System", "Users" },
            { "|0|Running|12|", "Devices", "CPU" },
            { "|SYSTEM/AUTOEXEC.NCF|1|ADMIN|SYS|", "Services", "File Services" },
            { "|Print Queue|2|1|SYS|Enabled|Enabled|", "Services", "Print Services", "Queue" },
            { "|2|2|512|Memo|GUEST|", "Services", "Print Services", "Queue", "PRINTQ_0" } };
        // Same layout as the server rows, with paths taken from the host node instead.
        String[][] host = {
            { "|snmpd|", "Operating System", "Kernel" },
            { "|Application|", "Operating System", "Installed Software" },
            { "|lo|", "Operating System", "Network" } };
        for (String[] t : server)
        {
            // copyOfRange drops the expected text: for { "|Timer|0|1|", "Operating System",
            // "Kernel", "Interrupts" } the path is Operating System/Kernel/Interrupts, and the
            // last element, Interrupts, starts the failure message.
            select(path(serverNode, java.util.Arrays.copyOfRange(t, 1, t.length)));
            assertTrue(cells(shell.getCurrentView()).contains(t[0]), t[t.length - 1] + ": " + cells(shell.getCurrentView()));
        }
        // the open files of one volume and of one connection
        select(path(serverNode, "Services", "File Services", "Volumes", "VOL1"));
        // Open Files is a second view of the selected volume; on connection 2 below, the same view
        // also shows the file's user and volume.
        view("Open Files");
        assertTrue(cells(shell.getCurrentView()).contains("|DATA/REPORT.TXT|"), cells(shell.getCurrentView()));
        select(path(serverNode, "Operating System", "Network", "Connections", "2"));
        view("Open Files");
        assertTrue(cells(shell.getCurrentView()).contains("|DATA/REPORT.TXT|GUEST|VOL1|"), cells(shell.getCurrentView()));
        for (String[] t : host)
        {
            select(path(hostNode, java.util.Arrays.copyOfRange(t, 1, t.length)));
            assertTrue(cells(shell.getCurrentView()).contains(t[0]), t[t.length - 1] + ": " + cells(shell.getCurrentView()));
        }
    }

    @Test
    void tableViewExportsItsRows() throws Exception
    {
        select(path(serverNode, "Operating System", "NLMs"));
        // The file is deleted first, so a file left over from an earlier run cannot pass the
        // check; the false that delete returns for a missing file is ignored.
        File csv = new File("target/nodemgmt/nlms.csv");
        csv.delete();
        // typed is set only around Export... and reset to null right after, so later actions in
        // the shared console do not receive this path.
        typed = csv.getAbsolutePath();
        menu("Export...");
        typed = null;
        String text = new String(Files.readAllBytes(csv.toPath()));
        // The export writes comma separated rows, so each NLM's name is directly followed by its
        // version, 5 for CLIB.NLM and 5.01 for MONITOR.NLM.
        assertTrue(text.contains("CLIB.NLM,5,") && text.contains("MONITOR.NLM,5.01,"), text);
    }

    @Test
    void dismountAndMountVolumeSetTheVolumeStateAndReportIt() throws Exception
    {
        select(path(serverNode, "Services", "File Services", "Volumes", "VOL1"));
        popup("Dismount Volume");
        // The agent value is expected to be 2 after the dismount and 1 after the mount, so the
        // test checks the agent's state and not only the status dialog.
        assertEquals("2", get(SERVER + "2.14.1.8.2"));
        // The recorded dialogs are given as the failure message, so a mismatch shows every dialog
        // that appeared.
        assertTrue(dialogs.toString().contains("Volume Dismount Status: Volume  VOL1 successfully dismounted"), dialogs.toString());
        select(path(serverNode, "Services", "File Services", "Volumes", "VOL1"));
        popup("Mount Volume");
        assertEquals("1", get(SERVER + "2.14.1.8.2"));
        assertTrue(dialogs.toString().contains("Volume Mount Status: Volume  VOL1 successfully mounted"), dialogs.toString());
    }

    @Test
    void clearConnectionSetsTheConnectionAfterConfirmation() throws Exception
    {
        select(path(serverNode, "Operating System", "Network", "Connections", "2"));
        // Clear Connection runs on connection 2, and the agent value checked next is read under an
        // identifier ending in the same index, .2.
        popup("Clear Connection");
        assertEquals("2", get(SERVER + "3.9.1.3.2"));
        assertTrue(dialogs.toString().contains("Connection Clear Status: Connection  2  cleared"), dialogs.toString());
    }

    @Test
    void loadAndUnloadNlmSendTheNameAndTheCommand() throws Exception
    {
        select(path(serverNode, "Operating System", "NLMs"));
        // The name put into typed is expected to reach the agent unchanged; typed stays set across
        // the unload and is cleared only after it.
        typed = "TEST.NLM";
        popup("Load NLM...");
        assertEquals("TEST.NLM", get(SERVER + "12.1.0"));
        // The command value differs by action, 2 after the load and 3 after the unload, while the
        // name value holds the last name sent.
        assertEquals("2", get(SERVER + "12.2.0"));
        select(path(serverNode, "Operating System", "NLMs", "CLIB.NLM"));
        typed = "CLIB.NLM";
        popup("Unload NLM...");
        typed = null;
        assertEquals("CLIB.NLM", get(SERVER + "12.1.0"));
        assertEquals("3", get(SERVER + "12.2.0"));
    }

    @Test
    void downAndRestartServerSetTheServerControl() throws Exception
    {
        select(serverNode);
        popup("Down Server");
        // Both popups write the same agent value, 2 for Down Server and 3 for Restart Server, so
        // the second one overwrites the first.
        assertEquals("2", get(SERVER + "1.24.0"));
        select(serverNode);
        popup("Restart Server");
        assertEquals("3", get(SERVER + "1.24.0"));
    }

    @Test
    void snmpAndSetParameterPagesShowAndSaveTheNodeSettings() throws Exception
    {
        // properties returns the tab pane of the node's property dialog; its first tab must be
        // SNMP.
        JTabbedPane tabs = properties(serverNode);
        assertEquals("SNMP", tabs.getTitleAt(0));
        String snmp = texts(tabs.getComponentAt(0));
        assertTrue(snmp.contains("|127.0.0.1|") && snmp.contains("|16461|"), snmp);
        typed = "600";
        // Selecting the second tab and clicking its Edit... button run together on the event
        // thread, so the page is showing when the button is pressed.
        SwingUtilities.invokeAndWait(() -> {
            tabs.setSelectedIndex(1);
            button((java.awt.Container) tabs.getComponentAt(1), "Edit...").doClick();
        });
        typed = null;
        // The pause gives the edited value time to reach the agent before get reads it.
        Thread.sleep(2000);
        assertEquals("600", get(SERVER + "10.2.1.5.1.1"));
        // The property dialog is found as the tab pane's window ancestor and disposed, so it does
        // not stay open for later tests.
        SwingUtilities.invokeAndWait(() -> ((JDialog) SwingUtilities.getWindowAncestor(tabs)).dispose());
    }

    @Test
    void memoryViewsAreOfferedInAPopupMenu() throws Exception
    {
        ObjectEntry memory = path(serverNode, "Operating System", "Kernel", "Memory");
        // The context is built directly around the Memory entry, without selecting it in the
        // shell; each view is asked whether it offers itself for that entry, with null as the
        // first argument.
        PopupMenuSnapinContext popup = new PopupMenuSnapinContext(new DefaultObjectEntryCollection(memory));
        assertTrue(new VMView().doSnapinsExist(null, popup));
        assertTrue(new CacheView().doSnapinsExist(null, popup));
    }

    @Test
    void mibPokeReprobesTheNode() throws Exception
    {
        select(serverNode);
        popup("MIB Poke");
        // startsWith checks that the first recorded dialog is the MIB Poke message.
        assertTrue(dialogs.toString().startsWith("[MIB Poke: The node's MIB list was read again from its agent.|"), dialogs.toString());
    }

    @Test
    void helpOpensTheTopicOfTheCurrentView() throws Exception
    {
        select(path(serverNode, "Operating System", "Kernel", "Memory"));
        view("Cache");
        // help() returns what the shell printed to System.err; for the Cache view that must
        // include the topic About_CacheMem.
        assertTrue(help().contains("help servermg About_CacheMem"));
        // a table view's topic is found under its parent's id and its menu name
        select(path(serverNode, "Operating System", "Kernel", "Threads"));
        assertTrue(help().contains("help servermg About_Threads"));
        select(path(serverNode, "Operating System", "NLMs"));
        assertTrue(help().contains("help servermg About_NLMs"));
    }

    /** Presses the toolbar's Help button; what the shell printed. */
    private static String help() throws Exception
    {
        // System.err is replaced by a stream over a byte buffer only while Help is clicked; the
        // finally block restores the original even if the click throws.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush set to true sends each println to the buffer at once.
        System.setErr(new PrintStream(out, true));
        try
        {
            // invokeAndWait returns once doClick has run on the event thread, so whatever the
            // click printed is in the buffer before it is read.
            SwingUtilities.invokeAndWait(() -> button(shell.getShellFrame().getContentPane(), "Help").doClick());
        }
        finally
        {
            System.setErr(err);
        }
        // The buffer is decoded with the platform's default charset.
        return out.toString();
    }

    @Test
    void closingTheConfirmationSendsNothing() throws Exception
    {
        select(serverNode);
        // The value is read before the attempt, so the check below compares against it rather than
        // a fixed number, whatever earlier tests left there.
        String before = get(SERVER + "1.24.0");
        // With cancel set, the confirmation is closed instead of accepted; the finally block
        // resets it so later popups are confirmed again.
        cancel = true;
        try
        {
            popup("Down Server");
        }
        finally
        {
            cancel = false;
        }
        assertEquals(before, get(SERVER + "1.24.0"));
        assertTrue(dialogs.toString().startsWith("[Down Server Confirmation: "), dialogs.toString());
        // Exactly one recorded dialog, the confirmation, shows that no status dialog followed.
        assertEquals(1, dialogs.size());
    }

    @Test
    void trendViewChartsTheCountersHistoryAndItsMenusExportAndSplitIt() throws Exception
    {
        select(serverNode);
        view("Trend");
        // The Trend view starts with one chart; Strip Chart below splits it into three, as many as
        // the counter columns in the export header, and Stack Chart brings it back to one.
        assertEquals(1, charts(shell.getCurrentView()));
        File csv = new File("target/nodemgmt/trend.csv");
        // Deleted first so that only this export can produce the file that is read.
        csv.delete();
        typed = csv.getAbsolutePath();
        menu("Export...");
        typed = null;
        String text = new String(Files.readAllBytes(csv.toPath()));
        assertTrue(text.startsWith("Time,% CPU Utilization ,% Cache Buffers ,% Cache Hit Rate "), text);
        // Each sample row is the time followed by the three counter values with one decimal, as in
        // ,12.0,60.0,90.0 and a newline.
        assertTrue(text.contains(",12.0,60.0,90.0\n") && text.contains(",17.0,64.0,98.0\n"), text);
        menu("Strip Chart");
        assertEquals(3, charts(shell.getCurrentView()));
        menu("Stack Chart");
        assertEquals(1, charts(shell.getCurrentView()));
    }

    @Test
    void trendPageListsTheCountersAndSetsTheirSamplesOnTheAgent() throws Exception
    {
        JTabbedPane tabs = properties(serverNode);
        // The Trend tab is found by its title rather than its position, so tabs placed before it
        // do not matter.
        int trend = tabs.indexOfTab("Trend");
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(trend));
        // The pause gives the page time to fill its list before cells reads it.
        Thread.sleep(2000);
        String list = cells(tabs.getComponentAt(trend));
        // The list holds one row per counter and sample interval, so % CPU Utilization appears
        // twice, with 5 Minutes and with 4 Hours.
        assertTrue(list.contains("|% CPU Utilization|5 Minutes|% CPU Utilization|4 Hours|% Cache Buffers|5 Minutes|"), list);
        typed = "24";
        SwingUtilities.invokeAndWait(() -> {
            button((java.awt.Container) tabs.getComponentAt(trend), "Edit...").doClick();
        });
        typed = null;
        // The dialog is disposed before the assertion, and the value is read from an identifier
        // outside the SERVER prefix.
        SwingUtilities.invokeAndWait(() -> ((JDialog) SwingUtilities.getWindowAncestor(tabs)).dispose());
        assertEquals("24", get(".1.3.6.1.4.1.23.2.26.1.1.1.15.10.1"));
    }

    @Test
    void trendEditDialogListsEachChoiceOnceNeedsASelectionAndStaysOpenOnInvalidInput() throws Exception
    {
        JTabbedPane tabs = properties(serverNode);
        int trend = tabs.indexOfTab("Trend");
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(trend));
        Thread.sleep(2000);
        // The button is looked up once and clicked three times below.
        AbstractButton edit = button((Container) tabs.getComponentAt(trend), "Edit...");
        // the user enables the threshold as the dialog opens; then the dialog is closed
        String[] opened = new String[1];
        // On the TrendPageDialog's WINDOW_OPENED event, which runs on the event thread, it selects
        // the first item of the dialog's last combo box and then records the dialog's text.
        AWTEventListener enable = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof TrendPageDialog)
            {
                lastCombo((Component) e.getSource()).setSelectedIndex(0);
                opened[0] = texts((Component) e.getSource());
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(enable, AWTEvent.WINDOW_EVENT_MASK);
        // With cancel set, the dialog is closed, so invokeAndWait returns once it is gone; the
        // finally block undoes both cancel and the listener.
        cancel = true;
        try
        {
            SwingUtilities.invokeAndWait(edit::doClick);
        }
        finally
        {
            cancel = false;
            Toolkit.getDefaultToolkit().removeAWTEventListener(enable);
        }
        // Occurrences are counted by splitting: a text with one |5 Seconds| splits into two
        // pieces, giving 1. The limit -1 keeps trailing empty pieces, so an occurrence at the very
        // end still counts.
        assertEquals(1, opened[0].split("\\|5 Seconds\\|", -1).length - 1, opened[0]);
        assertEquals(2, opened[0].split("Disabled\\|", -1).length - 1, opened[0]);
        // the closed dialog's change reloaded the list, which clears its selection: Edit opens nothing
        SwingUtilities.invokeAndWait(edit::doClick);
        // Row 0 is selected again so the next Edit... has a row to open.
        SwingUtilities.invokeAndWait(() -> ((JTable) find(tabs.getComponentAt(trend), JTable.class)).setRowSelectionInterval(0, 0));
        // OK on a sample count that is no number shows the error and keeps the dialog for correction
        typed = "x";
        // invokeLater returns at once, which lets this thread look for the error window while the
        // edit dialog is open; invokeAndWait would wait for the click to finish.
        SwingUtilities.invokeLater(edit::doClick);
        Window error = null;
        // Polls every 200 ms, at most 50 times (about ten seconds), for a showing dialog titled
        // Trend Error.
        for (int i = 0; i < 50 && error == null; i++)
        {
            Thread.sleep(200);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof Dialog && "Trend Error".equals(((Dialog) w).getTitle()))
                    error = w;
        }
        typed = null;
        // After the error closes, the test waits a second and then looks for an edit dialog that
        // is still showing.
        SwingUtilities.invokeAndWait(error::dispose);
        Thread.sleep(1000);
        // Every showing TrendPageDialog is disposed, and the property dialog after that, before
        // the assertion, so a failure leaves no windows open for later tests.
        boolean open = false;
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof TrendPageDialog)
            {
                open = true;
                SwingUtilities.invokeAndWait(w::dispose);
            }
        SwingUtilities.invokeAndWait(() -> ((JDialog) SwingUtilities.getWindowAncestor(tabs)).dispose());
        assertTrue(open);
    }

    /** The last combo box in the component. */
    private static JComboBox lastCombo(Component c)
    {
        // A component that is itself a JComboBox is the first candidate; each child whose subtree
        // holds a combo box replaces it, so the last one in depth-first order wins. For a panel
        // holding combo A and then a panel with combo B, the result is B.
        JComboBox last = c instanceof JComboBox ? (JComboBox) c : null;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                if (lastCombo(k) != null)
                    last = lastCombo(k);
        return last;
    }

    @Test
    void homePagesShowTheSummaryOfTheNodesMibs() throws Exception
    {
        select(serverNode);
        String server = texts(shell.getCurrentView());
        assertTrue(server.contains("NetWare Server Name|MWSERVER|NDS Tree|MW|") && server.contains("|Version Number|NetWare 5.0|")
            // one address per interface of the machine, in a list when there are several
            && java.util.regex.Pattern.compile("\\|IP Address\\|([0-9.]+\\|)*127\\.0\\.0\\.1\\|").matcher(server).find() && server.contains("|Number of Open Files|17|"), server);
        // the alarm table lists the node's alarm from the alarm manager
        assertTrue(cells(shell.getCurrentView()).contains("|Volume SYS is full|127.0.0.1|"), cells(shell.getCurrentView()));
        select(hostNode);
        String host = texts(shell.getCurrentView());
        // The host summary has a Ram field; the mib2 node's summary starts the same way but must
        // not have one.
        assertTrue(host.startsWith("Description|Linux") && host.contains("|Ram|") && host.contains("|Number of users|"), host);
        select(mib2Node);
        String mib2 = texts(shell.getCurrentView());
        assertTrue(mib2.startsWith("Description|Linux") && !mib2.contains("|Ram|"), mib2);
        // The NT node's summary starts with its own server name and domain fields.
        select(ntNode);
        String nt = texts(shell.getCurrentView());
        assertTrue(nt.startsWith("NT Server Name|NTSERVER|Domain name|NTDOMAIN|") && nt.contains("|Version Number|NT 4.0  SP6|"), nt);
    }

    @Test
    void deviceViewsListTheDisksTheirPartitionsTheAdaptersAndThePrinters() throws Exception
    {
        // deviceNode() supplies the node used for the device views; the children of its Devices
        // entry are compared in order.
        ObjectEntry devices = child(deviceNode(), "Devices");
        assertEquals("[Printer, Adapters, Storage]", names(devices).toString());
        // each disk with the driver of its own adapter
        select(child(devices, "Storage"));
        String disks = cells(shell.getCurrentView());
        // Each disk row carries its own adapter's driver: SCSIHOST.HAM for the SCSI disk and
        // IDEATA.HAM for the IDE disk.
        assertTrue(disks.contains("|SCSI disk 0|4,096,000|Read Write|Running|Hard Disk|SCSIHOST.HAM|512|64|1,000|128|0|")
            && disks.contains("|IDE disk 1|2,048,000|Read Write|Warning|Hard Disk|IDEATA.HAM|512|16|4,000|63|1|"), disks);
        // a partition mirrored on the other disk's controller, with its hot fix areas
        select(path(devices, "Storage", "SCSI disk 0"));
        String partitions = cells(shell.getCurrentView());
        assertTrue(partitions.contains("|Partition #1|16|1|NetWare Partition|3072000|8000|12|400|Duplex|")
            && partitions.contains("|Partition #2|32|2|DOS Partition|1024000|2000|0|100|None|"), partitions);
        select(path(devices, "Adapters", "Disk Adapter"));
        String adapters = cells(shell.getCurrentView());
        // The Disk Adapter list must not contain CE100B.LAN, and N/A fills the columns that have
        // no value for the IDE controller.
        assertTrue(adapters.contains("|PCI SCSI host adapter|SCSIHOST.HAM|3.05|D000h-D0FFh|C8000h-CBFFFh|5|10|2|")
            && adapters.contains("|IDE controller|IDEATA.HAM|2.10|1F0h-1F7h|N/A|N/A|14|N/A|") && !adapters.contains("CE100B.LAN"), adapters);
        select(child(devices, "Printer"));
        String printers = cells(shell.getCurrentView());
        assertTrue(printers.contains("|LASER1|QUEUE1|3|PSERVER1|IP 127.0.0.1|") && printers.contains("|LASER2|QUEUE2|3|PSERVER2|IP 127.0.0.2|"), printers);
        // the leaf summary reads the row of its own printer
        select(path(devices, "Printer", "LASER2"));
        String printer = texts(shell.getCurrentView());
        // LASER2 is the second printer, so a summary built from the first row would start with
        // LASER1 and fail.
        assertTrue(printer.startsWith("LASER2|") && printer.contains("|QUEUE2|3|PSERVER2|IP 127.0.0.2|"), printer);
    }

    @Test
    void diskViewIsNoLongerBusyOnceItsDisksAreListed() throws Exception
    {
        select(path(deviceNode(), "Devices", "Storage"));
        // The view is cast to Stoppable; false from canStopNow is taken to mean it is no longer
        // busy.
        assertFalse(((com.novell.application.console.snapin.Stoppable) shell.getCurrentViewSnapin()).canStopNow());
    }

    @Test
    void networkViewsListTheLogicalBoardsAndTheirProtocols() throws Exception
    {
        select(path(deviceNode(), "Operating System", "Network"));
        String boards = cells(shell.getCurrentView());
        // Each board lists the protocols bound to it: IP, IPX for the first board and IPX only for
        // the FDDI board.
        assertTrue(boards.contains("|ETHERNET_II|00 1B 21 3A 4C 5D|eth0|10,000,000|Ethernet|1|CE100B_1EII|IP, IPX|")
            && boards.contains("|FDDI_SNAP|00 1B 21 3A 4C 7F|fddi0|100,000,000|FDDI|3|FDDI_1|IPX|"), boards);
        // The Protocol view is opened on the same Network selection.
        view("Protocol");
        String protocols = cells(shell.getCurrentView());
        assertTrue(protocols.contains("|IP|1|CE100B_1EII|127.0.0.1|1,200|3,400|Internet Protocol|")
            && protocols.contains("|IPX|3|FDDI_1|0000FDD1:001B213A4C7F|70|90|Internetwork Packet Exchange|"), protocols);
    }

    @Test
    void volumeSummaryAndUsageShowTheSelectedVolume() throws Exception
    {
        select(path(serverNode, "Services", "File Services", "Volumes", "VOL1"));
        String volume = texts(shell.getCurrentView());
        // The summary must carry VOL1's own sizes and the text VOL1_Volume.MW.
        assertTrue(volume.startsWith("VOL1|") && volume.contains("|8,192,000|6,144,000|2,048,000|") && volume.contains("|VOL1_Volume.MW|"), volume);
        // the users of this volume (index volume.user), not those of the volume before it
        view("Volume Usage");
        String usage = cells(shell.getCurrentView());
        // A cell of 1,024 must not appear; the test treats it as the usage of another volume's
        // user.
        assertTrue(usage.contains("|ADMIN|2,048|No Limit|") && usage.contains("|GUEST|512|10,240|") && !usage.contains("|1,024|"), usage);
    }

    @Test
    void enumeratedColumnsShowTheirLabelsAndVolumeSegmentsTheirMirrors() throws Exception
    {
        // the connection's privilege and status bits by name (status 2: bit 1, logged in)
        select(path(serverNode, "Operating System", "Network", "Connections"));
        String connections = cells(shell.getCurrentView());
        assertTrue(connections.contains("|Supervisor|Logged In|1,200|"), connections);
        // the host's file systems: type, access and bootable by name
        select(path(hostNode, "Services", "File Services", "Volumes"));
        String fileSystems = cells(shell.getCurrentView());
        // String.matches must match the whole text, hence the .* on both sides; the negative check
        // means no cell still shows a value under that identifier prefix.
        assertTrue(fileSystems.matches(".*\\|(Read Write|Read Only)\\|(True|False)\\|.*") && !fileSystems.contains(".1.3.6.1.2.1.25.3.9."), fileSystems);
        // VOL1's segments: a partition on each disk with the same logical id, the disks on different controllers
        select(path(deviceNode(), "Services", "File Services", "Volumes", "VOL1"));
        view("Volume Segment");
        String segments = cells(shell.getCurrentView());
        // The !contains("|32|") check keeps out the value 32 that partition #2 of SCSI disk 0 has
        // in the partition list above.
        assertTrue(segments.contains("|Segment #0|0|16|1|3072000|Duplex|SCSI disk 0|")
            && segments.contains("|Segment #0|0|16|3|2048000|Duplex|IDE disk 1|") && !segments.contains("|32|"), segments);
    }
}
