/*
 * Walks the alarm database through one connected AMAlarmEnum and prints each returned alarm with
 * TestUtils.printAlarm. The sequence is getNext with a count from the first argument (default 3),
 * then getPrevious with one less, getCount, reset followed by getNext(1), and finally reset,
 * skip(2) and getNext(1). The server host comes from the second argument or a default. A
 * two-second sleep comes before each step, and interruptions of those sleeps are ignored.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMAlarmEnum;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;

import java.util.Enumeration;
import java.util.Vector;

public class AlarmEnumTest {
	public static void main(String argh[]) {

		Vector alarm = new Vector();
		Enumeration list;
		
		long count;
		// skip is the count passed to getNext. A non-numeric first argument makes the Long
		// constructor throw NumberFormatException, which the AMException handler below does not
		// catch.
		long skip = 3;
		if (argh.length == 0) skip = 3;
		else skip = new Long (argh[0]).longValue();
		AMAlarmEnum alEnum = new AMAlarmEnum();
		try{
			alEnum.connect(argh.length > 1 ? argh[1] : "203.0.113.48");
			System.out.println("\n\nTesting getNext("+skip+")..................");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}		

			// The returned Vector is read as Alarm objects, and each element is cast in the loop,
			// so any other element type would throw ClassCastException.
			alarm = alEnum.getNext(skip);

			list = alarm.elements();
			while (list.hasMoreElements())
			{
				Alarm al = (Alarm)list.nextElement();
				TestUtils.printAlarm(al);
			}

			System.out.println("\n\nTesting getPrevious("+(skip-1)+")............");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}		

			// Passes skip-1, for example 2 when skip is 3. A first argument of 0 passes -1.
			alarm = alEnum.getPrevious(skip-1);

			list = alarm.elements();
			while (list.hasMoreElements())
			{
				Alarm al = (Alarm)list.nextElement();
				TestUtils.printAlarm(al);
			}

			System.out.println("\n\nTesting getCount()............");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}		

			count = alEnum.getCount();
			System.out.println("\nTotal number of Alarms in the Database = " + count);
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}

			System.out.println("\n\nTesting reset()............");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}
			
			alEnum.reset();
			System.out.println("\nEnumeration Reset..");

			System.out.println("\nFirst Alarm in the Database is: ");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}
			
			alarm = alEnum.getNext(1);
			list = alarm.elements();
			while (list.hasMoreElements())
			{
				Alarm al = (Alarm)list.nextElement();
				TestUtils.printAlarm(al);
				
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {}
			}

			// Resets again before skip(2), so the following getNext(1) shows the alarm reached by
			// skipping two from the reset point rather than from the one just printed.
			alEnum.reset();

			System.out.println("\n\nTesting skip(2)............");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}
			
			alEnum.skip(2);
			System.out.println("\nSkipped 2 Alarms...");

			System.out.println("\nNext Alarm in the Database is: ");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}
			
			alarm = alEnum.getNext(1);		
			list = alarm.elements();
			while (list.hasMoreElements())
			{
				Alarm al = (Alarm)list.nextElement();
				TestUtils.printAlarm(al);
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {}
			}

			System.out.println("\n\nClosing Enumeration............");
			
			try {
				Thread.sleep(2000);	
				} catch (InterruptedException e) {}
			
			// Disconnect is reached only when no AMException occurred. Any such exception jumps
			// straight to the error message.
			alEnum.disconnect();
			System.out.println("\nEnumeration Closed...");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}

		}catch (AMException aE) {
			System.out.println("Error in Enumerator: " + aE);
		}
		
	}
}
