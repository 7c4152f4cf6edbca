/*
 * Skeleton that forwards each of the twelve operations unchanged to a
 * PingServerInterfaceOperations object given at construction, so the real implementation need not
 * extend _PingServerInterfaceImplBase. Incoming requests pass through the inherited _execute,
 * which calls these methods on _this(). These methods then pass the unmarshalled arguments and
 * holders straight to the delegate and return its result.
 */
package com.novell.managewise.pingserver;

public class _tie_PingServerInterface extends _PingServerInterfaceImplBase {
	/**
	 * Set only in the constructors; a null delegate surfaces as NullPointerException on the first
	 * forwarded call.
	 */
	private PingServerInterfaceOperations _delegate;

	/**
	 * The named form passes _name to the skeleton's constructor; otherwise both constructors store
	 * the delegate the same way.
	 */
	public _tie_PingServerInterface(PingServerInterfaceOperations delegate, String _name) {
		super(_name);
		this._delegate = delegate;
	}

	public _tie_PingServerInterface(PingServerInterfaceOperations delegate) {
		super();
		this._delegate = delegate;
	}

	public PingServerInterfaceOperations _delegate() {
		return _delegate;
	}

	public int generateClientID() {
		return _delegate.generateClientID();
	} // generateClientID

	public boolean registerClient(int clientID, com.novell.managewise.pingconsole.PingClientInterface client,
			long proxySegmentID, boolean isPingEnabled) {
		return _delegate.registerClient(clientID, client, proxySegmentID, isPingEnabled);
	} // registerClient

	public boolean unregisterClient(int clientID, long proxySegmentID) {
		return _delegate.unregisterClient(clientID, proxySegmentID);
	} // unregisterClient

	public void setSegmentID(int client_id, long proxySegmentID) {
		_delegate.setSegmentID(client_id, proxySegmentID);
	} // setSegmentID

	public int setPingRequest(int client_id, com.novell.managewise.pingconsole.PingTargetEntry ping_target,
			long proxysegment_id, long request_id) {
		return _delegate.setPingRequest(client_id, ping_target, proxysegment_id, request_id);
	} // setPingRequest

	public void deletePingRequest(int client_id, String target_IP, String DnsName, long proxysegment_id,
			long request_id, int proxy_segmentID) {
		_delegate.deletePingRequest(client_id, target_IP, DnsName, proxysegment_id, request_id, proxy_segmentID);
	} // deletePingRequest

	public com.novell.managewise.pingconsole.PingTargetEntry getPingRequest(int client_id, String target_IP,
			String dnsname, long proxysegment_id, long request_id, int proxy_segmentID) {
		return _delegate.getPingRequest(client_id, target_IP, dnsname, proxysegment_id, request_id, proxy_segmentID);
	} // getPingRequest

	public int pingOnce(com.novell.managewise.pingconsole.PingOnceClientInterface client,
			com.novell.managewise.pingconsole.PingTargetEntry ping_target) {
		return _delegate.pingOnce(client, ping_target);
	} // pingOnce

	public String[] getMonitoredServices(long proxysegment_id) {
		return _delegate.getMonitoredServices(proxysegment_id);
	} // getMonitoredServices

	public void getAllMonitoredServices(String[] SegmentIDs, String[] Name,
			com.novell.managewise.pingserver.NodeInfoArrayHolder monitored_nodelist) {
		// The same holder object is handed on, so whatever the delegate stores in
		// monitored_nodelist.value is what the skeleton writes into the reply.
		_delegate.getAllMonitoredServices(SegmentIDs, Name, monitored_nodelist);
	} // getAllMonitoredServices

	public com.novell.managewise.pingserver.Service[] getAvailableServices(int client_id) {
		return _delegate.getAvailableServices(client_id);
	} // getAvailableServices

	public int addService(com.novell.managewise.pingserver.ServiceHolder service, int client_id) {
		// The holder is shared with the dispatcher, so a replacement Service set by the delegate
		// is written back to the caller.
		return _delegate.addService(service, client_id);
	} // addService

} // class _tie_PingServerInterface
