package com.novell.managewise.nodemgmt;

/**
 * The SNMP settings stored with a discovered node (attribute "MW_SNMPAttribues"), as node
 * management and the MIB browser read them: the maps' SNMP attributes under this package's name.
 */
public class SNMPAttributes extends com.novell.managewise.maps.atlasdb.SNMPAttributes
{
	//the MIBs the node's agent supports
	public String[] getSupportedMIBs()
	{
		return getMIBS();
	}
}
