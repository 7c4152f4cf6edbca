package com.novell.managewise.desktop.inventory.snapins;

/**
 *
 * This is a snapin to the reporting wizard that displays a panel with the controls
 * to query against server inventory in knowledge base.
 * The snapin configures for processor query
 */

public class ServerProcessorLTEListing extends AbstractInventoryReportSnapin {


    /**
     * Same WSPROCSPEED parameter and field type 2 as ServerProcessorGTEListing; the default is
     * "1000" and NOTE stays null, as for the other type 2 snapins.
     */
    public ServerProcessorLTEListing() 
	{
        super.REPORT_NAME = "SimpleProcSlower";
        super.NUM_PARAMS = 1;
        super.LABEL_NAMES = new String[] { "PROCESSOR_LTE" };
        super.DEFAULT_VALUES = new Object [] {"1000"};
        super.FIELD_TYPES = new int[] { INTEGER_FIELD };
        super.NOTE = null;
        super.PARAM_NAMES = new String[] { "WSPROCSPEED" };
    }

    public String getDescription()
	{
        return super.reportsBundle.getString( "SERVER_PROCESSOR_LTE_LISTING_DESCRIPTION" );
    }

    public String getDisplayName()
    {
        return super.reportsBundle.getString( "SERVER_PROCESSOR_LTE_LISTING" );
	}
}
