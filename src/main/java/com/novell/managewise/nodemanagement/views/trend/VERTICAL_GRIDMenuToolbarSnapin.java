/*
 * Adds a View menu and toolbar entry whose labels and tooltip come from the trend view resource
 * bundle; running it shows the vertical grid on the current trend view.
 */
package com.novell.managewise.nodemanagement.views.trend;

import java.util.ResourceBundle;

/**
 * <p>Title: VERTICAL_GRIDMenuToolbarSnapin</p>
 */
public class VERTICAL_GRIDMenuToolbarSnapin extends com.novell.utility.table.TabularViewMenuToolbarSnapin {
	
	public VERTICAL_GRIDMenuToolbarSnapin() {

	    // load localized resources for the snapin
        ResourceBundle resources =  
                ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.TrendViewBundle"); 

		super.m_menuName = resources.getString("Vertical Grid Menu Item"); 
		super.m_menuLocation = "View"; 
		super.m_snapinName = resources.getString("Vertical Grid"); 
		super.m_snapinDescription = resources.getString("Vertical Grid"); 
		super.m_toolTip = resources.getString("Vertical Grid"); 
		super.m_gif = "/com/novell/managewise/nodemanagement/images/ygrid.gif";
	}

	public void execute() {
		// Requires the shell's current view to be an AbstractTrendView; any other view fails the
		// cast.
		AbstractTrendView view = (AbstractTrendView)shell.getCurrentViewSnapin();
		view.showVerticalGrid();
	}
}
