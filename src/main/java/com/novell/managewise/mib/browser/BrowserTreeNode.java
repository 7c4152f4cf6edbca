package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBUtility;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class represents an abstraction over the node class of the tree.
 * 
 */
public class BrowserTreeNode extends DefaultMutableTreeNode
{

	// Helps in stating whether all the children are loaded or not
	private boolean m_hasLoaded = false;

	private static int count;

	private static int leafCheckCount;

	// The current cursor prior to wait cursor
	private Cursor oldCursor;

	/**
	 * Constructor for the object
	 * 
	 * @param nd
	 *                the userobject to be stored at the node
	 *  
	 */
	public BrowserTreeNode(MibNode nd)
	{
		super(nd);
	}

	/**
	 * Extended to determine whether the loading of immediate children has taken
	 * place.
	 */
	public int getChildCount()
	{
		// Children are fetched lazily on the first count, then read from the tree node.
		if (!m_hasLoaded)
		{
			loadChildren();
		}
		return super.getChildCount();
	}

	/**
	 * Identifies whether the node resides at a leaf in the tree
	 */
	public boolean isLeaf()
	{
		leafCheckCount++;

		MibNode nd = (MibNode) getUserObject();
		if (nd != null)
		{
			if (nd.isLeaf())
			{
				// Marking leaves loaded keeps getChildCount from ever fetching children for them.
				m_hasLoaded = true;
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Called to load the immediate children of this node
	 */
	private void loadChildren()
	{
		// change the cursor to wait cursor before loading the
		// children of any type
		if (MIBBUtility.browserFrame != null)
		{
			oldCursor = MIBBUtility.browserFrame.getCursor();
			MIBBUtility.browserFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}

		MibNode nd = (MibNode) getUserObject();
		// With no user object m_hasLoaded stays false, so every later getChildCount tries loading
		// again.
		if (nd != null)
		{
			Vector childList = nd.getChildNodes();
			int i = 0;
			while (i < childList.size())
			{
				BrowserTreeNode ntreenode = new BrowserTreeNode((MibNode) childList
						.elementAt(i));
				// Inserting at index i keeps the order returned by getChildNodes.
				insert(ntreenode, i);

				i++;
			}
			m_hasLoaded = true;
		}

		//revert back the cursor to default
		if (MIBBUtility.browserFrame != null)
		{
			MIBBUtility.browserFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

	}

	/**
	 * Returns the flag of whether I loaded
	 * 
	 * @return boolean
	 */
	protected boolean isLoaded()
	{
		return m_hasLoaded;
	}

	/**
	 * Loads the children of this node into the system.
	 */
	protected void loadCh()
	{
		// Does not check isLoaded; calling it on a loaded node appends a second copy of every
		// child.
		loadChildren();
	}

} // End Of BrowserTreeNode
