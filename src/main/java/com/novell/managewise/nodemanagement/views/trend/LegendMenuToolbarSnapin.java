/*
 * Adds a Legend entry to the View menu and toolbar with bundle labels. Running it casts the
 * shell's current view to AbstractTrendView and has that view display its legend.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.utility.table.TabularViewMenuToolbarSnapin;

import java.util.ResourceBundle;

public class LegendMenuToolbarSnapin extends TabularViewMenuToolbarSnapin
{
	public LegendMenuToolbarSnapin()
	{
		ResourceBundle rb = ResourceBundle.getBundle(
		"com.novell.managewise.nodemanagement.resources.TrendViewBundle" );

		m_menuName         = rb.getString( "Legend Menu Item" );
		m_menuLocation     = "View";
		m_snapinName       = rb.getString( "Legend" );
		m_snapinDescription = rb.getString( "Legend" );
		m_toolTip          = rb.getString( "Legend" );
		m_gif              = "/com/novell/managewise/nodemanagement/images/legend.gif";
	}

	/**
	 * Works only when the current view is an AbstractTrendView, since the cast fails otherwise.
	 */
	public void execute()
	{
		AbstractTrendView av = (AbstractTrendView)shell.getCurrentViewSnapin();
		av.displayLegend();
	}
}
