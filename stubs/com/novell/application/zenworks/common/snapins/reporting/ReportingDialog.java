/* Stand-in for the desktop-management host's reporting dialog (cannot be had here): it names the database it was given; no report is run. */
package com.novell.application.zenworks.common.snapins.reporting;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import java.awt.Frame;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class ReportingDialog extends JDialog {
    public ReportingDialog(Frame owner, ObjectEntry selected, Shell shell, String url, String user, String password, String driver) {
        super(owner, "Reports", true);
        getContentPane().add(new JLabel("Reporting is done by the desktop-management host, which is not available; database " + url + " (" + driver + ")"));
        pack();
        setLocationRelativeTo(owner);
    }
}
