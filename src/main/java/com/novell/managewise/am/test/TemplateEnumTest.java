/*
 * Walks through the template enumeration calls against a server, printing every returned template
 * through TestUtils and pausing two seconds between steps. The position comes from the first
 * argument, or is 3 by default. The server host comes from the second argument or a fixed name.
 * The run calls getNext(position), then getPrevious(position - 1), then getCount. It then does
 * reset followed by getNext(1), and reset, skip(2) and getNext(1). It ends with disconnect. Any
 * AMException from these calls stops the run with a single message.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMTemplateEnum;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTemplate;

import java.util.Enumeration;
import java.util.Vector;

public class TemplateEnumTest
{
	public static void main(String[] args)
	{
		Vector v = new Vector();
		long position ;
		
		if(args.length == 0)
			position = 3 ;
		else
			position = new Long(args[0]);
		
	
		try
		{
			AMTemplateEnum amte = new AMTemplateEnum();
			amte.connect(args.length > 1 ? args[1] : "amhost.example");
			

			System.out.println("\n\nTesting getNext("+position+")..................");
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException e)
			{
			}
			
			// The returned Vector replaces the empty one created above; each element is cast to
			// AlarmTemplate when printed.
			v = amte.getNext(position);

			

			Enumeration e = v.elements();


			while(e.hasMoreElements())
			{
				TestUtils.printAlarmTemplate((AlarmTemplate)e.nextElement());
			
				try
				{
					Thread.sleep(2000);
				}
				catch(InterruptedException ex)
				{
				}
			}

			System.out.println("\n\nTesting getPrevious("+(position-1)+")............");
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException ex)
			{
			}
		
		
			// With the default position 3, this asks for getPrevious(2).
			v = amte.getPrevious(position-1);

			e = v.elements();


			while(e.hasMoreElements())
			{
				TestUtils.printAlarmTemplate((AlarmTemplate)e.nextElement());
			
				try
				{
					Thread.sleep(2000);
				}
				catch(InterruptedException ex)
				{
				}
			}
			
			System.out.println("\n\nTesting getCount()............");
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException ex)
			{
			}
				
			long count = amte.getCount();
			
			
			System.out.println("\nTotal number of Templates in the Database = "+count);

			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException ex)
			{
			}
			
			System.out.println("\n\nTesting reset()............");
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException ex)
			{
			}
				
			amte.reset();
			System.out.println("\nEnumeration Reset..");
			System.out.println("\nFirst Template in the Database is: ");
			
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException ex)
			{
			}
	
			// After reset, getNext(1) returns what the run prints as the first template.
			v = amte.getNext(1L);
			e = v.elements();
			while(e.hasMoreElements())
			{
				TestUtils.printAlarmTemplate((AlarmTemplate)e.nextElement());
			
				try
				{
					Thread.sleep(2000);
				}
				catch(InterruptedException ex)
				{
				}
			}
			
			// Resets again so skip(2) counts from the same starting point as the previous reset,
			// not from after the template just read.
			amte.reset();

			System.out.println("\n\nTesting skip(2)............");
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException ex)
			{
			}
	
			amte.skip(2L);
			System.out.println("\nSkipped 2 Template...");
			System.out.println("\nNext Template in the Database is: ");
	
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException ex)
			{
			}

			v = amte.getNext(1L);
			e = v.elements();
			while(e.hasMoreElements())
			{
				TestUtils.printAlarmTemplate((AlarmTemplate)e.nextElement());
			
				try
				{
					Thread.sleep(2000);
				}
				catch(InterruptedException ex)
				{
				}
			}

			System.out.println("\n\nClosing Enumeration............");
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException ex)
			{
			}
	
			// Disconnecting ends the enumeration; no calls on amte follow it.
			amte.disconnect();
			System.out.println("\nEnumeration Closed...");
			
			try
			{
				Thread.sleep(2000);
			}
			catch(InterruptedException ex)
			{
			}
		}
		catch (AMException ame)
		{
			System.out.println("Error in Enumerator: "+ame);
		}

	}
}
