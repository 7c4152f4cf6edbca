package com.novell.managewise.nodemanagement.namespace;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * The Menu Snapin is responsible for
 * 	1) Adding a menu option to the file menu
 * 	2) Performing an SNMP mib poke on a node object entry.
 */

public class MibPokeMenuSnapin extends Object implements MenuSnapin, DynamicSnapin, ActionListener
{
	/**
	 * Loaded when the class is initialized, so a missing bundle makes the class fail to load.
	 */
	protected static final ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.MibPokeBundle");
	/**
	 * Set as a side effect of doSnapinsExist through getNodeObjectEntry and read later in
	 * actionPerformed. The action therefore works on the entry selected when the menu was last
	 * checked.
	 */
	private ObjectEntry m_selectedOE;
	private Shell theShell;

	/**
	 * Constructs a new instance of the MibPokeMenuSnapin
	 */
	public MibPokeMenuSnapin()
	{
	}

	/**
	 * Returns the Snapin's name.
	 */
	public final String getSnapinName()
	{
		return m_bundle.getString("Mib Poke Menu Snapin");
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
		final JMenuItem menuItem1 = new JMenuItem(m_bundle.getString("Menu Name"));
		menuItem1.addActionListener(this);

		final JMenuItem[] items = { menuItem1 };
		return items;
	}

	/**
	 * Returns the location where this snapins menu items are to be placed.
	 * @return location, one of the constants in <tt>MenuSnapin</tt> interface
	 */
	public String getMenuLocation()
	{
		return m_bundle.getString("Mib Poke Menu Location");
	}

	/** 
	 * This method implements the <tt>ActionListener</tt> interface for the
	 * menu items returned by this snapin.
	 * @param event the menu action
	 */
	public void actionPerformed(ActionEvent event) 
	{
		// The wait cursor covers the SNMP probe, which runs on the event thread while the menu
		// action is handled.
		Cursor hourGlass = new Cursor(Cursor.WAIT_CURSOR);
		theShell.setCursor(hourGlass);


		// Only a non-empty result replaces the stored MIB list and refreshes the tree. A null or
		// empty result leaves the entry unchanged.
		Vector mibsVec = NodeSnapin.getMibsViaSnmp(m_selectedOE);
		if (mibsVec != null && mibsVec.size() > 0)
		{
			NodeSnapin.updateInstrumentedMibs(m_selectedOE, mibsVec);
			theShell.refreshTreeEntry(m_selectedOE);
			theShell.refreshGUISnapins();
		}

		theShell.setCursor(Cursor.getDefaultCursor());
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
		ObjectEntryCollection OEC = ((MenuSnapinContext)context).getObjectCollection();
		// Only a single selection that maps to a node entry enables the menu. This check also
		// stores the mapped entry in m_selectedOE.
		if (OEC.hasSingleElement() && getNodeObjectEntry(OEC.getFirstElement()) != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * This interface will call the snapin developer to get the
	 * Snapins which will be added to the menu.  Based
	 * on what is in the current context you can return an
	 * array of one or more Snapins or none.
	 *
	 * @param scope an interface that describes the scope of the data that snapins may gather.
	 * @param context an interface that describes the context in which a snapin may activate.
	 * @return an array of Snapins to be added.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context)
	{
		// Returns null, not an empty array, when the context does not qualify.
		Snapin[] snapins = null;
		if (doSnapinsExist(scope, context))
		{
			snapins = new Snapin[1];
			snapins[0] = this;
		}
		return snapins;
	}


	/**
	 * Entries of the file-system snapin type are used as they are, and any other type is mapped to
	 * its generic node entry. The result, which may be null, is kept in m_selectedOE.
	 */
	private ObjectEntry getNodeObjectEntry(ObjectEntry entry)
	{
		if (!entry.getObjectType().getName().equals(NodeSnapin.FILE_SYSTEM_SNAPIN_TYPE))
		{
			m_selectedOE = NodeSnapin.mapToGenericNodeObjectEntry(entry);
		}
		else
		{
			m_selectedOE = entry;
		}

		return m_selectedOE;
	}
	

}
