/*
 * Lists the same twelve ping server operations as PingServerInterface, with identical signatures,
 * but without the org.omg.CORBA.Object parent. A class can therefore implement the behaviour
 * without being a CORBA reference itself. The operations cover client registration, ping requests
 * keyed by server IP, service name, segment and node ids, one-shot pings answered through a
 * callback object, and service queries.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingClientInterface;
import com.novell.managewise.pingconsole.PingOnceClientInterface;
import com.novell.managewise.pingconsole.PingTargetEntry;

public interface PingServerInterfaceOperations
{
	int generateClientID ();
	boolean registerClient (int clientId, PingClientInterface pingClientObj, long segment_id, boolean add_nodes);
	boolean unregisterClient (int clientId, long segmentID);
	void setSegmentID (int clientId, long segID);
	int setPingRequest (int clientId, PingTargetEntry pingTargetEntry, long segmentID, long node_id);
	void deletePingRequest (int clientId, String serverIP, String serviceName, long segmentID, long node_id, int ping_client_type);
	PingTargetEntry getPingRequest (int clientId, String serverIP, String serviceName, long segmentID, long node_id, int ping_client_type);
	int pingOnce (PingOnceClientInterface callBackObj, PingTargetEntry pingTargetEntry);
	String[] getMonitoredServices (long segment_id);
	void getAllMonitoredServices (String[] ip_addresses, String[] service_names, NodeInfoArrayHolder sequenceNodeInfo);
	Service[] getAvailableServices (int segment_id);
	int addService (ServiceHolder service, int record_id);
}
