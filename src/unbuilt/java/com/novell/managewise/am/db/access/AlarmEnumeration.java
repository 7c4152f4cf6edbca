/*
 * Pages through the alarm table as a cursor. startEnum opens two query connections, loads the
 * alarm IDs through the inherited fillEnumVector and prepares the lookup statements. getNext and
 * getPrevious then move one shared index over that ID list, so they page back and forth over the
 * same list, and they build each Alarm by its ID. stopEnum closes the statements and connections
 * and resets all state. Alarm variables are read through the inherited getVariables, with the
 * variable statement on con and the value statement on con_val.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class AlarmEnumeration extends QueryAccess {
	private String queryString = "SELECT alarm_ObjID FROM Alarm.T_ALARM";
static Tracer tracer = null;
String MODULE_NAME = "AlarmEnumeration";
private boolean enumOpened; 
AMException retrieveException = new AMException ("Error while retrieving Alarm..."); 
    PreparedStatement pstmt_getAlarm;    
    PreparedStatement pstmt_getAlarmVariables;
    PreparedStatement pstmt_getAlarmVariableValue;

    // Constructor
    public AlarmEnumeration () {
	super ();
	clearParameters ();
    }

    private void clearParameters () {
	con = null;
	con_val = null;
	enumVector = new Vector ();
	enumVectorSize = 0;
	enumVectorIndex = 0;
	enumOpened = false;
	pstmt_getAlarm = null;
	pstmt_getAlarmVariables = null;
	pstmt_getAlarmVariableValue = null;
    }

    public void startEnum () throws AMException {
	try {
	    con = openQueryAccess ();
	    con_val = openQueryAccess();
	    fillEnumVector (queryString); 
	    createStatements ();
	    // createStatements swallows SQLException, and this statement is prepared last, so a null
	    // here means one of the prepares failed; enumOpened then stays false.
	    if (pstmt_getAlarmVariableValue == null) throw new AMException ("Error while preparing Alarm statements...");
	}
	catch (AMException e) {
	    throw e;
	}
	enumOpened = true; 
    }

    public void stopEnum () throws AMException {
	try {
	    super.stopEnum (); 
	    closeStatements ();
	    closeQueryAccess (con);
	    closeQueryAccess (con_val);
	    // The reset sets enumOpened to false, so getNext and getPrevious fail after this until
	    // startEnum runs again.
	    clearParameters ();
	}
	catch (AMException e) {
	    System.out.println ("Error stopping Query: " + e);
	    throw e; 
	}
    }

    private void closeStatements () {
	try {
	    pstmt_getAlarm.close ();
	    pstmt_getAlarmVariables.close ();
	    pstmt_getAlarmVariableValue.close ();
	}
	catch (SQLException sqle) {
	}
    }

    private void createStatements () { 
	try {
	    String s;
	    s = "SELECT alarm_ObjID, alarm_generator_type, alarm_category, alarm_type, state, severity, source_address, source_address_type, alarm_time, alarm_time_zone, affected_object_ID, affected_object_name, affected_object_class, active_state_flag, active_state_time, active_state_time_zone, owner, summary FROM Alarm.T_ALARM WHERE alarm_ObjID = ?";
	    pstmt_getAlarm = con.prepareStatement (s);

	    s = "SELECT * FROM Alarm.T_ALARMVARIABLE WHERE alarm_ObjID = ?";
	    pstmt_getAlarmVariables = con.prepareStatement(s);
	    
	    s = "SELECT value FROM Alarm.T_ALARMVARIABLEVALUE WHERE alarm_ObjID = ? AND var_name = ? AND type = ?";
	    // variable values are read over a separate connection
	    pstmt_getAlarmVariableValue = con_val.prepareStatement(s);
	}
	catch (SQLException sqle) {
	    System.err.println ("SQLException: " + sqle.getMessage());
	}
    }
    /**
     * The tracer is static, so every instance shares the one made on first use.
     */
    Tracer getTracer() {
	if (tracer == null)
	    tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
	return tracer;
    }
    public void printMessage (String msg) {
	printMessage (msg, Tracer.DEBUG5);
    }
    public void printMessage (String msg, TraceLevel level) {
	Tracer tracer = getTracer();
	if (tracer != null)
          tracer.out(level, msg); 
     else
	System.out.println ("[" + MODULE_NAME + "] " + msg);
    }

    /**
     * Loops max times but adds only while the index is below the list size, so the result can be
     * shorter than max and is empty at the end. For example, with size 5, index 3 and max 4 it
     * returns the alarms at positions 3 and 4 and leaves the index at 5. A failed lookup rethrows
     * and leaves the index on that entry.
     */
    public Vector getNext (long max) throws AMException {
	Vector vectorA = null;
	Alarm a = null; 
	// A negative max makes the Vector constructor throw, and a max above the int range is cut down
	// by the cast.
	vectorA = new Vector ((int)max); 
	if (!enumOpened) throw nc; 

	for (int i = 0; i < max; i++) {
	    if (enumVectorIndex < enumVectorSize) {
		Long key = (Long)enumVector.elementAt(enumVectorIndex); 
		try {
		    a = this.getAlarmFromID ( key.longValue());
		}
		catch (AMException e) {
		    throw e;
		}
		vectorA.addElement (a);
		enumVectorIndex++;
	    }
	    a = null;
	}
	return vectorA; 
    }

    /**
     * Reads the entries just before the index, moving backward, so the results come in descending
     * list order. For example, index 3 with max 2 returns positions 2 and 1 and leaves the index
     * at 1; a following getNext starts again at position 1.
     */
    public Vector getPrevious (long max) throws AMException {
	Vector vectorA = null;
	Alarm a = null; 
	vectorA = new Vector ((int)max); 
	if (!enumOpened) throw nc; 

	for (int i = 0; i < max; i++) {
	    if (enumVectorIndex > 0) {
		Long key = (Long)enumVector.elementAt(enumVectorIndex-1);
		try {
		    a = this.getAlarmFromID ( key.longValue()); }
		catch (AMException e) {
		    throw e;
		}
		vectorA.addElement (a);
		enumVectorIndex--;
	    }
	    a = null;
	}
	return vectorA; 
    }
    
    /**
     * If no row matches, the Alarm keeps its default field values; if several rows match, the last
     * one wins. Any SQLException is printed to stderr and replaced by the shared
     * retrieveException.
     */
    private Alarm getAlarmFromID (long ObjID) throws AMException {
	if (!enumOpened) throw nc;
	ResultSet rs;
	Alarm alarm = new Alarm();

	try {
	    pstmt_getAlarm.clearParameters ();
	    pstmt_getAlarm.setLong (1, ObjID);
	    
	    rs = pstmt_getAlarm.executeQuery();
	    while(rs.next()) {
		alarm.alarm_ObjID = rs.getLong (1);
		alarm.alarm_generator_type = rs.getString(2);
		alarm.alarm_category = rs.getString(3);
		alarm.alarm_type = rs.getString(4);
		alarm.state = rs.getShort(5);
		alarm.severity = rs.getShort(6);
		alarm.source_address = rs.getString(7);
		alarm.source_address_type = rs.getShort(8);
		alarm.alarm_time = rs.getLong(9);
		alarm.alarm_time_zone = rs.getInt(10);
		alarm.affected_object_ID = rs.getLong(11);
		alarm.affected_object_name = rs.getString(12);
		alarm.affected_object_class = rs.getInt(13);
		alarm.active_state_flag = rs.getBoolean(14);
		alarm.active_state_time = rs.getLong(15);
		alarm.active_state_time_zone = rs.getInt(16);
		alarm.owner = rs.getString(17);
		alarm.summary = rs.getString(18);
	    }
	    rs.close();
	    
	    // Standard alarm information retrieval is done. Now retrieve the list
	    // of variables...
	    alarm.alarmVariables = getVariables(pstmt_getAlarmVariables,
						pstmt_getAlarmVariableValue,
						ObjID);
	    printMessage("Alarm retrieved by AlarmEnumerator. ID = " + ObjID);
	  
	    // Both connections are committed because selects ran on each of them.
	    con.commit();
	    con_val.commit();

	} catch (SQLException e) {
	    System.err.println("SQLException: " + e.getMessage());
	  throw retrieveException;
	}

	return alarm;

    }

}
