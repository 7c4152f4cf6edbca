package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBUtility;

import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * <p>Provides asynchronous grouptable loading.</p>
 */
public class GrpThread extends Thread
{
  private MibNode node;
  private Vector mibNodeVect;
  private Vector tableVect;
  private Properties props;
  /**
   * 1 means one node was given and 2 means a vector of nodes. Only the constructors set this.
   */
  private int type;

  /**
   * <p>Creates a new thread for group table loading for a tree node.</p>
   *
   * @param     node The tree node.
   * @param     props property object
   * @param     tableVect The vector the created group table is added to.
   */
  public GrpThread(MibNode node, Properties props, Vector tableVect)
  {
    this.props = props;
    this.node = node;
    this.tableVect = tableVect;
    type = 1;
  }

  /**
   * <p>Creates a new thread for group table loading for several tree nodes.</p>
   *
   * @param     mibNodeVect A vector of all the selected
   *     Leaf nodes in the Object Browser.
   * @param     props property object
   * @param     tableVect The vector the created group table is added to.
   */
  public GrpThread(Vector mibNodeVect, Properties props, Vector tableVect)
  {
    this.props = props;
    this.mibNodeVect = mibNodeVect;
    this.tableVect = tableVect;
    type = 2;

  }

  /**
   * <p>Loads group table information in a separate thread.</p>
   */
  public void run()
  {
    // The wait cursor covers the whole group table construction and is hidden after the counters
    // are updated.
    MIBBrowser browserFrame = (MIBBrowser) MIBBUtility.browserFrame;
    JPanel wp = MIBBUtility.showWaitCursor(browserFrame);
    GroupTable groupTable;
    if (type == 1)
    {
      groupTable = new GroupTable(props, node);
      // tableVect may be shared with other loader threads, so each add is made under its own lock.
      synchronized (tableVect)
      {
        tableVect.addElement(groupTable);
      }
    }
    if (type == 2)
    {
      groupTable = new GroupTable(props, mibNodeVect);
      synchronized (tableVect)
      {
        tableVect.addElement(groupTable);
      }
    }
    // Counters are changed under the frame's lock so concurrent loaders do not lose increments.
    synchronized (browserFrame)
    {
      browserFrame.noGroupTableWindows++;
    }
    synchronized (browserFrame)
    {
      (browserFrame.maxTableNo)++;
    }
    MIBBUtility.hideWaitCursor(wp);
  }

}
