package com.novell.managewise.nodemanagement.namespace;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.JPopupMenuPlus;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * The Popup Menu Snapin is responsible for
 * 	1) Adding a menu option to the pop-up menu for a node object entry.
 * 	2) Performing an SNMP mib poke on a node object entry.
 */

public class MibPokePopupMenuSnapin extends Object implements PopupMenuSnapin, DynamicSnapin, ActionListener
{
	protected static final ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.MibPokeBundle");
	/**
	 * Set by doSnapinsExist to the raw selected entry. Mapping it to a node entry waits until the
	 * action runs.
	 */
	private ObjectEntry m_selectedOE;
	private Shell theShell;
	/**
	 * Built once and reused, so the action listener is added only once however often the items are
	 * requested.
	 */
	private JMenuItem[] m_menuItems;

	/**
	 * Constructs a new instance of the MibPokePopupMenuSnapin
	 */
	public MibPokePopupMenuSnapin()
	{
		super();
	}

	/**
	 * Returns the Snapin's name.
	 */
	public final String getSnapinName()
	{
		return m_bundle.getString("Mib Poke Popup Menu Snapin");
	}

	/**
	 * Returns the Snapin's description.
	 */
	public final String getSnapinDescription()
	{
		return m_bundle.getString("Mib Poke Popup Menu Description");
	}

	/**
	 * Initializes this snapin with the appropriate information.
	 * Initializes this Snapin with <tt>InitSnapinInfo</tt> object
	 * which provides information about the files associated with
	 * the snapin, the server, the exit code, the shell, available preferences, and 
	 * directory name at the time the snapin was exited.  
	 *
	 * @param initSnapinInfo an InitSnapinInfo object.
	 * @return true - successful, false - unsuccessful.
	 */
	public boolean initSnapin(InitSnapinInfo initSnapinInfo)
	{
		theShell = initSnapinInfo.getShell();
		return true;
	}


	/** 
	 *
	 * From the interface Snapin
	 * Called when the snapin is unloaded via a call to Snapin.shutdownSnapin.
	 *
	 */
	public void shutdownSnapin()
	{
	}

	/**
	 * Returns the MenuSnapin's menu items.
	 * @return an array of JMenuItem objects
	 */
	public JMenuItem[] getMenuItems()
	{
		if (m_menuItems == null)
		{
			final JMenuItem menuItem1 = new JMenuItem(m_bundle.getString("Menu Name"));
			menuItem1.addActionListener(this);

			m_menuItems = new JMenuItem[1];
			m_menuItems[0] = menuItem1;
		}
		return m_menuItems;
	}

	/**
	 * Returns the location where this snapins menu items are to be placed.
	 * @return location, one of the constants in <tt>MenuSnapin</tt> interface
	 */
	public String getMenuLocation()
	{
		return "";
	}

	/** 
	 * This method implements the <tt>ActionListener</tt> interface for the
	 * menu items returned by this snapin.
	 * @param event the menu action
	 */
	public void actionPerformed(ActionEvent event) 
	{
		Cursor hourGlass = new Cursor(Cursor.WAIT_CURSOR);
		theShell.setCursor(hourGlass);

		// The menu item's parent is assumed to be a JPopupMenuPlus; any other parent type throws
		// ClassCastException.
		JPopupMenuPlus pm = (JPopupMenuPlus)((JMenuItem)event.getSource()).getParent();
		Point p = pm.getLocationRelativeToInvoker();
		Component invoker = ((JPopupMenu)pm).getInvoker();

		// The MIB list is stored on the mapped node entry, but the tree refresh below targets the
		// entry that was selected.
		ObjectEntry oe = getNodeObjectEntry(m_selectedOE);
		Vector mibsVec = NodeSnapin.getMibsViaSnmp(oe);
		if (mibsVec != null && mibsVec.size() > 0)
		{
			NodeSnapin.updateInstrumentedMibs(oe, mibsVec);
			theShell.refreshTreeEntry(m_selectedOE);
			theShell.refreshGUISnapins();
		}

		// The cursor is restored before the dialog because showMessageDialog blocks until the user
		// closes it.
		theShell.setCursor(Cursor.getDefaultCursor());
		// Uses the same test as the update above, so the success message appears only when the MIB
		// list was replaced.
		if (mibsVec != null && mibsVec.size() > 0)
		{
			JOptionPane.showMessageDialog(theShell.getShellFrame(), m_bundle.getString("Success Message"),
													m_bundle.getString("Done Title"),
													JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			JOptionPane.showMessageDialog(theShell.getShellFrame(), m_bundle.getString("Failure Message"),
													m_bundle.getString("Done Title"),
													JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Shows the shell's popup menu for the given entry at the given point.
	 */
	private void	showPopupMenu(ObjectEntry oe, Component comp, Point mousePoint)
	{
		final Object originalOe = null;
		final ObjectEntryCollection collection = new DefaultObjectEntryCollection(oe);

		final JPopupMenu popup = theShell.getPopupMenu(collection);
		if (popup.getSubElements().length > 0)
		{
			popup.show(comp, mousePoint.x, mousePoint.y);
		}
	}

	/**
	 * This interface will call the snapin developer to let them
	 * know under what circumstances they should add their snapin
	 * to the list of available snapins.
	 * <P>
	 *
	 * @param scope an interface that describes the scope of the data that snapins may gather.
	 * @param context an interface that describes the context in which a snapin may activate.
	 * @return if true then your snapins will have a getSnapins() call; if false then they don't.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context)
	{
		ObjectEntryCollection OEC = ((PopupMenuSnapinContext)context).getObjectCollection();
		// m_selectedOE is overwritten only when exactly one element is selected. With zero or
		// several elements it keeps the earlier selection, but the method returns false.
		if (OEC.hasSingleElement())
		{
			m_selectedOE = OEC.getFirstElement();
			if (m_selectedOE != null)
				return true;
		}
		return false;
	}

	/**
	 * This interface will call the snapin developer to get the
	 * Snapins which will be added to the TreePopupMenu.  Based
	 * on what is in the current context you can return an
	 * array of one or more Snapins or none.
	 *
	 * @param scope an interface that describes the scope of the data that snapins may gather.
	 * @param context an interface that describes the context in which a snapin may activate.
	 * @return an array of Snapins to be added.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context)
	{
		Snapin[] snapins = null;
		if (doSnapinsExist(scope, context))
		{
			snapins = new Snapin[1];
			snapins[0] = this;
		}
		return snapins;
	}

	/**
	 * Unlike the menu snapin's version, this one does not store its result in m_selectedOE.
	 */
	private ObjectEntry getNodeObjectEntry(ObjectEntry entry)
	{
		if (!entry.getObjectType().getName().equals(NodeSnapin.FILE_SYSTEM_SNAPIN_TYPE))
		{
			return NodeSnapin.mapToGenericNodeObjectEntry(entry);
		}
		else
		{
			return entry;
		}
	}
}
