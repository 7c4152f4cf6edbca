/*
 * Drives a segment home page: background threads pull segment data from the client cache and fill
 * a summary panel and a stats panel, and cache callbacks later refresh them. startLSMCacheThread
 * stores the shared SeghpMutex and starts a data thread. That thread loads the segment object,
 * queries monitoring info, registers this controller for push events and fills the summary.
 * handleEvent receives those pushes and hands panel work to short-lived threads. Every thread and
 * handleEvent lock the same mutex and give up when its state is -1 or -2. startLSMCacheThread must
 * run before any callback, and buildEmptyStatsPanel before startLegoInteractions or clearPanel,
 * because both use fields that are null until then.
 */
package com.novell.managewise.lsm.segmenthomepage;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.managewise.lsm.cache.Services;
import com.novell.managewise.switchmgmt.summary.AbstractHomePageView;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 *
 * Controls the reponse to various events/inputs from the UI. The controller
 * updates the various views based on data obtained from the client cache.
 *
 * The class extends the LSMCacheEventListener class and overrides the
 * "handleEvent" method.
 */
public class SeghpController extends LSMCacheEventListener implements
		SeghpConstants, LSMCacheConstants {

	/**
	 * Tree entry of the segment; the cache uses it to look up objects, services and addresses, and
	 * shutdown clears it.
	 */
	private ObjectEntry selectedObjectEntry;

	/**
	 * Client cache used for every query and for push registration; shutdown sets it to null.
	 */
	private LSMCache lsmCache;

	private Shell shell;

	private SeghpSummaryPanel summaryPanel;

	private SeghpStatsPanel statsPanel;

	/**
	 * Segment object record, set by the data thread through setObjInfo and read by setStaticInfo
	 * and the non-monitored branch.
	 */
	private ObjInfo objInfo;

	/**
	 * Monitoring record; the data thread and events 1, 2 and 29 replace it, and its segID and
	 * rmonID are what each deregistration call passes.
	 */
	private MonitoredSegRec monSegRec;

	private SeghpView viewSnapin;

	/**
	 * Lock shared by all threads and handleEvent; state -1 or -2 means closed or suspended, and
	 * refresh puts it back to 0.
	 */
	private SeghpMutex mutex;

	/**
	 * Copied from the monitoring record each time startLegoInteractions runs; shutdown clears it.
	 */
	private java.util.Properties protocolProperties;

	/**
	 * Placeholder container that holds the stats panel; built by buildEmptyStatsPanel, then
	 * emptied and refilled as data arrives.
	 */
	private JPanel emptyPanel;

	/**
	 * Last Services object delivered with event 30; SeghpSetDataThread reads it through
	 * getServices.
	 */
	private Services services;

	/**
	 * Once set it stays true, so the server-not-responding dialog appears at most once per
	 * controller.
	 */
	private boolean proxyDownErrorHandled;

	/**
	 * Loads segment data in the background; every shown caller passes the same controller as both
	 * owner and controller.
	 */
	public static class SeghpCacheDataThread extends Thread {

		private SeghpController owner;

		SeghpController controller;

		SeghpMutex mutex;

		LSMCache lsmCache;

		SeghpCacheDataThread(SeghpController owner, SeghpController controller,
				SeghpMutex mutex, LSMCache lsmCache) {
			super("SeghpCacheDataThread");
			this.owner = owner;
			this.owner = owner;
			this.controller = controller;
			this.mutex = mutex;
			this.lsmCache = lsmCache;
			// request the services on the segment from the cache.
			lsmCache.getServicesOnSegment(owner.selectedObjectEntry, controller);
		}

		public void run() {

			ObjInfo objInfo;
			SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "run() called");

			// Fetched before taking the lock, so this cache call does not hold the mutex; a
			// nonzero objectStatus reports the error and ends the thread without locking.
			objInfo = lsmCache.getSelectedLSMObjects(owner.selectedObjectEntry);
			if (objInfo.objectStatus != 0) {
				LSMUtilities.displayErrorMessage(objInfo.objectStatus,
						SeghpView.tracer);
				owner.updateStatusBar(LSMUtilities
						.getErrorMessageForStatusBar(objInfo.objectStatus));
				return;
			}

			synchronized (mutex) {

				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"entered into sync. block of data thread.");

				// if closed or suspended don't continue anymore.
				if (mutex.getState() == -1
						|| mutex.getState() == -2) {
					// Clearing these only drops this thread's own references; the controller is
					// untouched.
					lsmCache = null;
					controller = null;
					return;
				}

				controller.setObjInfo(objInfo);

				if (objInfo.isMonitored == true) {
					MonitoredSegRec monitoredSegRec = new MonitoredSegRec();
					// The same count goes to queryRMONInfo as the number of entries to fetch.
					int objectCount = controller.getIndicesToBeFetched();
					int status;
					status = lsmCache.queryRMONInfo(objInfo, monitoredSegRec,
							objectCount, controller);
					// Stored before the status is examined, so displayIfError can read macAddr and
					// agentName from it in the failure cases.
					controller.setMonSegRec(monitoredSegRec);

					// Register for push events.
					if (!lsmCache
							.registerUpdateWnd(controller,
									monitoredSegRec.segID,
									monitoredSegRec.rmonID, true)) {
						SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
								"could not register to cache events");
						return;
					}

					// Status 0 fills the summary and builds the stats panel; 4 and 32768 undo the
					// registration and report ifStatus; 1 shows connecting and static info only,
					// leaving the stats panel for a later event 1 in handleEvent.
					switch (status) {
					case 0:
						SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
								"Received LSMII_OK from queryRMONInfo");
						controller.setStaticInfo();
						owner.summaryPanel
								.setPrimaryAgentStatus(SeghpView.resourceBundle
										.getString("SEG_HP_AGENT_STATUS_OK"));
						controller.startLegoInteractions();
						SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
								"returning from thread");
						break;

					case 4:
						if (!lsmCache
								.deregisterUpdateWnd(controller,
										monitoredSegRec.segID,
										monitoredSegRec.rmonID)) {
							SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
									"could not deregister to cache events");
						}

						SeghpView.tracer.out(
								LSMUtilities.TRACER_DEBUG,
								"got LSMII_IF_NOT_MONITORED in run : ifStatus : "
										+ monitoredSegRec.ifStatus);
						controller.displayIfError(monitoredSegRec.ifStatus);
						break;

					case 32768:
						if (!lsmCache
								.deregisterUpdateWnd(controller,
										monitoredSegRec.segID,
										monitoredSegRec.rmonID)) {
							SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
									"could not deregister to cache events");
						}

						controller.displayIfError(monitoredSegRec.ifStatus);
						break;

					case 1:
						controller.updateStatusBar(LSMUtilities
								.getErrorString("SB_CONNECTING"));
						SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
								"got connecting");
						controller.setStaticInfo();
						SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
								"returning from thread");
						break;

					default:
						SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
								"got this return value: " + status
										+ " from getMonitoredSegRec");
						break;

					}
				} else {
					// segment not monitored.
					SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
							"non-monitored segment");
					controller
							.updateStatusBar(SeghpView.resourceBundle
									.getString("SEG_HP_NOT_MONITORED"));
					// owner.objInfo is the record just set through controller.setObjInfo, since
					// owner and controller are the same object.
					controller.summaryPanel.setSegName(owner.objInfo.objName);
					controller.summaryPanel.setSegType(owner.objInfo.dataLinkType);
					controller.summaryPanel
							.setSegStatus(owner.objInfo.isMonitored);
					controller.summaryPanel.setSegIPAddresses(lsmCache
							.getIPAddressForSegment(owner.selectedObjectEntry));
					controller.summaryPanel.setSegIPXAddresses(lsmCache
							.getIPXAddressForSegment(owner.selectedObjectEntry));
				}

				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"returning from sync. block of data thread.");
			}

		}

	}

	// Updates the summary panel after a cache event.
	public static class SeghpSetDataThread extends Thread {

		private SeghpController owner;

		SeghpController controller;

		SeghpMutex mutex;

		int agentStatus;

		SeghpSetDataThread(SeghpController owner, SeghpController controller,
				SeghpMutex mutex, int agentStatus) {
			super("SeghpSetDataThread");
			this.owner = owner;
			this.owner = owner;
			this.controller = controller;
			this.mutex = mutex;
			this.agentStatus = agentStatus;
		}

		public void run() {
			SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
					"run in SeghpSetDataThread");
			synchronized (mutex) {

				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"entered into sync. block of set data thread.");

				// if closed or suspended don't continue anymore.
				if (mutex.getState() == -1
						|| mutex.getState() == -2) {
					controller = null;
					return;
				}

				// populate the panels.
				if (agentStatus == 2) {
					// owner.monSegRec was replaced by handleEvent before this thread started, and
					// the thread waits for the mutex until handleEvent returns.
					owner.summaryPanel.setPrimaryAgentStatus(owner.monSegRec.ifStatus);
				} else if (agentStatus == 1) {
					// When no table index is usable the stats panel is not built; only the
					// tables-not-found status is shown.
					if (controller.allTablesAbsent())
						owner.summaryPanel.setPrimaryAgentStatus(SeghpView.resourceBundle
								.getString("SEG_HP_TABLES_NOT_FOUND"));
					else {
						owner.summaryPanel
								.setPrimaryAgentStatus(SeghpView.resourceBundle
										.getString("SEG_HP_AGENT_STATUS_OK"));
						controller.startLegoInteractions();
					}
				} else if (agentStatus == 30) {
					owner.summaryPanel.setServices(controller.getServices());
				}

				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"return from sync. block of set data thread.");

			}

		}

	}

	// Data thread to handle primary agent change.
	public static class SeghpPrimaryAgentChangeThread extends Thread {

		private SeghpController owner;

		SeghpController controller;

		SeghpMutex mutex;

		SeghpPrimaryAgentChangeThread(SeghpController owner,
				SeghpController controller, SeghpMutex mutex) {
			super("SeghpPrimaryAgentChangeThread");
			this.owner = owner;
			this.owner = owner;
			this.controller = controller;
			this.mutex = mutex;
		}

		public void run() {

			SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
					"run in SeghpPrimaryAgentChangeThread");
			synchronized (mutex) {

				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"entered into sync. block of primary agent thread.");

				// if closed or suspended don't continue anymore.
				if (mutex.getState() == -1
						|| mutex.getState() == -2) {
					controller = null;
					return;
				}
				// The panel is emptied first so stale graphs of the old agent vanish; the new data
				// thread waits for the mutex until this block ends.
				controller.clearPanel();
				controller.handlePrimaryAgentChange();

				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"returning from sync. block of primary agent thread.");
			}
		}
	}

	/**
	 * Creates a new SeghpController object.
	 *
	 * @param shell
	 *            The ManageWise shell.
	 * @param selectedObjectEntry
	 *            The <code>ObjectEntry</code> segment object from tree.
	 * @param lsmCache
	 *            The client cache object.
	 * @param viewSnapin
	 *            Reference to the viewSnapin.
	 */
	SeghpController(Shell shell, ObjectEntry selectedObjectEntry,
			LSMCache lsmCache, SeghpView viewSnapin) {
		this.selectedObjectEntry = selectedObjectEntry;
		this.lsmCache = lsmCache;
		this.shell = shell;
		// The summary panel takes the shell frame's toolkit; mutex stays null until
		// startLSMCacheThread.
		summaryPanel = new SeghpSummaryPanel(shell.getShellFrame()
				.getToolkit());
		statsPanel = new SeghpStatsPanel(this);
		this.viewSnapin = viewSnapin;
		proxyDownErrorHandled = false;
	}

	/**
	 * Starts the client cache thread.
	 *
	 * @param mutex
	 *            A SeghpMutex object used for data synchronization.
	 */
	void startLSMCacheThread(SeghpMutex mutex) {
		SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "starting thread");
		this.mutex = mutex;
		// The mutex must be stored before the thread starts, since the thread and handleEvent lock
		// it.
		new SeghpCacheDataThread(this, this, mutex, lsmCache).start();
	}

	/**
	 * Creates the initial empty panel.
	 *
	 * @return Component The initial gui component.
	 */
	Component buildEmptyStatsPanel() {
		// Starts empty; startLegoInteractions later fills it, and clearPanel empties it.
		emptyPanel = new JPanel();
		Border empty = new EmptyBorder(0, 0, 0, 0);
		emptyPanel.setBorder(empty);
		return new JScrollPane(emptyPanel);
	}

	/**
	 * Creates the summary panel.
	 *
	 * @return Component The summary panel.
	 */
	Component buildSummaryPanel() {
		return summaryPanel.initGui();
	}

	/**
	 * Creates the monitor panel.
	 *
	 * @return Component The monitor panel.
	 */
	Component buildStatsPanel() {
		// initGui receives the current monitoring record; the result is cast so the border can be
		// set.
		JComponent ret = (JComponent) statsPanel.initGui(monSegRec);
		Border empty = new EmptyBorder(0, 0, 0, 0);
		ret.setBorder(empty);
		return ret;
	}

	/**
	 * Populates the LSM object table data of the segment.
	 *
	 * @param objInfo
	 *            The LSM table data of the segment.
	 */
	void setObjInfo(ObjInfo objInfo) {
		this.objInfo = objInfo;
	}

	/**
	 * Populates the monitor table data of the segment.
	 *
	 * @param monSegRec
	 *            The monitor table info of the segment.
	 */
	void setMonSegRec(MonitoredSegRec monSegRec) {
		this.monSegRec = monSegRec;
	}

	/**
	 * Sets the static information for the summary panel.
	 */
	void setStaticInfo() {

		// Requires objInfo and monSegRec to be set first; the data thread calls it only after
		// setObjInfo and setMonSegRec.
		summaryPanel.setSegName(objInfo.objName);
		summaryPanel.setSegType(objInfo.dataLinkType);
		summaryPanel.setSegStatus(objInfo.isMonitored);

		summaryPanel.setPrimaryAgentName(monSegRec.agentName);
		summaryPanel.setPrimaryAgentStatus(monSegRec.ifStatus);

		SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
				"calling cache to get ip network address.");
		summaryPanel.setSegIPAddresses(lsmCache
				.getIPAddressForSegment(selectedObjectEntry));
		SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
				"cache returned ip net address");
		summaryPanel.setSegIPXAddresses(lsmCache
				.getIPXAddressForSegment(selectedObjectEntry));

	}

	/**
	 * This is the callback method called by the client cache.
	 *
	 * @see LSMCacheEventListener#handleEvent
	 * @param eventId
	 *            The event id.
	 * @param objects
	 *            The event data.
	 */
	public void handleEvent(int eventId, Object[] objects) {

		// Called on the cache's thread; a null mutex would throw here, so startLSMCacheThread must
		// come first, and the threads started below run only after this block releases the lock.
		synchronized (mutex) {
			SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
					"handleEvent of called with eventId: " + eventId);

			// if closed or suspended don't continue anymore.
			if (mutex.getState() == -1
					|| mutex.getState() == -2) {
				return;
			}

			switch (eventId) {

			case 1:
				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"got LSMII_IF_CONNECTED in HandleEvent.");
				// Event payload slot 1 holds the updated monitoring record.
				monSegRec = (MonitoredSegRec) objects[1];

				if (allTablesAbsent()) {
					SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
							"all indices 0");
					// Code 6 reports tables not found; the set-data thread still starts and
					// repeats the check before deciding whether to build the stats panel.
					displayIfError(6);
				}
				new SeghpSetDataThread(this, this, mutex, eventId).start();
				break;

			case 2:
				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"got LSMII_IF_NOT_CONNECTED in HandleEvent : ifStatus : "
								+ monSegRec.ifStatus);
				monSegRec = (MonitoredSegRec) objects[1];
				// Old graphs are removed before the interface error is shown, then the thread
				// writes the interface status into the summary.
				clearPanel();
				displayIfError(monSegRec.ifStatus);
				new SeghpSetDataThread(this, this, mutex, eventId).start();
				break;

			case 4:
				// Deregisters under the old ids, because the restarted data thread registers again
				// under the new agent's record.
				invalidate();
				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"got primary agent change.");

				// stop and restart.
				if (!lsmCache.deregisterUpdateWnd(this, monSegRec.segID,
						monSegRec.rmonID)) {
					SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
							"could not deregister to cache events");
				}
				new SeghpPrimaryAgentChangeThread(this, this, mutex).start();
				break;

			case 29:

				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"got LSM_SNMP_PROPS_CHANGE.");
				// Slot 0 carries a version number: 2 is ignored, 1 brings a new record and
				// rebuilds the stats panel, any other value is only logged.
				int snmpVersion = ((Integer) objects[0]).intValue();

				if (snmpVersion == 2) {
					return;
				} else if (snmpVersion == 1) {
					// monitored segment data might have changed.
					monSegRec = (MonitoredSegRec) objects[1];
					startLegoInteractions();
					break;
				}
				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"got LSM_SNMP_PROPS_CHANGE. " + snmpVersion);

				break;
			case 30:
				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"Devon: SEG_SERVICES_AVAIL");
				services = (Services) objects[1];
				// A null payload leaves the summary's services unchanged.
				if (services == null) {
					SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
							"null services obj. from cache");
					return;
				}
				new SeghpSetDataThread(this, this, mutex, 30)
						.start();
				break;

			default:
				// Any unhandled event empties the stats area.
				clearPanel();
				SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
						"got eventId: " + eventId + " in HandleEvent.");
				break;
			}
		}
	}

	/**
	 * Lets the monitor panel fetch fresh data from the SNMP agent.
	 */
	void startLegoInteractions() {
		// Needs a non-null monSegRec and emptyPanel; each call throws away the old stats panel and
		// builds a new one from the current record.
		protocolProperties = monSegRec.getProtocolProperties();
		updateStatusBar(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
		SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "index values: Stats: "
				+ monSegRec.statIndex + " Short Hist: "
				+ monSegRec.shortHistIndex + " ifIndex: " + monSegRec.ifIndex
				+ " distribution: " + monSegRec.protocolDistIndex);
		emptyPanel.removeAll();
		Border empty = new EmptyBorder(0, 0, 0, 0);
		emptyPanel.setBorder(empty);
		emptyPanel.add(buildStatsPanel());
		// revalidate makes Swing lay out the container again after its child was swapped.
		emptyPanel.revalidate();
	}

	/**
	 * This method is used to tell the number of stats/protocol dist/ history
	 * data that needs to be fetched from the SNMP agent.
	 *
	 * @return int The required data.
	 */
	int getIndicesToBeFetched() {

		return 263;
	}

	/**
	 * Deregistration needs monSegRec, so it happens before the fields are cleared below.
	 */
	void shutdown() {
		SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "shutdown in cont");
		invalidate();

		if (monSegRec != null) {
			lsmCache.deregisterUpdateWnd(this, monSegRec.segID,
					monSegRec.rmonID);
		}

		if (summaryPanel != null) {
			summaryPanel.shutdown();
		}
		summaryPanel = null;

		if (statsPanel != null) {
			statsPanel.shutdown();
		}
		statsPanel = null;

		selectedObjectEntry = null;
		lsmCache = null;
		objInfo = null;
		monSegRec = null;
		viewSnapin = null;

		protocolProperties = null;

	}

	Properties getProtocolProperties() {
		return protocolProperties;
	}

	void clearPanel() {
		emptyPanel.removeAll();
		emptyPanel.revalidate();
	}

	/**
	 * Returns to the initial state and loads everything again from the cache.
	 */
	void refresh() {
		SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "refresh in cont");
		// Back to initial empty state.
		invalidate();

		if (monSegRec != null) {
			lsmCache.deregisterUpdateWnd(this, monSegRec.segID,
					monSegRec.rmonID);
		}

		// Handle the stats page.
		if (statsPanel != null) {
			statsPanel.closeLegoInteractions();
		}

		synchronized (mutex) {
			// The state goes back to 0 before the new data thread starts; otherwise that thread
			// would still see the closed or suspended value and quit.
			mutex.setState(0);
		}

		// start the data thread.
		lsmCache.refresh(selectedObjectEntry);
		new SeghpCacheDataThread(this, this, mutex, lsmCache).start();
		SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
				"out of refresh in cont");
	}

	/**
	 * Unlike refresh this leaves the mutex state alone, does not restart loading and shows the
	 * suspended message.
	 */
	void stop() {
		SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG, "stop in cont");
		invalidate();

		if (monSegRec != null) {
			lsmCache.deregisterUpdateWnd(this, monSegRec.segID,
					monSegRec.rmonID);
		}

		// Handle the stats page.
		if (statsPanel != null) {
			statsPanel.stop();
		}

		updateStatusBar(LSMUtilities.getErrorString("SB_SUSPENDED"));
	}

	/**
	 * Maps an interface or agent status code to an error dialog and a status-bar message; most
	 * cases read macAddr and agentName, so monSegRec must be set.
	 */
	void displayIfError(int error) {

		switch (error) {

		case 0:
			// Code 0 shows only a dialog; the status bar keeps its current text.
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities
							.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			break;

		case 1:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							0));

			updateStatusBar(LSMUtilities.getErrorString("SB_IF_ERROR"));
			break;

		case 2:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							1));

			updateStatusBar(LSMUtilities.getErrorString("SB_IF_ERROR"));
			break;

		case 15:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							2));

			updateStatusBar(LSMUtilities.getErrorString("SB_IF_NOT_FOUND"));
			break;
		case 4:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							3));

			updateStatusBar(LSMUtilities
					.getErrorString("SB_DRIVER_NOT_LOADED"));
			break;

		case 5:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							4));

			updateStatusBar(LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND"));
			break;

		case 6:

			// Display tables not found error string.
			String error_mesg = SeghpView.resourceBundle
					.getString("SEG_HP_VIEW_TABLES");
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, error_mesg
							+ LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
			updateStatusBar(error_mesg
					+ LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
			break;

		case 7:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							6));

			updateStatusBar(LSMUtilities
					.getErrorString("SB_PIPELINED_ADAPTER"));
			break;

		case 8:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							7));

			updateStatusBar(LSMUtilities
					.getErrorString("SB_NOT_PROMISCUOUS_DRIVER"));
			break;

		case 9:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							8));

			updateStatusBar(LSMUtilities
					.getErrorString("SB_NOT_RAW_SEND_DRIVER"));
			break;

		case 10:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							9));

			updateStatusBar(LSMUtilities
					.getErrorString("SB_UNSUPPORTED_MEDIA"));
			break;

		case 11:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							10));

			updateStatusBar(LSMUtilities
					.getErrorString("SB_IF_NOT_LICENSED"));
			break;

		case 13:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities.getInterfaceErrorString(
							monSegRec.macAddr, monSegRec.agentName,
							11));

			updateStatusBar(LSMUtilities
					.getErrorString("SB_CANT_TURN_ON_PROM_MODE"));
			break;

		case 129:
			SeghpView.tracer.reportAsync(
					shell.getShellFrame(),
					Tracer.ERROR,
					monSegRec.agentName
							+ LSMUtilities
									.getErrorString("ERR_AGENT_NOT_REACHABLE"));
			updateStatusBar(LSMUtilities
					.getErrorString("SB_AGENT_NOT_REACHABLE"));
			break;

		case 130:
			// Code 130 updates only the status bar, with no dialog.
			updateStatusBar(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
			break;

		case 256:
			SeghpView.tracer.reportAsync(shell.getShellFrame(),
					Tracer.ERROR, LSMUtilities
							.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
			updateStatusBar(LSMUtilities
					.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
			break;

		default:
			// Unknown codes show the irrecoverable-error message on the status bar and log the
			// code; no dialog appears.
			updateStatusBar(LSMUtilities
					.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			SeghpView.tracer.out(LSMUtilities.TRACER_DEBUG,
					"Interface error: " + error + " received.");
			break;
		}
	}

	void handleInvalidIndex() {
		updateStatusBar(LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
	}

	/**
	 * Synchronized on the controller, not the mutex, so concurrent callers still show the dialog
	 * only once.
	 */
	synchronized void handleProxyDownError() {

		if (!proxyDownErrorHandled) {
			SeghpView.tracer.reportAsync(getShellFrame(),
					Tracer.ERROR, LSMUtilities
							.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
			proxyDownErrorHandled = true;
		}

	}

	void handleGenericError(Properties props) {
		// The properties are not read; every generic error gets the same status message.
		updateStatusBar(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
	}

	/**
	 * Fails after shutdown, which sets viewSnapin to null.
	 */
	void updateStatusBar(String message) {
		((AbstractHomePageView) viewSnapin).updateStatusBar(message);
	}

	void closeLegoInteractions() {

		if (statsPanel != null) {
			statsPanel.closeLegoInteractions();
		}
		// Runs after the stats panel stops, passing the current record and this controller as
		// listener.
		lsmCache.checkSNMPProperties(monSegRec, this);

	}

	Services getServices() {
		return services;
	}

	Component getShellFrame() {
		// Returns null without a shell, so callers such as handleProxyDownError must accept a null
		// parent.
		if (shell != null) {
			return shell.getShellFrame();
		} else {
			return null;
		}
	}

	private void handlePrimaryAgentChange() {
		// Stops the old agent's stats before a fresh data thread reloads under the new primary
		// agent.
		statsPanel.closeLegoInteractions();
		new SeghpCacheDataThread(this, this, mutex, lsmCache).start();
	}

	/**
	 * True only when no stats, short-history or protocol-distribution index is usable, and false
	 * with no record; e.g. a non-token-ring segment with stdTRPStatIndex 0, shortHistIndex 3 and
	 * not GTrend-compliant returns false at the history check.
	 */
	private boolean allTablesAbsent() {

		if (monSegRec == null) {
			return false;
		}
		int topologyType = monSegRec.dataLinkType;
		int rmonType = monSegRec.rmonType;
		boolean isProtDist = SeghpUtils.isRMON2ServiceAvailable(rmonType);
		boolean isGTrendCompliant = SeghpUtils.isGTrendCompliant(monSegRec);

		int index;

		// Token ring segments use statIndex and all others use stdTRPStatIndex.
		if (topologyType == TOKENRING_8025) {
			index = monSegRec.statIndex;
		} else {
			index = monSegRec.stdTRPStatIndex;
		}

		if (index > 0) {
			return false;
		}

		// The short-history index counts only when the record is not GTrend-compliant.
		if (!isGTrendCompliant && (monSegRec.shortHistIndex > 0)) {
			return false;
		}
		// The protocol-distribution index counts only when the RMON type offers RMON2 service.
		if (isProtDist) {
			if (monSegRec.protocolDistIndex > 0) {
				return false;
			}
		}

		return true;
	}

}
