/*
 * Abstract base whose tests run on a launcher and domain that a subclass passes to the
 * constructor, reusing PingConsoleTest's helpers, files and listener. The constructor walks the
 * object tree by display names to the loopback computer. PER_CLASS lifecycle lets the non-static
 * BeforeAll and AfterAll start and stop a ping server held in a field for the whole class. One
 * test sets and removes requests on the computer's Monitor Services page, then checks them in the
 * segment's polling view and in the server. The other opens the Ping dialog from the computer's
 * popup menu.
 */
package com.novell.managewise.pingconsole;

import static com.novell.managewise.lsm.tracedisplay.TraceDisplayTest.waitFor;
import static com.novell.managewise.pingconsole.PingConsoleTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.managewise.pingserver.NodeInfoArrayHolder;
import com.novell.managewise.pingserver.PingServer;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/**
 * The ping console on the maps of the launcher that AtlasMapTest starts behind the licence check
 * (it runs these as its nested tests), with the ping server of this JVM: the Monitor Services page
 * of a map computer, the polling view of its segment and the computer's popup menu.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public abstract class PingMapTest
{
    /**
     * The launcher and entry from the constructor; server exists only between startServer and
     * stopServer.
     */
    final ConsoleShell shell;
    final ObjectEntry host;
    PingServer server;

    /** The launcher and the maps' loopback computer, Atlas/Islands/127.0.0.0/127.0.0.1 of the domain. */
    protected PingMapTest(ConsoleShell shell, ObjectEntry domain)
    {
        this.shell = shell;
        ObjectEntry oe = domain;
        // Each level scans every child and keeps the last match; a level with no matching child
        // leaves oe at the level above.
        for (String name : new String[] { "Atlas", "Islands", "127.0.0.0", "127.0.0.1" })
            for (ObjectEntryEnumeration en = shell.getChildren(oe); en.hasMoreElements(); )
            {
                ObjectEntry child = en.next();
                if (name.equals(shell.getDisplayName(child)))
                    oe = child;
            }
        host = oe;
    }

    /**
     * Non-static, which the PER_CLASS lifecycle allows.
     */
    @BeforeAll
    void startServer()
    {
        for (String f : FILES)
            new File(f).delete();
        server = (PingServer)PingServer.start(LISTENER, new String[0]);
    }

    @AfterAll
    void stopServer()
    {
        server.stop(LISTENER);
        for (String f : FILES)
            new File(f).delete();
    }

    /**
     * The page sets IP, ECHO and TIME and adds a custom service; opened again it removes TIME; the
     * segment's polling view lists ECHO and IP, and its toolbar Delete removes ECHO from the view and
     * the server.
     */
    @Test
    public void monitorPageSetsAndRemovesRequestsThatThePollingViewListsAndDeletes() throws Exception
    {
        PingMonitorPage page = monitorPage();
        // Each service is selected in the first list and added before the IP radio button is
        // clicked again.
        for (String service : new String[] { "IP", "ECHO", "TIME" })
            SwingUtilities.invokeAndWait(() -> {
                find(page, JList.class, l -> true).get(0).setSelectedValue(service, false);
                find(page, AbstractButton.class, b -> "AddButton".equals(b.getActionCommand())).get(0).doClick();
                // choosing IP again, which is shown already, keeps the services added
                find(page, AbstractButton.class, b -> "IPRadioButton".equals(b.getActionCommand())).get(0).doClick();
            });
        // Returns 0 when added; the server stores the name as WEB, as the next line checks.
        assertEquals(0, page.addService("web", 15811));
        assertTrue(Arrays.stream(server.getAvailableServices(0)).anyMatch(v -> v.name.equals("WEB") && v.port == 15811));
        // The requests are set when the properties are confirmed with OK.
        ok(page);

        PingMonitorPage again = monitorPage();
        SwingUtilities.invokeAndWait(() -> {
            // The second list holds the monitored services; TIME is found by its text and then
            // removed.
            JList monitored = find(again, JList.class, l -> true).get(1);
            for (int i = 0; i < monitored.getModel().getSize(); i++)
                if ("TIME".equals(monitored.getModel().getElementAt(i).toString()))
                    monitored.setSelectedIndex(i);
            find(again, AbstractButton.class, b -> "RemoveButton".equals(b.getActionCommand())).get(0).doClick();
        });
        ok(again);

        select(host.getParent());
        // The menu text keeps its ampersand, so it is matched as "&Polling".
        click(find(shell.getShellFrame().getJMenuBar(), AbstractButton.class, b -> "&Polling".equals(b.getText())).get(0));
        PingPollingView view = waitFor(() -> shell.getCurrentViewSnapin() instanceof PingPollingView ? (PingPollingView)shell.getCurrentViewSnapin() : null);
        // The view fills asynchronously; the wait ends at exactly two rows, with TIME gone.
        assertEquals("[ECHO, IP]", waitFor(() -> view.dataModel.getRowCount() == 2 ? services(view) : null));
        JTable table = find(shell.getShellFrame().getContentPane(), JTable.class, t -> true).get(0);
        SwingUtilities.invokeAndWait(() -> {
            // Model order is not fixed, so ECHO's model index is found first and then converted to
            // the table's view index.
            int echo = ((PingTargetEntryImpl)view.dataModel.getRows().elementAt(0)).serviceName().equals("ECHO") ? 0 : 1;
            table.setRowSelectionInterval(table.convertRowIndexToView(echo), table.convertRowIndexToView(echo));
        });
        // Waits until the Delete button becomes enabled by the selection.
        click(waitFor(() -> find(shell.getShellFrame().getContentPane(), AbstractButton.class, b -> "PingPollingDelete".equals(b.getActionCommand()) && b.isEnabled())
            .stream().findFirst().orElse(null)));
        assertEquals("[IP]", waitFor(() -> view.dataModel.getRowCount() == 1 ? services(view) : null));
        NodeInfoArrayHolder monitored = new NodeInfoArrayHolder();
        // The server updates asynchronously, so this polls until one monitored service is left for
        // 127.0.0.1.
        waitFor(() -> {
            server.getAllMonitoredServices(new String[] { "127.0.0.1" }, new String[] { "NONE" }, monitored);
            return monitored.value.length == 1 ? true : null;
        });
        assertEquals("IP", monitored.value[0].service);
    }

    /** The popup menu of the computer offers Ping, which opens the Ping dialog on its address. */
    @Test
    public void popupOfAComputerOffersPing() throws Exception
    {
        select(host);
        JPopupMenu[] popup = new JPopupMenu[1];
        // Built on the event thread; the one-element array carries the menu out of the lambda.
        SwingUtilities.invokeAndWait(() -> popup[0] = shell.getPopupMenu(new DefaultObjectEntryCollection(host)));
        click(find(popup[0], AbstractButton.class, b -> "Ping".equals(b.getText())).get(0));
        PingOnceDialog once = waitFor(() -> visible(PingOnceDialog.class));
        // Waits for a text field already filled with the computer's address.
        assertEquals("127.0.0.1", waitFor(() -> find(once, JTextField.class, f -> "127.0.0.1".equals(f.getText())).stream().findFirst().orElse(null)).getText());
        // Disposing the dialog keeps it out of visible() for later tests.
        SwingUtilities.invokeAndWait(once::dispose);
    }

    /** Opens the computer's properties from the File menu and shows its Monitor Services tab. */
    PingMonitorPage monitorPage() throws Exception
    {
        select(host);
        click(find(shell.getShellFrame().getJMenuBar(), AbstractButton.class, b -> "Properties...".equals(b.getText())).get(0));
        // Waits for a visible window with a Monitor Services tab and takes its first tabbed pane.
        JTabbedPane tabs = waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isVisible() && !find(w, JTabbedPane.class, t -> t.indexOfTab("Monitor Services") >= 0).isEmpty())
                    return find(w, JTabbedPane.class, t -> true).get(0);
            return null;
        });
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab("Monitor Services")));
        // The page may be built when its tab is selected, so this waits for it.
        return waitFor(() -> find(tabs, PingMonitorPage.class, p -> true).stream().findFirst().orElse(null));
    }

    /** The properties' OK. */
    void ok(PingMonitorPage page) throws Exception
    {
        JDialog d = (JDialog)SwingUtilities.getWindowAncestor(page);
        SwingUtilities.invokeAndWait(() -> find(d, AbstractButton.class, b -> "OK".equals(b.getText())).get(0).doClick());
        // OK disposes the dialog, so this waits until it is no longer displayable.
        waitFor(() -> d.isDisplayable() ? null : true);
    }

    void select(ObjectEntry oe) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> shell.setTreeSelection(oe));
    }

    static String services(PingPollingView view)
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.dataModel.getRowCount(); i++)
            names.add(((PingTargetEntryImpl)view.dataModel.getRows().elementAt(i)).serviceName());
        // Sorted so the result does not depend on model order, for example "[ECHO, IP]".
        java.util.Collections.sort(names);
        return names.toString();
    }
}
