/*
 * Makes the Filter command of the View menu and toolbar: the constructor takes its labels from the
 * tabular view bundle, and execute opens the current view's filter dialog.
 */
package com.novell.utility.table;

/**
 * Menu and toolbar entry that runs showFilterDialog() on the current tabular view.
 */
public class FilterMenuToolbarSnapin extends TabularViewMenuToolbarSnapin
{
    public FilterMenuToolbarSnapin()
    {
	super();
	super.m_menuName = m_TabularViewBundle.getString("Filter...");
	super.m_menuLocation = "View";
	super.m_snapinName = m_TabularViewBundle.getString("FilterMenuToolbarSnapin Name");
	super.m_snapinDescription = m_TabularViewBundle.getString("FilterMenuToolbarSnapin Description");
	super.m_toolTip = m_TabularViewBundle.getString("FilterMenuToolbarSnapin Tooltip");
	// When this resource is not found, getToolBarItem makes a text button with the menu name
	// instead.
	super.m_gif = "/com/novell/managewise/nodemanagement/images/filteron.gif";
    }

    public void execute()
    {
	((AbstractMWTabularView)super.shell.getCurrentViewSnapin()).showFilterDialog();
    }
}
