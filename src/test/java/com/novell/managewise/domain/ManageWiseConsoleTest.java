package com.novell.managewise.domain;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.application.console.shell.ShellNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.rbs.RbsStore;
import com.novell.java.security.Authenticator;
import com.novell.managewise.rbs.MwStoreSet;
import com.novell.managewise.rbs.RoleService;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.managewise.rbs.MwScopePage;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The domain namespace, its default-domain menu and the console's role service, in the console
 * launcher with the suite's registration, answering from the directory stand-in's tree MWTREE.
 */
class ManageWiseConsoleTest
{
    @TempDir
    static File dir;
    static ConsoleShell shell;
    static ObjectEntry domain;

    @BeforeAll
    static void open() throws Exception
    {
        System.setProperty("console.store", dir.getPath());
        Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
        // the console's user, also when a server of this JVM logged in first
        RbsStore store = MwStoreSet.getInstance().lookup("nds://MWTREE");
        store.setCurrentUser(store.lookup("Admin.MW"));
        SwingUtilities.invokeAndWait(() -> shell = new ConsoleShell(new String[] { ManageWiseRegistration.class.getName() }));
        ObjectEntry root = null;
        for (ObjectEntryEnumeration en = shell.getChildren(ShellNamespace.getRootObjectEntry()); en.hasMoreElements(); )
        {
            ObjectEntry oe = en.next();
            if (oe.getObjectType().getNamespace() instanceof ManageWiseNamespace)
                root = oe;
        }
        assertEquals("Management Domains", shell.getDisplayName(root));
        domain = shell.getChildren(root).next();
    }

    @AfterAll
    static void close() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> shell.getShellFrame().dispose());
    }

    @Test
    void roleServiceAnswersForTheSelectedDomain() throws Exception
    {
        assertEquals("NDS://MWTREE/DOMAIN1.MW", domain.getFullName());
        SwingUtilities.invokeAndWait(() -> shell.setTreeSelection(domain));
        RoleService rs = RoleService.getInstance();
        String ctx = rs.findRBSContext(shell.getTreeSelection());
        assertEquals(domain.getFullName(), ctx);
        assertTrue(rs.isTaskAvailable(ctx, "Node Management", "Remote Controlling"));
        assertFalse(rs.isTaskAvailable(ctx, "Traffic Analysis", "Remote Controlling"));
        assertEquals(new Vector<Object>(List.of("Remote Controlling")),
            rs.getActiveTasks(ctx, "Node Management", new Vector<Object>(List.of("Remote Controlling", "Capture_Packets"))));
        assertEquals(new Vector<Object>(List.of("127.0.0.1")), rs.getIPAddresses(ctx));
        assertTrue(rs.getDatabaseURLforService(ctx, "Alarm Database").contains(
            "jdbc://dba:sql@127.0.0.1/com.sybase.jdbc.SybDriver/jdbc:sybase:Tds:/:2638?ServiceName=alarm"));
    }

    /** The directory namespace is the host's; here only the scope object's entry is made. */
    @Test
    void scopePageShowsTheScopesDomainAndDirectoryObjectsMapToIt() throws Exception
    {
        NDSNamespace nds = new NDSNamespace() {
            public String getUniqueID() { return "NDS"; }
            public String getFullName(ObjectEntry oe) { return oe.getName(); }
            public ObjectEntry[] getInitialObjectEntries() { return new ObjectEntry[0]; }
            public ObjectEntryEnumeration getChildren(ObjectEntry p, ResultModifier m) { return null; }
            public ObjectEntryEnumeration getChildContainers(ObjectEntry p, ResultModifier m) { return null; }
            public ObjectEntry getObjectEntry(String name) { return null; }
            public ObjectType[] getObjectTypes(ObjectEntry oe) { return null; }
            public String getSnapinName() { return "NDS"; }
            public String getSnapinDescription() { return "NDS"; }
            public boolean initSnapin(InitSnapinInfo info) { return true; }
            public void shutdownSnapin() { }
        };
        ObjectEntry scope = new ObjectEntry("MWTREE/O=MW/CN=Domain1/CN=Scope1", new ObjectType("MW:Scope", nds, false), null);
        JDialog[] dialog = new JDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = shell.showProperties(new DefaultObjectEntryCollection(scope)));
        JTabbedPane tabs = (JTabbedPane) dialog[0].getContentPane().getComponent(0);
        assertEquals("Scope", tabs.getTitleAt(0));
        List<String> texts = new ArrayList<String>();
        for (Component c : ((MwScopePage) tabs.getComponentAt(0)).getComponents())
            if (c instanceof JTextField)
                texts.add(((JTextField) c).getText());
        assertTrue(texts.contains("Domain1.MW"), texts.toString());
        SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
        // a directory object belongs to the domain of its tree
        ObjectEntry user = new ObjectEntry("MWTREE/O=MW/CN=Admin", new ObjectType("User", nds, false), null);
        assertEquals(domain.getFullName(), DomainMappings.getInstance().getPreferredMWDomain(user).getFullName());
    }

    @Test
    void popupMenuSetsTheDefaultDomain() throws Exception
    {
        JCheckBoxMenuItem[] item = new JCheckBoxMenuItem[1];
        // another domain is the default, so this one's item is not ticked
        DomainMappings.getInstance().getShell().setObject("ManageWiseDefaultDomain", "NDS://MWTREE/OTHER.MW");
        // the domain as the mappings' shell lists it (that is the first launcher of this JVM)
        ObjectEntry listed = DomainMappings.getInstance().getMWDomainObject(domain.getFullName());
        Runnable popupItem = () -> {
            JPopupMenu popup = shell.getPopupMenu(new DefaultObjectEntryCollection(listed));
            for (java.awt.Component c : popup.getComponents())
                if (c instanceof JCheckBoxMenuItem && "Set As Default Domain".equals(((JCheckBoxMenuItem) c).getText()))
                    item[0] = (JCheckBoxMenuItem) c;
        };
        SwingUtilities.invokeAndWait(popupItem);
        assertFalse(item[0].isSelected());
        SwingUtilities.invokeAndWait(() -> item[0].doClick());
        assertEquals(domain.getFullName(), DomainMappings.getInstance().getShell().getObject("ManageWiseDefaultDomain"));
        assertEquals(domain.getFullName(), DomainMappings.getInstance().getDefaultMWDomain().getFullName());
        SwingUtilities.invokeAndWait(popupItem);
        assertTrue(item[0].isSelected(), "the default domain's item is ticked in a new popup");
    }
}
