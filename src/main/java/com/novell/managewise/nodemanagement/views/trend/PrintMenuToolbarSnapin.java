/*
 * Adds a Print command to the console's File menu and toolbar, with its labels read from the trend
 * view resource bundle. When it is chosen, execute asks the shell's current view to print itself.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.utility.table.TabularViewMenuToolbarSnapin;

import java.util.ResourceBundle;

public class PrintMenuToolbarSnapin extends TabularViewMenuToolbarSnapin {
    public PrintMenuToolbarSnapin() {
        ResourceBundle theBundle = ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement.resources" +
            ".TrendViewBundle");
        // One bundle key, "Print Menu Item", supplies the menu name, snapin name, description and
        // tooltip alike.
        m_menuName = theBundle.getString("Print Menu Item");
        m_menuLocation = "File";
        m_snapinName = theBundle.getString("Print Menu Item");
        m_snapinDescription = theBundle.getString("Print Menu Item");
        m_toolTip = theBundle.getString("Print Menu Item");
        m_gif = "/com/novell/managewise/nodemanagement/images/scaletofit.gif";
    }

    /**
     * Assumes the shell's current view snapin is an AbstractTrendView; with any other view the
     * cast throws ClassCastException.
     */
    public void execute() {
        AbstractTrendView trendView = (AbstractTrendView) shell
        .getCurrentViewSnapin();
        trendView.doPrint();
    }
}
