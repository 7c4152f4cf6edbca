/*
 * Assembles an AlarmTrapData record for an SNMP trap and sends it with AMTrapData.addTrapData to
 * the host in the first argument (or a default). The trap OID goes in the trapOID field. The
 * descriptive entries (VARIABLES, DESCRIPTION, SUMMARY, ARGUMENTS, HELP, HELPTAG) and three
 * OID-named entries are added as AlarmVariables through the local createVariable and
 * setVariableValue helpers.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;

public class AddTrapDataTest {
	public static void main(String args[])
	{
		AlarmTrapData at = new AlarmTrapData();
		AMTrapData aT = new AMTrapData();

		at.alarm_generator_type = "SNMP";
		at.alarm_category = "NetWare-Server-Alarm-MIB";
		at.alarm_type = "DS: Unable to communicate with server";

		at.state = 1;
		at.severity = 2; 
		at.trapOID = ".1.1.1.2.1.2";

		// Each name in this list (serverName, trapTime, serverName1) reappears, in the same order,
		// as the value of one of the three OID-named variables added last.
		AlarmVariable av = createVariable("VARIABLES", 1, (short) 2);
		setVariableValue (av, new String("serverName,trapTime,serverName1"));
		at.setVariable(av);

		av = createVariable("DESCRIPTION", 1, (short) 2);
		setVariableValue (av, new String("Unable to communicate with server"));
		at.setVariable(av);

		av = createVariable("SUMMARY", 1, (short) 2);
		setVariableValue (av, new String("%s unable to communicate with server %s"));
		at.setVariable(av);

		av = createVariable("ARGUMENTS", 1, (short) 2);
		setVariableValue (av, new String("0,2"));
		at.setVariable(av);

		av = createVariable("HELP", 1, (short) 2);
		setVariableValue (av, new String("nwalarm.hlp"));
		at.setVariable(av);

		av = createVariable("HELPTAG", 1, (short) 2);
		setVariableValue (av, new String("373"));
		at.setVariable(av);

		// These entries use flags 1, unlike the flags 2 of the descriptive entries above. Types 11
		// and 2 are passed unchanged to init.
		av = createVariable(".1.1.1.2.1.20", 11, (short) 1);
		setVariableValue (av, new String("serverName"));
		at.setVariable(av);

		av = createVariable(".1.1.1.2.1.21", 2, (short) 1);
		setVariableValue (av, new String("trapTime"));
		at.setVariable(av);

		av = createVariable(".1.1.1.2.1.22", 11, (short) 1);
		setVariableValue (av, new String("serverName1"));
		at.setVariable(av);

		// A result of 0 prints Failed. Disconnect runs only if connect and addTrapData both return
		// without an AMException.
		try{
			aT.connect(args.length > 0 ? args[0] : "alarm-server.example");
			long result = aT.addTrapData(at);
			if (result == 0) System.out.println("AddTrapData: Failed..");
			else System.out.println("AddTrapData: Succeeded..");
			aT.disconnect();
		}catch (AMException aE) {
			System.out.println("Error: " + aE);
		}
	}
	
	/**
	 * Returns a fresh AlarmVariable. Flags are assigned after init(var_name, var_type), so the
	 * value passed here is the one that stays.
	 */
	public static AlarmVariable createVariable (String var_name, int var_type, short var_flags) {
		AlarmVariable v = new AlarmVariable();
		v.init (var_name, var_type);
		v.var_flags = var_flags;
		return v;
	}

	/**
	 * Stores the string directly in var_value. No conversion by var_type takes place, so the type
	 * 2 entry also holds a string.
	 */
	public static void setVariableValue (AlarmVariable av, String val) {
		av.var_value = val;
	}
}
