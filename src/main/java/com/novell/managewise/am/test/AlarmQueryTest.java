/*
 * Runs a filtered, sorted alarm query through AMAlarmQuery and prints the alarms it returns. The
 * server address is the required first argument. After connect, the code sets a filter on
 * severities 2, 4 and 1 and sort properties with sortBy 3, then calls startQuery. The reads that
 * follow all go through that one query: getNext(10), getPrevious(9), getCount, reset then
 * getNext(1), and reset, skip(2) then getNext(1). Two-second sleeps separate the steps and follow
 * every printed alarm.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMAlarmQuery;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.AlarmSortProperties;

import java.util.Enumeration;
import java.util.Vector;

public class AlarmQueryTest {
	public static void main(String argh[]) {

		Vector alarm = new Vector();
		Enumeration list;
		
		long count;
		long skip = 10;
		// There is no default host here, so an empty argument list prints the usage line and exits
		// with status 0 before anything connects.
		if (argh.length == 0) {
			System.out.println("Usage: AlarmQueryTest <MW Server Address>");
			System.exit(0);
		}
			
		AMAlarmQuery alQuery = new AMAlarmQuery();
		try{
			alQuery.connect(argh[0]);
			AlarmFilter filter = new AlarmFilter();
			// Severities are passed as a Vector of Short objects in the order 2, 4, 1, and the
			// filter is attached before startQuery is called.
			Vector sevs = new Vector();
			sevs.addElement(new Short((short) 2));
			sevs.addElement(new Short((short) 4));
			sevs.addElement(new Short((short) 1));
			filter.setSeverities(sevs);
			alQuery.setFilter(filter);
			AlarmSortProperties prop = new AlarmSortProperties();
			prop.setSortBy((short) 3);
			alQuery.setSortProperties(prop);
			alQuery.startQuery();
			System.out.println("\n\nTesting getNext("+skip+")..................");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}		

			// skip is fixed at 10, so this asks for 10 alarms and the getPrevious call below asks
			// for 9.
			alarm = alQuery.getNext(skip);

			list = alarm.elements();
			while (list.hasMoreElements())
			{
				Alarm al = (Alarm)list.nextElement();
				TestUtils.printAlarm(al);
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {}
			}

			System.out.println("\n\nTesting getPrevious("+(skip-1)+")............");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}		

			alarm = alQuery.getPrevious(skip-1);

			list = alarm.elements();
			while (list.hasMoreElements())
			{
				Alarm al = (Alarm)list.nextElement();
				TestUtils.printAlarm(al);
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {}
			}

			System.out.println("\n\nTesting getCount()............");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}		

			// The label speaks of the whole database, but the number printed is whatever this
			// query object's getCount returns.
			count = alQuery.getCount();
			System.out.println("\nTotal number of Alarms in the Database = " + count);
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}

			System.out.println("\n\nTesting reset()............");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}
			
			alQuery.reset();
			System.out.println("\nQuery Reset..");

			System.out.println("\nFirst Alarm in the Database is: ");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}
			
			alarm = alQuery.getNext(1);
			list = alarm.elements();
			while (list.hasMoreElements())
			{
				Alarm al = (Alarm)list.nextElement();
				TestUtils.printAlarm(al);
				
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {}
			}

			// Resetting before skip(2) makes the next getNext(1) start two alarms past the reset
			// point, not past the alarm printed just before.
			alQuery.reset();

			System.out.println("\n\nTesting skip(2)............");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}
			
			alQuery.skip(2);
			System.out.println("\nSkipped 2 Alarms...");

			System.out.println("\nNext Alarm in the Database is: ");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}
			
			alarm = alQuery.getNext(1);		
			list = alarm.elements();
			while (list.hasMoreElements())
			{
				Alarm al = (Alarm)list.nextElement();
				TestUtils.printAlarm(al);
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {}
			}

			System.out.println("\n\nClosing Query............");
			
			try {
				Thread.sleep(2000);	
				} catch (InterruptedException e) {}
			
			// Disconnect runs only when every earlier call returned without an AMException.
			// Otherwise the catch prints the error and main ends.
			alQuery.disconnect();
			System.out.println("\nQuery Closed...");
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {}

		}catch (AMException aE) {
			System.out.println("Error in Query: " + aE);
		}
		
	}
}
