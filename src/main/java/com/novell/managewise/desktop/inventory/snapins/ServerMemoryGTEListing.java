package com.novell.managewise.desktop.inventory.snapins;

/**
 *
 * This is a snapin to the reporting wizard that displays a panel with the controls
 * to query against server inventory in knowledge base.
 * The snapin configures for MEMORY query
 */
public class ServerMemoryGTEListing extends AbstractInventoryReportSnapin {


    /**
     * Binds WSMEM, the same parameter name as ServerMemoryLTEListing; only report name, label and
     * default differ. Each array stays one entry long to match NUM_PARAMS.
     */
    public ServerMemoryGTEListing() {

        super.REPORT_NAME = "SimpleMemMore";
        super.NUM_PARAMS = 1;
        super.LABEL_NAMES = new String[] { "MEMORY_GTE" };
        super.DEFAULT_VALUES = new Object [] {"0"};   // start with zero
        super.FIELD_TYPES = new int[] { INTEGER_FIELD };
        super.NOTE = null;
        super.PARAM_NAMES = new String[] { "WSMEM" };
    }

    public String getDescription()
	{
        return super.reportsBundle.getString( "SERVER_MEMORY_GTE_LISTING_DESCRIPTION" );
    }

    public String getDisplayName()
	{
        return super.reportsBundle.getString( "SERVER_MEMORY_GTE_LISTING" );
	}
}
