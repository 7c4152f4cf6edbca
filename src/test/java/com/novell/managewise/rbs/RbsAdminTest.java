package com.novell.managewise.rbs;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.rbs.RbsAdmin;
import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsObject;
import com.novell.application.rbs.RbsStoreSet;
import com.novell.java.security.Authenticator;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlassnapins.ManagewiseAtlasApi;
import com.novell.managewise.rbs.query.QueryManager;
import com.novell.managewise.rbs.query.parser.ParserAttribute;
import com.novell.managewise.util.filter.FilterEntry;
import com.novell.managewise.util.filter.FilterExpression;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.util.Vector;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** The tasks a logged-in user's roles give, by module, and a scope's page, from the seeded tree MWTREE. */
class RbsAdminTest
{
    @Test
    void checksTasksOfTheUsersRoles() throws Exception
    {
        Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
        RbsObject user = RbsStoreSet.getInstance("Console").lookup("nds://MWTREE").getCurrentUser();
        Vector<String> tasks = new Vector<String>(java.util.List.of("Remote Controlling", "Capture_Packets", "Create Role"));
        // a task the role holds, one of another module, and one of a module the role holds whole
        assertArrayEquals(new boolean[] { true, false, false }, RbsAdmin.checkTasks(user, "Node Management", tasks));
        assertArrayEquals(new boolean[] { false, true, false }, RbsAdmin.checkTasks(user, "Traffic Analysis", tasks));
        assertArrayEquals(new boolean[] { false, false, true }, RbsAdmin.checkTasks(user, "Role Administration", tasks));
    }

    /** The scope page of a scope whose computers the maps namespace cannot find loads in part; saving it keeps the stored script. */
    @Test
    void scopePageThatCannotLoadItsScriptLeavesItOnSave() throws Exception
    {
        Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
        MwScope scope = (MwScope) MwStoreSet.getInstance().lookup("nds://MWTREE").lookup("Scope1.Domain1.MW");
        MwScript stored = scope.getScopeScript();
        // a script as the page saves it: its filter, then a computer
        MwScript script = new MwScript();
        FilterExpression filter = new FilterExpression();
        filter.add(null, (FilterEntry) new MwScopeFilterEntries().getFilterEntries().elementAt(0), new MwFilterOperators(0), "127.0.0.1");
        script.addQuery(new MWFilterExpression(filter));
        ParserAttribute oid = QueryManager.createParserAttribute("CIM_UnitaryComputerSystem", "OID");
        oid.add("12");
        MwObject computer = new MwObject();
        computer.add(oid);
        script.addQuery(computer);
        scope.setScopeScript(script);
        Object maps = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { NamespaceSnapin.class, ManagewiseAtlasApi.class }, (p, m, a) -> {
            throw new IllegalArgumentException("Could not find the domain");
        });
        Shell shell = (Shell) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Shell.class }, (p, m, a) -> m.getName().equals("getNamespaceSnapin") ? maps : null);
        MwScopePage page = new MwScopePage(new InitSnapinInfo(shell, null, null), null, null);
        SwingUtilities.invokeAndWait(() -> page.initMwScopePage(null, shell, scope, scope.getObjectStore(), null));
        page.saveData();
        int n = 0;
        for (RbsEnumeration q = scope.getScopeScript().listQueries(); q.hasMore(); q.next())
            n++;
        // a second script is added after the first as another value, so the page's is taken off first
        scope.get(MwSchema.ATTR_SCRIPT).removeAll();
        scope.setScopeScript(stored);
        assertEquals(2, n);
    }

    /** The scope's script dialog closed by its window control answers as Cancel does. */
    @Test
    void scriptDialogClosedByItsWindowIsCancelled() throws Exception
    {
        ScopeScriptDialog[] dialog = new ScopeScriptDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ScopeScriptDialog(null, null, null, null, null, null, null, null);
            dialog[0].dispatchEvent(new WindowEvent(dialog[0], WindowEvent.WINDOW_CLOSING));
        });
        assertNull(dialog[0].getScripts());
    }
}
