package com.novell.managewise.desktop.inventory.snapins;

/**
 * Report with one parameter, a server object name. The "%" default is paired with the wildcard
 * note shown under the field.
 */
public class HardwareInventoryReport extends AbstractInventoryReportSnapin {
    public HardwareInventoryReport() {
        REPORT_NAME = "MainReport3";
        NUM_PARAMS = 1;
        LABEL_NAMES = new String[] { "SERVER_OBJECT_NAME" };
        DEFAULT_VALUES = new Object[] { "%" };
        FIELD_TYPES = new int[] { TEXT_FIELD };
        NOTE = "WILDCARD_NOTE";
        // PARAM_NAMES must line up with LABEL_NAMES by index, because getReportParamValues pairs
        // these names with the panel values in that order.
        PARAM_NAMES = new String[] { "WSPARAM" };
    }

    /**
     * Gets the <code>Inventory</code> category for the list of Reports
     * which will be displayed in the catalog.
     * 
     * @return The name of the category in the catalog.
     */
    public String getCatalogDisplayName() {
        return reportsBundle.getString("INVENTORY_REPORT_CATALOG_NAME");
    }

    /**
     * Gets the description of the report displayed in the catalog.
     *
     * @return The description of the report.
     */
    public String getDescription() {
        return reportsBundle.getString("HARDWARE_INVENTORY_REPORT_DESCRIPTION");
    }
    
    /**
     * Gets the localized string for the snapin name to be displayed 
     * in the catalog.
     *
     * @return  The display name of the report.
     */
    public String getDisplayName() {
        return reportsBundle.getString("HARDWARE_INVENTORY_REPORT");
    }
}
