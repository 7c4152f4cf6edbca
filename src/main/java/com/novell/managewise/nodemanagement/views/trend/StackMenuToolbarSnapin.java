/*
 * Adds a Stack Chart command to the View menu and toolbar, labelled from the trend view bundle.
 * When it is chosen, it switches the current trend view to its stacked chart.
 */
package com.novell.managewise.nodemanagement.views.trend;

import java.util.ResourceBundle;

public class StackMenuToolbarSnapin
    extends com.novell.utility.table.TabularViewMenuToolbarSnapin {

    public StackMenuToolbarSnapin() {
        ResourceBundle theBundle = ResourceBundle.getBundle(
            "com.novell.managewise.nodemanagement.resources" +
            ".TrendViewBundle");
        // The menu text comes from its own key; the name, description and tooltip all share "Stack
        // Chart".
        m_menuName = theBundle.getString("Stack Chart Menu Item");
        m_menuLocation = "View";
        m_snapinName = theBundle.getString("Stack Chart");
        m_snapinDescription = theBundle.getString("Stack Chart");
		m_toolTip = theBundle.getString("Stack Chart");
        m_gif = "/com/novell/managewise/nodemanagement/images/trendstack.gif";
    }

    /**
     * The cast assumes the active view is an AbstractTrendView; any other view throws
     * ClassCastException.
     */
    public void execute() {
        AbstractTrendView trendView = (AbstractTrendView) shell
            .getCurrentViewSnapin();
        trendView.showStackChart();
    }
}
