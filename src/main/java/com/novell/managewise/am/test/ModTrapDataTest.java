/*
 * Fills an AlarmTrapData for one trap OID with three string variables and sends it to a trap-data
 * server with modifyTrapData. The first variable, "VARIABLES", has a comma-separated value of
 * names. The next two variables are named by OIDs, and their values are "serverName" and
 * "modifiedServerName1". A zero return is reported as failure.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;

public class ModTrapDataTest
{
    public static void main(String args[])
    {
		AlarmTrapData theTrapData = new AlarmTrapData();
		AMTrapData mib = new AMTrapData();

		int i = 0;

		theTrapData.alarm_generator_type = "SNMP";
		theTrapData.alarm_category = "NetWare-Server-Alarm-MIB";
		theTrapData.alarm_type = "DS: Unable to communicate with server";
		theTrapData.state = 1;
		theTrapData.severity = 2;
	        theTrapData.trapOID = ".1.1.1.2.1.2";

		AlarmVariable varString = createVariable("VARIABLES", 1, (short)2);
		setVariableValue(varString, new String("serverName,trapTime,modifiedServerName1"));
		theTrapData.setVariable(varString);

		varString = createVariable(".1.1.1.2.1.20", 11, (short)1);
		setVariableValue(varString, new String("serverName"));
		theTrapData.setVariable(varString);

		varString = createVariable(".1.1.1.2.1.31", 11, (short)1);
		setVariableValue(varString, new String("modifiedServerName1"));
		theTrapData.setVariable(varString);


		try
		{		
			mib.connect(args.length > 0 ? args[0] : "amserver.example");

			if (mib.modifyTrapData(theTrapData) == 0)
				System.out.println("modifyTrapData: Failed..");
			else
				System.out.println("modifyTrapData: Succeeded..");

			mib.disconnect();
		}
		catch (AMException e)
		{
			System.out.println("Error: " + e);
			return;
		}
	}

	/**
	 * The name and type are set through init, and the flags are set after it. The value is left
	 * for setVariableValue, so callers need both calls.
	 */
	static public AlarmVariable createVariable(String aName, int aType, short aFlags)
	{
		AlarmVariable var = new AlarmVariable();
		var.init(aName, aType);
		var.var_flags = aFlags;

		return var;
	}

	/**
	 * The given string object itself is stored as the variable's value.
	 */
	static public void setVariableValue(AlarmVariable var, String aValue)
	{
		var.var_value = aValue;
	}
}
