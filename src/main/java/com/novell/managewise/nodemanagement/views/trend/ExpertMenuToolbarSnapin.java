/*
 * Adds an Export entry to the File menu and toolbar, with labels from the trend view bundle.
 * Running it casts the shell's current view to AbstractTrendView and asks that view to do the
 * export.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.utility.table.TabularViewMenuToolbarSnapin;

import java.util.ResourceBundle;

public class ExpertMenuToolbarSnapin extends TabularViewMenuToolbarSnapin
{
	public ExpertMenuToolbarSnapin()
	{
		ResourceBundle rb = ResourceBundle.getBundle(
			"com.novell.managewise.nodemanagement.resources.TrendViewBundle" );

		m_menuName         = rb.getString( "Export Menu Item" );
		m_menuLocation     = "File";
		m_snapinName       = rb.getString( "Export" );
		m_snapinDescription = rb.getString( "Export" );
		m_toolTip          = rb.getString( "Export Menu Item" );
		m_gif              = "/com/novell/managewise/nodemanagement/images/Export.gif";

    }

	/**
	 * Assumes the current view is an AbstractTrendView; any other view type makes the cast throw
	 * ClassCastException.
	 */
	public void execute()
	{
		AbstractTrendView f = (AbstractTrendView)shell.getCurrentViewSnapin();
		f.doExpert();
    }
}
