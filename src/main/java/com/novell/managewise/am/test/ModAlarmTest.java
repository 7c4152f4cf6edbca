/*
 * Builds an Alarm with a new generator type, category, alarm type, state, severity and three
 * integer variables. It takes the object ID from the first argument and asks an archiver server to
 * modify the stored alarm with that ID. A zero return from modifyAlarm is reported as failure, and
 * anything else as success.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMArchiver;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmVariable;

public class ModAlarmTest
{
	public static void main(String args[])
	{
		// Create a new alarm object
		Alarm  modifiedAlarm = new Alarm();

		// Modify some of its properties
		modifiedAlarm.alarm_generator_type = "Modified Alarm Generator";
		modifiedAlarm.alarm_category = "NetWare Server Alarm";
		modifiedAlarm.alarm_type = "Volume Full";
		modifiedAlarm.state = 2;
		modifiedAlarm.severity = 3;

		// Create some variables
		AlarmVariable varInt1 = TestUtils.createIntVar("First Modified Variable", 67);
		modifiedAlarm.setVariable(varInt1);

		AlarmVariable varInt2 = TestUtils.createIntVar("Second Modified Variable", 13);
		modifiedAlarm.setVariable(varInt2);

		AlarmVariable varInt3 = TestUtils.createIntVar("Additional Variable", 121);
		modifiedAlarm.setVariable(varInt3);

		// Set the ID of the alarm to modify from the command line
		int alarmID = new Integer(args[0]).intValue();
		// The first argument is required: if it is missing or non-numeric, an unchecked exception
		// is thrown before any connection is made.
		modifiedAlarm.alarm_ObjID = alarmID;

		AMArchiver amArchiver = new AMArchiver();

		try
		{
			// The optional second argument names the host.
			amArchiver.connect(args.length > 1 ? args[1] : "203.0.113.10");

			if (amArchiver.modifyAlarm(modifiedAlarm) == 0)
				System.out.println("ModifyAlarm: " + "Failed..");
			else
				System.out.println("ModifyAlarm: " + "Succeeded..");

			amArchiver.disconnect();
		}

		catch (AMException e)
		{
			System.out.println("Error: " + e);
			return;
		}

	}
}
