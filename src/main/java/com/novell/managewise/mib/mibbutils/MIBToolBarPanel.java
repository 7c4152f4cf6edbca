package com.novell.managewise.mib.mibbutils;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JToolBar;

/**
 * This class is the inheritance of JToolBar that creates
 * the tool bar panel.
 */

public class MIBToolBarPanel extends JToolBar {
	//////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Creates an empty tool bar.
	 */
	public MIBToolBarPanel() {
		setMargin(new Insets(2, 2, 1, 2));
		// Keeps the toolbar fixed in place; the user cannot drag it out of the window.
		setFloatable(false);
	}

	//////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the preferred size of this JToolBar.
	 * 
	 * @return this JToolBar's preferred size.
	 */
	public Dimension getPreferredSize() {
		ResourceBundle resources = MIBBUtility.getResourceBundle();

		// Reads the size from the browser bundle on every call. A missing key throws
		// MissingResourceException and a non-numeric value throws NumberFormatException.
		return new Dimension(
			Integer.parseInt(
				resources.getString("ToolBarPanelWidth")),
			Integer.parseInt(
				resources.getString("ToolBarPanelHeight")));
	}
}
