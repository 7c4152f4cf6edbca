/*
 * Client-side proxy for PingServerInterface. Each method opens a request named after the
 * operation, writes its arguments in the order the skeleton's _execute reads them, invokes the
 * request, and reads the reply. A TRANSIENT failure restarts the call with a freshly built
 * request, while any other exception leaves the method. Holder parameters are changed only from a
 * reply that has been read successfully.
 */
package com.novell.managewise.pingserver;

public class _st_PingServerInterface extends org.omg.CORBA.portable.ObjectImpl implements
		com.novell.managewise.pingserver.PingServerInterface {
	protected com.novell.managewise.pingserver.PingServerInterface _wrapper;

	public com.novell.managewise.pingserver.PingServerInterface _this() {
		return this;
	}

	public String[] _ids() {
		return __ids;
	}

	/**
	 * Identical to the skeleton's id, naming the remote type this proxy stands for.
	 */
	private static String[] __ids = { "IDL:com/novell/managewise/pingserver/PingServerInterface:1.0" };

	public _st_PingServerInterface() {
	}

	// Each call is retried for as long as the ORB reports a TRANSIENT failure.

	public int generateClientID() {
		while (true) {
			try {
				// The true flag asks for a reply. The operation name must equal the MethodPointer
				// name in the skeleton's table, or the server cannot find the operation.
				org.omg.CORBA.portable.OutputStream out = _request("generateClientID", true);
				org.omg.CORBA.portable.InputStream in = _invoke(out, null);
				int __result;
				__result = in.read_long();
				return __result;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				// The loop has no attempt limit and no delay. Each pass rebuilds the output
				// stream, so nothing from the failed attempt is reused.
				continue;
			}
		} // while
	} // generateClientID

	public boolean registerClient(int clientID, com.novell.managewise.pingconsole.PingClientInterface client,
			long proxySegmentID, boolean isPingEnabled) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("registerClient", true);
				out.write_long(clientID);
				// The client object reference is marshalled between the 32-bit id and the 64-bit
				// segment id, mirroring case 1 of the skeleton.
				com.novell.managewise.pingconsole.PingClientInterfaceHelper.write(out, client);
				out.write_longlong(proxySegmentID);
				out.write_boolean(isPingEnabled);
				org.omg.CORBA.portable.InputStream in = _invoke(out, null);
				boolean __result;
				__result = in.read_boolean();
				return __result;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // registerClient

	public boolean unregisterClient(int clientID, long proxySegmentID) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("unregisterClient", true);
				out.write_long(clientID);
				out.write_longlong(proxySegmentID);
				org.omg.CORBA.portable.InputStream in = _invoke(out, null);
				boolean __result;
				__result = in.read_boolean();
				return __result;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // unregisterClient

	public void setSegmentID(int client_id, long proxySegmentID) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("setSegmentID", true);
				out.write_long(client_id);
				out.write_longlong(proxySegmentID);
				// The reply has no body, so the returned stream is not read.
				_invoke(out, null);
				return;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // setSegmentID

	public int setPingRequest(int client_id, com.novell.managewise.pingconsole.PingTargetEntry ping_target,
			long proxysegment_id, long request_id) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("setPingRequest", true);
				out.write_long(client_id);
				com.novell.managewise.pingconsole.PingTargetEntryHelper.write(out, ping_target);
				out.write_longlong(proxysegment_id);
				out.write_longlong(request_id);
				org.omg.CORBA.portable.InputStream in = _invoke(out, null);
				int __result;
				__result = in.read_long();
				return __result;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // setPingRequest

	public void deletePingRequest(int client_id, String target_IP, String DnsName, long proxysegment_id,
			long request_id, int proxy_segmentID) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("deletePingRequest", true);
				out.write_long(client_id);
				// A narrow string, then a wide string, two 64-bit ids and a final 32-bit id,
				// matching case 5 of the skeleton.
				out.write_string(target_IP);
				out.write_wstring(DnsName);
				out.write_longlong(proxysegment_id);
				out.write_longlong(request_id);
				out.write_long(proxy_segmentID);
				_invoke(out, null);
				return;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // deletePingRequest

	public com.novell.managewise.pingconsole.PingTargetEntry getPingRequest(int client_id, String target_IP,
			String dnsname, long proxysegment_id, long request_id, int proxy_segmentID) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("getPingRequest", true);
				out.write_long(client_id);
				out.write_string(target_IP);
				out.write_wstring(dnsname);
				out.write_longlong(proxysegment_id);
				out.write_longlong(request_id);
				out.write_long(proxy_segmentID);
				org.omg.CORBA.portable.InputStream in = _invoke(out, null);
				com.novell.managewise.pingconsole.PingTargetEntry __result;
				__result = com.novell.managewise.pingconsole.PingTargetEntryHelper.read(in);
				return __result;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // getPingRequest

	public int pingOnce(com.novell.managewise.pingconsole.PingOnceClientInterface client,
			com.novell.managewise.pingconsole.PingTargetEntry ping_target) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("pingOnce", true);
				com.novell.managewise.pingconsole.PingOnceClientInterfaceHelper.write(out, client);
				com.novell.managewise.pingconsole.PingTargetEntryHelper.write(out, ping_target);
				org.omg.CORBA.portable.InputStream in = _invoke(out, null);
				int __result;
				__result = in.read_long();
				return __result;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // pingOnce

	public String[] getMonitoredServices(long proxysegment_id) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("getMonitoredServices", true);
				out.write_longlong(proxysegment_id);
				org.omg.CORBA.portable.InputStream in = _invoke(out, null);
				String[] __result;
				// The reply is a wide-string sequence: the count, then each wstring.
				__result = wstringSeqHelper.read(in);
				return __result;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // getMonitoredServices

	public void getAllMonitoredServices(String[] SegmentIDs, String[] Name,
			com.novell.managewise.pingserver.NodeInfoArrayHolder monitored_nodelist) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("getAllMonitoredServices", true);
				// Only the two narrow-string sequences are sent. The holder serves purely as the
				// destination for the reply.
				stringSeqHelper.write(out, SegmentIDs);
				stringSeqHelper.write(out, Name);
				org.omg.CORBA.portable.InputStream in = _invoke(out, null);
				// Replaces whatever the caller's holder held.
				monitored_nodelist.value = NodeInfoArrayHelper.read(in);
				return;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // getAllMonitoredServices

	public com.novell.managewise.pingserver.Service[] getAvailableServices(int client_id) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("getAvailableServices", true);
				out.write_long(client_id);
				org.omg.CORBA.portable.InputStream in = _invoke(out, null);
				com.novell.managewise.pingserver.Service[] __result;
				__result = ServiceArrayHelper.read(in);
				return __result;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // getAvailableServices

	public int addService(com.novell.managewise.pingserver.ServiceHolder service, int client_id) {
		while (true) {
			try {
				org.omg.CORBA.portable.OutputStream out = _request("addService", true);
				// The holder's current value is sent. The new value is assigned only after both
				// the int result and the Service have been read, so a TRANSIENT retry resends the
				// caller's original value.
				com.novell.managewise.pingserver.ServiceHelper.write(out, service.value);
				out.write_long(client_id);
				org.omg.CORBA.portable.InputStream in = _invoke(out, null);
				int __result;
				__result = in.read_long();
				service.value = com.novell.managewise.pingserver.ServiceHelper.read(in);
				return __result;
			} catch (org.omg.CORBA.TRANSIENT ex) {
				continue;
			}
		} // while
	} // addService

} // class _st_PingServerInterface
