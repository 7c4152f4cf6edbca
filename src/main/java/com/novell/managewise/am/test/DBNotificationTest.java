/*
 * Subscribes to alarm-database change notifications from the Alarm Manager host given as the
 * required first argument. The filter limits them to category "New Device" and type "Print Server
 * down". The class is its own listener: an instance is passed to subscribe, and notifyAlarmChanges
 * prints the type and category of the new alarm it receives. After subscribing, main loops forever
 * so the process stays alive for callbacks.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMDBAlarmNotification;
import com.novell.managewise.am.api.IDBAlarmNotificationListener;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class DBNotificationTest implements IDBAlarmNotificationListener
{
	public static void main(String args[])
	{
		if (args.length <= 0) 
		{
			System.out.println("Usage: DBNotificationTest <host_name_of_Alarm_Manager>");
			System.exit(0);
		}
	    try {	
			AMDBAlarmNotification notify = new AMDBAlarmNotification();
			notify.connect(args[0]);
	        	DBNotificationTest tester = new DBNotificationTest();
			AlarmFilter filter = new AlarmFilter();
			Vector categories = new Vector();
			categories.addElement("New Device");
			filter.setAlarmCategories(categories);
			Vector types = new Vector();
			types.addElement("Print Server down");
			filter.setAlarmTypes(types);
			notify.subscribe( tester,(short)0,(short)0,filter);
				System.out.println("Subscribed");
			for(;;){}
	    } catch(AMException e) {
		    System.out.println(e);
	    }

	}

    public boolean notifyAlarmChanges(Alarm newAlarm, Alarm oldAlarm, int changeFlags)
    {
	System.out.println("Got : "+newAlarm.alarm_type+" : "+newAlarm.alarm_category);
	return false;
    }

    /**
     * Returns the local host's address as text, or the string LocalHost when the local name cannot
     * be resolved.
     */
    static String getLocalIPAddress()
    {
    	try
	{
		return (InetAddress.getLocalHost().getHostAddress());
	}catch(UnknownHostException u)
	{
		return "LocalHost";
	}
    }


}
