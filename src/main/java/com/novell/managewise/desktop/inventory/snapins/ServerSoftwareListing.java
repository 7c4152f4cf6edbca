package com.novell.managewise.desktop.inventory.snapins;

/**
 *
 * This is a snapin to the reporting wizard that displays a panel with the controls
 * to query against server inventory in knowledge base.
 * The snapin configures for software query
 */
public class ServerSoftwareListing extends AbstractInventoryReportSnapin {


    /**
     * Report SimpleWSSoftware with the single parameter WSPARAM, labelled by the server object
     * name; "%" default with field type 1 and the wildcard note.
     */
    public ServerSoftwareListing() {

        super.REPORT_NAME = "SimpleWSSoftware";
        super.NUM_PARAMS = 1;
        super.LABEL_NAMES = new String[] { "SERVER_OBJECT_NAME" };
        super.DEFAULT_VALUES = new Object [] {"%"}; // all
        super.FIELD_TYPES = new int[] { TEXT_FIELD };
        super.NOTE = "WILDCARD_NOTE";
        super.PARAM_NAMES = new String[] { "WSPARAM" };
    }

    public String getDescription() {
        return super.reportsBundle.getString( "SERVER_SOFTWARE_LISTING_DESCRIPTION" );
    }

    public String getDisplayName() {
        return super.reportsBundle.getString( "SERVER_SOFTWARE_LISTING" );
	}
}
