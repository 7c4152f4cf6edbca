/*
 * Declares the CORBA object form of the ping server. It covers client registration by segment,
 * ping requests keyed by server IP and service name plus segment and node ids, and one-shot pings
 * with a callback. It also covers queries on monitored and available services. It extends
 * org.omg.CORBA.Object, and its signatures match PingServerInterfaceOperations one for one.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingClientInterface;
import com.novell.managewise.pingconsole.PingOnceClientInterface;
import com.novell.managewise.pingconsole.PingTargetEntry;

public interface PingServerInterface extends org.omg.CORBA.Object 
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
	/**
	 * In the CORBA mapping, arrays without holders are in parameters, so only sequenceNodeInfo
	 * carries data back.
	 */
	void getAllMonitoredServices (String[] ip_addresses, String[] service_names, NodeInfoArrayHolder sequenceNodeInfo);
	Service[] getAvailableServices (int segment_id);
	/**
	 * service is passed as a ServiceHolder, so the call can replace the Service it holds.
	 */
	int addService (ServiceHolder service, int record_id);
}
