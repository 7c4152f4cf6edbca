/*
 * Subclass of the skeleton whose twelve operations ignore their arguments and return 0, false or
 * null, while the void operations do nothing. An instance can therefore answer every dispatched
 * request without any ping logic. Real behaviour goes into these bodies, and the inherited
 * _execute marshals whatever each one returns.
 */
package com.novell.managewise.pingserver;

public class _example_PingServerInterface extends _PingServerInterfaceImplBase {
	public _example_PingServerInterface(String name) {
		super(name);
	}

	public _example_PingServerInterface() {
		super();
	}

	/**
	 * Gives 0 to every caller.
	 */
	public int generateClientID() {
		// Implement generateClientID
		return 0;
	} // generateClientID

	public boolean registerClient(int clientID, com.novell.managewise.pingconsole.PingClientInterface client,
			long proxySegmentID, boolean isPingEnabled) {
		// Implement registerClient
		return false;
	} // registerClient

	public boolean unregisterClient(int clientID, long proxySegmentID) {
		// Implement unregisterClient
		return false;
	} // unregisterClient

	public void setSegmentID(int client_id, long proxySegmentID) {
		// Implement setSegmentID
	} // setSegmentID

	public int setPingRequest(int client_id, com.novell.managewise.pingconsole.PingTargetEntry ping_target,
			long proxysegment_id, long request_id) {
		// Implement setPingRequest
		return 0;
	} // setPingRequest

	public void deletePingRequest(int client_id, String target_IP, String DnsName, long proxysegment_id,
			long request_id, int proxy_segmentID) {
		// Implement deletePingRequest
	} // deletePingRequest

	public com.novell.managewise.pingconsole.PingTargetEntry getPingRequest(int client_id, String target_IP,
			String dnsname, long proxysegment_id, long request_id, int proxy_segmentID) {
		// Implement getPingRequest
		com.novell.managewise.pingconsole.PingTargetEntry __result = null;
		// This null is handed directly to PingTargetEntryHelper.write by the dispatcher.
		return __result;
	} // getPingRequest

	public int pingOnce(com.novell.managewise.pingconsole.PingOnceClientInterface client,
			com.novell.managewise.pingconsole.PingTargetEntry ping_target) {
		// Implement pingOnce
		return 0;
	} // pingOnce

	public String[] getMonitoredServices(long proxysegment_id) {
		// Implement getMonitoredServices
		return null;
	} // getMonitoredServices

	/**
	 * Leaves monitored_nodelist untouched, so the reply carries whatever value the freshly created
	 * holder started with.
	 */
	public void getAllMonitoredServices(String[] SegmentIDs, String[] Name,
			com.novell.managewise.pingserver.NodeInfoArrayHolder monitored_nodelist) {
		// Implement getAllMonitoredServices
	} // getAllMonitoredServices

	public com.novell.managewise.pingserver.Service[] getAvailableServices(int client_id) {
		// Implement getAvailableServices
		com.novell.managewise.pingserver.Service[] __result = null;
		return __result;
	} // getAvailableServices

	/**
	 * Leaves service.value as received, so the dispatcher echoes the caller's Service back after
	 * the 0 result.
	 */
	public int addService(com.novell.managewise.pingserver.ServiceHolder service, int client_id) {
		// Implement addService
		return 0;
	} // addService

} // class _example_PingServerInterface
