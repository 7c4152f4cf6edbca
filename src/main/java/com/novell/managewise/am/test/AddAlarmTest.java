/*
 * Builds one Alarm with fixed generator, category and type strings, a state, a severity and two
 * integer variables made by TestUtils, then connects an AMArchiver to the host in the first
 * argument (or a built-in default), adds the alarm and prints the returned ID.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMArchiver;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;

public class AddAlarmTest {
	public static void main(String args[]) {
		Alarm al = new Alarm();
		al.alarm_generator_type = "SNMP Alarm Generator";
		al.alarm_category = "NetWare Server Alarm";
		al.alarm_type = "Volume Full";
		al.state = 2;
		al.severity = 3;
		al.setVariable(TestUtils.createIntVar("First Variable",67));
		al.setVariable(TestUtils.createIntVar("Second Variable",13));
		al.alarmVariables.elements();

		AMArchiver aT = new AMArchiver();
		try{
			aT.connect(args.length > 0 ? args[0] : "203.0.113.48");
			// A result of 0 is reported as failure. Disconnect runs only when connect and addAlarm
			// return without an AMException.
			long result = aT.addAlarm(al);
			if (result == 0) System.out.println("AddAlarm: Failed..");
			else System.out.println("AddAlarm: Succeeded. ID = " + result);
			aT.disconnect();
		}catch (AMException aE) {
			System.out.println("Error: " + aE);
		}
	
	}
}
