/*
 * Holds the decoded fields of one trap: generic and specific type, community, transport name,
 * source address, enterprise OID and variable bindings. The two SNMPTrap methods return void, so
 * they are plain setters on an existing object, not constructors; the two-argument one sets
 * community to "Public" and transport name empty.
 */
package com.novell.managewise.am.snmp.base;

public class SNMPTrap
{
	public int genericType;
	public int specificType;
	public String communityString = "";
	public String xportName = "";
	public TLV sourceAddr;
	public int[] enterpriseID;
	public SNMPVarBind[] varBinds;
	public SNMPTrap()
	{
	}

	public void SNMPTrap(int genericType, int specificType, String commString, String transportName)
	{
		this.genericType = genericType;
		this.specificType = specificType;
		this.communityString = commString;
		this.xportName = transportName;
	}

	public void SNMPTrap(int genericType, int specificType)
	{
		this.genericType = genericType;
		this.specificType = specificType;
		this.communityString = "Public";
		this.xportName = "";
	}

}
