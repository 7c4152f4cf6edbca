/*
 * Fills a message template from an alarm by replacing the markers %a, %c, %o, %s, %t and %v, in
 * that order, with the alarm ID, affected class name, affected object ID, summary, type and
 * localized severity. Each replacement scans the output of the previous one, so text inserted for
 * an earlier marker that contains a later marker is replaced as well. The class name comes from a
 * database lookup that is opened and closed on each call. Severity names come from a resource
 * bundle that is loaded on first use and kept in the resources field.
 */
package com.novell.managewise.am.disp.smtpmail;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.db.access.AMDBAccess;
import com.novell.managewise.database.DataAccess;

import java.sql.Connection;
import java.util.ResourceBundle;

public class ProcessAlarmVars {

    public ProcessAlarmVars()       { }

    public String processVars(Alarm anAlarm, AlarmDisp alarmOptions, String 
		msgString) {

	// The cast requires the alarm to be an AlarmData, otherwise a ClassCastException is thrown.
	AlarmData alarmData = (AlarmData)anAlarm;

	String replacedMsg1 = replace(
	    msgString, ALARM_ID, convertToStr(anAlarm.alarm_ObjID));

	String replacedMsg2 = replace(
	    replacedMsg1,AFFECTED_CLASS,
	    getAffectedClassFromID(anAlarm.affected_object_class));

	String replacedMsg3 = replace(
	    replacedMsg2, AFFECTED_OBJECT_NO, convertToStr(anAlarm.affected_object_ID));

	String replacedMsg4 = replace(
	    replacedMsg3, ALARM_SUMMARY_STRING,anAlarm.summary);

	String replacedMsg5 = replace(
	    replacedMsg4, ALARM_TYPE_STRING,alarmData.alarm_type);

	String replacedMsg6 = replace(
	    replacedMsg5, SEVERITY_NUMBER,
	    convertToSevStr(alarmData.severity));
  
	return replacedMsg6;
    }

    private String getAffectedClassFromID(int cid) {
	Connection conn = null;
	try {
	    conn = AMDBAccess.openDB();
	    DataAccess dba = new DataAccess();
	    return dba.getClassName(conn, cid);
	} catch (Exception e) {
	    System.out.println("Not Connected to Database. "+e.toString());
	    return convertToStr(cid);
	} finally {
	    try {
		if (conn != null)
		    AMDBAccess.closeDB(conn);
	    } catch (Exception e) {
	    }
	}
    }
 
    private String convertToSevStr(short sev) {  
	String sevStr = new String();
	// Codes 1 to 4 map to bundle keys, so 3 gives the text stored under "Major", and any other
	// code gives the text under "Unknown".
	switch (sev) {
	    case 4:
		sevStr = new String(getResourceString("Critical"));
		break;
	    case 3:
		sevStr = new String(getResourceString("Major"));
		break;
	    case 2:
		sevStr = new String(getResourceString("Minor"));
		break;
	    case 1:
		sevStr = new String(getResourceString("Informational"));
		break;
	default:
		sevStr = new String(getResourceString("Unknown"));
	    break;
	}
	return sevStr;
    }

    private String convertToStr(long lData) {
	return new Long(lData).toString();
    }

    private String getResourceString(String key) {
	if (resources == null) {
	    resources = ResourceBundle.getBundle( RESOURCE_BUNDLE_NAME);
	}
	return resources.getString(key);
    }

    private String replace(String input, String pattern,	
	    String substitute) {
	int indexCounter = 0;
	int loc = 0;
	String rc = "";
	
	loc = input.indexOf(pattern,indexCounter);
	
	if (loc == -1) return input;
	
	// Example: input "Alarm %a: %a" with pattern "%a" and substitute "7" finds matches at 6 and
	// then 10, builds "Alarm 7: 7", and then copies the empty tail after index 12.
	while (loc != -1) {
	    rc = rc + input.substring(indexCounter, loc);
	    rc = rc + substitute;
	    indexCounter = loc + pattern.length();
	    loc = input.indexOf(pattern,indexCounter);
	}
	
	rc = rc + input.substring(indexCounter);
	return rc;
    } 

    ResourceBundle resources;

    private static String ALARM_ID          = "%a";
    private static String AFFECTED_CLASS    = "%c";
    private static String AFFECTED_OBJECT_NO = "%o";
    private static String ALARM_SUMMARY_STRING = "%s";
    private static String ALARM_TYPE_STRING    = "%t";
    private static String SEVERITY_NUMBER   = "%v";


    private static final String RESOURCE_BUNDLE_NAME = 
	"com.novell.managewise.am.resource.AlarmDetailBoxBundle";
}
