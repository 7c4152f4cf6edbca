package com.novell.managewise.desktop.service.snapins;

import com.novell.application.console.snapin.Shell;

import javax.swing.JFrame;

public class DesktopService{

	
	/**
	 * Set by DesktopServiceSnapin.initSnapin. Both launchHelp methods call through it, so that
	 * init must run before either is used.
	 */
	private static Shell shell;
	/**
	 * DesktopService
	 * Invokes the Shell's method for launching the help.
	 */
	
	/**
	 * launchHelp
	 * Invokes the launchHelp method of the Shell.
	 * @param inHelpSystem: The help system to open.
	 * @param inContextID: The context id of the target topic.
	 */
	public static void launchHelp(String inHelpSystem, String inContextID)
	{
		shell.launchHelp(inHelpSystem, inContextID, null);
	}
	
	public static void launchHelp(JFrame inParent, String inHelpSystem, String inContextID)
	{
		JFrame bFrame = inParent;
		
		// A null parent falls back to the console's own shell frame.
		if(inParent == null)
			bFrame = shell.getShellFrame();
		
		shell.launchHelp(inHelpSystem, inContextID, bFrame);
	}
	
	public static void setShell(Shell inShell){
		shell = inShell;
	}
		
}
