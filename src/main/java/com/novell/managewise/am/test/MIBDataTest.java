package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMMIBData;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmMIBData;
import com.novell.managewise.am.base.AlarmVariable;

/**
 * Round-trips one MIB data record keyed by trap OID: add, read, modify, read again, delete.
 */
public class MIBDataTest
{
	public static void main(String args[])
	{

		AlarmMIBData theMIBData = new AlarmMIBData();

		// Initialize the MIBData
		theMIBData.trapOID = "4.13.22.31";
		theMIBData.alarm_generator_type = "NetExplorer";
		theMIBData.alarm_category = "New Device";
        theMIBData.alarm_type = "New Segment Found";

		// Now create a variable and add it to the MIBData
		AlarmVariable var1 = TestUtils.createIntVar("MIBData Variable", 35);
		theMIBData.setVariable(var1);
		AlarmVariable var2 = TestUtils.createIntVar("Another MIBData Variable", 53);
		theMIBData.setVariable(var2);
		AlarmVariable var3 = TestUtils.createByteArrayVar("Byte Array MIBData Variable", "", "");
		theMIBData.setVariable(var3);


		System.out.println("AlarmMIBData Object created...\n");

		// Now create an AMMIBData object
		AMMIBData mib = new AMMIBData();

		try	{

		    // Connect to the MIBData table in the database
			    mib.connect(args.length > 0 ? args[0] : "amserver.example");

		    // Insert this MIB into database
		    if (mib.addMIBData(theMIBData) == 0)
			   System.out.println("addMIBData: Failed..");
		    else
			   System.out.println("addMIBData: Succeeded..");

		    // Wait for 3 seconds and then retrieve the MIBData
			try {
				System.out.println("\nPress Ctrl-C to stop this test...\n");
				// Each pause gives a chance to stop the run with Ctrl-C before the next step
				// changes the database.
				java.lang.Thread.sleep(3000); }
			catch (InterruptedException ie) {}

			    // This lookup, the second one and the delete all use the OID string assigned to
			    // trapOID; change them together.
			    AlarmMIBData retMIBData = mib.getMIBData("4.13.22.31");
		    if (retMIBData == null)
			   System.out.println("getMIBData: Failed..");
		    else {
			   System.out.println("getMIBData: Succeeded..");
			   TestUtils.printMIBData(retMIBData);
			   }

		    // Wait for 3 seconds and then modify the MIBData
			try {
				System.out.println("\nPress Ctrl-C to stop this test...\n");
				java.lang.Thread.sleep(3000); }
			catch (InterruptedException ie) {}

			    // Only the category changes; the OID key stays the same, so modifyMIBData targets
			    // the record just added.
			    theMIBData.alarm_category = "New Device (modified)";
			    if (mib.modifyMIBData(theMIBData) == 0)
				   System.out.println("modifyMIBData: Failed..");
			    else
				   System.out.println("modifyMIBData: Succeeded..");

		    // Wait for 3 seconds and then read the MIBData again
			try {
				System.out.println("\nPress Ctrl-C to stop this test...\n");
				java.lang.Thread.sleep(3000); }
			catch (InterruptedException ie) {}

			    retMIBData = mib.getMIBData("4.13.22.31");
		    if (retMIBData == null)
			   System.out.println("getMIBData: Failed..");
		    else {
			   System.out.println("getMIBData: Succeeded..");
			   TestUtils.printMIBData(retMIBData);
			   }

		    // Wait for 3 seconds and then delete the MIB
			try {
				System.out.println("\nPress Ctrl-C to stop this test...\n");
				java.lang.Thread.sleep(3000); }
			catch (InterruptedException ie) {}

		    // A return value of 0 is reported as failure; an AMException in any earlier step skips
		    // this delete and the disconnect.
		    if (mib.deleteMIBData("4.13.22.31") == 0)
			   System.out.println("deleteMIBData: Failed..");
		    else
			   System.out.println("deleteMIBData: Succeeded..");

	 		mib.disconnect();
		    }
			catch (AMException e) {
						System.out.println("Failed in AMMIBData API: " + e);
			return;

		}
	}

}
