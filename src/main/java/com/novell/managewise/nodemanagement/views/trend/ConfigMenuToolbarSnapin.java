/*
 * Adds a View menu and toolbar entry that opens the trend profile dialog for whatever trend view
 * the shell is showing. Its labels come from the trend view resource bundle and its icon from an
 * image on the classpath.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.utility.table.TabularViewMenuToolbarSnapin;

import java.util.ResourceBundle;

public class ConfigMenuToolbarSnapin extends TabularViewMenuToolbarSnapin {

    public ConfigMenuToolbarSnapin() {

        ResourceBundle labels =  ResourceBundle.getBundle ("com.novell.managewise.nodemanagement.resources.TrendViewBundle");
        m_menuName = labels.getString("Profile Menu Item");
        m_menuLocation = "View";
        m_snapinName = labels.getString("Profile");
        m_snapinDescription = labels.getString("Profile");
        m_toolTip = labels.getString("Profile");
        m_gif = "/com/novell/managewise/nodemanagement/images/trendconfig.gif";

    }

    public void execute() {
        // Works only when the current view snapin is an AbstractTrendView; otherwise the cast
        // throws ClassCastException.
        final AbstractTrendView currentView = (AbstractTrendView)shell.getCurrentViewSnapin();
        currentView.showProfileDialog();
    }
}
