package com.novell.managewise.domain;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * Registers the domain tree and the role service snapins with the console shell.
 */
public class ManageWiseRegistration implements Registration
{
    public RegistrationItem[] getRegistration()
    {
        return new RegistrationItem[] {
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_NAMESPACE), "com.novell.managewise.domain.ManageWiseNamespace"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_POPUP_MENU, "ManageWise Namespace", "Domain"), "com.novell.managewise.domain.DefaultDomainMenuSnapin"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_SERVICE), "com.novell.managewise.rbs.RoleServiceSnapin"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_SERVICE), "com.novell.managewise.rbs.MwServiceSnapin"),
            // The scope page of the directory's MW:Scope objects.
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE, "NDS", "MW:Scope"), "com.novell.managewise.rbs.MwScopeProps"),
        };
    }
}
