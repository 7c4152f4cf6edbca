/*
 * Shows ping polling results for one segment as a table and drives a PingPollingClient that fills
 * the shared PingPollingDataModel. getView resolves the segment id, domain and server address from
 * the selected object entry, then creates the client, runs it on its own thread and registers it
 * with the server. setInactive, stop, refresh and shutdownSnapin unregister or re-register the
 * client, with the canStop array as the lock and, together with unregistered, as the record of
 * registration state. Selection changes become snapin events for PingPollingToolbarSnapin, and
 * deleteTargets maps each target's MAC address to a node id before handing the targets to the
 * client.
 */
package com.novell.managewise.pingconsole;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.maps.atlasapi.SegmentAttribs;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.awt.Cursor;
import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/*
 * Table view showing the ping polling results for a segment.
 */
public class PingPollingView extends AbstractMWTabularView
				implements Stoppable, ViewSnapinRev2, ListSelectionListener,
				PingClientConstants, Serializable {
	/**
	 * Passed as the initial size and increment of pollingList.
	 */
	private static final int POLLING_LIST_SIZE = 50;
	private static final int POLLING_LIST_INCR = 50;
	private static final transient String THREAD_NAME = "PingPollingThread";
	/**
	 * Package-private so PingPollingToolbarSnapin can call deleteSelectedRows; setInactive
	 * replaces it with a fresh model.
	 */
	transient PingPollingDataModel dataModel;
	private transient String titles[];
	private transient com.novell.application.console.snapin.
				ObjectEntry viewOE;
	private transient PingPollingClient pingPollingClient;
	/**
	 * Reset value; getView creates a client only when the parsed id differs from it.
	 */
	private long segmentID = 0xFFFFCFC7;
	private transient String mwServerAddress;
	private transient PingStringList pollingList;
	private transient ResourceBundle resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle", Locale.getDefault());

	/**
	 * One-element array so the same object serves as the lock for registration state and as a
	 * mutable flag that stays true while stop may still unregister.
	 */
	transient boolean[] canStop = {true};
	/**
	 * False only after a successful registration; set back to true after unregistering.
	 */
	boolean unregistered = true;
	/**
	* Unique id for the polling table view
	*/
	private static final transient String POLLING_UNIQUE_ID = "PingPollingView";
	/**
	* Cached unique IDs for this table view
	*/
	private transient String[] IdArray;

	public PingPollingView() {
		PingClientUtility.debugOut("PingPollingView:init called");
		titles = new String[10];

		// Loads ten column titles from keys ResultsTableTitle0 through ResultsTableTitle9.
		for (int i = 10 - 1; i >= 0; i--) {
			titles[i] = PingClientUtility.getResourceString(resource,
						new StringBuffer("ResultsTableTitle").append(i).toString());
		}
		pollingList = new PingStringList(POLLING_LIST_SIZE, POLLING_LIST_INCR);
		dataModel = new PingPollingDataModel(titles);
	}

	public boolean doSnapinsExist(Scope scope, SnapinContext ctx) {
		boolean isRBSEnabled = false;
		ObjectEntry selOE = ((ViewSnapinContext) ctx).getObjectEntry();
		// Without a selected entry, or when RBS is not enabled for it, the view is hidden without
		// asking the superclass.
		if (selOE != null) {
			isRBSEnabled = PingClientUtility.isRBSEnabled(selOE);
		}
		if (!isRBSEnabled) {
			return isRBSEnabled;
		}
		return super.doSnapinsExist(scope, ctx);
	}

	public Snapin[] getSnapins(Scope scope, SnapinContext ctx) {
		if (!doSnapinsExist(scope, ctx)) {
			// Returns null rather than an empty array when the view is not offered.
			return null;
		}
		return super.getSnapins(scope, ctx);
	}

	public TableModel createAppModel(TableColumnModel depricatedColModel, int orderType) {
		PingClientUtility.debugOut("PingPollingView:createAppModel called");

		// Both arguments are ignored; the model built in the constructor or in setInactive is
		// returned.
		return dataModel;
	}

	public ObjectEntry createOEForRow(int rowNumber) {
		Vector macAddresses = new Vector(1);
		Vector comID = new Vector(1);
		// Maps a row to its node: the row's MAC address is looked up among the segment's nodes,
		// and the segment's own entry is returned when no node matches.
		String macAddr = dataModel.returnMacAddressForRow(rowNumber);
		SegmentAttribs segmentAttribs = ManagewiseView.
					getSegmentAttribs(viewOE);

		macAddresses.addElement(macAddr);
		comID = segmentAttribs.getNodesForMACAddresses(macAddresses);

		if (comID.size() > 0) {
			return (ObjectEntry) comID.firstElement();
		}
		return viewOE;
	}

	public String getSerializeFileName() {
		return PingClientUtility.getResourceString(resource, "PingPollingViewSerializationFile");
	}

	public String getMWTableSnapinName() {
		return PingClientUtility.getResourceString(resource, "PingPollingSnapinName");
	}

	public String getMWTableViewMenuName() {
		return PingClientUtility.getResourceString(resource, "PingPollingViewMenuName");
	}

	public String getSnapinDescription() {
		return PingClientUtility.getResourceString(resource,
					"PingPollingSnapinDescr");
	}

	public String getParentUniqueID() {
		return POLLING_UNIQUE_ID;
	}

	public boolean isPrintable() {
		return true;
	}
	/**
	* Appends this view's unique ID to the IDs of the parent class
	*/
	public String[] getExtendedUniqueIDs() {
		// Built once and cached; if the superclass returns 2 IDs, the array holds 3, with
		// POLLING_UNIQUE_ID last.
		if (IdArray == null) {
			String[] superIds = super.getExtendedUniqueIDs();
			int tempLength = superIds.length;
			IdArray = new String[tempLength + 1];
			System.arraycopy(superIds, 0, IdArray, 0, tempLength);
			IdArray[tempLength] = POLLING_UNIQUE_ID;
		}
		return IdArray;
	}

	/*
	* Releases the data, the polling client and the table selection listener
	* when the view becomes inactive.
	*/
	public void setInactive(Component comp) {
		PingClientUtility.debugOut("PingPollingView:setInactive called");
		if (dataModel != null) {
			dataModel.clear();
		}
		// The next getView passes this new model to the next client, so a reactivated view starts
		// empty.
		dataModel = new PingPollingDataModel(titles);
		if (pingPollingClient != null) {
			try {
				// Unregisters only when registered, under the same lock used by stop and refresh.
				synchronized (canStop) {
					if (!unregistered) {
						pingPollingClient.unregisterClient();
						unregistered = true;
					}
				}
			}
			catch (org.omg.CORBA.SystemException ex) {
				PingClientUtility.debugOut("PingPageSnapin: exc in unreg client");
				JOptionPane.showMessageDialog(super.shell.getShellFrame(),
							PingClientUtility.
							getResourceString(resource, "Error5"),
							PingClientUtility.
							getResourceString(resource, "PingErrorMessageTitle3"),
							JOptionPane.INFORMATION_MESSAGE);
			}
			// The client is dropped even when unregistering failed and only a message was shown.
			pingPollingClient = null;
		}

		((JTable) super.mwTable).getSelectionModel()
					.removeListSelectionListener(this);
		// Cleared so the next getView resolves the segment and entry again.
		segmentID = 0xFFFFCFC7;
		viewOE = null;
	}
	public boolean initSnapin(com.novell.application.console.snapin.
				InitSnapinInfo init) {
		return super.initSnapin(init);
	}
	/**
	* Reports whether the polling client may still be stopped.
	*/

	public boolean canStopNow() {
		// Read under the lock so it sees the value written by stop, refresh or getView.
		synchronized (canStop) {
			return (canStop[0]);
		}
	}
	/**
	* Unregisters the polling client, unless it has already been stopped.
	*/

	public void stop() {
		// There is no client before getView creates one or after setInactive or shutdownSnapin
		// drop it.
		if (pingPollingClient == null) {
			return;
		}
		synchronized (canStop) {
			// After the first successful stop the flag is false, so repeated calls do nothing
			// until refresh or getView sets it again; on a CORBA failure it stays true and a later
			// stop retries.
			if (canStop[0]) {
				try {
					pingPollingClient.unregisterClient();
					canStop[0] = false;
					unregistered = true;
				}
				catch (org.omg.CORBA.SystemException ex) {
					PingClientUtility.debugOut("PingPollingView: exc in unreg client");
				}
			}
		}
	}
	/**
	* Unregisters the ping client if needed and registers it again.
	*/

	public void refresh() {
		if (pingPollingClient == null) {
			return;
		}
		synchronized (canStop) {
			try {
				// Both flags change only after registration and the new thread have started; on a
				// CORBA failure they keep their previous values.
				if (!unregistered) {
					pingPollingClient.unregisterClient();
				}
				pingPollingClient.registerToServer(true);
				Thread thread = new Thread(pingPollingClient);
				thread.start();
				canStop[0] = true;
				unregistered = false;
			}
			catch (org.omg.CORBA.SystemException ex) {
				PingClientUtility.debugOut("PingPollingView: exc in regToServer");
			}
		}
	}

	public void shutdownSnapin() {
		try {
			PingClientUtility.debugOut("PingPollingView:shutdown called");
			if (pingPollingClient != null) {
				try {
					// Unlike setInactive, this unregisters without checking the unregistered flag.
					pingPollingClient.unregisterClient();
				}
				catch (org.omg.CORBA.SystemException ex) {
					PingClientUtility.debugOut("PingPageSnapin: exc in unreg client");
					JOptionPane.showMessageDialog(super.shell.getShellFrame(),
								PingClientUtility.
								getResourceString(resource, "Error5"),
								PingClientUtility.
								getResourceString(resource, "PingErrorMessageTitle3"),
								JOptionPane.INFORMATION_MESSAGE);
				}
				pingPollingClient = null;
			}
			segmentID = 0xFFFFCFC7;
			viewOE = null;
			// Runs after the client is released; any exception in the whole block is printed, not
			// propagated.
			super.shutdownSnapin();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Component getView(com.novell.application.console.snapin.
				context.ViewSnapinContext srcContext) {
		Component comp = null;

		// The wait cursor covers server lookup and registration and is restored after the table is
		// built.
		super.shell.getShellFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		PingClientUtility.debugOut("PingPollingView: getView() called");

		viewOE = srcContext.getObjectEntry();
		AtlasSn atlasSn = (AtlasSn) viewOE.getObjectType().getNamespace();
		String idString = atlasSn.getCIMObjectIdString(viewOE);
		// The CIM id string is parsed as a decimal long; a non-numeric string makes Long.valueOf
		// throw NumberFormatException.
		segmentID = Long.valueOf(idString).longValue();
		String mwDomain = PingClientUtility.getMWDomainName(viewOE);
		mwServerAddress = getMWServer(viewOE);

		// Without all three values no client is created, the table is still shown, and stop and
		// refresh return early.
		if ((segmentID != 0xFFFFCFC7) && (mwServerAddress != null) && (mwDomain != null)) {
			pingPollingClient = new PingPollingClient(segmentID, mwServerAddress,
						mwDomain, dataModel);

		// The client thread is started before registration; if registerToServer fails, the flags
		// keep their old values.
		Thread pingThread = new Thread(pingPollingClient);
		pingThread.start();
		try {
			pingPollingClient.registerToServer(true);
			synchronized (canStop) {
				canStop[0] = true;
				unregistered = false;
			}
		}
		catch (org.omg.CORBA.SystemException ex) {
			PingClientUtility.debugOut("PingPollingView: exc in regToServer");
			JOptionPane.showMessageDialog(super.shell.getShellFrame(),
						PingClientUtility.
						getResourceString(resource, "Error5"),
						PingClientUtility.
						getResourceString(resource, "PingErrorMessageTitle4"),
						JOptionPane.INFORMATION_MESSAGE);
		}
		}

		// The selection listener is attached on each showing and removed again in setInactive.
		comp = super.getView(srcContext);

		((JTable) super.mwTable).getSelectionModel()
					.addListSelectionListener(this);
		super.shell.getShellFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		dataModel.setPollingView(this);
		return comp;
	}

	public void valueChanged(ListSelectionEvent ev) {

		// Posts command 2 for an empty selection and 1 otherwise, under the per-frame name
		// PingPollingToolbarSnapin listens for.
		if (((JTable) super.mwTable).getSelectedRowCount() == 0) {
			PingPollingSnapinEvent evt = new PingPollingSnapinEvent(this,
						new StringBuffer("RemotePing").
						append(super.shell.getShellFrame().hashCode()).
						toString(),
						2);
			super.shell.postSnapinEvent(evt);
			return;
		}
		PingPollingSnapinEvent evt = new PingPollingSnapinEvent(this,
					new StringBuffer("RemotePing").
					append(super.shell.getShellFrame().hashCode()).
					toString(),
					1);
		super.shell.postSnapinEvent(evt);
	}
	/**
	* Returns the selected rows converted to model indices and clears the
	* table selection.
	*/

	int[] getSelectedRows() {
		if (super.mwTable != null) {
			// The table selection is cleared right after reading it, which itself fires
			// valueChanged and so posts command 2.
			int[] rowsSelected = ((JTable) super.mwTable).getSelectedRows();
			((JTable) super.mwTable).clearSelection();
			if (rowsSelected == null) {
				PingClientUtility.
							debugOut("In PollingView, getSelectedRows() - something wrong in mwtable.getSelectedRows");
				return null;
			}
			// View indices are converted in place, back to front, to model indices; in a five-row
			// table sorted in reverse, view rows {0,3} become model rows {4,1}.
			int ii = rowsSelected.length - 1;
			while (ii >= 0) {
				rowsSelected[ii] = super.mwTable.convertRowIndexToModel(
							rowsSelected[ii]);
				--ii;
			}
			return rowsSelected;
		}
		return null;
	}

	void deleteTargets(PingTargetEntryImpl[] array) {
		if (array == null) {
			PingClientUtility.
						debugOut("PingPollingView, in deleteTargets() - null array received for delete");
			return;
		}
		// Parallel to array: atlasID[i] receives the CIM id of the node whose MAC is
		// array[i].macAddress().
		String[] atlasID = new String[array.length];
		Vector macAddresses = new Vector(1);
		Vector comID = new Vector(1);
		SegmentAttribs segmentAttribs = ManagewiseView.
					getSegmentAttribs(viewOE);
		ObjectEntry node_oe = null;
		int ii = array.length - 1;
		if (ii < 0) {
			return;
		}
		int index = 0;
		// macAddresses holds one MAC at a time and is emptied after each successful lookup; any
		// failed lookup returns before the client is called, so targets are deleted only when
		// every MAC resolves.
		for (index = ii; index >= 0; --index) {
			macAddresses.addElement(array[index].macAddress());
			comID = segmentAttribs.getNodesForMACAddresses(macAddresses);
			if ((comID != null) && (comID.size() > 0)) {
				node_oe = (ObjectEntry) comID.firstElement();
				if (node_oe == null) {
					PingClientUtility.debugOut(new StringBuffer(
								"Node_oe is null from Atlas for ").
								append(array[index].macAddress()).toString());
					return;
				}
				AtlasSn atlasSn = (AtlasSn) node_oe.getObjectType().getNamespace();
				atlasID[index] = atlasSn.getCIMObjectIdString(node_oe);
				macAddresses.removeAllElements();
			}
			else {
				PingClientUtility.
							debugOut(new StringBuffer(
							"PingPollingView, in deleteTargets(), failed getting CIMid for node ").
							append(array[index].macAddress()).toString());
				return;
			}
		}
		if (pingPollingClient != null) {
			pingPollingClient.deleteTargets(array, atlasID);
		}
		else {
			PingClientUtility.
						debugOut("PingPollingView, in deleteTargets(), polling client null");
		}
	}

	void clearSelection() {
		((JTable) super.mwTable).clearSelection();
	}

	/**
	 * Finds the RBS context for the entry, then that context's IP addresses, and uses the first.
	 * Each failure path shows the Error18 dialog and returns null, which makes getView skip
	 * creating a client.
	 */
	private String getMWServer(ObjectEntry contextOE) {
		String rbsContext = null;
		String mwServerAddress = null;
		Vector serverAddr = null;

		RoleService roleService = RoleService.getInstance();
		try {
			rbsContext = roleService.findRBSContext(contextOE);
		}
		catch (RbsException ex) {
			PingClientUtility.
						debugOut("PingPollingView: Exception in getting context from RBS");
			JOptionPane.showMessageDialog(super.shell.getShellFrame(),
						PingClientUtility.
						getResourceString(resource, "Error18"),
						PingClientUtility.
						getResourceString(resource, "PingErrorMessageTitle1"),
						JOptionPane.INFORMATION_MESSAGE);
			return null;
		}

		if (rbsContext == null) {
			PingClientUtility.
						debugOut("PingPollingView: RBS returned null context");
			JOptionPane.showMessageDialog(super.shell.getShellFrame(),
						PingClientUtility.
						getResourceString(resource, "Error18"),
						PingClientUtility.
						getResourceString(resource, "PingErrorMessageTitle1"),
						JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		serverAddr = roleService.getIPAddresses(rbsContext);
		if ((serverAddr != null) && (serverAddr.size() != 0)) {
			mwServerAddress = (String) serverAddr.firstElement();
			PingClientUtility.
						debugOut(new StringBuffer("PingPollingView:MWServer = ").
						append(mwServerAddress).toString());
			return mwServerAddress;
		}
		PingClientUtility.
					debugOut("PingPollingView::No server address returned from RBS ");
		JOptionPane.showMessageDialog(super.shell.getShellFrame(),
					PingClientUtility.getResourceString(resource, "Error18"),
					PingClientUtility.getResourceString(resource, "PingErrorMessageTitle1"),
					JOptionPane.INFORMATION_MESSAGE);
		return null;
	}

}
