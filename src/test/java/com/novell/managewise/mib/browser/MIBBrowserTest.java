package com.novell.managewise.mib.browser;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.rbs.RbsStore;
import com.novell.java.security.Authenticator;
import com.novell.managewise.domain.ManageWiseNamespace;
import com.novell.managewise.domain.ManageWiseRegistration;
import com.novell.managewise.lego.SnmpTestAgents;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.managewise.mib.mibbutils.MIBToolBarPanel;
import com.novell.managewise.mib.mibbutils.ToolBarButton;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;

/**
 * The MIB browser as its menu opens it, in the console launcher with the domain selected: the
 * tree comes from a MIB the command-line compiler put into the domain's MIB database, and a tree
 * walk of the selected node and the scalar table of a group read their values from snmpd. Message boxes are closed by a daemon.
 */
class MIBBrowserTest
{
    static final String MIB = "TEST-SYS-MIB DEFINITIONS ::= BEGIN\n"
        + "IMPORTS OBJECT-TYPE, mib-2 FROM SNMPv2-SMI DisplayString FROM RFC1213-MIB;\n"
        + "system OBJECT IDENTIFIER ::= { mib-2 1 }\n"
        + "sysDescr OBJECT-TYPE SYNTAX DisplayString (SIZE (0..255)) MAX-ACCESS read-only STATUS current\n"
        + "    DESCRIPTION \"The agent.\" ::= { system 1 }\n"
        + "END\n";

    @TempDir
    static Path dir;

    static ConsoleShell[] shell = new ConsoleShell[1];
    static MIBBrowser browser;
    static Thread closer;

    @BeforeAll
    static void open() throws Exception
    {
        Files.writeString(dir.resolve("TEST-SYS-MIB.mib"), MIB);
        Files.writeString(dir.resolve("list.txt"), "TEST-SYS-MIB\n");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Dsybase.datadir=" + dir.resolve("db"),
                "com.novell.managewise.mib.compiler.MIBCompiler",
                "-Ujdbc:sybase:Tds:127.0.0.1:2638?ServiceName=mib", "-udba", "-psql", "-flist.txt")
            .directory(dir.toFile()).inheritIO().start();
        assertEquals(0, p.waitFor());
        System.setProperty("sybase.datadir", dir.resolve("db").toString());
        System.setProperty("console.store", dir.resolve("store").toString());
        SnmpTestAgents.start();
        closer = new Thread(MIBBrowserTest::closeDialogs);
        closer.setDaemon(true);
        closer.start();

        Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
        RbsStore store = MwStoreSet.getInstance().lookup("nds://MWTREE");
        store.setCurrentUser(store.lookup("Admin.MW"));
        SwingUtilities.invokeAndWait(() -> {
            shell[0] = new ConsoleShell(new String[] { ManageWiseRegistration.class.getName() });
            for (ObjectEntryEnumeration en = shell[0].getChildren(ShellNamespace.getRootObjectEntry()); en.hasMoreElements(); )
            {
                ObjectEntry oe = en.next();
                if (oe.getObjectType().getNamespace() instanceof ManageWiseNamespace)
                    shell[0].setTreeSelection(shell[0].getChildren(oe).next());
            }
            MIBBUtility.browserFrame = new MIBBrowser(shell[0], true);
            ((MIBBrowser) MIBBUtility.browserFrame).setAddressValues("127.0.0.1", null, null, "public", "public");
            MIBBUtility.requestBrowserFocus();
        });
        browser = (MIBBrowser) MIBBUtility.browserFrame;
        SwingUtilities.invokeAndWait(() -> find(browser, SnmpPortCombo.class).m_combo.setSelectedItem(String.valueOf(SnmpTestAgents.SNMPD_PORT)));
    }

    @AfterAll
    static void close() throws Exception
    {
        closer.interrupt();
        SwingUtilities.invokeAndWait(() -> {
            browser.dispose();
            shell[0].getShellFrame().dispose();
        });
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
            assertEquals(oid, ((MibNode) ((BrowserTreeNode) path.getLastPathComponent()).getUserObject()).getOIDString());
            browser.d_browserTree.setSelectionPath(path);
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
        String uname = new String(new ProcessBuilder("uname", "-n").start().getInputStream().readAllBytes()).trim();
        for (int i = 0; i < 100 && !result.getText().contains(uname); i++)
            Thread.sleep(100);
        assertTrue(result.getText().contains("1.3.6.1.2.1.1.1.0    =    Linux " + uname), result.getText());
        SwingUtilities.invokeAndWait(() -> MIBBUtility.resultFrame.dispose());
    }

    @Test
    void scalarTableOfTheSelectedGroupShowsItsValues() throws Exception
    {
        select("1.3.6.1.2.1.1", "Display data as a scalar table");
        GroupTable table = null;
        for (int i = 0; i < 100 && table == null; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof GroupTable && w.isShowing())
                    table = (GroupTable) w;
        JTable rows = find(table, JTable.class);
        for (int i = 0; i < 100 && "".equals(rows.getValueAt(0, 1)); i++)
            Thread.sleep(100);
        assertEquals("sysDescr", rows.getValueAt(0, 0));
        assertTrue(rows.getValueAt(0, 1).toString().startsWith("Linux "), rows.getValueAt(0, 1).toString());
        GroupTable shown = table;
        SwingUtilities.invokeAndWait(shown::dispose);
    }

    static <T> T find(Container c, Class<T> type)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container && find((Container) child, type) != null)
                return find((Container) child, type);
        }
        return null;
    }

    private static void closeDialogs()
    {
        while (true)
        {
            try
            {
                Thread.sleep(200);
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing())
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
