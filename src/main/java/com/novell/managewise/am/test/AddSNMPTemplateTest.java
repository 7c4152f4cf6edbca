/*
 * Assembles an SNMP AlarmTemplate and stores it with AMTemplate.addTemplate on the host in the
 * first argument (or a default). Its variables carry a trap OID, a VARIABLES name list,
 * description and summary texts, an ARGUMENTS string, a help file and a help tag. These are
 * followed by three OID-named variables whose values are the names in that list. Every variable
 * goes through the two helpers: createVariable calls init with the name and type and then sets the
 * flags, and setVariableValue assigns the value string.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMTemplate;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.base.AlarmVariable;

public class AddSNMPTemplateTest {
	public static void main(String args[])
	{
		AlarmTemplate at = new AlarmTemplate();
		AMTemplate aT = new AMTemplate();

		at.alarm_generator_type = "SNMP";
		at.alarm_category = "(AST)NetWare-Server-Alarm-MIB";
		at.alarm_type = "DS: Unable to communicate with server";

		at.state = 1;
		at.severity = 2; 

		// The descriptive entries all use type 1 and flags 2, while the three OID-named entries
		// added last use flags 1.
		AlarmVariable av = createVariable("TRAPOID", 1, (short) 2);
		setVariableValue (av, new String(".1.1.1.2.1.2"));
		at.setVariable(av);

		av = createVariable("VARIABLES", 1, (short) 2);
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

		// The values of these three entries, serverName, trapTime and serverName1, match the
		// VARIABLES list above in the same order.
		av = createVariable(".1.1.1.2.1.20", 11, (short) 1);
		setVariableValue (av, new String("serverName"));
		at.setVariable(av);

		av = createVariable(".1.1.1.2.1.21", 2, (short) 1);
		setVariableValue (av, new String("trapTime"));
		at.setVariable(av);

		av = createVariable(".1.1.1.2.1.22", 11, (short) 1);
		setVariableValue (av, new String("serverName1"));
		at.setVariable(av);

		// A result of 0 prints Failed. Disconnect is reached only when no AMException was thrown
		// before it.
		try{
			aT.connect(args.length > 0 ? args[0] : "alarm-server.example");
			long result = aT.addTemplate(at);
			if (result == 0) System.out.println("Failed...");
			else System.out.println("Succeeded...");
			aT.disconnect();
		}catch (AMException aE) {
			System.out.println("Error: " + aE);
		}
	}
	
	/**
	 * Sets var_flags after init, so the flags passed here are the ones kept even if init assigned
	 * its own.
	 */
	public static AlarmVariable createVariable (String var_name, int var_type, short var_flags) {
		AlarmVariable v = new AlarmVariable();
		v.init (var_name, var_type);
		v.var_flags = var_flags;
		return v;
	}

	/**
	 * Writes straight to the public var_value field with no conversion by var_type, so the type 2
	 * entry also gets a string value.
	 */
	public static void setVariableValue (AlarmVariable av, String val) {
		av.var_value = val;
	}
}
