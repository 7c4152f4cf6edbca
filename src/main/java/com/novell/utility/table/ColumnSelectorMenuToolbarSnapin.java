/*
 * Registers a Column Selector entry in the tabular view's menu and toolbar, filling the inherited
 * labels and tooltip from the bundle and an icon path; execute opens the current view's column
 * selector dialog.
 */
package com.novell.utility.table;

public class ColumnSelectorMenuToolbarSnapin extends TabularViewMenuToolbarSnapin
{
    public ColumnSelectorMenuToolbarSnapin()
    {
	super();
	super.m_menuName = m_TabularViewBundle.getString("Column Selector...");
	super.m_menuLocation = m_TabularViewBundle.getString("View%Settings");
	super.m_snapinName = m_TabularViewBundle.getString("ColumnSelectorMenuToolbarSnapin Name");
	super.m_snapinDescription = m_TabularViewBundle.getString("ColumnSelectorMenuToolbarSnapin Description");
	super.m_toolTip = m_TabularViewBundle.getString("ColumnSelectorMenuToolbarSnapin Tooltip");
	super.m_gif = "/com/novell/managewise/nodemanagement/images/ColumnSelector.gif";
    }


    /**
     * The cast assumes the current view snapin is an AbstractMWTabularView; any other view throws
     * ClassCastException.
     */
    public void execute()
    {
	((AbstractMWTabularView)super.shell.getCurrentViewSnapin()).showColumnSelectorDialog();
    }
}
