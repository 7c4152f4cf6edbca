package com.novell.managewise.lsm.rmon2;

/**
 * This is a Bean Object used to maintain information of each node 
 *  such as protocol directory ID and protocol name.
 * 
 *
 */
public class DataObject
{	
	public String protocolName;
	public String protocolDirId;
	/**
	 * Decides whether ADD is allowed on agent nodes created from this object. It is false unless
	 * set.
	 */
	public boolean extensibilityOn;  // This is set to true, if the node supports extensibility
	

	//Constructor
	DataObject()
	{
	}
	//Constructor
	DataObject(String protocolDirId, String protocolName)
	{
		this.protocolName = protocolName;
		this.protocolDirId = protocolDirId;
		// Extensibility is off by default.
		extensibilityOn = false;
	}
}
