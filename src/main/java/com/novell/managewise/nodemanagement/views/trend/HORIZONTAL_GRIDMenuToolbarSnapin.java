/*
 * Adds a Horizontal Grid entry to the View menu and toolbar, labelled from the trend view bundle.
 * Running it asks the shell's current view, cast to AbstractTrendView, to show its horizontal grid
 * lines.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.utility.table.TabularViewMenuToolbarSnapin;

import java.util.ResourceBundle;

public class HORIZONTAL_GRIDMenuToolbarSnapin extends TabularViewMenuToolbarSnapin
{
	public HORIZONTAL_GRIDMenuToolbarSnapin()
	{
		ResourceBundle rb = ResourceBundle.getBundle(
			"com.novell.managewise.nodemanagement.resources.TrendViewBundle" );

		m_menuName         = rb.getString( "Horizontal Grid Menu Item" );
		m_menuLocation     = "View";
		m_snapinName       = rb.getString( "Horizontal Grid" );
		m_snapinDescription = rb.getString( "Horizontal Grid" );
		m_toolTip          = rb.getString( "Horizontal Grid" );
		m_gif              = "/com/novell/managewise/nodemanagement/images/xgrid.gif";

    }

	/**
	 * The cast requires the current view to be an AbstractTrendView; other views raise
	 * ClassCastException.
	 */
	public void execute()
	{
		AbstractTrendView f = (AbstractTrendView)shell.getCurrentViewSnapin();
		f.showHorizontalGrid();
    }
}
