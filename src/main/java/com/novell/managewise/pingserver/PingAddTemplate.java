package com.novell.managewise.pingserver;

import com.novell.managewise.am.api.AMTemplate;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.base.AlarmVariable;

/**
 * This class adds the alarm templates for the Ping Server. This program results
 * in the following templates being added for the Ping Server.
 *
 * Service Status Change Alarm = occurs when the status of a service changes
 *
 */
public class PingAddTemplate {
  private AMTemplate amTemplateAPI;
  private String alarmManagerIPAddress;

  public final static String ALARM_GENERATOR_TYPE = "Remote Ping Server";
  public final static String ALARM_CATEGORY = "Service Status Information";
  public final static String ALARM_TYPE = "Service Status Changed";
  public final static int CONNECTION_REQUEST_RETRIES = 3;
  public final static int CONNECTION_REQUEST_WAIT_TIME = 60000; // 60 secs

  public PingAddTemplate() {
    amTemplateAPI = new AMTemplate();
  }

  /**
   * This method launches a thread to add the templates
   *
   * @param alarmManagerIPAddress The IP address of the alarm manager.
   *
   */
  public void addStatusChangeTemplate(String alarmManagerIPAddress) {
    this.alarmManagerIPAddress = alarmManagerIPAddress;
    // Runs on its own thread so the caller returns at once; the retries can keep it busy for
    // minutes.
    new Thread("PingAddTemplateThread") {
      public void run() {
        addTemplate();
      }
    }.start();
  }

  /**
   * This method invokes the API call to add the templates to the alarm manager.
   */
  final void addTemplate() {
    AlarmTemplate template = null;
    AlarmTemplate existingTemplate = null;
    String rbsContext = null;
    int count = 1;
    template = createAlarmTemplate();
    // add the attributes specific to this template
    AlarmVariable av = null;
    av = createAlarmTemplateStringVariable("VARIABLES", 1, (short) 2,
        "Target, ServiceName, ServiceStatus", "");
    template.setVariable(av);
    av = createAlarmTemplateStringVariable("SUMMARY", 1, (short) 2,
        "The Service, %s on the Target, %s is %s", "");
    template.setVariable(av);
    // ARGUMENTS 1,0,2 picks ServiceName, Target, ServiceStatus from VARIABLES, which matches the
    // order of the %s slots in SUMMARY.
    av = createAlarmTemplateStringVariable("ARGUMENTS", 1, (short) 2, "1,0,2",
        "");
    template.setVariable(av);
    while (count <= CONNECTION_REQUEST_RETRIES) {
			try
			{
				rbsContext = PingServerUtility.getServerRBSContext();
				// Without a server context no connection can be made, so it gives up at once
				// without retrying.
				if (rbsContext == null)
	 				break;
				amTemplateAPI.connect(rbsContext, alarmManagerIPAddress);
      			// The template is added only when none exists for this generator, category and
      			// type, so repeated runs add no duplicate.
      			if ((existingTemplate = amTemplateAPI.getTemplate(ALARM_GENERATOR_TYPE, ALARM_CATEGORY, ALARM_TYPE)) == null)
				{
    				System.out.println("PingAddTemplate:"
            				+ "Template NOT exists, adding it now");
          				amTemplateAPI.addTemplate(template);
				}
     			amTemplateAPI.disconnect();
				return;
			}
			catch (AMException e)
			{
				try {
             			// The wait grows with each attempt: 120, 180, then 240 seconds, so three
             			// failures take nine minutes before it gives up.
             			Thread.sleep(CONNECTION_REQUEST_WAIT_TIME * (count + 1));
         			} catch (InterruptedException ie) {
          				ie.printStackTrace();
         			}
          		count++;
			}
		} 
  }

  /**
   * This method creates the "non-variable" part of the template.
   */
  private AlarmTemplate createAlarmTemplate() {
    AlarmData av = null;
    // Generator, category and type are the same strings PingAlarmInjector puts on the alarms it
    // injects.
    AlarmTemplate alarmTemplate = new AlarmTemplate();
    ((AlarmData) alarmTemplate).alarm_generator_type = ALARM_GENERATOR_TYPE;
    ((AlarmData) alarmTemplate).alarm_category = ALARM_CATEGORY;
    ((AlarmData) alarmTemplate).alarm_type = ALARM_TYPE;
    ((AlarmData) alarmTemplate).state = 2;
    ((AlarmData) alarmTemplate).severity = 3;
    return alarmTemplate;
  }

  /**
   * This method creates variables for the alarmTemplate
   *
   * @param var_name The name of the variable.
   * @param var_type The type of variable.
   * @param var_flags The variable flags.
   * @param var_value The variable value.
   * @param var_auxValue An auxillary value to be passed for the variable.
   *
   */
  private AlarmVariable createAlarmTemplateStringVariable(String var_name, int var_type, short var_flags,
      String var_value, String var_auxValue) {
    AlarmVariable av = new AlarmVariable();
    av.var_name = var_name;
    av.var_value = var_value;
    av.var_auxValue = var_auxValue;
    av.var_type = var_type;
    av.var_flags = var_flags;
    return av;
  }

  public static void main(String[] args) {
    PingAddTemplate addTempl = new PingAddTemplate();
    // Test entry point; needs a reachable alarm manager at the sample address.
    addTempl.addStatusChangeTemplate(args.length > 0 ? args[0] : "203.0.113.30");
  }
}
