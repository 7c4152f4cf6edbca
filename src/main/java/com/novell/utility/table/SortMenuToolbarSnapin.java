/*
 * Makes the Sort command of the View menu and toolbar: the constructor takes its labels from the
 * tabular view bundle, and execute opens the current view's sort dialog.
 */
package com.novell.utility.table;

/**
 * Menu and toolbar entry that runs showSortDialog() on the current tabular view.
 */
public class SortMenuToolbarSnapin extends TabularViewMenuToolbarSnapin
{
    public SortMenuToolbarSnapin()
    {
	super();
	// ResourceBundle.getString throws MissingResourceException when a key is absent, so each of
	// these keys must be in the bundle.
	super.m_menuName = m_TabularViewBundle.getString("Sort...");
	super.m_menuLocation = "View";
	super.m_snapinName = m_TabularViewBundle.getString("SortMenuToolbarSnapin Name");
	super.m_snapinDescription = m_TabularViewBundle.getString("SortMenuToolbarSnapin Description");
	super.m_toolTip = m_TabularViewBundle.getString("SortMenuToolbarSnapin Tooltip");
	super.m_gif = "/com/novell/managewise/nodemanagement/images/Sort.gif";
    }

    public void execute()
    {
	((AbstractMWTabularView)super.shell.getCurrentViewSnapin()).showSortDialog();
    }
}
