package com.novell.managewise.desktop.inventory.snapins;

/**
 * This is a snapin to the reporting wizard that displays a panel with the controls
 * to query against server inventory in knowledge base.
 * The snapin configures for MEMORY query
 *
 */
public class ServerMemoryLTEListing extends AbstractInventoryReportSnapin {


    /**
     * Same WSMEM parameter and field type 2 as ServerMemoryGTEListing; this one defaults to "128"
     * instead of "0". Every array must keep NUM_PARAMS entries.
     */
    public ServerMemoryLTEListing() {

        super.REPORT_NAME = "SimpleMemLess";
        super.NUM_PARAMS = 1;
        super.LABEL_NAMES = new String[] { "MEMORY_LTE" };
        super.DEFAULT_VALUES = new Object [] {"128"};
        super.FIELD_TYPES = new int[] { INTEGER_FIELD };
        super.NOTE = null;
        super.PARAM_NAMES = new String[] { "WSMEM" };
    }

    public String getDescription() {
        return super.reportsBundle.getString( "SERVER_MEMORY_LTE_LISTING_DESCRIPTION" );
    }

    public String getDisplayName() {
        return super.reportsBundle.getString( "SERVER_MEMORY_LTE_LISTING" );
	}

}
