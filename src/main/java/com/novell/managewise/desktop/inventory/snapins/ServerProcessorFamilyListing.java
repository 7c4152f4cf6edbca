package com.novell.managewise.desktop.inventory.snapins;

/**
 *
 * This is a snapin to the reporting wizard that displays a panel with the controls
 * to query against server inventory in knowledge base.
 * The snapin configures for processor query
 */

public class ServerProcessorFamilyListing extends AbstractInventoryReportSnapin {

    /**
     * Field type 3 pairs with a ReportConstants default instead of a literal, as the OS type field
     * does; NOTE is still the wildcard key.
     */
    public ServerProcessorFamilyListing() {

        super.REPORT_NAME = "SimpleProcessor";
        super.NUM_PARAMS = 1;
        super.LABEL_NAMES = new String[] { "PROCESSOR_FAMILY" };
        super.DEFAULT_VALUES = new Object [] {ReportConstants.DEFAULT_PROCESSOR_FAMILIES};
        super.FIELD_TYPES = new int[] { ENUM_FIELD };
        super.NOTE = "WILDCARD_NOTE";
        super.PARAM_NAMES = new String[] { "WSPROCFAMILY" };
    }

    public String getDescription() {
        return super.reportsBundle.getString( "SERVER_PROCESSOR_FAMILY_LISTING_DESCRIPTION" );
    }

    public String getDisplayName() {
        return super.reportsBundle.getString( "SERVER_PROCESSOR_FAMILY_LISTING" );
	}
}
