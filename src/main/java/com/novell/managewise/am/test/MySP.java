/*
 * Implements a service provider that reacts to each non-null alarm and then forwards it both to
 * the next provider in the chain and to subscribed providers. For alarms of one type it runs the
 * command held in the static cmd; for any other type it prints the alarm type. main builds one
 * instance named MYSP. When there are extra arguments after the host, main replaces cmd with those
 * arguments.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.IOutputInterface;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class MySP
	extends AMSP
{
	public static String cmd = "mplay32 C:\\WINNT\\clock.avi";

	public MySP (String hostName, String oName, boolean localOnly)
	{
		super(hostName, hostName, oName, null, localOnly, true);
	}

	//constructor that accepts an external Output Interface
	public MySP (String hostName, String oName, IOutputInterface IntviSF)
	{
		super(hostName, hostName, oName, IntviSF, false, true);
	}

	public MySP (String hostName, String oName)
	{
		super(hostName, hostName, oName, null, false, true);
	}

	public String getInsertAfterSPName()
	{
		// Names the provider this one is placed after, matching the "inbound" name the manager
		// test classes pass to addSP.
		return "inbound";
	}

	public void notifyAlarm(Alarm alarm)
	{
		if (alarm != null)
		{
			// The comparison ignores case but keeps the leading space, so the type must carry that
			// space to match.
			if (alarm.alarm_type.equalsIgnoreCase(" System: NLM loaded"))
			{
				try
				{
					Runtime.getRuntime().exec(cmd);
				}
				catch (IOException io)
				{
					// A failed command is only reported, and the alarm is still forwarded below.
					System.out.println("error executing");
				}
			}
			else
			{
				System.out.println(alarm.alarm_type);
			}

			//call pushAlarmToNextSP
			pushAlarmToNextSP(alarm);

			//call pushAlarmToSubscriberSPs
			pushAlarmToSubscriberSPs(alarm);
		}
	}

	public static void main (String[]args)
	{
		if (args.length >= 1)
		{
			new MySP(args[0], "MYSP", true);
			// The instance already exists, but cmd is read only when an alarm arrives, so
			// replacing it here still takes effect.
			if (args.length >= 2)
				cmd = "";

			for (int i = 1; i < args.length; i++)
			{
				// Each argument gets a trailing space, so args "h", "a", "b" give cmd "a b ".
				cmd += args[i] + " ";
			}
		}
		else
		{
			try
			{
				InetAddress ia = InetAddress.getLocalHost();
				new MySP(ia.getHostAddress(), "MYSP", true);
			}
			catch (UnknownHostException ue)
			{
				// Falls back to a null host when the local address cannot be found.
				new MySP(null, "MYSP", true);
			}
		}
	}
}
