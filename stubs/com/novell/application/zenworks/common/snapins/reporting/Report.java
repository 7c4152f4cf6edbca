/* Stand-in for the desktop-management host's reporting framework (cannot be had here); only the members the project calls. */
package com.novell.application.zenworks.common.snapins.reporting;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import javax.swing.JPanel;

/** One report of the reporting dialog's catalog; a part registers its reports under the snapin type SNAPIN_REPORT (global scope). */
public abstract class Report implements Snapin {
    public static final Object SNAPIN_REPORT = "Report";
    protected Shell shell;

    public boolean initSnapin(InitSnapinInfo info) {
        shell = info.getShell();
        return true;
    }

    public void shutdownSnapin() {
    }

    public String getSnapinName() {
        return getReportName();
    }

    public String getSnapinDescription() {
        return getReportName();
    }

    public abstract String getCatalogDisplayName();

    public abstract String getCatalogName();

    public abstract String getDatabaseServiceName();

    public abstract String getDescription();

    public abstract String getDisplayName();

    public abstract String getReportName();

    public abstract String getReportParamValues();

    public abstract String getReportQuery();

    public abstract JPanel layoutSelectionPanel();

    public abstract void showHelp();

    public abstract boolean validateSelection();
}
