/*
 * Configures a report snapin for the SimpleSoftware report with two text filters, product name and
 * product version, each defaulting to the % wildcard and shown with the wildcard note.
 */
package com.novell.managewise.desktop.inventory.snapins;

/**
 *
 * This class queries workstation software inventory information.
 *
 */
public class SoftwareListing extends AbstractInventoryReportSnapin {


    public SoftwareListing() {
        super.REPORT_NAME = "SimpleSoftware";
        super.NUM_PARAMS = 2;
        // The label, default value, field type and parameter name arrays line up by index, and
        // each holds NUM_PARAMS entries.
        super.LABEL_NAMES = new String[] { "SOFTWARE_PRODUCT_NAME", "SOFTWARE_PRODUCT_VERSION" };
        super.DEFAULT_VALUES = new Object [] {"%", "%"};
        super.FIELD_TYPES = new int[] { TEXT_FIELD, TEXT_FIELD };
        super.NOTE = "WILDCARD_NOTE";
        super.PARAM_NAMES = new String[] { "WSSOFTWARE", "WSSOFTWAREVERSION" };
    }

    public String getDescription() {
        return super.reportsBundle.getString( "SOFTWARE_LISTING_DESCRIPTION" );
    }

    public String getDisplayName() {
        return super.reportsBundle.getString( "SOFTWARE_LISTING" );
	}
}
