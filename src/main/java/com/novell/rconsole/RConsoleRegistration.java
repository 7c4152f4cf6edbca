package com.novell.rconsole;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;

/**
 * Registers the remote console menu and popup menu with the console shell; both decide from the selection whether they apply.
 */
public class RConsoleRegistration implements Registration
{
    public RegistrationItem[] getRegistration()
    {
        return new RegistrationItem[] {
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.rconsole.RConsoleMenuSnapin"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_POPUP_MENU), "com.novell.rconsole.RConsolePopupMenuSnapin"),
        };
    }
}
