/*
 * Makes the Print command of the File menu and toolbar: the constructor takes its labels from the
 * tabular view bundle, and execute prints the current view.
 */
package com.novell.utility.table;

/**
 * Menu and toolbar entry that runs print() on the current tabular view.
 */
public class PrintMenuToolbarSnapin extends TabularViewMenuToolbarSnapin
{
    public PrintMenuToolbarSnapin()
    {
	super();
	super.m_menuName = m_TabularViewBundle.getString("Print...");
	super.m_menuLocation = "File";
	super.m_snapinName = m_TabularViewBundle.getString("PrintMenuToolbarSnapin Name");
	super.m_snapinDescription = m_TabularViewBundle.getString("PrintMenuToolbarSnapin Description");
	super.m_toolTip = m_TabularViewBundle.getString("PrintMenuToolbarSnapin Tooltip");
	super.m_gif = "/com/novell/managewise/nodemanagement/images/Print.gif";
    }

    /**
     * Works only after initSnapin has set the shell, and only when the current view is an
     * AbstractMWTabularView.
     */
    public void execute()
    {
	((AbstractMWTabularView)super.shell.getCurrentViewSnapin()).print();
    }
}
