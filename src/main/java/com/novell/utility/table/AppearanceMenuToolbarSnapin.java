/*
 * Registers an Appearance entry in the tabular view's menu and toolbar, filling the inherited
 * labels and tooltip from the bundle and an icon path; execute opens the current view's appearance
 * dialog.
 */
package com.novell.utility.table;

public class AppearanceMenuToolbarSnapin extends TabularViewMenuToolbarSnapin
{
    public AppearanceMenuToolbarSnapin()
    {
	super();
	super.m_menuName = m_TabularViewBundle.getString("Appearance...");
	super.m_menuLocation = m_TabularViewBundle.getString("View%Settings");
	super.m_snapinName = m_TabularViewBundle.getString("AppearanceMenuToolbarSnapin Name");
	super.m_snapinDescription = m_TabularViewBundle.getString("AppearanceMenuToolbarSnapin Description");
	super.m_toolTip = m_TabularViewBundle.getString("AppearanceMenuToolbarSnapin Tooltip");
	super.m_gif = "/com/novell/managewise/nodemanagement/images/Appearance.gif";
    }

    /**
     * The cast assumes the current view snapin is an AbstractMWTabularView; any other view throws
     * ClassCastException.
     */
    public void execute()
    {
	((AbstractMWTabularView)super.shell.getCurrentViewSnapin()).showAppearanceDialog();
    }
}
