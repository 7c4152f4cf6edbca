/*
 * Adds a command menu to the shell's View menu. It builds one JMenuItem per entry of m_cmdMenu,
 * and each item gets a listener that remembers its index. Choosing index m_FIND - 1 opens a find
 * dialog on the shell that initSnapin stored, so initSnapin must run before any item is chosen.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.utility.localization.Loc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class AtlasSnCmdMenu implements MenuSnapin
{
    public String getSnapinName()
    {
        return AtlasHelper.getResourceString ("CommandMenu");
    }
    public String getSnapinDescription()
    {
        return AtlasHelper.getResourceString ("CommandMenuDescription");
    }
    public boolean initSnapin(InitSnapinInfo info)
    {
        initSnapinInfo = info;
        shell = initSnapinInfo.getShell();
        return true;
    }
    public void shutdownSnapin()
    {
    }
    public JMenuItem[] getMenuItems()
    {
        // Menu items are created anew on each call, and item i carries index i, which
        // actionPerformed maps back to the command.
        JMenuItem[] menuItems = new JMenuItem[m_cmdMenu.length];
        for (int i = 0; i < m_cmdMenu.length; i++) {
            menuItems[i] = new JMenuItem();
            Loc.setText(menuItems[i],  m_cmdMenu[i]);
            menuItems[i].addActionListener(new CmdMenuListener(i));
        }
        return menuItems;
    }
    public String getMenuLocation() {return "View";}

    class CmdMenuListener implements ActionListener
    {
        int menuID;
        CmdMenuListener(int menuID)
    {
            this.menuID = menuID;
        }
        public void actionPerformed(ActionEvent e)
    {
            switch (menuID)
        {
                // Indexes start at 0 while m_FIND starts at 1, hence the subtraction. Each choice
                // creates a new dialog and replaces the field.
                case m_FIND - 1:
                    m_findDialog = new AtlasSnFindDialog(shell, true);
                break;

                default: break;
            }
        }
    }

    /**
     * The order of this array defines the indexes that the listener's switch expects.
     */
    protected String m_cmdMenu[]={AtlasHelper.getResourceString("Find")};

    protected static final int   m_FIND             = 1;

    protected Shell shell;
    protected InitSnapinInfo initSnapinInfo;
    AtlasSnFindDialog m_findDialog=null;
}
