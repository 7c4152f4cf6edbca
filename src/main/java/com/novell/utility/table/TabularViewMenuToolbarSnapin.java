package com.novell.utility.table;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ToolBarSnapin;

import java.awt.Component;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * A command of the tabular views, as a menu item and a toolbar button; both call execute().
 * Subclasses set the names, the menu location and the button image in their constructors.
 */
public abstract class TabularViewMenuToolbarSnapin implements MenuSnapin, ToolBarSnapin
{
    public static ResourceBundle m_TabularViewBundle = AbstractMWTabularView.m_TabularViewBundle;

    protected String m_menuName;
    protected String m_menuLocation;
    protected String m_snapinName;
    protected String m_snapinDescription;
    protected String m_toolTip;
    protected String m_gif;
    protected Shell shell;

    /** Runs the command on the current view. */
    public abstract void execute();

    public boolean initSnapin(InitSnapinInfo info)
    {
        shell = info.getShell();
        return true;
    }

    public void shutdownSnapin()
    {
    }

    public String getSnapinName()
    {
        return m_snapinName;
    }

    public String getSnapinDescription()
    {
        return m_snapinDescription;
    }

    public JMenuItem[] getMenuItems()
    {
        JMenuItem item = new JMenuItem(m_menuName);
        item.addActionListener(e -> execute());
        return new JMenuItem[] { item };
    }

    public String getMenuLocation()
    {
        return m_menuLocation;
    }

    /** A button with the image, or with the menu name when the image is not there. */
    public Component getToolBarItem()
    {
        URL url = m_gif == null ? null : getClass().getResource(m_gif);
        JButton button = url != null ? new JButton(new ImageIcon(url)) : new JButton(m_menuName);
        button.setToolTipText(m_toolTip);
        button.addActionListener(e -> execute());
        return button;
    }
}
