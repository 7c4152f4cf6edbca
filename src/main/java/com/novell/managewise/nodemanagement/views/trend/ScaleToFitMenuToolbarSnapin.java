/*
 * Adds a Scale To Fit command to the View menu and toolbar, with its labels read from the trend
 * view bundle. When it is chosen, it tells the current trend view to rescale its chart.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.utility.table.TabularViewMenuToolbarSnapin;

import java.util.ResourceBundle;

public class ScaleToFitMenuToolbarSnapin extends TabularViewMenuToolbarSnapin {
    public ScaleToFitMenuToolbarSnapin() {
        ResourceBundle theBundle = ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement.resources" +
            ".TrendViewBundle");
        // The menu text uses its own key, and the snapin name, description and tooltip share
        // "Scale To Fit".
        m_menuName = theBundle.getString("Scale To Fit Menu Item");
        m_menuLocation = "View";
        m_snapinName = theBundle.getString("Scale To Fit");
        m_snapinDescription = theBundle.getString("Scale To Fit");
        m_toolTip = theBundle.getString("Scale To Fit");
        m_gif = "/com/novell/managewise/nodemanagement/images/scaletofit.gif";
    }

    /**
     * The cast assumes the active view snapin is an AbstractTrendView; any other view throws
     * ClassCastException.
     */
    public void execute() {
        AbstractTrendView trendView = (AbstractTrendView) shell
        .getCurrentViewSnapin();
        trendView.scaleToFit();
    }
}
