/*
 * Connects to the alarm server named by the first argument and injects one alarm with three
 * variables. It then loops forever, re-injecting the same Alarm object every 16 seconds. After
 * each injection the alarm's time is refreshed and its severity flips between 1 and 4. Its type
 * alternates between two server-down names, tracked by the static flag, and its source becomes the
 * local IP address. Only an AMException ends the loop.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmVariable;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class InjectAlarmsTest
{
	/**
	 * Holds 0 or 1 and picks which alarm type the next loop pass sets.
	 */
	static int flag = 0; 
	static int count = 1; 

    public static void main(String args[])
    {     
		// Without a host argument the program prints usage and exits with status 0.
		if (args.length <= 0) 
		{
		    System.out.println("Usage: InjectAlarmsTest <host_name_of_Alarm_Manager>");
		    System.exit(0);
		}

			AMServer ams;
			try
			{
				ams = new AMServer();
				ams.connect(args[0]); 
				InjectAlarmsTest iat = new InjectAlarmsTest();
	    				
				AlarmVariable var1 = iat.createIntVar("First Archiver Test Variable", 13);  

				Alarm the_alarm = new Alarm();
	
				the_alarm.alarm_generator_type = "NetExplorer";
				the_alarm.alarm_category = "New Device";
				the_alarm.alarm_type = "New Segment Found";
				the_alarm.alarm_time = System.currentTimeMillis();
				the_alarm.source_address =  "010142B3:00805F9ED929";
				the_alarm.source_address_type = 2; // IPX 
				the_alarm.state = 2;
				the_alarm.severity = 1;
				the_alarm.archive_state_flag = true;
				the_alarm.setVariable(var1);
  

				var1 = iat.createStringVar("SUMMARY", "Disk is full"); 
	 			the_alarm.setVariable(var1);

				var1 = iat.createIntVar("COUNT", 10); 
	 			the_alarm.setVariable(var1);

		 		ams.injectAlarm(null, the_alarm);
				System.out.println("Injected *** " + the_alarm.alarm_type + " : " + the_alarm.alarm_category); 

				while (true) 
				{
					try
	 				{
    	                java.lang.Thread.sleep(16000); 
	 				}
	 				catch (InterruptedException ie)
	 				{
	    	        }  

	 				// The object is injected before this pass updates it, so each injection
	 				// carries the values set at the end of the previous pass. The first pass
	 				// re-sends the original setup.
	 				ams.injectAlarm(null, the_alarm);
					System.out.println("Injected *** " + the_alarm.alarm_type + " : " + the_alarm.alarm_category); 
					the_alarm.alarm_time = System.currentTimeMillis();
					// Starting from 1, the severity goes 1, 4, 1 and so on; any other starting
					// value would stay unchanged.
					if (the_alarm.severity == 4) 
					    the_alarm.severity = 1;
					else 
						if (the_alarm.severity == 1) 
					    	the_alarm.severity = 4;

					// Trace: on the first pass flag is 0, so the type becomes "File Server down"
					// and flag becomes 1. On the next pass the type becomes "Print Server down"
					// and flag returns to 0.
					if (flag == 1) 
					{
						the_alarm.alarm_type = "Print Server down";
						the_alarm.source_address = getLocalIPAddress();
						flag = 0; 
					}
					else 
					{
						flag = 1;
						the_alarm.alarm_type = "File Server down";
						the_alarm.source_address = getLocalIPAddress();
					}
					the_alarm.source_address_type = 1; // IP
				}
			}
			catch (AMException e)
			{
		    	System.out.println(e);
		    	return;
			}
	}

	/**
	 * Each call returns a new AlarmVariable, so repeated setVariable calls never share one
	 * instance. It uses the same aux value as createStringVar, with type 1.
	 */
	public AlarmVariable createIntVar(String name, int value)
	{
		int type = 1;
		AlarmVariable new_var = new AlarmVariable();
		
		new_var.var_name = name;
		new_var.var_value = new Integer(value);
		new_var.var_auxValue = new Long(79);
		new_var.var_type = type;
		return new_var;
	}

    // This method creates a generic string AlarmVariable.
	public AlarmVariable createStringVar(String name, String value)
	{
		int type = 2;
		AlarmVariable new_var = new AlarmVariable();
		
		new_var.var_name = name;    	// variable name
		new_var.var_value = new String(value);  // value
		new_var.var_auxValue = new Long(79);   // ManageWise ID
		new_var.var_type = type;		// AM_DATATYPE_STRING
		
		return new_var;
	}
	
	/**
	 * Returns the local host's address text, or the literal "LocalHost" when the name cannot be
	 * resolved.
	 */
	static String getLocalIPAddress()
	{
	    try {
		    return InetAddress.getLocalHost().getHostAddress();
	    	}
	    catch(UnknownHostException e)  {
	    	return "LocalHost";
	    }
	}  

}
