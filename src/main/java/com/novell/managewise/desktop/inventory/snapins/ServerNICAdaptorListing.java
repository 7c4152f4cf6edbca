package com.novell.managewise.desktop.inventory.snapins;

/**
 * This is a snapin to the reporting wizard that displays a panel with the controls
 * to query against server inventory in knowledge base.
 * The snapin configures for NIC adaptor query
 *
 */
public class ServerNICAdaptorListing extends AbstractInventoryReportSnapin {


    /**
     * Wildcard snapin: the "%" default goes with field type 1 and the WILDCARD_NOTE key, the same
     * pairing the other "%" snapins use. Arrays match NUM_PARAMS.
     */
    public ServerNICAdaptorListing() {
        super.REPORT_NAME = "SimpleNIC";
        super.NUM_PARAMS = 1;
        super.LABEL_NAMES = new String[] { "NIC_ADAPTOR"  };
        super.DEFAULT_VALUES = new Object [] {"%"};    // all
        super.FIELD_TYPES = new int[] { TEXT_FIELD };
        super.NOTE = "WILDCARD_NOTE";
        super.PARAM_NAMES = new String[] { "WSNICTYPE" };
    }

    public String getDescription() {
        return super.reportsBundle.getString( "SERVER_NIC_ADAPTOR_LISTING_DESCRIPTION" );
    }

    public String getDisplayName() {
        return super.reportsBundle.getString( "SERVER_NIC_ADAPTOR_LISTING" );
	}

}
