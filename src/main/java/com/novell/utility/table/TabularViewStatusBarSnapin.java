package com.novell.utility.table;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.StatusBarSnapin;

import java.awt.Component;

/**
 * The status bar item of the current tabular view: its total and selected row counts, its
 * filter indicator and the view's own items.
 */
public class TabularViewStatusBarSnapin implements StatusBarSnapin
{
    private Shell shell;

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
        return AbstractMWTabularView.m_TabularViewBundle.getString("TabularViewStatusBarSnapin Name");
    }

    public String getSnapinDescription()
    {
        return AbstractMWTabularView.m_TabularViewBundle.getString("TabularViewStatusBarSnapin Description");
    }

    public Component getStatusBarItem()
    {
        return ((AbstractMWTabularView)shell.getCurrentViewSnapin()).getStatusBarItem();
    }
}
