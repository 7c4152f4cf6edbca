package com.novell.managewise.desktop.inventory.snapins;

import javax.swing.JPanel;

/**
 * This is a snapin to the reporting wizard to direct it to call a
 * specific stored procedure to produce the specific report.
 * This class is effectively a stub as there are no parameters associated with
 * this report, therefore the only work that this class needs to do is
 * set the stored procedure name and return it to the caller.
 *
 */
public class ServerScanTimeListing extends AbstractInventoryReportSnapin {


    /**
     * Only REPORT_NAME is set; this report takes no parameters, so the parameter arrays are left
     * as inherited.
     */
    public ServerScanTimeListing() {

        super.REPORT_NAME = "SimpleLastScan";
    }

    public String getDescription() {
        return super.reportsBundle.getString( "SERVER_SCAN_TIME_LISTING_DESCRIPTION" );
    }

    public String getDisplayName() {
        return super.reportsBundle.getString( "SERVER_SCAN_TIME_LISTING" );
	}

    /**
     * No parameters exist, so there are no values to return.
     */
    public String getReportParamValues() {
        return null;
    }

    /**
     * No selection panel and nothing to check, so validation always passes.
     */
    public JPanel layoutSelectionPanel() {
        return null;
    }

    public boolean validateSelection() {
        return true;
    }

}
