package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.sp.core.IAlarmSubscriber;

import java.util.Date;

/**
 * Prints each alarm the Alarm Manager delivers after subscribing.
 */
public class SubscribeAlarmTest
	implements IAlarmSubscriber
{
	public SubscribeAlarmTest (String hostName)
	{
		try
		{
			// Only AMException from connect or subscribe is caught, and it is printed, not
			// rethrown.
			AMServer am = new AMServer();

			//connect to the Alarm Manager
			am.connect(hostName);

			//subscribe to alarms
			am.subscribe(null, this, new AlarmFilter());
		}
		catch (AMException ame)
		{
			//catch any exception during the connect or subscribe
			System.out.println(ame.toString());
		}
	}

	//method called for each alarm retrieved
	public void notifyAlarm (Alarm alarm)
	{
		//alarm time is in milliseconds convert to date
		Date date = new Date(alarm.alarm_time);

		System.out.println("Alram ( " + alarm.affected_object_ID + " ) of type ' " +
			alarm.alarm_type + " ' received at " + date);
	}

	/**
	 * main returns right after subscribing; no thread is started or joined here.
	 */
	public static void main (String args [])
	{
		if (args.length <= 0)
		{
			System.out.println("Usage: SubscribeAlarmTest <host_name_of_Alarm_Manager>");
			System.exit(0);
		}

		//create SubscribeAlarmTest object
		new SubscribeAlarmTest(args[0]);
	}
}
