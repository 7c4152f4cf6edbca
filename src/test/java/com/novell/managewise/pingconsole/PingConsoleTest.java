/*
 * Drives the ping console through its Swing user interface against a ping server in this JVM: the
 * test thread posts clicks to the event thread, then polls with waitFor until the expected window,
 * row or label appears. start() clears the server's files, starts a broker agent on port 16806,
 * points the ORB and RBS at it, starts the server, logs Admin in and builds the launcher. stop()
 * disposes every window, stops the server and agent and clears the files again. One server and one
 * shell serve all the tests, so targets left by one test stay in the server for the next.
 */
package com.novell.managewise.pingconsole;

import static com.novell.managewise.lsm.tracedisplay.TraceDisplayTest.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.rbs.RbsStore;
import com.novell.java.security.Authenticator;
import com.novell.managewise.domain.ManageWiseRegistration;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.managewise.pingserver.PingServer;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import java.awt.event.MouseEvent;
import com.novell.utility.table.FilterSelectionDialog;
import com.valrovio.vbroker.Processes;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import printer.Printed;

/**
 * The ping console in the launcher with the ping server of this JVM: the File/Actions menu's
 * Connectivity Test and Ping, driven as a user would (no dialog here is modal).
 */
class PingConsoleTest
{
    /**
     * Relative paths, so the ping server's targets and services files in the working directory;
     * deleting them before and after keeps saved targets and services out of the run.
     */
    static final String[] FILES = { "PingTargets.dat", "PingTargets.bak", "ping_ser.txt" };
    /**
     * Ignores every state change; the same instance must go to both start and stop.
     */
    static final ServiceStatusChangeListener LISTENER = state -> { };
    /**
     * Set once in start() and shared by every test; closed in stop().
     */
    static Processes agent;
    static PingServer server;
    static ConsoleShell shell;

    @BeforeAll
    static void start() throws Exception
    {
        for (String f : FILES)
            new File(f).delete();
        Processes.forgetDomains();
        agent = new Processes(16806);
        // ORBagentPort carries the same port the agent was just started on.
        System.setProperty("ORBagentPort", "16806");
        System.setProperty("rbs.serviceInfo", "MWTREE,SERVER1.MW");
        com.novell.application.rbs.RbsLogin.prepare();
        // start returns a wider type, so it is cast to reach stop(LISTENER) later.
        server = (PingServer)PingServer.start(LISTENER, new String[0]);
        Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
        // The store is looked up after the login, and Admin.MW is made its current user before the
        // shell is built.
        RbsStore store = MwStoreSet.getInstance().lookup("nds://MWTREE");
        store.setCurrentUser(store.lookup("Admin.MW"));
        // Swing components are built on the event thread; the shell loads the two registrations
        // named by class.
        SwingUtilities.invokeAndWait(() -> shell = new ConsoleShell(new String[] {
            ManageWiseRegistration.class.getName(), PingRegistration.class.getName() }));
    }

    @AfterAll
    static void stop() throws Exception
    {
        // Disposes every window a test left open, on the event thread, before the server goes
        // away.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        // server stays null when start() threw before it was assigned.
        if (server != null)
            server.stop(LISTENER);
        agent.close();
        Processes.forgetDomains();
        for (String f : FILES)
            new File(f).delete();
    }

