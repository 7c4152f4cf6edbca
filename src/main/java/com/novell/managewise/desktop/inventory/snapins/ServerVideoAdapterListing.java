package com.novell.managewise.desktop.inventory.snapins;

/**
 * This is a snapin to the reporting wizard that displays a panel with the controls
 * to query against server inventory in knowledge base.
 * The snapin configures for video adapter query
 *
 */
public class ServerVideoAdapterListing extends AbstractInventoryReportSnapin {


    /**
     * One wildcard parameter bound to WSVIDEOTYPE: "%" default, field type 1 and WILDCARD_NOTE.
     * Keep all four arrays one entry long to match NUM_PARAMS.
     */
    public ServerVideoAdapterListing() {

        super.REPORT_NAME = "SimpleVideo";
        super.NUM_PARAMS = 1;
        super.LABEL_NAMES = new String[] { "VIDEO_ADAPTOR" };
        super.DEFAULT_VALUES = new Object [] {"%"};  // all
        super.FIELD_TYPES = new int[] { TEXT_FIELD };
        super.NOTE = "WILDCARD_NOTE";
        super.PARAM_NAMES = new String[] { "WSVIDEOTYPE" };
    }

    public String getDescription() {
        return super.reportsBundle.getString( "SERVER_VIDEO_ADAPTOR_LISTING_DESCRIPTION" );
    }

    public String getDisplayName() {
        return super.reportsBundle.getString( "SERVER_VIDEO_ADAPTOR_LISTING" );
	}

}
