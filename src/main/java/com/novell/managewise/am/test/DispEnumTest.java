/*
 * Runs a scripted walk over a disposition enumerator on an alarm server, in this order. It reads
 * forward from a start index and then backward from one below that index. It prints the total
 * count. It resets and reads one entry, then resets, skips two and reads one more, and finally
 * disconnects. Every step is followed or preceded by a two-second sleep so the console output can
 * be followed. Any AMException ends the whole sequence at once.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMDispEnum;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;

import java.util.Enumeration;
import java.util.Vector;

public class DispEnumTest
{
	public static void main(String[] args)
	{
		Vector v = new Vector();
		long   alarmIndex;

		// With no arguments the start index is 3. Otherwise the first argument is parsed as a
		// long, and a non-numeric value throws a NumberFormatException that nothing here catches.
		if (args.length == 0)
			alarmIndex = 3;
		else
			alarmIndex = new Long(args[0]).longValue();

		AMDispEnum amde = new AMDispEnum();

		try
		{
			// The second argument, when present, names the server; otherwise the built-in address
			// is used.
			amde.connect(args.length > 1 ? args[1] : "203.0.113.10");

			System.out.println(	"\n\nTesting getNext(" +
									alarmIndex + ")..................");
			try
			{
				java.lang.Thread.sleep(2000);
			}
			catch (InterruptedException ie)
			{
			}

			// The returned Vector is expected to hold only AlarmDisp objects, since each element
			// is cast before printing.
			v = amde.getNext(alarmIndex);
			Enumeration e = v.elements();
			while (e.hasMoreElements())
			{
				TestUtils.printDisposition((AlarmDisp)e.nextElement());
				try
				{
					java.lang.Thread.sleep(2000);
				}
				catch (InterruptedException ie)
				{
				}
			}

			System.out.println(	"\n\nTesting getPrevious(" +
									(alarmIndex - 1) + ")............");
			try
			{
				java.lang.Thread.sleep(2000);
			}
			catch (InterruptedException ie)
			{
			}

			// The backward read starts one below the forward start index, so the default index 3
			// asks for getPrevious(2).
			v = amde.getPrevious(alarmIndex - 1);
			Enumeration e1 = v.elements();
			while (e1.hasMoreElements())
			{
				TestUtils.printDisposition((AlarmDisp)e1.nextElement());
				try
				{
					java.lang.Thread.sleep(2000);
				}
				catch (InterruptedException ie)
				{
				}
			}

			System.out.println("\n\nTesting getCount()............");
			try
			{
				java.lang.Thread.sleep(2000);
			}
			catch (InterruptedException ie)
			{
			}

			long lCount = amde.getCount();
			System.out.println("\nTotal number of Disps in the Database = " + lCount);
			try
			{
				java.lang.Thread.sleep(2000);
			}
			catch (InterruptedException ie)
			{
			}

			System.out.println("\n\nTesting reset()............");
			try
			{
				java.lang.Thread.sleep(2000);
			}
			catch (InterruptedException ie)
			{
			}

			amde.reset();

			System.out.println("\nEnumeration Reset..");

			System.out.println("\nFirst Disp in the Database is: ");
			try
			{
				java.lang.Thread.sleep(2000);
			}
			catch (InterruptedException ie)
			{
			}

			// reset() runs just before this call, so what is printed under the "First Disp"
			// heading depends on the enumeration starting over.
			v = amde.getNext(1);
			Enumeration e3 = v.elements();
			while (e3.hasMoreElements())
			{
				TestUtils.printDisposition((AlarmDisp)e3.nextElement());
				try
				{
					java.lang.Thread.sleep(2000);
				}
				catch (InterruptedException ie)
				{
				}
			}

			// The second reset makes skip(2) count from the start again rather than from where the
			// previous getNext left the enumeration.
			amde.reset();


			System.out.println("\n\nTesting skip(2)............");
			try
			{
				java.lang.Thread.sleep(2000);
			}
			catch (InterruptedException ie)
			{
			}

			amde.skip(2);

			System.out.println("\nSkipped 2 Disp...");

			System.out.println("\nNext Disp in the Database is: ");
			try
			{
				java.lang.Thread.sleep(2000);
			}
			catch (InterruptedException ie)
			{
			}

			v = amde.getNext(1);
			Enumeration e4 = v.elements();
			while (e4.hasMoreElements())
			{
				TestUtils.printDisposition((AlarmDisp)e4.nextElement());
				try
				{
					java.lang.Thread.sleep(2000);
				}
				catch (InterruptedException ie)
				{
				}
			}


			System.out.println("\n\nClosing Enumeration............");
			try
			{
				java.lang.Thread.sleep(2000);
			}
			catch (InterruptedException ie)
			{
			}

			// Disconnect is reached only on the success path; the catch below returns without
			// disconnecting.
			amde.disconnect();

			System.out.println("\nEnumeration Closed...");
			try
			{
				java.lang.Thread.sleep(2000);
			}
			catch (InterruptedException ie)
			{
			}
		}
		catch (AMException e)
		{
			System.out.println("Error in Enumerator: " + e);
			return;
		}
	}


}
