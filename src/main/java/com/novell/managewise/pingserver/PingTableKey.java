package com.novell.managewise.pingserver;

import java.io.Serializable;

/**
 * Holds as key to the target table.
 */
public final class PingTableKey implements Serializable
{
	private int clientID;
	private String targetAddress;
	private String serviceName;

	private long nodeID;
	private long segmentID;
	/**
	 * Not used by equals or hashCode.
	 */
	private int port;

	/** The constructor for TableKey
	 * @param clientID the client Id specified in order to send the result back to that client
	 * @param targetAddress the IP address or name of the target
	 * @param serviceName the serviceName
	 * @param segmentID the Segment Id
	 * @param nodeID the node id
	 * @param port the port whose ping response has to be listened on
	 */
	public 
	PingTableKey(int clientID, String targetAddress, String serviceName, 
			long segmentID, long nodeID, int port)
	{
		this.clientID = clientID;
		this.targetAddress = targetAddress;
		this.serviceName = serviceName;

		this.nodeID = nodeID;
		this.segmentID = segmentID;
		this.port = port;
	}
	
	/**
	 * getClientID
	 *
	 * @return Returns the clientID.
	 */
        public int 
	getClientID() 
	{
		return clientID;
	}

	/**
	 * get the target address
	 *
	 * @return the Target Address
	 */
        public String 
	getTargetAddress() 
	{
		return targetAddress;
	}

	/**
	 * get the target service name
	 *
	 * @return the Service Name
	 */
        public String 
	getServiceName() 
	{
		return serviceName;
	}

	/**
	 * Method getNodeID 
	 *
	 * @return      long
	 */
        public 
		long getNodeID() 
	{
		return nodeID;
	}

	/**
	 * Method getSegmentID 
	 *
	 * @return      long
	 */
        public long 
	getSegmentID() 
	{
		return segmentID;
	}

	/**
	 * get the port whose response has to be listened.
	 *
	 * @return Returns the port.
	 */
        public int 
	getPort() 
	{
		return port;
	}

	/**
	 * equals method 
	 *
	 * @param obj to get the object information whose equality has to ascertained
	 * @return true if both objects and equal, false otherwise
	 */
        public boolean 
	equals(Object obj) 
	{
		// The branch depends on the argument's nodeID. INVALID_NODE_ID compares clientID, address,
		// service, nodeID and segmentID. Any other value compares address, service, nodeID and segmentID. The port
		// is never compared.
		PingTableKey key = (PingTableKey)obj;
		if(key.getNodeID() == PingTargetTableConstants.INVALID_NODE_ID)
		{
			// This is a client specific key, so compare the client too
			if( (key.getClientID() == this.clientID) &&
			    (key.getNodeID() == this.nodeID) &&
			    (key.getSegmentID() == this.segmentID) )
			{
				if( (key.getTargetAddress().equals(this.targetAddress)) &&
		    			(key.getServiceName().equals(this.serviceName)) )
						return true;
			}
		}
		// A Key used for the target table. 
		// So do not check for client.
		else if( (key.getTargetAddress().equals(this.targetAddress)) &&
		    (key.getServiceName().equals(this.serviceName)) &&
		    (key.getNodeID() == this.nodeID) &&
		    (key.getSegmentID() == this.segmentID) )
				return true;
		return false;
	}
	
	/** 
	 * hashCode method 
	 *
	 * @return the hash code
	 */
        public int 
	hashCode() 
	{
		// Leaves out clientID and port, so keys that differ only in those share a hash.
		return  (this.targetAddress).hashCode() + 
			(this.serviceName).hashCode() +
			(new Long(this.segmentID)).hashCode() +
			(new Long(this.nodeID)).hashCode();
	}
	
        // Overriding toString from Object class
        public String
	toString() 
	{
		// Shows only the client, address and service fields.
		return (new String("ClID = " + this.clientID + ", Target = " + this.targetAddress + ", Service = " + this.serviceName));
	}
}
