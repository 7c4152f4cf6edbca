/*
 * Holds twelve public string constants, ALARM_HELPSETNAME and eleven other lowercase keys, and has
 * no behavior of its own, so editing a value changes what every user of that key receives.
 */
package com.novell.managewise.am.base;

public class AlarmsDefs {

    public static final String ALARM_HELPSETNAME =  "novellalarms";
	public static final String ALARM_DISPOSITION = "alarmdisposition";
	public static final String ALARM_FILTER =  "alarmfilter";
	public static final String ALARM_SORT = "alarmsorting";
	public static final String ALARM_FORWARD = "alarmforwarding";
    public static final String ASSIGN_OWNER = "assignowner";
    public static final String SNMP_TRAP_FORWARD = "snmptrapforwarding";
    public static final String OTHER_CONFIG = "otherconfiguration";	    
    public static final String ALARM_HISTORY = "alarmhistory";
    public static final String ALARM_ACTIVE = "activealarms";
    public static final String LAUNCH_APP = "launchingapplication";
    public static final String SMTP_MAIL = "smtpmailnotification";
    
}
