package com.novell.managewise.lsm.rmon2;

/**
 * This is a Bean Object used to maintain information of each node 
 *  such as protocol directory ID and protocol name.
 * 
 *
 */
class ProtocolInfo extends DataObject
{	
	/**
	 * Copied to AgentNode.parameters. It is " " for wildcard entries and "null" for lookups.
	 */
	String protocolParams;

	//Constructor
	ProtocolInfo()
	{
	}

	//Constructor
	ProtocolInfo(String protocolDirId, String protocolName, String protocolParams)
	{
		super(protocolDirId, protocolName);
		this.protocolParams = protocolParams;
	}
}
