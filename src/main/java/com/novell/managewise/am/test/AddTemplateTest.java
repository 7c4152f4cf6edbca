/*
 * Builds a NetExplorer AlarmTemplate with state and severity 1, two integer variables, and one
 * byte-array variable made by TestUtils from two empty strings. It then adds the template through
 * AMTemplate on the host in the first argument (or a default) and prints whether the returned
 * value was 0.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMTemplate;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTemplate;

public class AddTemplateTest {
	public static void main(String args[])
	{
		AlarmTemplate al = new AlarmTemplate();
		al.alarm_generator_type = "NetExplorer";
		al.alarm_category = "New Device";
		al.alarm_type = "New Segment Found";
		al.state = 1;
		al.severity = 1;
		al.setVariable(TestUtils.createIntVar("Template Variable",35));
		al.setVariable(TestUtils.createIntVar("Another Template Variable",53));
		al.setVariable(TestUtils.createByteArrayVar("Byte Array Template Variable","",""));
		System.out.println("AlarmTemplate Object created...\n");
		AMTemplate aT = new AMTemplate();
		try{
			aT.connect(args.length > 0 ? args[0] : "alarm-server.example");
			long result = aT.addTemplate(al);
			if (result == 0) System.out.println("AddTemplate: Failed..");
			else System.out.println("AddTemplate: Succeeded..");
			aT.disconnect();
		}catch (AMException aE) {
			System.out.println("Error: " + aE);
		}
	}
}
