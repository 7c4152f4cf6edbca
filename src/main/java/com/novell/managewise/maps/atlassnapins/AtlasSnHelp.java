/*
 * Opens the console help set "novell_zfsatlasmgmt.hs" at a map ID, with the shell frame as parent.
 * Instances store the ID and act as a button listener, and the static form takes the shell and ID
 * directly.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.Shell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AtlasSnHelp implements ActionListener
{
    String helpMapIDStr;
    Shell m_shell;

    AtlasSnHelp(Shell shell, String mapIDStr) 
    {
	m_shell = shell;
	helpMapIDStr = mapIDStr;
    }

    public void actionPerformed(ActionEvent event) 
    {
	launchHelp();
    }

    protected void launchHelp() 
    {
	m_shell.launchHelp("novell_zfsatlasmgmt.hs",helpMapIDStr,m_shell.getShellFrame());
    }

    protected static void launchHelp(Shell shell, String helpMapIDStr)
    {
	shell.launchHelp("novell_zfsatlasmgmt.hs", helpMapIDStr, shell.getShellFrame());
    }
} 
// end of AtlasSnHelp
