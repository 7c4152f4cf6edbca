package com.novell.managewise.desktop.inventory.snapins;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;

/**
 * Registers the inventory menus and popup menus with the console shell.
 */
public class InventoryRegistration implements Registration
{
    public RegistrationItem[] getRegistration()
    {
        return new RegistrationItem[] {
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.managewise.desktop.inventory.snapins.InventoryQueryMenu"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.managewise.desktop.inventory.snapins.InventoryReportsMenu"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.managewise.desktop.inventory.snapins.InventorySummaryMenu"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_POPUP_MENU), "com.novell.managewise.desktop.inventory.snapins.InventorySummaryPopupMenu"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.managewise.desktop.inventory.snapins.SSESnapin"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_POPUP_MENU), "com.novell.managewise.desktop.inventory.snapins.SSEPopupMenuSnapin"),
        };
    }
}