    @Test
    void targetAddedInTheConnectivityTestShowsUpAndPingOnceReports(@TempDir Path dir) throws Exception
    {
        PingResultsWindow window = openConnectivityTest();
        addTarget(window, "loopback", "IP");
        // waitFor keeps polling while the lambda returns null, so this waits until the row exists
        // and its status is STATUS_UP, then hands back that row.
        PingTargetEntryImpl row = waitFor(() -> {
            PingTargetEntryImpl r = row(window, "loopback");
            return r != null && r.status() == PingTargetEntryConstants.STATUS_UP ? r : null;
        });
        assertEquals("127.0.0.1", row.address());
        assertEquals("IP", row.serviceName());

        // the header popup's Print prints the rows shown
        Path printed = dir.resolve("results");
        // The output file is set up before the click that prints; Printed.text then reads its page
        // 1.
        Printed.to(printed);
        Printed.pressPrint();
        SwingUtilities.invokeAndWait(() -> {
            JTableHeader header = window.getTable().getTableHeader();
            // A single right-button click (BUTTON3, click count 1) at (5, 5) on the header opens
            // its popup.
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3));
        });
        // Every window is searched because the popup may sit in a window of its own; isShowing
        // skips Print buttons that are not on screen.
        click(waitFor(() -> java.util.Arrays.stream(Window.getWindows()).flatMap(w -> find(w, AbstractButton.class,
            b -> "Print".equals(b.getText()) && b.isShowing()).stream()).findFirst().orElse(null)));
        String page = Printed.text(printed, 1);
        assertTrue(page.contains("Connectivity Test Results") && page.contains("Target") && page.contains("loopback") && page.contains("127.0.0.1"), page);

        click(menuItem("Ping"));
        PingOnceDialog once = waitFor(() -> visible(PingOnceDialog.class));
        SwingUtilities.invokeAndWait(() -> {
            // Text fields come back in component-tree order; the address goes in the second one,
            // index 1.
            find(once, JTextField.class, f -> true).get(1).setText("127.0.0.1");
            find(once, JComboBox.class, c -> true).get(0).setSelectedItem("IP");
        });
        click(find(once, AbstractButton.class, b -> "Ping".equals(b.getText())).get(0));
        // The result is the first label whose text holds " is ", which appears only after the ping
        // answers.
        String status = waitFor(() -> {
            for (JLabel l : find(once, JLabel.class, l -> l.getText() != null && l.getText().contains(" is ")))
                return l.getText();
            return null;
        });
        assertTrue(status.startsWith("127.0.0.1 is alive via IP."), status);
    }

    /** The window's rows are sorted by name, filtered, edited, saved to a .ptf file, deleted and loaded again. */
    @Test
    void connectivityTestSortsFiltersEditsSavesDeletesAndLoads(@TempDir File dir) throws Exception
    {
        PingResultsWindow window = openConnectivityTest();
        PingResultsTable table = window.getTable();
        // beta is added before alpha, so insertion order is not name order and the sort check
        // below means something.
        addTarget(window, "beta", "TIME");
        addTarget(window, "alpha", "ECHO");

        SwingUtilities.invokeAndWait(() -> {
            JTableHeader header = table.getTableHeader();
            // a double click right of the last column sorts nothing
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, table.getColumnModel().getTotalColumnWidth() + 5, 5, 2, false, MouseEvent.BUTTON1));
            // x lies 5 pixels inside the Target column's header, found through its view index;
            // click count 2 makes it a double click.
            int x = header.getHeaderRect(table.getColumnModel().getColumnIndex("Target")).x + 5;
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 2, false, MouseEvent.BUTTON1));
        });
        // shownNames never returns null, so waitFor returns the first reading; the rows must equal
        // a sorted copy of themselves.
        List<String> shown = waitFor(() -> shownNames(table));
        List<String> sorted = new ArrayList<>(shown);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, shown);

        // The button is found by its action command, not its label.
        click(button(window, "FilterButton"));
        FilterSelectionDialog filter = waitFor(() -> visible(FilterSelectionDialog.class));
        SwingUtilities.invokeAndWait(() -> {
            List<JComboBox> boxes = find(filter, JComboBox.class, c -> true);
            // Picks Service in the first combo box, the first item of the second, and ECHO as the
            // value, so only the ECHO target passes.
            for (int i = 0; i < boxes.get(0).getItemCount(); i++)
                if ("Service".equals(boxes.get(0).getItemAt(i).toString()))
                    boxes.get(0).setSelectedIndex(i);
            boxes.get(1).setSelectedItem(boxes.get(1).getItemAt(0));
            find(filter, JTextField.class, f -> true).get(0).setText("ECHO");
            find(filter, AbstractButton.class, b -> "OK".equals(b.getText())).get(0).doClick();
        });
        assertEquals(List.of("alpha(127.0.0.1)"), waitFor(() -> shownNames(table).size() == 1 ? shownNames(table) : null));

        // Edit acts on the selected row, the only one left after filtering.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        click(button(window, "EditButton"));
        PingViewEditDialog edit = waitFor(() -> window.viewEditDialog);
        SwingUtilities.invokeAndWait(() -> {
            // The first field takes 60; the check below reads it back as 60 × INTERVAL_SEC.
            find(edit, JTextField.class, f -> true).get(0).setText("60");
            find(edit, AbstractButton.class, b -> "Modify".equals(b.getText())).get(0).doClick();
        });
        // The window clears viewEditDialog when the dialog closes, so this waits for Modify to
        // finish.
        waitFor(() -> window.viewEditDialog == null ? true : null);
        // Reads the client id reflectively from the first entry of the window's private
        // pingClients vector, to query the server as that client.
        int client = (Integer)field(((java.util.Vector<?>)field(window, "pingClients")).get(0), "clientID");
        // -12345 and -23456 are the segment and node pair the server test uses for a private
        // target not on any map.
        PingTargetEntry alpha = server.getPingRequest(client, "127.0.0.1", "ECHO", -12345, -23456, 0);
        // Comparing interval × intervalUnit checks the period whatever unit was stored: 60 in the
        // dialog gives 60 × INTERVAL_SEC.
        assertEquals(60 * PingTargetEntryConstants.INTERVAL_SEC, alpha.interval() * alpha.intervalUnit());

        click(button(window, "FilterButton"));
        FilterSelectionDialog clear = waitFor(() -> visible(FilterSelectionDialog.class));
        // Clear Filter brings back every row; the wait below needs more than one.
        SwingUtilities.invokeAndWait(() -> find(clear, AbstractButton.class, b -> "Clear Filter".equals(b.getText())).get(0).doClick());
        waitFor(() -> shownNames(table).size() > 1 ? true : null);
        // Selection is cleared before Save; Load later brings back both alpha and beta from this
        // file.
        SwingUtilities.invokeAndWait(table::clearSelection);
        File saved = new File(dir, "targets.ptf");
        click(button(window, "SaveButton"));
        choose(saved);
        // Approving the chooser writes the file asynchronously, so this waits until it has bytes.
        waitFor(() -> saved.length() > 0 ? true : null);

        SwingUtilities.invokeAndWait(table::selectAll);
        click(button(window, "DeleteButton"));
        // getAllPingTableEntries returns null once the table is empty.
        waitFor(() -> table.getAllPingTableEntries() == null ? true : null);
        // Delete removes the request from the server as well as from the table.
        assertNull(server.getPingRequest(client, "127.0.0.1", "ECHO", -12345, -23456, 0));

        click(button(window, "LoadButton"));
        choose(saved);
        // Load adds the rows to the table and the requests to the server again, with alpha keeping
        // its edited interval.
        PingTargetEntryImpl loaded = waitFor(() -> row(window, "alpha"));
        assertEquals(60 * PingTargetEntryConstants.INTERVAL_SEC, loaded.interval() * loaded.intervalUnit());
        assertNotNull(row(window, "beta"));
        assertNotNull(server.getPingRequest(client, "127.0.0.1", "ECHO", -12345, -23456, 0));
    }

    /** Two updates from the server that arrive before the event thread shows the first both reach the table. */
    @Test
    void updatesQueuedBeforeTheTableIsRepaintedAreAllShown() throws Exception
    {
        // A bare table with its own model and no server or window, so only replaceRows changes its
        // rows.
        PingResultsTable table = new PingResultsTable(new PingTableDataModel(new String[] { "Target", "Address", "Status" }));
        PingTargetEntryImpl echo = PingTargetEntryImpl.newPingTargetEntryImpl("a", "127.0.0.1", "ECHO");
        PingTargetEntryImpl time = PingTargetEntryImpl.newPingTargetEntryImpl("b", "127.0.0.1", "TIME");
        // The rows start as separate objects, so assertSame below proves each replaceRows put its
        // own object in place.
        table.addRow(PingTargetEntryImpl.newPingTargetEntryImpl("a", "127.0.0.1", "ECHO"));
        table.addRow(PingTargetEntryImpl.newPingTargetEntryImpl("b", "127.0.0.1", "TIME"));
        SwingUtilities.invokeAndWait(() -> {
            // Both replacements run in one event-thread task, so the first is not painted before
            // the second arrives.
            table.replaceRows(new PingTargetEntryImpl[] { echo });
            table.replaceRows(new PingTargetEntryImpl[] { time });
        });
        // An empty task waits until everything already queued on the event thread, including work
        // posted by replaceRows, has run.
        SwingUtilities.invokeAndWait(() -> { });
        assertSame(echo, table.getRows().elementAt(0));
        assertSame(time, table.getRows().elementAt(1));
    }

    static PingResultsWindow openConnectivityTest() throws Exception
    {
        click(menuItem("Connectivity Test"));
        // Waits until the Connectivity Test window of this shell is visible and returns it.
        return waitFor(() -> PingResultsWindow.getInstance(shell).isVisible() ? PingResultsWindow.getInstance(shell) : null);
    }

    /** A target on 127.0.0.1 added through the Add Target dialog, which stays open for the next. */
    static void addTarget(PingResultsWindow window, String name, String service) throws Exception
    {
        click(button(window, "AddTargetButton"));
        // Waits until the window has set its addTargetDialog field.
        PingAddTargetDialog add = waitFor(() -> window.addTargetDialog);
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = find(add, JTextField.class, f -> true);
            fields.get(0).setText(name);
            fields.get(1).setText("127.0.0.1");
            find(add, JComboBox.class, c -> true).get(0).setSelectedItem(service);
        });
        click(find(add, AbstractButton.class, b -> "OK".equals(b.getText())).get(0));
        // Returns once the new row is in the table, so the next call starts from a known state.
        waitFor(() -> row(window, name));
    }

    /**
     * Returns the first row with that name, or null when there is none or the table is empty.
     */
    static PingTargetEntryImpl row(PingResultsWindow window, String name)
    {
        PingTargetEntryImpl[] rows = window.getTable().getAllPingTableEntries();
        for (int i = 0; rows != null && i < rows.length; i++)
            if (name.equals(rows[i].name()))
                return rows[i];
        return null;
    }

    static List<String> shownNames(PingResultsTable table)
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < table.getRowCount(); i++)
            names.add(String.valueOf(table.getValueAt(i, table.getColumnModel().getColumnIndex("Target"))));
        return names;
    }

    static AbstractButton button(Container c, String command)
    {
        // The first match by action command; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        return find(c, AbstractButton.class, b -> command.equals(b.getActionCommand())).get(0);
    }

    static <T extends Window> T visible(Class<T> type)
    {
        // Returns null while no window of the type is visible, so waitFor keeps polling.
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isVisible())
                return type.cast(w);
        return null;
    }

    /** Picks the file in the open file chooser. */
    static void choose(File file) throws Exception
    {
        // Waits for any visible window that contains a JFileChooser, since the Save and Load
        // buttons open one.
        JFileChooser chooser = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isVisible() && !find(w, JFileChooser.class, c -> true).isEmpty())
                    return find(w, JFileChooser.class, c -> true).get(0);
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            // Setting the file and approving is the same as the user pressing the approve button.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    static Object field(Object o, String name)
    {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses; a
            // failure becomes an AssertionError that fails the test.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static AbstractButton menuItem(String text) throws Exception
    {
        // Waits for the Actions menu in the frame's menu bar.
        JMenu actions = waitFor(() -> find(shell.getShellFrame().getJMenuBar(), JMenu.class, m -> "Actions".equals(m.getText()))
            .stream().findFirst().orElse(null));
        // Searches only the menu's direct items and throws an AssertionError naming the missing
        // text.
        for (Component c : actions.getMenuComponents())
            if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
                return (AbstractButton)c;
        throw new AssertionError(text);
    }

    static void click(AbstractButton button)
    {
        // Posts the click and returns before it runs, so callers wait for its effect with waitFor.
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Depth-first search, each component before its children; index-based picks such as get(1)
     * depend on this order.
     */
    static <T extends Component> List<T> find(Container c, Class<T> type, java.util.function.Predicate<T> test)
    {
        List<T> found = new ArrayList<>();
        // A JMenu keeps its items in its popup, which getComponents does not return, so
        // getMenuComponents is used instead.
        for (Component k : c instanceof JMenu ? ((JMenu)c).getMenuComponents() : c.getComponents())
        {
            if (type.isInstance(k) && test.test(type.cast(k)))
                found.add(type.cast(k));
            if (k instanceof Container)
                found.addAll(find((Container)k, type, test));
        }
        return found;
    }
}
