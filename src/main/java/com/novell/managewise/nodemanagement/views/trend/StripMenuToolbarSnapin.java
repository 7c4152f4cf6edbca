/*
 * Adds a Strip Chart command to the View menu and toolbar, labelled from the trend view bundle.
 * When it is chosen, it switches the current trend view to its strip chart.
 */
package com.novell.managewise.nodemanagement.views.trend;

import java.util.ResourceBundle;

public class StripMenuToolbarSnapin
    extends com.novell.utility.table.TabularViewMenuToolbarSnapin {

    public StripMenuToolbarSnapin() {
        ResourceBundle theBundle = ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement.resources" +
            ".TrendViewBundle");
        // The menu text comes from its own key; the name, description and tooltip all share "Strip
        // Chart".
        m_menuName = theBundle.getString("Strip Chart Menu Item");
        m_menuLocation = "View";
        m_snapinName = theBundle.getString("Strip Chart");
        m_snapinDescription = theBundle.getString("Strip Chart");
        m_toolTip = theBundle.getString("Strip Chart");
        m_gif = "/com/novell/managewise/nodemanagement/images/trendstrip.gif";
    }

    /**
     * The cast assumes the active view is an AbstractTrendView; any other view throws
     * ClassCastException.
     */
    public void execute() {
        AbstractTrendView trendView = (AbstractTrendView) shell
            .getCurrentViewSnapin();
        trendView.showStripChart();
    }
}
