/*
 * Offers a toggle that mounts or dismounts the selected volume. It appears in the popup menu, main
 * menu and toolbar when the selection is an SNMP object entry on a node whose MIB list includes
 * NetWare-Server-MIB. doSnapinsExist or getSnapins capture the selection and node, and initSnapin
 * caches the protocol properties, the volume's instance OID and its name. isVolumeMounted then
 * reads the volume's state from the agent to choose labels and icons. actionPerformed writes the
 * opposite state with an SNMP set on the same OID plus instance, then updates the shared menu item
 * and toolbar button to offer the next action.
 */
package com.novell.managewise.nodemanagement.actions.volume;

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
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.nodemanagement.actions.Action;
import com.novell.managewise.nodemanagement.actions.ActionID;
import com.novell.managewise.nodemanagement.actions.ImageID;
import com.novell.managewise.nodemanagement.actions.ToolBarButton;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

// The MountUnMountVolumes prupose is to provide the user to mount/dismount a Volume.
// The menu item and the toolbar button is dynamic, ex if the Volume is mounted it displays
// a dismount button/menu item else a Mount button/ menu item.

public final class MountUnMountVolumes implements PopupMenuSnapin, MenuSnapin,
		ToolBarSnapin, ActionListener, DynamicSnapin {

	/**
	 * Cached by initSnapin and used by actionPerformed for dialogs, cursor changes and the tree
	 * refresh.
	 */
	private Shell shell; // Shell

	/**
	 * Captured by the context checks only when it is an SNMPObjectEntry, which the cast in
	 * initSnapin depends on.
	 */
	private ObjectEntry currentObjectEntry; // current OE

	private ObjectEntry nodeObjectEntry; // Node OE

	private String menuLocation; //Loaction of Snapin

	/**
	 * Instance suffix appended to the state OID for both the read and the write; initSnapin fails
	 * if the entry has none.
	 */
	private OID volumeInstance; // OID of the Volume instance

	private Properties pp; // Protocol properties

	/**
	 * Serves two roles: after isVolumeMounted it holds the last value read, and inside
	 * actionPerformed it holds the target state to write.
	 */
	private int mounted; // if == 1 mounted  &  ==2 not mounted 

	private final int MOUNTED = 1; 

	private final int NOT_MOUNTED = 2;

	/**
	 * Static, so all instances share it; each getMenuItems call replaces it, and actionPerformed
	 * renames whichever item was built last.
	 */
	private static JMenuItem mountVolumeMenuItem;

	/**
	 * Entry name taken in initSnapin and spliced into the confirmation and success texts.
	 */
	private String volumeName;

	private ResourceBundle m_bundle = ResourceBundle
			.getBundle("com.novell.managewise.nodemanagement.resources.NWVolumeBundle");

	/**
	 * Static like the menu item; getToolBarItem replaces it, and actionPerformed updates its icon
	 * and tooltip after a successful set.
	 */
	private static ToolBarButton button;

	private boolean DEBUG = GlobalVariables.DEBUG;

	/**
	 * Queries the agent on every call to choose the label. Example: the agent returns 1, so the
	 * item reads DismountVolume; 2, or no instance OID yet, gives MountVolume.
	 */
	public JMenuItem[] getMenuItems() {

		if (isVolumeMounted())
			mountVolumeMenuItem = new JMenuItem(m_bundle
					.getString("DismountVolume"));
		else
			mountVolumeMenuItem = new JMenuItem(m_bundle
					.getString("MountVolume"));

		mountVolumeMenuItem.addActionListener(this);
		JMenuItem[] menuItems = { mountVolumeMenuItem };
		return menuItems;
	}

	public String getMenuLocation() {
		return menuLocation;
	}

	/**
	 * The name is always the MountVolume text, whatever the volume's current state.
	 */
	public String getSnapinName() {
		String name = m_bundle.getString("MountVolume");
		return name;
	}

	public String getSnapinDescription() {
		String description = m_bundle.getString("Mount the Volume in focus");
		return description;
	}

	/**
	 * A dynamic registration returns true at once; otherwise it needs the entries captured by a
	 * context check and collects everything the read and write need.
	 */
	public boolean initSnapin(InitSnapinInfo info) {
		if (info.getSnapinType() == Shell.SNAPIN_DYNAMIC) {
			// Return true for dynamic snapin
			return true;
		}

		// Check the current and node object entry
		if (currentObjectEntry == null || nodeObjectEntry == null) {
			System.out.println("MountUnmountVolume : initSnapin : Current OE / Node OE null");
			return false;
		}

		// Get protocol properties
		pp = NodeSnapin.getProtocolProperties(nodeObjectEntry);

		// The cast relies on the SNMPObjectEntry check made when the entry was captured.
		this.volumeInstance = ((SNMPObjectEntry) currentObjectEntry)
				.getInstanceOID();
		// Without an instance OID the state OID cannot address this volume, so init fails before
		// the shell and name are stored.
		if (volumeInstance == null)
			return false;

		// Get the shell reference
		shell = info.getShell();
		volumeName = currentObjectEntry.getName();
		return true;

	}

	public void shutdownSnapin() {
	}

	/**
	 * Appends the instance to the base OID and sets type 1. It wraps the result in SnmpIdentifier,
	 * IntegerDataItem and TextDataDefinition, then fetches it synchronously using pp. Example: a
	 * fetched 1 returns true; a fetched 2 returns false.
	 */
	public boolean isVolumeMounted() {
		
		//OID for the volume mounted state is 1.3.6.1.4.1.23.2.28.2.14.1.8
		OID vOID = new OID(".1.3.6.1.4.1.23.2.28.2.14.1.8");

		// A missing instance, or any exception while appending it, reports not mounted without
		// querying the agent.
		try {
			if (volumeInstance == null)
				return false;
			vOID.append(volumeInstance); // append the OID of the Volume in
										 // focus to get the data
		} catch (Exception exp) {
			return false;
		}

		vOID.setType(1);
		SnmpIdentifier id = new SnmpIdentifier(vOID);
		IntegerDataItem ddi = new IntegerDataItem(id);
		TextDataDefinition tdd = new TextDataDefinition(ddi);
		tdd.setProtocolProperties(pp); // set protocol properties
		// If one of the three caught exceptions occurs, mounted keeps its previous value, so the
		// answer repeats the last known state; any value other than 1 counts as not mounted.
		try {
			tdd.syncGetAgentData(); // get the data from the agent
			ddi = (IntegerDataItem) tdd.getDataItem();
			mounted = ((Integer) ddi.getValue()).intValue();
		} catch (UninitializedDataDefinitionException exp1) {
			System.out.println(exp1.getMessage());
		} catch (ProxyAddressNotSetException exp2) {
			System.out.println(exp2.getMessage());
		} catch (ProxyNotRespondingException exp3) {
			System.out.println(exp3.getMessage());
		}

		if (mounted == MOUNTED)
			return true;
		else
			return false;

	}

	/**
	 * Runs the same flow as getSnapins but returns a boolean; it stores the entries and location
	 * even when a later check fails.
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
					.println("Mount Unmount Vol  : doSnapinsExist : Context not menu/popupmenu/toolbar");
			return false;
		}
		// Checked before the cast on the next statement, so a non-SNMP selection returns false
		// instead of throwing ClassCastException.
		if (!(OEs.getFirstElement() instanceof SNMPObjectEntry)) {
			System.out
					.println("Mount Unmount Vol : doSnapinsExist : OE not SNMP OE");
			return false;
		}

		this.currentObjectEntry = (SNMPObjectEntry) OEs.getFirstElement();
		if (NodeSnapin.isActionAllowed(currentObjectEntry,
				ActionID.MOUNT_DISMOUNT_VOLUME) == false) {
			System.out
					.println("Mount Unmount Vol  : doSnapinsExist : Task not allowed");
			return false;
		}
		this.nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
		Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
		if ((mibList != null) && ((mibList.contains("NetWare-Server-MIB"))))
			return true;

		System.out
				.println("Mount Unmount Vol  : doSnapinsExist : No implementation running");
		return false;
	}

	/**
	 * Returns this object alone on success and null on any failed check, including a first entry
	 * that is not an SNMPObjectEntry.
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
					.println("Mount Unmount Vol  : getSnapins : Context not menu/popupmenu/toolbar");
			return null;
		}
		if (!(OEs.getFirstElement() instanceof SNMPObjectEntry)) {
			System.out.println("Mount Unmount Vol : getSnapins : OE not SNMP OE");
			return null;
		}
		currentObjectEntry = (SNMPObjectEntry) OEs.getFirstElement();
		if (NodeSnapin.isActionAllowed(currentObjectEntry,
				ActionID.MOUNT_DISMOUNT_VOLUME) == false) {
			System.out.println("Mount Unmount Vol  : getSnapins : Task not allowed");
			return null;
		}
		nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
		Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);
		if ((mibList != null) && (mibList.contains("NetWare-Server-MIB"))) {
			Snapin snapin[] = { this };
			return snapin;
		}
		System.out.println("Mount Unmount Vol  : getSnapins : No implementation running");

		return null;
	}

	/**
	 * Picks the image for the action a click would perform: MOUNT_VOLUME when the agent reports
	 * not mounted, DISMOUNT_VOLUME when it reports mounted.
	 */
	public String getIconPath() {

		String n = "/com/novell/managewise/nodemanagement/images/";
		if (!isVolumeMounted())
			n += ImageID.MOUNT_VOLUME;
		else
			n += ImageID.DISMOUNT_VOLUME;
		return n;

	}

	/**
	 * The path is resolved as a classpath resource relative to this class's loader.
	 */
	public Icon getIcon() {
		String n = getIconPath();
		URL u = getClass().getResource(n);
		return new ImageIcon(u);
	}

	/**
	 * Replaces the shared button, with icon and tooltip both chosen from fresh agent reads.
	 */
	public Component getToolBarItem() {

		button = new ToolBarButton(getIconPath(), null, getToolTipText(), null);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Reads the agent each call; the text names the action a click would perform.
	 */
	public String getToolTipText() {

		if (isVolumeMounted()) {
			return m_bundle.getString("DismountVolume");
		} else {
			return m_bundle.getString("MountVolume");
		}
	}

	/**
	 * Derives the target from a fresh read, confirms it, writes it and relabels. Example: the
	 * agent says 1, so mounted becomes 2, the dismount dialog shows, and Set writes 2 to base OID
	 * plus instance; on a 0 result the button and item then offer MountVolume.
	 */
	public void actionPerformed(ActionEvent event) {

		int option;
		int result = 0;
		Action action = new Action();

		if (isVolumeMounted())
			mounted = NOT_MOUNTED;
		else
			mounted = MOUNTED;

		if (mounted == NOT_MOUNTED)

			option = JOptionPane.showConfirmDialog(shell.getShellFrame(),
					m_bundle.getString("Volume  ") + volumeName
							+ m_bundle.getString(" will be dismounted"),
					m_bundle.getString("Volume Dismount Confirmation"),
					JOptionPane.OK_CANCEL_OPTION);
		else
			option = JOptionPane.showConfirmDialog(shell.getShellFrame(),
					m_bundle.getString("Volume  ") + volumeName
							+ m_bundle.getString(" will be mounted"),
					m_bundle.getString("Volume Mount Confirmation"),
					JOptionPane.OK_CANCEL_OPTION);

		if (option != JOptionPane.OK_OPTION)
			return;

		shell.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

		// Uses the same base and instance as the read in isVolumeMounted, so the write targets the
		// value that was checked.
		OID vOID = new OID(".1.3.6.1.4.1.23.2.28.2.14.1.8");
		vOID.append(volumeInstance);
		// Writes mounted with 1 as the third argument; 0 is taken as success.
		result = action.Set(mounted, vOID.toString(), 1, pp);
		// The cursor is reset right after the set, before either outcome is reported.
		shell.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

		if (result == 0) {
			shell.refreshEntireTree();
			// getIcon calls isVolumeMounted, which stores the freshly read value in mounted before
			// the branch below tests it; the icon is set again after info.launch().
			button.setIcon(getIcon());
			NMsgBox info;
			if (mounted == NOT_MOUNTED) {
				// Success - display the message view
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Volume Dismount Status"), m_bundle
						.getString("Volume  ")
						+ volumeName
						+ m_bundle.getString(" successfully dismounted"),
						1);
				button.setToolTipText(m_bundle.getString("MountVolume"));
				mountVolumeMenuItem.setText(m_bundle.getString("MountVolume"));
			} else {
				// Success - display the message view
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Volume Mount Status"), m_bundle
						.getString("Volume  ")
						+ volumeName
						+ m_bundle.getString(" successfully mounted"),
						1);
				button.setToolTipText(m_bundle.getString("DismountVolume"));
				mountVolumeMenuItem.setText(m_bundle.getString("DismountVolume"));
			}
			shell.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			info.launch();
			button.setIcon(getIcon());
		} else {
			shell.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			NMsgBox info;
			// Codes 1, 2, 3, 4, 5 and -1 each pick their own bundle key; other codes use the
			// General error text.
			switch (result) {

			case 1:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Volume Mount/Dismount Failure"), m_bundle
						.getString(" Data Identifier to big"),
						3);
				break;
			case 2:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Volume Mount/Dismount Failure"), m_bundle
						.getString(" No such name"), 3);
				break;
			case 3:
				// For code 3 the agent is read again, and the message names whichever state the
				// volume is in now.
				if (isVolumeMounted())
					info = new NMsgBox(shell.getShellFrame(), m_bundle
							.getString("Volume Mount/Dismount Failure"),
							m_bundle.getString(" Volume is already mounted"),
							3);
				else
					info = new NMsgBox(shell.getShellFrame(), m_bundle
							.getString("Volume Mount/Dismount Failure"),
							m_bundle.getString(" Volume is already dismounted"),
							3);
				break;
			case 4:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Volume Mount/Dismount Failure"), m_bundle
						.getString("ReadOnlyError"), 3);
				break;
			case 5:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Volume Mount/Dismount Failure"), m_bundle
						.getString("Agent Not Responding"), 3);
				break;
			case -1:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Volume Mount/Dismount Failure"), m_bundle
						.getString(" ProxyError"), 3);
				break;
			default:
				info = new NMsgBox(shell.getShellFrame(), m_bundle
						.getString("Volume Mount/Dismount Failure"), m_bundle
						.getString(" General error"), 3);
				break;

			}
			// info is assigned in every case including default, so launch always has a box.
			info.launch();
		}

	}
}
