/*
 * Starts the console shell on the Swing event thread with four registrations and works through one
 * tree node. Selecting the node shows NodeView. Clicking the Ping item, found through its menu
 * path, posts an event that the view's listener writes to a shared log. The node's popup holds the
 * same item and opens the property book. In the book, NodePage's help opens a help frame and OK
 * saves the page. The snapins keep the shell, type and context they get in initSnapin, and the
 * test reads the log to see which of their methods ran.
 */
package com.novell.application.console.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.snapin.*;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.jhelp.htmlHelpFrame;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Drives the launcher with a test registration: tree, views, menus by path, popups, pages, their help and events. */
class ConsoleShellTest {
    /**
     * The snapins and the test share this log: the view's listener and the page's saveData append
     * to it, and the test compares its toString, e.g. "[view got ping, saved]" after a ping and
     * then OK. It is static because the registration names snapin classes, not instances.
     */
    static final Vector log = new Vector();

    /**
     * Registers snapins by class name: a view, a popup menu and a page for entries of type "mw" in
     * the sample file-system namespace, plus PingMenu again as a global menu. Because PingMenu is
     * registered twice, getMenuItems has to tell the two context types apart.
     */
    public static class TestRegistration implements Registration {
        public RegistrationItem[] getRegistration() {
            return new RegistrationItem[] {
                new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, SampleFileSystemNamespace.NAMESPACE_ID, "mw"), NodeView.class.getName()),
                new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), PingMenu.class.getName()),
                new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_POPUP_MENU, SampleFileSystemNamespace.NAMESPACE_ID, "mw"), PingMenu.class.getName()),
                new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE, SampleFileSystemNamespace.NAMESPACE_ID, "mw"), NodePage.class.getName()),
            };
        }
    }

    /**
     * Keeps what initSnapin hands over, and returning true accepts the initialization. PingMenu
     * later reads context, NodeView and NodePage call shell, and the test checks type.
     */
    static abstract class Base implements Snapin {
        Shell shell;
        Object type;
        SnapinContext context;

        public boolean initSnapin(InitSnapinInfo info) {
            shell = info.getShell();
            type = info.getSnapinType();
            context = info.getSnapinContext();
            return true;
        }

        public void shutdownSnapin() {
        }

        public String getSnapinName() {
            return getClass().getSimpleName();
        }

        public String getSnapinDescription() {
            return getSnapinName();
        }
    }

    /** A dynamic view that exists only for entries whose address is known. */
    public static class NodeView extends Base implements ViewSnapin, DynamicSnapin, SnapinListener {
        public boolean doSnapinsExist(Scope scope, SnapinContext c) {
            // The entry's IPAddresses string array decides the result: when it is null, this entry
            // gets no view.
            return com.novell.application.console.objectdata.ObjectProperties.getStringArray(((ViewSnapinContext) c).getObjectEntry(), "IPAddresses:String[]") != null;
        }

        public Snapin[] getSnapins(Scope scope, SnapinContext c) {
            // Returns itself, so the view the shell shows is this same instance, and the test can
            // read its type field.
            return new Snapin[] { this };
        }

        public Component getView(ViewSnapinContext c) {
            // Registers for "ping" events when the view is built, so the click on Ping reaches
            // snapinListener, which logs "view got ping".
            shell.addSnapinListener(this, new String[] { "ping" });
            return new JLabel("node " + c.getObjectEntry().getName());
        }

        public void snapinListener(SnapinEvent e) {
            log.addElement("view got " + e.getEvent());
        }

        public void setInactive(Component view) {
        }

        public String getViewMenuName() {
            return "Node";
        }

        public String getUniqueID() {
            return "NodeView";
        }

        public boolean isBusy() {
            return false;
        }

        public void refresh() {
        }
    }

    public static class PingMenu extends Base implements MenuSnapin, PopupMenuSnapin {
        public JMenuItem[] getMenuItems() {
            // The context is a MenuSnapinContext in the menu bar and a PopupMenuSnapinContext in
            // the popup; any other context type fails the cast.
            ObjectEntryCollection sel = context instanceof MenuSnapinContext ? ((MenuSnapinContext) context).getObjectCollection()
                    : ((PopupMenuSnapinContext) context).getObjectCollection();
            JMenuItem item = new JMenuItem("Ping");
            // Clicking posts a "ping" SnapinEvent through the shell, and the test expects
            // NodeView's listener to log it.
            item.addActionListener(e -> shell.postSnapinEvent(new SnapinEvent(this, "ping")));
            // The item is enabled only when the selection holds a single entry; the test checks
            // this on the popup for the one selected node.
            item.setEnabled(sel.hasSingleElement());
            return new JMenuItem[] { item };
        }

        public String getMenuLocation() {
            // A %-separated path: the item goes into submenu Actions under File, and the test
            // looks for Actions in the menu bar's first menu.
            return "File%Actions%";
        }
    }

    public static class NodePage extends Base implements PageSnapin {
        public Component getPage() {
            return new JPanel();
        }

        public String getTabName() {
            return "SNMP";
        }

        public String getTabID() {
            return "SNMP";
        }

        public String getMenuName() {
            return "SNMP";
        }

        public boolean canSave() {
            return true;
        }

        public boolean saveData() {
            // OK in the property book reaches here, which adds the log's second entry.
            log.addElement("saved");
            return true;
        }

        public boolean killActive() {
            return true;
        }

        public void setActive(boolean active) {
        }

        public boolean hasHelp() {
            return true;
        }

        public void showHelp() {
            // Opens topic snmp under nodeset. With no such page on disk, the help frame shows
            // "Help page not found: " followed by the path help/nodeset/snmp, as the test asserts.
            shell.launchHelp("nodeset", "snmp");
        }
    }

    /**
     * Searches depth-first for a button with this text and returns null when none matches. A
     * JMenu's items are read through getMenuComponents because they sit in its popup menu, not
     * among its children. When a nested container holds a match, that container is searched again
     * to return the button.
     */
    static AbstractButton find(Container c, String text) {
        for (Component k : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
                return (AbstractButton) k;
            if (k instanceof Container && find((Container) k, text) != null)
                return find((Container) k, text);
        }
        return null;
    }

    @Test
    void launcherOpensViewsMenusPopupsAndPagesOfTheSelectedNode() throws Exception {
        // Set before the shell starts; the test then expects the first node under the file system
        // to be named localhost.
        System.setProperty("console.nodes", "localhost");
        // Runs all the Swing work on the event dispatch thread; invokeAndWait blocks the test
        // until it finishes and passes failures back wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            // The second registration names no existing class, yet the shell still starts and
            // becomes the MainShell instance.
            ConsoleShell shell = new ConsoleShell(new String[] { TestRegistration.class.getName(), "no.such.Registration" });
            assertSame(shell, MainShell.getInstance());
            // The root's first child is the file-system namespace, and that namespace's first
            // child is the node.
            ObjectEntry fs = shell.getChildren(ShellNamespace.getRootObjectEntry()).next();
            ObjectEntry node = shell.getChildren(fs).next();
            assertEquals("localhost", node.getName());

            shell.setTreeSelection(fs);
            assertEquals(null, shell.getCurrentViewSnapin(), "no view is registered for the namespace's root");
            shell.setTreeSelection(node);
            assertTrue(shell.getCurrentViewSnapin() instanceof NodeView);
            assertEquals(Shell.SNAPIN_VIEW, ((NodeView) shell.getCurrentViewSnapin()).type);
            assertEquals("node localhost", ((JLabel) shell.getCurrentView()).getText());

            JMenuBar bar = shell.getShellFrame().getJMenuBar();
            JMenu actions = (JMenu) find(bar.getMenu(0), "Actions");
            assertNotNull(actions, "the menu item is placed by its path File%Actions%");
            log.clear();
            find(actions, "Ping").doClick();
            assertEquals("[view got ping]", log.toString());

            // The popup for the current selection holds PingMenu's popup item and the shell's own
            // Properties... item, which opens the property book.
            JPopupMenu popup = shell.getPopupMenu(shell.getCurrentSelections());
            assertTrue(find(popup, "Ping").isEnabled());
            find(popup, "Properties...").doClick();
            JDialog book = null;
            // The book is found as the visible dialog owned by the shell frame; if several are
            // visible, the last one listed is kept.
            for (Window w : shell.getShellFrame().getOwnedWindows())
                if (w instanceof JDialog && w.isVisible())
                    book = (JDialog) w;
            assertNotNull(book);
            find(book.getContentPane(), "Help").doClick();
            htmlHelpFrame help = null;
            // The help frame is a top-level frame, so it is searched for among all frames by type
            // and visibility.
            for (Frame f : Frame.getFrames())
                if (f instanceof htmlHelpFrame && f.isVisible())
                    help = (htmlHelpFrame) f;
            assertNotNull(help, "the page's help opens the help frame");
            // The help frame's first content component is a scroll pane whose view is the editor
            // pane that shows the page text.
            JEditorPane page = (JEditorPane) ((JScrollPane) help.getContentPane().getComponent(0)).getViewport().getView();
            assertEquals("Help page not found: " + new File("help/nodeset/snmp").getPath(), page.getText());
            help.dispose();
            // OK saves the page and closes the dialog, so "saved" follows the earlier ping in the
            // log and the book is no longer displayable.
            find(book.getContentPane(), "OK").doClick();
            assertEquals("[view got ping, saved]", log.toString());
            assertTrue(!book.isDisplayable(), "OK closes the book");
            shell.getShellFrame().dispose();
        });
    }
}
