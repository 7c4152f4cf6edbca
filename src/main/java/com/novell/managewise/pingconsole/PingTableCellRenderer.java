/*
 * Renders each ping table cell as a new JLabel showing the value's text. An icon is added when
 * that text exactly equals one of the localized status labels or pinging-enabled labels. The
 * constructor loads those labels and the icon resource names from the console bundle. Any icon
 * whose URL cannot be resolved stays null, so cells with that label show text only. Selected rows
 * get blue text; the renderer sets no background.
 */
package com.novell.managewise.pingconsole;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

//-----------------------------------------------------------------------------
// Overview:    Class: PingTableCellRender
//
// Description: This class renders the table cells, with icons for the status
//              and enabled values.
//
//-----------------------------------------------------------------------------
public final class PingTableCellRenderer implements TableCellRenderer,PingGUIConstants {

    /**
     * Index 0 holds the up icon, 1 the down icon and 2 the unknown icon; slot 3 is never filled
     * here.
     */
    private Icon[] statusImages = new Icon[4];

    /**
     * Index 0 holds the disabled icon and 1 the enabled icon.
     */
    private Icon[] enabledImages = new Icon[2];

    private String up;

    private String down;

    private String unknown;

    private String notApplicableLabel;

    private String disabled;

    private String enabled;

    private ResourceBundle resource = ResourceBundle.getBundle( "com.novell.managewise.pingconsole.PingConsoleBundle", Locale.getDefault());

//------------------------------------------------------------------------------
// Function:    PingTableCellRender
//
// Description: Constructor.
//
//------------------------------------------------------------------------------
    public PingTableCellRenderer() {

        String iconImage = null;
        up = PingClientUtility.getResourceString( resource, "PingStatusUp");
        down = PingClientUtility.getResourceString(resource, "PingStatusDown");
        unknown = PingClientUtility.getResourceString(resource, "PingStatusUnknown");
        notApplicableLabel =
            PingClientUtility.getResourceString( resource,"PingNotApplicable");

        disabled = PingClientUtility.getResourceString(resource, "PingingDisabled");
        enabled = PingClientUtility.getResourceString( resource,"PingingEnabled");


        String dirName  = System.getProperties().getProperty("user.dir","");
        Class classType = this.getClass();
        URL url = null;

        iconImage = PingClientUtility.getResourceString( resource,"PingUpIcon");
        // A null URL leaves the slot null, and setIcon(null) later simply shows no icon.
        url = PingClientUtility.getUrl(classType, iconImage);
        if (url != null) {
             statusImages[0] = new ImageIcon(url);
        }
        iconImage = PingClientUtility.getResourceString(resource,"PingDownIcon");
        url = PingClientUtility.getUrl(classType, iconImage);
        if (url != null){
          statusImages[1] = new ImageIcon(url);
        }
        iconImage = PingClientUtility.getResourceString( resource,"PingStatusUnknownIcon");
        url = PingClientUtility.getUrl(classType, iconImage);
        if (url != null) {
          statusImages[2] = new ImageIcon(url);
        }
        iconImage = PingClientUtility.getResourceString(resource, "PingDisabledIcon");
        url = PingClientUtility.getUrl(classType, iconImage);
        if (url != null) {
            enabledImages[0] = new ImageIcon(url);
        }
        iconImage = PingClientUtility.getResourceString( resource,"PingEnabledIcon");
        url = PingClientUtility.getUrl(classType, iconImage);
        if (url != null) {
            enabledImages[1] = new ImageIcon(url);
        }
    }

//------------------------------------------------------------------------------
// Function:    getTableCellRendererComponent
//
// Description: Returns a label showing the value, with an icon for known
//              status values.
//
//------------------------------------------------------------------------------
    public Component getTableCellRendererComponent(JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row,
                                                    int column)
    {
        String s = "";
        // A fresh label per call means icon and color settings never carry over from one cell to
        // the next, at the cost of one allocation per painted cell.
        JLabel getVal = new JLabel();

        if (value != null) {
            s = value.toString();
        }
		// Only the text color marks selection; a default JLabel is not opaque, so the table's own
		// background shows through.
		if (isSelected) {
			getVal.setForeground(Color.blue);
		}

        // Labels are checked in a fixed order by exact string equality; for example, a value whose
        // toString equals the up label gets statusImages[0], and if two labels had the same text
        // the earlier branch would win.
        if (s.equals(up)) {
            getVal.setIcon(statusImages[0]);
            getVal.setText(s);
            return getVal;
        } else if (s.equals(down)) {
            getVal.setIcon(statusImages[1]);
            getVal.setText(s);
            return getVal;
        } else if (s.equals(unknown)) {
            getVal.setIcon(statusImages[2]);
            getVal.setText(s);
            return getVal;
        }else if (s.equals(disabled)) {
            getVal.setIcon(enabledImages[0]);
            getVal.setText(s);
            return getVal;
        }else if (s.equals(enabled)) {
            getVal.setIcon(enabledImages[1]);
            getVal.setText(s);
            return getVal;
        } else if ((column >= 1) && (column <= 4)) {

            getVal.setText(s);
            return getVal;
        }
        getVal.setText(s);
        return getVal;
    }
}
