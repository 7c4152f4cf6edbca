package com.novell.managewise.am.test;

import com.novell.managewise.am.api.AMTemplate;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTemplate;

/**
 * Looks up one template by generator type, category and alarm type, and prints it.
 */
public class GetTemplateTest
{
	public static void main(String args[])
	{
		AlarmTemplate	gotTemplate;

		// Get a handle for the Template object
		AMTemplate template = new AMTemplate();

		// A null template is reported as failure; only an AMException skips disconnect.
		try
		{
			// Connect to the Template table in the database
 	       	template.connect(args.length > 0 ? args[0] : "amserver.example");

			// Retrieve a particular template
			gotTemplate = template.getTemplate("NetExplorer", "New Device", "New Segment Found");

			// Checking for a valid return and print the template details
			if (gotTemplate != null)
				   TestUtils.printAlarmTemplate(gotTemplate);
			else
			   	System.out.println("GetTemplate: " + "Failed..");

			// Disconnect from the Table
     	    template.disconnect();
		}

		catch (AMException e)
		{
     	   System.out.println("Error: " + e);
   	    	return;
		}
    }
}
