/*
 * Makes the Export command of the File menu and toolbar: the constructor takes its labels from the
 * tabular view bundle, and execute opens the current view's export dialog.
 */
package com.novell.utility.table;

/**
 * Menu and toolbar entry that runs showExportDialog() on the current tabular view.
 */
public class ExportMenuToolbarSnapin extends TabularViewMenuToolbarSnapin
{
    public ExportMenuToolbarSnapin()
    {
	super();
	super.m_menuName = m_TabularViewBundle.getString("Export...");
	super.m_menuLocation = "File";
	super.m_snapinName = m_TabularViewBundle.getString("ExportMenuToolbarSnapin Name");
	super.m_snapinDescription = m_TabularViewBundle.getString("ExportMenuToolbarSnapin Description");
	super.m_toolTip = m_TabularViewBundle.getString("ExportMenuToolbarSnapin Tooltip");
	super.m_gif = "/com/novell/managewise/nodemanagement/images/Export.gif";
    }

    /**
     * Needs the shell that initSnapin sets; the current view must be an AbstractMWTabularView, or
     * the cast throws ClassCastException.
     */
    public void execute()
    {
	((AbstractMWTabularView)super.shell.getCurrentViewSnapin()).showExportDialog();
    }
}
