/*
 * Deletes the trap data stored under one OID and reports a zero result as failure and any other
 * value as success.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AMException;

public class DelTrapDataTest {
	public static void main(String args[])
	{
		int type = 0;
		String oid = "";
		// The default equals the trapOID set in AddTrapDataTest; any first argument replaces it.
		if (args.length == 0) oid = ".1.1.1.2.1.2";
		else oid = args[0];
		AMTrapData aT = new AMTrapData();
		try{
			// The host comes only from the second argument, so choosing a host also means passing
			// an OID first.
			aT.connect(args.length > 1 ? args[1] : "alarm-server.example");
			long result = aT.deleteTrapData(oid);
			if (result == 0) System.out.println("DleteTrapData: Failed..");
			else System.out.println("DelTrapData: Succeeded..");
			aT.disconnect();
		}catch (AMException aE) {
			System.out.println("Error: " + aE);
		}
	}
}
