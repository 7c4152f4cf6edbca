package com.novell.managewise.rbs;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.rbs.RbsAdmin;
import com.novell.application.rbs.RbsObject;
import com.novell.application.rbs.RbsStoreSet;
import com.novell.java.security.Authenticator;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** The tasks a logged-in user's roles give, by module, from the seeded tree MWTREE. */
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
}
