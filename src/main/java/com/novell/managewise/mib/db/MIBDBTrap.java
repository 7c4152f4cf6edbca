/*
 * Holds one trap definition as plain public fields with no behaviour, attachable to a tree node as
 * a MIBDataObject; its variables form a MIBTrapVarList chain, and helpTag starts at -1.
 */
package com.novell.managewise.mib.db;

public class MIBDBTrap extends MIBDataObject
{
	public String name;
	public String moduleName;
	public byte nodeType;
	public String reference;
	public MIBDBTreeNode enterprise;
	public int trapNumber;
	public MIBTrapVarList varList;
	public String varNameList;
	public byte trapType;
	public String description;
	public String m_annotType;
	public String m_annotSummary;
	public int m_severity;
	public int m_timeIndex;
	public String helpFileName;
	public int helpTag=-1;
	public String trapOID;
	public int state;
	public int [] args;
	public int numArgs;

}
