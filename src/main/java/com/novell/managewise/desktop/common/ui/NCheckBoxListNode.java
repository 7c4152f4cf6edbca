package com.novell.managewise.desktop.common.ui;

import javax.swing.JLabel;

/** <b>NCheckBoxListNode</b> is a node to be used in <i>read-only</i> NList. */

public class NCheckBoxListNode extends JLabel
{
	private boolean isChecked;
	
	/**
	  * The constructor for <b>NCheckBoxListNode</b>.
	  */
	public NCheckBoxListNode()
	{
		// No icon is set, and the node starts unchecked.
		super();
	}
	
	/**
	 * Specifies the label text and checked state.
	 *
	 */
	public NCheckBoxListNode(String text, boolean state)
	{
		super(text);
		isChecked = state;
		// The constructor and setChecked must use the same two icon names, or the icon will not
		// match the state.
		if (isChecked)
    		setIcon(uicommon.getImageIcon("RightsChecked.gif"));
    	else
    		setIcon(uicommon.getImageIcon("RightsUnchecked.gif"));
	}
	
	/**
	 * Returns a true if the checkbox is checked, false otherwise.
	 *
	 * @return	true if the checkbox is checked.
	 */
	public boolean isChecked()
	{
		return isChecked;
	}
	
	/**
	 * Specify whether the checkbox should be checked or not.
	 *
	 * @param	newIsChecked	true if checkbox should be checked.
	 */
	public void setChecked(boolean newIsChecked)
	{
		isChecked = newIsChecked;
		
		if (isChecked)
    		setIcon(uicommon.getImageIcon("RightsChecked.gif"));
    	else
    		setIcon(uicommon.getImageIcon("RightsUnchecked.gif"));
	}
}
