/*
 * Round-trips three values through a CORBA Any, printing each step. Each insert replaces the value
 * the Any held before, so every extract must match the type just inserted. Any failure is caught
 * and printed once.
 */
package com.novell.managewise.am.test;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

public class TestAny
{
	public static void main(String[] args)
	{
		short s_var = 2;
		long l_var = 34534;
		String s1 = "This is a test for Any Object";
		new TestObj();


		try
		{
			ORB            orb = ORB.init();
		

			Any     any = orb.create_any();
			System.out.println("Created Any....");
		
		

			any.insert_short(s_var);
			System.out.println("Inserted Short....");
		

			short s = any.extract_short();
			System.out.println("Extracted Short...."+s);
	   

			// A Java long corresponds to the CORBA long long type, which is why insert_longlong
			// and extract_longlong are used.
			any.insert_longlong(l_var);
			System.out.println("Inserted long....");
		

			long l = any.extract_longlong();
			System.out.println("Extracted long...."+l);
	   
			
			any.insert_string(s1);
			System.out.println("Inserted String....");
		

			String str = any.extract_string();
			System.out.println("Extracted String...."+str);
  }
		catch(Exception e)
		{
			System.out.println("Error: "+e);
		}

	}



}
