/*
 * Lists the inventory snapins for the console shell in one fixed array. Each entry pairs a
 * GlobalScope with the fully qualified name of a snapin class, given as a string. Menus go under
 * Shell.SNAPIN_MENU, popup menus under Shell.SNAPIN_POPUP_MENU and the report classes under
 * Report.SNAPIN_REPORT.
 */
package com.novell.managewise.desktop.inventory.snapins;

import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.zenworks.common.snapins.reporting.Report;

/**
 * Registers the inventory menus, popup menus and reports with the console shell.
 */
public class InventoryRegistration implements Registration
{
    /**
     * A new array is built on each call, so a caller may change it without touching later results.
     */
    public RegistrationItem[] getRegistration()
    {
        // Class names are plain strings, so the compiler does not check them; a renamed or
        // misspelled class is only found when that name is looked up at run time. The array holds
        // four menu entries, two popup menu entries and seventeen reports, and adding a snapin
        // means adding one entry with the right scope.
        return new RegistrationItem[] {
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.managewise.desktop.inventory.snapins.InventoryQueryMenu"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.managewise.desktop.inventory.snapins.InventoryReportsMenu"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.managewise.desktop.inventory.snapins.InventorySummaryMenu"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_POPUP_MENU), "com.novell.managewise.desktop.inventory.snapins.InventorySummaryPopupMenu"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_MENU), "com.novell.managewise.desktop.inventory.snapins.SSESnapin"),
            new RegistrationItem(new GlobalScope(Shell.SNAPIN_POPUP_MENU), "com.novell.managewise.desktop.inventory.snapins.SSEPopupMenuSnapin"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.GeneralServerInventoryReport"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.HardwareInventoryReport"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.AssetManagementReport"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.NetworkingInformationReport"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerScanTimeListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerOSListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerBIOSListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerProcessorFamilyListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerProcessorGTEListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerProcessorLTEListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerMemoryGTEListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerMemoryLTEListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerVideoAdapterListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerNICAdaptorListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.SoftwareListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.ServerSoftwareListing"),
            new RegistrationItem(new GlobalScope(Report.SNAPIN_REPORT), "com.novell.managewise.desktop.inventory.snapins.SoftwareSummaryListing"),
        };
    }
}
