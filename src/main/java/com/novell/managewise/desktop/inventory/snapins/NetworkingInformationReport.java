/*
 * Configures an inventory report that takes one text parameter, the server object name, and reads
 * its catalog name, description and title from the reports bundle.
 */
package com.novell.managewise.desktop.inventory.snapins;

/**
 * Networking information report, filtered by server object name.
 */

public class NetworkingInformationReport extends AbstractInventoryReportSnapin {

    /**
     * Sets a single text field whose default is the wildcard "%", so the report matches every
     * server unless narrowed.
     */
    public NetworkingInformationReport() {
        super.REPORT_NAME = "MainReport7";
        super.NUM_PARAMS = 1;        
        super.LABEL_NAMES = new String[] { "SERVER_OBJECT_NAME" };
        super.DEFAULT_VALUES = new Object[] { "%" };
        super.FIELD_TYPES = new int[] { TEXT_FIELD };
        super.NOTE = "WILDCARD_NOTE";
        super.PARAM_NAMES = new String[] { "WSPARAM" };
    }
    
    public String getCatalogDisplayName() {
        return super.reportsBundle.getString("INVENTORY_REPORT_CATALOG_NAME");
    }

    public String getDescription() {
        
        return super.reportsBundle.getString("NETWORKING_INFORMATION_REPORT_DESCRIPTION");
    }

    public String getDisplayName() {
        
        return super.reportsBundle.getString("NETWORKING_INFORMATION_REPORT");
    }

}
