package com.novell.managewise.nodemgmt;

/**
 * The SNMP settings of a node object (its property MW_SNMPAttribues): those the maps keep, with
 * the MIBs the node supports.
 */
public class SNMPAttributes extends com.novell.managewise.maps.atlasdb.SNMPAttributes
{
	public String[] getSupportedMIBs()
	{
		return getMIBS();
	}
}
