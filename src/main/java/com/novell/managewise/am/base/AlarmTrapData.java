/*
 * Trap data on top of AlarmData: empty strings, zero state and severity, an empty variable list,
 * and a trap OID.
 */
package com.novell.managewise.am.base;

import java.util.Objects;
import java.util.Vector;

public class AlarmTrapData extends AlarmData
{

	public AlarmTrapData()
	{
		alarm_generator_type = "";
		alarm_category = "";
		alarm_type = "";
		state = 0;
		severity = 0;
		alarmVariables = new Vector();
	}

	public String trapOID = "";

	/*
 	*	Equality is decided by the trap oid only.
 	*/
	public boolean equals(Object object) 
	{
		// Two null trap OIDs compare equal. The argument must be an AlarmTrapData.
		if (!Objects.equals(trapOID, ((AlarmTrapData)object).trapOID)) return false;

		return true;
	}	
}
