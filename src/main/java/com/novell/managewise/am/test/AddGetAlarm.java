/*
 * Adds an alarm like the one in AddAlarmTest, but with state and severity both 5, and prints what
 * addAlarm returns. It then fetches an alarm through the same connected AMArchiver and prints its
 * fields with TestUtils.printAlarm.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMArchiver;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;

public class AddGetAlarm {
	public static void main(String[] args) {
		
		Alarm al = new Alarm();
		al.alarm_generator_type = "SNMP Alarm Generator";
		al.alarm_category = "NetWare Server Alarm";
		al.alarm_type = "Volume Full";
		al.state = 5;
		al.severity = 5;
		al.setVariable(TestUtils.createIntVar("First Variable",67));
		al.setVariable(TestUtils.createIntVar("Second Variable",13));
		System.out.println("Alarm Object created...");	
		AMArchiver aT = new AMArchiver();
		try{
			aT.connect(args.length > 0 ? args[0] : "alarm-server.example");
			long result = aT.addAlarm(al);
			System.out.println("AddAlarm Result: "+result);
			// Looks up the fixed ID 13, whatever addAlarm returned. A null reply ends main without
			// printing anything further.
			al = aT.getAlarm(13L);
			if (al == null) return;
			System.out.println("GetAlarm Result: got something");
			TestUtils.printAlarm(al);
		}catch (AMException aE) {
			System.out.println("Error: " + aE);
		}
		
	}
}
