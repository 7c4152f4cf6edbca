package com.novell.managewise.lsm.hsm;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.mwbeans.MwButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Toolbar Snapin for context sensitive help functionality.
 */


public class HSMToolBarSnapin implements ToolBarSnapin, ActionListener
{
	private JButton helpButton_;
	private static int HELP_BUTTON_COMMAND;
	private Shell shell;

	/**
	 * Initialize the Snapin and get the parent Shell
	 *
	 * @param sInfo The InitSnapinInfo object
	 * @return Returns true on Success
	 */
	public boolean initSnapin(InitSnapinInfo sInfo)
	{
		shell = sInfo.getShell();
		return true;
	}

	/**
	 * Abstract Method on Snapin 
	 *
	 * @return Returns the Snapin Name
	 */
	public String getSnapinName()
	{
		return "Context Sensitive Help";
	}

	/**
	 * Abstract Method on Snapin 
	 *
	 * @return Returns the Snapin Description
	 */
	public String getSnapinDescription()
	{
		return "Context Sensitive Help";
	}

	/**
	 * Shutdown the Snapin and Reset the Button 
	 */  
	public void shutdownSnapin()
	{
		// Only drops the button reference; the shell still owns whatever it placed in the toolbar.
		helpButton_ = null;
	}
	
	/**
	 * Method on ToolBarSnapin Interface
	 *
	 * @return Returns the Button Handle to the Shell
	 */
	public Component getToolBarItem()
	{
		// Each call creates a new button and replaces the stored one. Its action command is the
		// decimal text of HELP_BUTTON_COMMAND.
		helpButton_ = new MwButton("Help", true, this, Integer.toString(HELP_BUTTON_COMMAND));
		return helpButton_;
	}
	
	/**
	 * Launch Context Sensitive Help on Action Event
	 *
	 * @param e An Action Event
	 */
	public void actionPerformed(final ActionEvent e)
	{
		// Opens the same help topic whatever the event is. This relies on initSnapin having stored
		// the shell first.
		LSMUtilities.launchHelp(shell, "monitornodesinactive");
	}
}
