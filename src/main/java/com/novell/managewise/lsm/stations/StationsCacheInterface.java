/*
 * Links the stations view's controller to the shared LSM cache for one selected object, and passes
 * each cache result or error on to the controller. A start either refreshes the cache in the
 * calling thread and queries at once, or builds the cache on a background thread that queries only
 * when no shutdown is flagged. A query fills the shared rmon record, registers cacheListener for
 * update events and reports the status. Later events arrive through CacheListener, which replaces
 * rmon and notifies the controller. The startup thread and every listener event synchronize on the
 * lockObject passed in, and the getters read rmon and objectInfo left by the latest query.
 */
package com.novell.managewise.lsm.stations;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.utility.trace.Tracer;

import java.util.Properties;

public class StationsCacheInterface 
	implements LSMCacheConstants, StationsConstants {
	
	private StationsController controller;
	private Shell shell;
	private LSMCache cache;
	private ObjInfo objectInfo;
	private MonitoredSegRec rmon;
	private CacheListener cacheListener;
	private ObjectEntry selectedObject;
	private Tracer tracer;
	private boolean registeredWithCache;
	private StationsLockObject lockObject;
	/**
	 * Bit mask of the agent type last reported to the controller; it starts at 1, so the first
	 * query reports a change only when the agent's type shares no bit with 1.
	 */
	private int currentAgentType;
	
	public StationsCacheInterface(Tracer tracer, StationsController controller, Shell shell,
		StationsLockObject lockObject) {
		
		this.tracer = tracer;
		this.controller = controller;
		this.shell = shell;
		this.lockObject = lockObject;
		this.registeredWithCache = false;
		this.currentAgentType=1;
		cacheListener = new CacheListener();
	}
	
	/**
	 * A new empty MonitoredSegRec is made on each call for the query to fill, while the cache
	 * reference is fetched only once and kept.
	 */
	public void startCacheOperations(ObjectEntry selectedObject, boolean isRefresh) {
		
		this.selectedObject = selectedObject;
		rmon = new MonitoredSegRec();
		if (cache == null)
			cache = LSMCache.getLSMCacheReference(shell, selectedObject);
		
		// The refresh path queries with objectInfo as set by an earlier non-refresh start, because
		// only the startup thread assigns it.
		if (isRefresh) {
			/* Call Refresh on the cache in the same thread */
			cache.refresh(selectedObject);
			queryCache();
		}
		else {
			CacheStartUpThread thread = new CacheStartUpThread(this);
			thread.start();
		}
	}
	
	/**
	 * Runs the cache build, which may be slow, off the caller's thread and reaches the owner's
	 * private fields through the owner reference.
	 */
	static class CacheStartUpThread extends Thread {
		private StationsCacheInterface owner;
		
		CacheStartUpThread(StationsCacheInterface sci) {
			owner = sci;
		}
		
		public void run() {
			/* Call buildCache on the cache in another thread */
			owner.cache.buildCache(owner.selectedObject);
			owner.objectInfo = owner.cache.getSelectedLSMObjects(owner.selectedObject);

			// Holding the shared lock keeps the shutdown check and the controller calls in one
			// step; if the SHUTDOWN_STATE bit is set, the built data is dropped and the controller
			// is never called.
			synchronized (owner.lockObject) {
				if ((owner.lockObject.getValue() & SHUTDOWN_STATE) == 0) {
					/* Do a few checks on the object */
					if (owner.objectInfo.objectStatus != 0) {
						owner.tracer.out(LSMUtilities.TRACER_DEBUG, "StationsCacheInterface: invalid objinfo");
						owner.controller.handleInvalidObjectStatusError(owner.objectInfo.objectStatus);
						return;
					}

					if (!owner.objectInfo.isMonitored) {
						owner.tracer.out(LSMUtilities.TRACER_DEBUG, "StationsCacheInterface: Segment not monitored");
						owner.controller.handleQueryError(SEGMENT_NOT_MONITORED);
						return;
					}
					
					owner.queryCache();
				}
				else
					return;
			}
		}
	}

	/**
	 * Reports a type change only when the new type shares no bit with the current one: current 1
	 * and rmonType 2 give 1 & 2 = 0, so the type becomes 2 and is reported, while rmonType 3 gives
	 * 1 & 3 = 1 and nothing is reported.
	 */
	private void processCacheResponse(MonitoredSegRec rmon, int status) {
		
		controller.setAgentName(rmon.agentName);
		switch (status) {
			case 0 :
				if((currentAgentType & rmon.rmonType) == 0) {
					currentAgentType = rmon.rmonType;
					controller.agentTypeChanged(currentAgentType);
				}
				controller.handleGoodResponse();
				break;

			default :
				controller.handleQueryError(status);
				break;
		}
	}
	
	private void handleConnectedResponse(Object []args) {

		// The event's second argument is taken as the agent's new record and replaces rmon for all
		// later getters.
		rmon = (MonitoredSegRec) args [1];
		controller.setAgentName(rmon.agentName);
		if((currentAgentType & rmon.rmonType) == 0) {
			currentAgentType = rmon.rmonType;
			controller.agentTypeChanged(currentAgentType);
		}
		controller.handleGoodResponse();
	}
	
	private void handleNotConnectedResponse(Object []args) {
		
		rmon = (MonitoredSegRec) args [1];
		controller.setAgentName(rmon.agentName);
		controller.handleIfError(rmon.ifStatus, rmon.macAddr, rmon.agentName);
	}
	
	/**
	 * Deregistration must use the segment and agent IDs of the old rmon, before queryCache refills
	 * rmon and registers again with the new IDs.
	 */
	private void handlePrimaryAgentChange(Object []args) {
		controller.closeOperations(true);

		if (registeredWithCache) {	
			tracer.out(LSMUtilities.TRACER_DEBUG, "StationsCacheInterface : handlePrimaryAgentChange : deregistering with agent " + rmon.agentName);
			cache.deregisterUpdateWnd(cacheListener, rmon.segID, rmon.rmonID);
			registeredWithCache = false;
		}
		queryCache();
	}
	
	private void handlePropsChange(Object []args) {

		// An event whose first argument is 2 is ignored; any other value is handled like a
		// connected response.
		if (((Integer) args [0]).intValue() == 2)
			return;
		handleConnectedResponse(args);
	}
	
	public LSMCache getCacheReference() {
		return cache;
	}
	
	public int getSegmentType() {
		return rmon.dataLinkType;
	}
	
	public long getIfSpeed() {
		return rmon.ifSpeed;
	}
	
	public String buildOwnerString(String app, String user, int flags) {
		return cache.buildOwnerString(selectedObject, app, user, flags);
	}
	
	/**
	 * Deregisters with the old IDs before the references are dropped; after this call
	 * cacheListener stays null, so the instance cannot be started again.
	 */
	public void shutDown() {
		
		cacheListener.invalidateListener();
		if (registeredWithCache) {
			cache.deregisterUpdateWnd(cacheListener, rmon.segID, rmon.rmonID);
			registeredWithCache = false;
		}
		cacheListener = null;
		cache = null;
		rmon = null;
		shell = null;
		controller = null;
		selectedObject = null;
		objectInfo = null;
		tracer = null;
	}
	
	public Properties getAgentProperties() {
		return rmon.getProtocolProperties();
	}

	public int getHostControlIndex() {
		return rmon.hostCtrlIndex;
	}

	public String getAgentName() {
		return rmon.agentName;
	}
	
	public int getAgentType() {
		return rmon.rmonType;
	}
	
	public String getAgentAddress() {
		return rmon.getProtocolProperties().getProperty("TARGET_ADDRESS");
	}
	
	public ObjectEntry getOEForMACAddress(String macAddress,	ObjectEntry oe) {
		tracer.out(LSMUtilities.TRACER_DEBUG, "StationsCacheInterface : getOEForMACAddress called : MAC Address " + macAddress + " and ObjectEntry " + oe);
		return cache.getObjectEntryForMAC(macAddress, oe);
	}
	
	public String getSegmentName() {
		return objectInfo.objName;
	}
	
	public String getAgentMACAddress() {
		return rmon.macAddr;
	}
	
	/**
	 * queryRMONInfo fills rmon first because registration needs its segID and rmonID; if
	 * registration fails, only NOT_REGISTERED is reported and the query status is dropped.
	 */
	private void queryCache() {
		
		int queryCacheStatus;
		queryCacheStatus = cache.queryRMONInfo(objectInfo, rmon, 129, cacheListener);
		tracer.out(LSMUtilities.TRACER_DEBUG, "StationsCacheInterface : queryCache : registering with agent " + rmon.agentName);
		boolean status = cache.registerUpdateWnd(cacheListener, rmon.segID, rmon.rmonID, true);
		tracer.out(LSMUtilities.TRACER_DEBUG, "StationsCacheInterface : queryCache : returned after registration with status " + status);
		if (!status){
			registeredWithCache = false;
			controller.handleQueryError(NOT_REGISTERED);			
			return;
		}
		registeredWithCache = true;
		processCacheResponse(rmon, queryCacheStatus);
		return;
	}

	/**
	 * Unlike shutDown, this keeps every reference, so the caller can still read the getters.
	 */
	public void stopOperations() {
		cacheListener.invalidateListener();
		if (registeredWithCache) {
			cache.deregisterUpdateWnd(cacheListener, rmon.segID, rmon.rmonID);
			registeredWithCache = false;
		}
	}
	
	class CacheListener extends LSMCacheEventListener {
		
		public void invalidateListener() {
			invalidate();
		}
		
		public void handleEvent(int eventID, Object []args) {
			
			// Events take the same lock as the startup thread, so they do not interleave with its
			// checks or with one another.
			synchronized (lockObject) {
				switch (eventID) {
					case 1 :
						tracer.out(LSMUtilities.TRACER_DEBUG, "got LSMII_IF_CONNECTED");
						handleConnectedResponse(args);
						break;

					case 2 :
						tracer.out(LSMUtilities.TRACER_DEBUG, "got LSMII_IF_NOT_CONNECTED");
						handleNotConnectedResponse(args);
						break;

					case 4 :
						tracer.out(LSMUtilities.TRACER_DEBUG, "got LSMII_PRIMARY_AGENT_CHANGE");
						// Stops this listener from handling more events, then clears only the
						// SUSPENDED_STATE bit: a value of 10 (READY 2 plus SUSPENDED 8) becomes 2.
						invalidateListener();
						int val = lockObject.getValue();
						val = val & ~(SUSPENDED_STATE);
						lockObject.setValue(val);
						handlePrimaryAgentChange(args);
						break;

					case 29 : 
						tracer.out(LSMUtilities.TRACER_DEBUG, "got LSM_SNMP_PROPS_CHANGE in HandleEvent");
						handlePropsChange(args);
						break;
						
					default :
						tracer.out(LSMUtilities.TRACER_DEBUG, "got Unknown message from Cache ");				
						break;
				}
			}
		}
	}

	public void checkAgentProperties() {
		cache.checkSNMPProperties(rmon, cacheListener);
	}
}
