package com.novell.managewise.mib.browser;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;

/**
 * Registers the MIB browser menu and popup menu with the console shell; the snapin decides from the selection whether it applies.
 */
public class MIBBRegistration implements Registration
{
    public RegistrationItem[] getRegistration()
    {
        return new RegistrationItem[] {
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.managewise.mib.browser.MIBBSnapin"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_POPUP_MENU), "com.novell.managewise.mib.browser.MIBBSnapin"),
        };
    }
}
