/*
 * Runs on its own thread to open a graph window. It shows a wait cursor on the main browser frame
 * and builds a GraphDisplay. Only when the browser tree has a selected node does it add that item
 * and register the display with the frame. The wait cursor is hidden on both paths.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * <p>Provides asynchronous graph display loading.</p>
 */
public class GraphThread extends Thread
{

  /**
   * <p>Creates a new thread for graph display loading.</p>
   */
  public GraphThread()
  {
  }

  /**
   * <p>Loads display information in a separate thread.</p>
   */
  public void run()
  {
    MIBBrowser browserFrame = (MIBBrowser) MIBBUtility.browserFrame;
    JPanel wp = MIBBUtility.showWaitCursor(browserFrame);
    GraphDisplay graphDisplay = new GraphDisplay(browserFrame);
    if (browserFrame.d_browserTree.getSelectedNode() != null)
    {
      graphDisplay.handleAddNewItem();
      // Locking the frame guards the lazy list creation and both counters.
      synchronized (browserFrame)
      {
        if (browserFrame.m_graphList == null)
          browserFrame.m_graphList = new Vector<>(5);
        browserFrame.m_graphList.addElement(graphDisplay);
        browserFrame.noGraphWindows++;
        (browserFrame.maxGraphNo)++;
      }
      MIBBUtility.hideWaitCursor(wp);
      return;
    }
    else
    {
      MIBBUtility.hideWaitCursor(wp);
      return;
    }
  }

}
