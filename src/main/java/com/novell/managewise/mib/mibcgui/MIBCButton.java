/*
 * Swing button with zero margins and a fixed preferred size of 66 by 23 pixels, so rows of these
 * buttons line up regardless of label length.
 */
package com.novell.managewise.mib.mibcgui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;

public final class MIBCButton extends JButton 
{

	//Buttons are 66 wide and 23 high
	public MIBCButton(String buttonName, String ActionCommand) 
	{
		super(buttonName);
		setMargin(new Insets(0,0,0,0)); 
		// With a null command, JButton's default applies: getActionCommand returns the label text.
		if (ActionCommand != null) 
		{
			setActionCommand(ActionCommand);
		}	
	}

	public MIBCButton(String buttonName) 
	{
		// Uses the label itself as the action command.
		this(buttonName, buttonName);
	}
			
        public Dimension getPreferredSize() 
	{
		return new Dimension(66,23);
	}
}
