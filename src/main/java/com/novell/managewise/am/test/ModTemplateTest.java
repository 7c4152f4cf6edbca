/*
 * Builds an AlarmTemplate keyed by generator type, category and alarm type, with state 1, severity
 * 5 and three integer variables. It sends the template to a template server through
 * modifyTemplate. A zero return is printed as failure, and any other value as success. The first
 * argument, when present, chooses the host.
 */
package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMTemplate;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.base.AlarmVariable;

public class ModTemplateTest {

	public static void main(String[] args) {


		AlarmTemplate modifyTemplate = new AlarmTemplate();

		modifyTemplate.alarm_generator_type = "NetExplorer";
		modifyTemplate.alarm_category = "New Device";
		modifyTemplate.alarm_type = "New Segment Found";
		modifyTemplate.state = 1;
		modifyTemplate.severity = 5;

		// Now create variables and add them to the template
		AlarmVariable var1 = TestUtils.createIntVar("Modified Template Variable", 22);
		modifyTemplate.setVariable(var1);

		AlarmVariable var2 = TestUtils.createIntVar("Another Modified Template Variable", 53);
		modifyTemplate.setVariable(var2);

		AlarmVariable var3 = TestUtils.createIntVar("Additional Variable", 130);
		modifyTemplate.setVariable(var3);


		// Now create an AMTemplate object
		AMTemplate template = new AMTemplate();

		// On an AMException the message is printed and main returns, so disconnect is skipped.
		try	{

		    // Connect to the Template table in the database
			    template.connect(args.length > 0 ? args[0] : "amserver.example");

			    if (template.modifyTemplate(modifyTemplate) == 0)
			   System.out.println("ModifyTemplate: Failed..");
			    else
			   System.out.println("ModifyTemplate: Succeeded..");

			template.disconnect();
	    }
			catch (AMException e) {
						System.out.println("Error: " + e);
			return;

		}
    }
}
