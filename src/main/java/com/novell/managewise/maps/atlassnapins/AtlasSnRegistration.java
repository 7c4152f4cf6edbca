/*
 * Gives the console shell one fixed table that pairs each scope with the fully qualified name of
 * the snapin class to use there. The scopes are built from shell snapin kinds plus a namespace
 * name and an object type. The view, popup menu, display-name and property-page entries share the
 * map namespace, and the main menu and toolbar are keyed to the view name instead.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.GlobalViewScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * Registers the map namespace, which adds the map entries under each domain, and its view, menus, toolbar, status bar and pages with the console shell.
 */
public class AtlasSnRegistration implements Registration
{
    /**
     * This is the namespace name for the map-specific scopes. The main menu and toolbar entries
     * use the separate "Atlas View" string, so changing this value leaves them as they are.
     */
    private static final String ATLAS = "Atlas";

    /**
     * A new array is built on every call. Classes are named by string rather than by class
     * literal, so the compiler does not check that these names match real classes.
     */
    public RegistrationItem[] getRegistration()
    {
        // One class can serve several scopes. AtlasSn is registered for both the global namespace
        // and the Domain type of the ManageWise namespace, and AtlasSnView for all five map
        // document types.
        return new RegistrationItem[] {
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_NAMESPACE), "com.novell.managewise.maps.atlassnapins.AtlasSn"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_NAMESPACE, "ManageWise Namespace", "Domain"), "com.novell.managewise.maps.atlassnapins.AtlasSn"),
            // Maps a domain entry to its map entry.
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_NAMESPACE, ATLAS, "Domain"), "com.novell.managewise.maps.atlassnapins.AtlasSnExtend"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_DISPLAYNAME, ATLAS, null), "com.novell.managewise.maps.atlassnapins.AtlasSnDisplay"),
            // The map drawing, of every map document type.
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, ATLAS, "atlas"), "com.novell.managewise.maps.atlassnapins.AtlasSnView"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, ATLAS, "page"), "com.novell.managewise.maps.atlassnapins.AtlasSnView"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, ATLAS, "doc"), "com.novell.managewise.maps.atlassnapins.AtlasSnView"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, ATLAS, "customdoc"), "com.novell.managewise.maps.atlassnapins.AtlasSnView"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_VIEW, ATLAS, "segment"), "com.novell.managewise.maps.atlassnapins.AtlasSnView"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, "Atlas View"), "com.novell.managewise.maps.atlassnapins.AtlasSnMenu"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.managewise.maps.atlassnapins.AtlasSnCmdMenu"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_POPUP_MENU, ATLAS, null), "com.novell.managewise.maps.atlassnapins.AtlasSnPopupMenu"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, "Atlas View"), "com.novell.managewise.maps.atlassnapins.AtlasSnToolbar"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_STATUSBARITEM), "com.novell.managewise.maps.atlassnapins.AtlasSnStatus"),
            new RegistrationItem(new NamespaceTypeScope(Shell.SNAPIN_PAGE, ATLAS, null), "com.novell.managewise.maps.atlassnapins.AtlasSnPropertyPage"),
        };
    }
}
