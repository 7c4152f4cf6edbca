package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMDisposition;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.AlarmVariable;

/**
 * Round-trips one disposition: add, read back, modify, read again, delete, with a three-second
 * pause between steps.
 */
public class DispositionTest {

	public static void main(String[] args) {

		int		i = 0;

		AlarmDisp disp = new AlarmDisp();

		// Initialize disp.
		disp.alarm_generator_type = "SNMP";
		// The generator type, category and alarm type set here are the same three strings later
		// passed to getDisposition and deleteDisposition; change them together or the lookups miss
		// the added record.
		disp.alarm_category = "NetWare-Server-Alarm-MIB";
		disp.alarm_type = "system:NLM loaded";
		disp.state = 1;
		disp.severity = 2;

		disp.archiveInDatabaseOption = 1;
		disp.launchType = 0;					// do not launch anything
		disp.launchApplication = "";			// can be executable or batch
		disp.launchApplicationParam = "";
		disp.forwardTarget = ""; 				// null==no forwarding
		disp.forwardOption = 4; 	  		// Forward As Driver
		disp.forwardReservedString = "203.0.113.5,203.0.113.57";
		disp.reservedInt = 0; 	  			// reserved
		disp.reservedString = "";	       	// reserved
		disp.beepOption = 0; 		// different sequences
		disp.tickerMsgOption = 0; 		// no broadcast ticker
		disp.tickerMsgDuration = 10000;	// 10 seconds
		disp.comment = "";
		disp.agingAction = 0;		// no aging
		disp.agingTimeLimit = 0;	// in seconds
		disp.agingTimeZone = 0;		// reserved
		disp.consolidationOption = 0; // do not consolidate
		disp.consolidationDuration = 0;	// in seconds
		disp.autoAcknowledged = 0;
		disp.smtpMailOption = 0;
		disp.smtpHost = "";
		disp.smtpUser = "";
		disp.smtpPassword = "";
		disp.smtpTo = "";
		disp.smtpSubject = "";
		disp.smtpText = "";

		// Now create a variable and add it to the disposition

		AlarmVariable var1 = TestUtils.createIntVar("Disposition Variable", 35);
		// Two integer variables are attached so the printed read-back shows whether they came back
		// with the record.
		disp.setVariable(var1);

		AlarmVariable var2 = TestUtils.createIntVar("Another Disposition Variable", 53);
		disp.setVariable(var2);

		System.out.println("AlarmDisposition Object created...");

		// Now create an AMDisposition object
		AMDisposition amdisp = new AMDisposition();

		// A return value of 0 from add, modify or delete is reported as failure; any other value
		// as success.
		try	{
			amdisp.connect(args.length > 0 ? args[0] : "amserver.example");

		    // Insert this disposition into database
		    if (amdisp.addDisposition(disp) == 0)
			   System.out.println("addDisposition: Failed..");
		    else
			   System.out.println("addDisposition: Succeeded..");

		    // Wait for 3 seconds and then retrieve the disposition
			try {
				// Each pause gives a chance to stop the run with Ctrl-C before the next step
				// changes the database.
				System.out.println("\nPress Ctrl-C to stop this test...\n");
				java.lang.Thread.sleep(3000); }
			catch (InterruptedException ie) {}

			    AlarmDisp retDisp = amdisp.getDisposition("SNMP", "NetWare-Server-Alarm-MIB", "system:NLM loaded");
		    if (retDisp == null)
			   System.out.println("getDisposition: Failed..");
		    else {
			   System.out.println("getDisposition: Succeeded..");
			   TestUtils.printDisposition(retDisp);
			   }

		    // Wait for 3 seconds and then modify the disposition
			try {
				System.out.println("\nPress Ctrl-C to stop this test...\n");
				java.lang.Thread.sleep(3000); }
			catch (InterruptedException ie) {}

			    // Only the beep and ticker options change, on the same object that was added, so
			    // modifyDisposition targets the same key triple.
			    disp.beepOption = 1;
			    disp.tickerMsgOption = 1;
			    if (amdisp.modifyDisposition(disp) == 0)
				   System.out.println("modifyDisposition: Failed..");
			    else
				   System.out.println("modifyDisposition: Succeeded..");

		    // Wait for 3 seconds and then read the disposition again
			try {
				System.out.println("\nPress Ctrl-C to stop this test...\n");
				java.lang.Thread.sleep(3000); }
			catch (InterruptedException ie) {}

			    retDisp = amdisp.getDisposition("SNMP", "NetWare-Server-Alarm-MIB", "system:NLM loaded");
		    if (retDisp == null)
			   System.out.println("getDisposition: Failed..");
		    else {
			   System.out.println("getDisposition: Succeeded..");
			   TestUtils.printDisposition(retDisp);
			   }

		    // Wait for 3 seconds and then delete the disposition
			try {
				System.out.println("\nPress Ctrl-C to stop this test...\n");
				java.lang.Thread.sleep(3000); }
			catch (InterruptedException ie) {}

		    // Deleting removes the record this test added; an AMException in any earlier step
		    // skips both this and disconnect.
		    if (amdisp.deleteDisposition("SNMP", "NetWare-Server-Alarm-MIB", "system:NLM loaded") == 0)
			   System.out.println("deleteDisposition: Failed..");
		    else
			   System.out.println("deleteDisposition: Succeeded..");

	 		amdisp.disconnect();
		    }

			catch (AMException e) {
					System.out.println("Failed in AMDisposition API: " + e);
			return;
		}
	}
}
