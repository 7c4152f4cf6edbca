package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTrapData;

/**
 * Prints the trap data stored for one trap OID.
 */
public class GetTrapDataTest
{
    public static void main(String args[])
    {
		String		OID;

		// With no argument the OID .1.1.1.2.1.2 is used, the same one ModTrapDataTest rewrites.
		if(args.length == 0)
			OID = ".1.1.1.2.1.2";
		else
			OID = args[0];

		// Get a handle for the AMTrapData object
		AMTrapData mib = new AMTrapData();

		// This empty object is replaced by getTrapData's result, which is checked for null.
		AlarmTrapData theTrapData = new AlarmTrapData();

		try
		{
			// Connect to the database
			mib.connect(args.length > 1 ? args[1] : "amserver.example");

			// Retrieve a particular TrapData
			theTrapData = mib.getTrapData(OID);

			// Checking for a valid return and print the trap data details
			if (theTrapData != null)
				TestUtils.printTrapData(theTrapData);
			else
				System.out.println("GetTrapData: " + "Failed..");

			// Disconnect from the Table

			mib.disconnect();

		}
		catch (AMException e)
		{
			System.out.println("Error: " + e);
			return;
		}
    }
}
