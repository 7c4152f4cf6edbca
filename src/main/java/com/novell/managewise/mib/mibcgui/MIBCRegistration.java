/*
 * Hands the console shell a single item: the snapin class, named as a string, registered as a page
 * on entries of the Domain type in the namespace given in the scope.
 */
package com.novell.managewise.mib.mibcgui;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * Registers the MIB pool page of a domain with the console shell.
 */
public class MIBCRegistration implements Registration
{
    public RegistrationItem[] getRegistration()
    {
        // The class is given only by name, so renaming or moving the snapin class means editing
        // this string too.
        return new RegistrationItem[] {
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE, "ManageWise Namespace", "Domain"), "com.novell.managewise.mib.mibcgui.MIBCSnapin"),
        };
    }
}
