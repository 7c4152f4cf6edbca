package com.novell.managewise.desktop.inventory.snapins;

/**
 * This is a snapin to the reporting wizard that displays a panel with the controls
 *  to query against server inventory in knowledge base.
 * The snapin configures for BIOS date query
 *
 */
public class ServerBIOSListing extends AbstractInventoryReportSnapin {

    /**
     * One-parameter snapin: LABEL_NAMES, DEFAULT_VALUES, FIELD_TYPES and PARAM_NAMES are read by
     * the same index, so each must hold NUM_PARAMS entries in matching order.
     */
    public ServerBIOSListing() {

        super.REPORT_NAME = "SimpleBIOS";
        super.NUM_PARAMS = 1;
        super.LABEL_NAMES = new String[] { "BIOS_RELEASE_DATE" };
        super.DEFAULT_VALUES = new Object [] {"%"};    // search all params wildcard
        super.FIELD_TYPES = new int[] { TEXT_FIELD };
        super.NOTE = "WILDCARD_NOTE";
        super.PARAM_NAMES = new String[] { "WSBIOSDATE" };
    }


    public String getDescription()
	{
        return super.reportsBundle.getString( "SERVER_BIOS_LISTING_DESCRIPTION" );
    }

    public String getDisplayName()
	{
        return super.reportsBundle.getString( "SERVER_BIOS_LISTING" );
	}
}
