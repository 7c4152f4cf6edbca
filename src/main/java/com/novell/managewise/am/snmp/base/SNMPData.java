/*
 * Carries one received trap together with the alarm data the injector reads to build an Alarm: the
 * raw SNMPTrap, a display object and trap data holding category, type, state, severity and
 * variable names. The no-argument constructor always creates an empty SNMPTrap. The two SNMPdata
 * methods are ordinary void methods, not constructors; they fill generic type, specific type,
 * community and transport name, creating the trap first if it is null.
 */
package com.novell.managewise.am.snmp.base;

import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.AlarmTrapData;

public class SNMPData
{
	public String alarm_generator_type;
	public String alarm_category;
	public String alarm_type;
	public short state;
	public short severity;
	public SNMPTrap snmpTrap;
	public AlarmDisp  alarmDisp;
	public AlarmTrapData alarmTrapData;

	public SNMPData ()
	{
		snmpTrap = new SNMPTrap ();
	}
	public SNMPData (SNMPTrap snmpTrap)
	{
		this.snmpTrap = snmpTrap;
	}
	public void SNMPdata (int genericType, int specificType, String commString, String transportName)
	{
		if (snmpTrap==null)
			snmpTrap = new SNMPTrap ();
		snmpTrap.genericType = genericType;
		snmpTrap.specificType = specificType;
		snmpTrap.communityString = commString;
		snmpTrap.xportName = transportName;
	}

	public void SNMPdata (int genericType, int specificType)
	{
		if (snmpTrap==null)
			snmpTrap = new SNMPTrap ();
		snmpTrap.genericType = genericType;
		snmpTrap.specificType = specificType;
		// Without explicit values the community becomes "Public" and the transport name empty.
		snmpTrap.communityString = "Public";
		snmpTrap.xportName = "";
	}

}
