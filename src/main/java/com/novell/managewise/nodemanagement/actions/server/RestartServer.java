/*
 * Offers a restart-server action for a node whose instrumented MIB list includes
 * NetWare-Server-MIB, shown in the console's popup menu, main menu and toolbar. The shell first
 * calls doSnapinsExist or getSnapins with a context. These pick the first selected object entry,
 * check the action permission, resolve the node entry and record the menu location. initSnapin
 * then caches the node's protocol properties and the shell reference. A click on the menu item or
 * toolbar button runs actionPerformed, which asks the user to confirm, writes one SNMP set through
 * Action and reports the returned status code in a message box.
 */
package com.novell.managewise.nodemanagement.actions.server;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ToolBarSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.nodemanagement.actions.Action;
import com.novell.managewise.nodemanagement.actions.ActionID;
import com.novell.managewise.nodemanagement.actions.ImageID;
import com.novell.managewise.nodemanagement.actions.ToolBarButton;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

// The RestartServer prupose is to provide the user to restart the Server. 

public final class RestartServer implements PopupMenuSnapin, MenuSnapin,
		ToolBarSnapin, ActionListener, DynamicSnapin {

	/**
	 * Copied from GlobalVariables.DEBUG when the instance is built; it gates only the log line in
	 * isTaskAllowed.
	 */
	private boolean DEBUG = GlobalVariables.DEBUG; // controlls debu msgs

	/**
	 * Set by initSnapin and used by actionPerformed for the dialog parent, the cursor changes and
	 * the tree refresh; it stays null when initSnapin returns on the dynamic path or fails its
	 * null check.
	 */
	private Shell shell; // Shell reference

	/**
	 * First entry of the selection, captured by doSnapinsExist or getSnapins; initSnapin refuses
	 * to start while this or nodeObjectEntry is null.
	 */
	private ObjectEntry currentObjectEntry; // Current OE

	private ObjectEntry nodeObjectEntry; // Node OE

	/**
	 * "Actions" after a popup context and "File%Actions" after a menu context; a toolbar context
	 * leaves whatever value was stored before.
	 */
	private String menuLocation; // Loaction of Snapin

	/**
	 * Filled by initSnapin from the node entry and passed unchanged as the last argument of the
	 * SNMP set.
	 */
	private Properties pp; // Protocol ppeties

	private int restartServer = 3; // value written to the restart OID

	/**
	 * Replaced on every getMenuItems call, so this holds only the newest item.
	 */
	JMenuItem restartServerMenuItem;

	/**
	 * All user-visible text is looked up by key in this bundle, so a missing key throws
	 * MissingResourceException at the moment that lookup runs.
	 */
	private ResourceBundle m_bundle = ResourceBundle
			.getBundle("com.novell.managewise.nodemanagement.resources.ServerBundle");

	/**
	 * Returns a one-element array; the item's listener is this object, so a click lands in
	 * actionPerformed.
	 */
	public JMenuItem[] getMenuItems() {
		restartServerMenuItem = new JMenuItem(m_bundle.getString("RestartServer"));
		restartServerMenuItem.addActionListener(this);
		JMenuItem[] menuItems = { restartServerMenuItem };
		return menuItems;
	}

	/**
	 * Returns the value stored by the last context check, or null if only toolbar contexts have
	 * been seen.
	 */
	public String getMenuLocation() {
		
		return menuLocation;
	}

	public String getSnapinName() {
	
		String name = m_bundle.getString("RestartServer");
		return name;
	}

	public String getSnapinDescription() {
	
		String description = m_bundle
				.getString("Restarting the  server");
		return description;
	}

	/**
	 * Decides whether the action applies to the selection. Example: popup context, first entry
	 * allowed, node MIB list containing NetWare-Server-MIB gives true and location "Actions"; a
	 * null list or one without that name gives false. Fields it sets stay set even when it returns
	 * false, and here the node entry comes from mapToGenericNodeObjectEntry.
	 */
	public boolean doSnapinsExist(Scope theScope, SnapinContext theContext) {
		ObjectEntryCollection OEs = null;
		if (theContext instanceof PopupMenuSnapinContext) {
			OEs = ((PopupMenuSnapinContext) theContext).getObjectCollection();
			menuLocation = "Actions"; // Set location for PopupMenu
		} else if (theContext instanceof ToolBarSnapinContext) {
			OEs = ((ToolBarSnapinContext) theContext).getObjectCollection();
		} else if (theContext instanceof MenuSnapinContext) {
			OEs = ((MenuSnapinContext) theContext).getObjectCollection();
			menuLocation = "File%Actions"; // Set location for Menu
		} else {
			System.out
					.println("RestartServer: doSnapinsExist : Context not menu/popupmenu/toolbar");
			return false;
		}
		// Only the first selected entry is examined; the rest of the collection plays no part.
		this.currentObjectEntry = OEs.getFirstElement();
		if (NodeSnapin.isActionAllowed(currentObjectEntry,
				ActionID.RESTART_SERVER) == false) {
			System.out.println("RestartServer : doSnapinsExist : Task not allowed");
			return false;
		}
		this.nodeObjectEntry = NodeSnapin
				.mapToGenericNodeObjectEntry(this.currentObjectEntry);
		// A null list is treated the same as a list that lacks the MIB name.
		Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
		if ((mibList != null) && (mibList.contains("NetWare-Server-MIB")))
			return true;
		System.out
				.println("RestartServer : doSnapinsExist : No implementation running");
		return false;
	}

	/**
	 * Runs the same three checks as doSnapinsExist, returning this object in a one-element array
	 * on success and null on any failed check; the node entry here comes from getNodeObjectEntry.
	 */
	public Snapin[] getSnapins(Scope theScope, SnapinContext theContext) {
		ObjectEntryCollection OEs = null;
		if (theContext instanceof PopupMenuSnapinContext) {
			OEs = ((PopupMenuSnapinContext) theContext).getObjectCollection();
			menuLocation = "Actions"; // Set location for PopupMenu
		} else if (theContext instanceof ToolBarSnapinContext) {
			OEs = ((ToolBarSnapinContext) theContext).getObjectCollection();
		} else if (theContext instanceof MenuSnapinContext) {
			OEs = ((MenuSnapinContext) theContext).getObjectCollection();
			menuLocation = "File%Actions"; // Set location for Menu
		} else {
			System.out
					.println("RestartServer : getSnapins : Context not menu/popupmenu/toolbar");
			return null;
		}
		currentObjectEntry = OEs.getFirstElement();
		if (NodeSnapin.isActionAllowed(currentObjectEntry,
				ActionID.RESTART_SERVER) == false) {
			System.out.println("RestartServer : getSnapins : Task not allowed");
			return null;
		}
		nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
		Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
		if ((mibList != null) && (mibList.contains("NetWare-Server-MIB"))) {
			Snapin snapin[] = { this };
			return snapin;
		}
		System.out.println("RestartServer : getSnapins : No implementation running");

		return null;
	}

	/**
	 * A dynamic registration succeeds without touching any state. Otherwise it needs the entries
	 * from an earlier getSnapins or doSnapinsExist call and caches the protocol properties and
	 * shell that actionPerformed uses.
	 */
	public boolean initSnapin(InitSnapinInfo info) {
		if (info.getSnapinType() == Shell.SNAPIN_DYNAMIC) {
			// Return true for dynamic snapin
			return true;
		}

		// Check the current and node object entry
		if (currentObjectEntry == null || nodeObjectEntry == null) {
			System.out.println("RestartServer : initSnapin : Current OE / Node OE is null");
			return false;
		}

		pp = NodeSnapin.getProtocolProperties(nodeObjectEntry);
		shell = info.getShell();
		return true;

	}

	/**
	 * Looks up the node's RBS context, then asks RoleService whether the restart task is available
	 * there under "Node Management"; an RbsException yields false.
	 */
	private boolean isTaskAllowed() {
		try {
			String context = RoleService.getInstance().findRBSContext(
					nodeObjectEntry); // Get the context for the NodeOE
			RoleService rs = RoleService.getInstance(); // get the RoleService
			return rs.isTaskAvailable(context, "Node Management",
					ActionID.RESTART_SERVER);
		} catch (RbsException e) {
			if (DEBUG)
				System.out.println("Exception while performing RBS activities");
			return false;
		}
	}

	public void shutdownSnapin() {
	}

	/**
	 * Builds the icon path from the images folder plus the ImageID name and passes the localized
	 * RestartServer text to the button; clicks go to actionPerformed.
	 */
	public Component getToolBarItem() {

		String n = "/com/novell/managewise/nodemanagement/images/"
				+ ImageID.RESTART_SERVER;
		ToolBarButton button = new ToolBarButton(n, null, m_bundle
				.getString("RestartServer"), null);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Steps are: confirm, show the wait cursor, send the set, restore the cursor, report.
	 * Cancelling or closing the dialog returns before any change. It depends on shell and pp
	 * having been set by initSnapin.
	 */
	public void actionPerformed(ActionEvent event) {
		int result = 0;

		int option = JOptionPane
				.showConfirmDialog(
						shell.getShellFrame(),
						m_bundle.getString("The server will be restarted"),
						m_bundle.getString("Restart Server Confirmation"),
						JOptionPane.OK_CANCEL_OPTION);
		if (option != JOptionPane.OK_OPTION)
			return;
		Action action = new Action();
		shell.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

		// Writes restartServer (3) with 0 as the third argument; a return of 0 is taken as
		// success, and any other value selects a failure text below.
		result = action.Set(restartServer, ".1.3.6.1.4.1.23.2.28.1.24", 0, pp);
		if (result == 0) {
			// The tree is refreshed while the wait cursor is still showing; the cursor is reset
			// before the success box is built.
			shell.refreshEntireTree();
			shell.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			// Success - display the ouput view
			NMsgBox info = new NMsgBox(shell.getShellFrame(),
					m_bundle.getString("Restart Server Status"), m_bundle
							.getString("Server restarted"),
					1);
			info.launch();
		} else {
			// The cursor is restored before the failure message is built and launched.
			shell.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			NMsgBox info;
			// Codes 1, 2, 3, 4, 5 and -1 each pick their own bundle key; any other code, for
			// example 7, falls to the General error text.
			switch (result) {

			case 1:
				info = new NMsgBox(
						shell.getShellFrame(),
						m_bundle.getString("Restart Server failure"),
						m_bundle.getString(" Data Identifier to big"),
						3);
				break;
			case 2:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Restart Server failure"), m_bundle
						.getString(" No such name"), 3);
				break;
			case 3:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Restart Server failure"), m_bundle
						.getString(" Bad value"), 3);
				break;
			case 4:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Restart Server failure"), m_bundle
						.getString(" ProxyError"), 3);
				break;
			case 5:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Restart Server failure"), m_bundle
						.getString("Agent is not responding"),
						3);
				break;
			case -1:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Restart Server failure"), m_bundle
						.getString("Proxy Server is not responding"),
						3);
				break;
			default:
				info = new NMsgBox(
						shell.getShellFrame(),
						m_bundle.getString("Restart Server failure"),
						m_bundle.getString(" General error"),
						3);
				break;

			}
			// info is assigned in every case including default, so it is always set here.
			info.launch();
		}
	}
}
