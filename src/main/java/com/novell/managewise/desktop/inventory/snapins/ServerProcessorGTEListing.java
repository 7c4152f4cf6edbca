package com.novell.managewise.desktop.inventory.snapins;

/**
 * This is a snapin to the reporting wizard that displays a panel with the controls
 * to query against server inventory in knowledge base.
 * The snapin configures for processor query
 *
 */

public class ServerProcessorGTEListing extends AbstractInventoryReportSnapin {


       /**
        * Binds WSPROCSPEED, the same parameter name as ServerProcessorLTEListing; the two differ
        * in report name, label and default, "0" here and "1000" there.
        */
       public ServerProcessorGTEListing() {

        super.REPORT_NAME = "SimpleProcFaster";
        super.NUM_PARAMS = 1;
        super.LABEL_NAMES = new String[] { "PROCESSOR_GTE" };
        super.DEFAULT_VALUES = new Object [] {"0"};
        super.FIELD_TYPES = new int[] { INTEGER_FIELD };
        super.NOTE = null;
        super.PARAM_NAMES = new String[] { "WSPROCSPEED" };
    }

    public String getDescription() {
        return super.reportsBundle.getString( "SERVER_PROCESSOR_GTE_LISTING_DESCRIPTION" );
    }

    public String getDisplayName() {
        return super.reportsBundle.getString( "SERVER_PROCESSOR_GTE_LISTING" );
	}
}
