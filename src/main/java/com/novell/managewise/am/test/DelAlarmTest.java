/*
 * Deletes one alarm by ID through AMArchiver and reports a result of 0 as failure. The ID is the
 * first argument, or 13 when that argument is missing or empty. The host is the second argument or
 * a default.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMArchiver;
import com.novell.managewise.am.base.AMException;

public class DelAlarmTest {
	public static void main(String args[]) {
		int alarmID;
		if (args.length == 0 || args[0].equals("")) alarmID = 13;
		else alarmID = (new Integer(args[0])).intValue();
		AMArchiver aT = new AMArchiver();
		try{
			aT.connect(args.length > 1 ? args[1] : "203.0.113.48");
			long result = aT.deleteAlarm(alarmID);
			if (result == 0) System.out.println("DleteAlarm: Failed..");
			else System.out.println("DelAlarm: Succeeded..");
			aT.disconnect();
		}catch (AMException aE) {
			System.out.println("Error: " + aE);
		}
	}
}
