/*
 * Fetches one archived alarm by number from an archiver server and prints it, or prints a failure
 * line when getAlarm returns null. The alarm number defaults to 13 when the first argument is
 * missing or empty.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMArchiver;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;

public class GetAlarmTest
{
	public static void main(String args[])
	{
		Alarm		theAlarm; 
		int 		alarmNum; 
		
		// Get the alarm number from command line arguments

		if (args.length == 0 || args[0].equals(""))
			alarmNum = 13;
		else
			alarmNum = new Integer(args[0]).intValue();
		
		AMArchiver amArchiver = new AMArchiver();
	
		try
		{	
			// The second argument, when present, chooses the host.
			amArchiver.connect(args.length > 1 ? args[1] : "203.0.113.10");
			theAlarm = amArchiver.getAlarm(alarmNum);

			if (theAlarm != null)
				TestUtils.printAlarm(theAlarm);
			else
				System.out.println("GetAlarm: " + "Failed..");

			System.out.println("Starting disconnect..");
	     	amArchiver.disconnect();
			System.out.println("Disconnected..");
		}
	
	
		catch (AMException e)
		{
	     	System.out.println("Error: " + e);
		}
	
	    // These lines print on both paths, because the catch block does not return.
	    System.out.println("Exiting..");
	    System.out.println("Exiting2..");
    }
    
    
    
}
