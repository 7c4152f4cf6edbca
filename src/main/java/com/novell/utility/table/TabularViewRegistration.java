/*
 * Gives the console shell thirteen registration items, each scoped globally to views with the
 * "AbstractMWTabularView" id. Each of the six command snapins is registered twice, once as a menu
 * snapin and once as a toolbar item. The status bar snapin is registered once. The shell loads
 * each snapin from the fully qualified class name given as a string.
 */
package com.novell.utility.table;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalViewScope;

/**
 * Registers the tabular view commands, as menu items and toolbar buttons, and the status bar item
 * on every view that extends the "AbstractMWTabularView" id.
 */
public class TabularViewRegistration implements Registration
{
    /**
     * The one id that all thirteen scopes share; a view that does not match it gets none of these
     * items.
     */
    private static final String ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID = "AbstractMWTabularView";

    public RegistrationItem[] getRegistration()
    {
        // The class names are plain strings, so the compiler does not check them; renaming or
        // moving a snapin class means editing its string here, or the shell cannot find it. A
        // command that should appear in both places needs both a SNAPIN_MENU and a
        // SNAPIN_TOOLBARITEM entry, as each snapin here has.
        return new RegistrationItem[] {
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.AppearanceMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.AppearanceMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.ColumnSelectorMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.ColumnSelectorMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.ExportMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.ExportMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.FilterMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.FilterMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.PrintMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.PrintMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_MENU, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.SortMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_TOOLBARITEM, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.SortMenuToolbarSnapin"),
            new RegistrationItem(new GlobalViewScope(Shell.SNAPIN_STATUSBARITEM, ABSTRACT_MW_TABULAR_VIEW_UNIQUE_ID), "com.novell.utility.table.TabularViewStatusBarSnapin"),
        };
    }
}
