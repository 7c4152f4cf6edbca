/*
 * Connects to the template service at the first argument or a default host, deletes one template
 * picked by three fixed strings, and reports a zero result as failure and any other value as
 * success.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMTemplate;
import com.novell.managewise.am.base.AMException;

public class DelTemplateTest {
	public static void main(String args[])
	{
		AMTemplate aT = new AMTemplate();
		try{
			aT.connect(args.length > 0 ? args[0] : "alarm-server.example");
			// These three strings match the generator type, category and type that AddTemplateTest
			// stores.
			long result = aT.deleteTemplate("NetExplorer","New Device","New Segment Found");
			if (result == 0) System.out.println("DeleteTemplate: Failed..");
			else System.out.println("DeleteTemplate: Succeeded..");
			aT.disconnect();
		}catch (AMException aE) {
			System.out.println("Error: " + aE);
		}
	}
}
