package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * AlarmEnumeration retrieves from the schema synchronously all Alarms
 * present in the schema.
 *
 */
public class AlarmEnumeration extends QueryAccess {

	/** Base query string */
	private String queryString = "SELECT alarm_ObjID FROM Alarm.T_ALARM";


	/** Creates instance of <CODE>AlarmEnumeration</CODE> */
    public AlarmEnumeration() {
        // The constructor starts the enumeration closed, so getNext and getPrevious throw nc until
        // startEnum succeeds.
        clearParameters();
	}


	/* Clear all parameters */
    private void clearParameters() {
        con = null;
        con_val = null;

		/** Stores the alarm object IDs for this enumeration */
		enumVector = new Vector();

		/** Size of enumVector */
        enumVectorSize = 0;

		/** Index of last Alarm object retrieved */
        enumVectorIndex = 0;

        enumOpened = false;

        pstmt_getAlarm = null;
        pstmt_getAlarmVariables = null;
        pstmt_getAlarmVariableValue = null;
	}


	/**
	 * Start the Enumeration.
	 */
    public void startEnum() throws AMException
	{
        try {
            // Two connections are opened: con serves the alarm and variable statements, and
            // con_val serves the value statement, so value lookups can run while a variable result
            // set on con is still open.
            con = openQueryAccess();
            con_val = openQueryAccess();
            // getNext and getPrevious read alarm IDs only from enumVector, so the set of IDs they
            // walk is whatever this call loaded.
            fillEnumVector(queryString);
            createStatements();
            if (pstmt_getAlarm == null || pstmt_getAlarmVariables == null
                    || pstmt_getAlarmVariableValue == null)
                throw new AMException("Error while preparing Alarm statements...");
        } catch (AMException e) {
            throw e;
        }
        // This is set only after every step above returns. If any step throws, the flag stays
        // false.
        enumOpened = true;
	}


	/**
	 * Stop the Enumeration. Base method will do common work
	 */
    public void stopEnum() throws AMException
	{
        try {
            // Call Base Stop
            super.stopEnum();

            // Statements are closed before their connections. clearParameters runs last and resets
            // the index and flag, so a later startEnum begins again at position 0.
            closeStatements();
            closeQueryAccess (con);
            closeQueryAccess (con_val);
            clearParameters();
		} catch (AMException e) {
            System.out.println("Error stopping Query: " + e);
            throw e;
        }
	}


	/* Close statements */
    private void closeStatements() {
        // Close failures are swallowed so that stopEnum still goes on to close both connections.
        try {
            pstmt_getAlarm.close();
            pstmt_getAlarmVariables.close();
            pstmt_getAlarmVariableValue.close();
		} catch (SQLException e) {
		}
	}


	/* Create precompiled statements for synchronous access */
    private void createStatements() {
		try {
            // The column order here must match the 1 to 18 indexes read in getAlarmFromID.
            pstmt_getAlarm = con.prepareStatement(
				"SELECT alarm_ObjID, " +
				"alarm_generator_type, " +
				"alarm_category, " +
				"alarm_type, " +
				"state, " +
				"severity, " +
				"source_address, " +
				"source_address_type, " +
				"alarm_time, " +
				"alarm_time_zone, " +
				"affected_object_ID, " +
				"affected_object_name, " +
				"affected_object_class, " +
				"active_state_flag, " +
				"active_state_time, " +
				"active_state_time_zone, " +
				"owner, " +
				"summary " +
                "FROM Alarm.T_ALARM " +
				"WHERE alarm_ObjID = ?");

			// get alarm variables into pstmt_getAlarmVariables
            pstmt_getAlarmVariables = con.prepareStatement(
                "SELECT * FROM Alarm.T_ALARMVARIABLE " +
				"WHERE alarm_ObjID = ?");

			// get alarm variable values for the above alarm variable
            pstmt_getAlarmVariableValue = con_val.prepareStatement(
                "SELECT value FROM Alarm.T_ALARMVARIABLEVALUE " +
				"WHERE alarm_ObjID = ? AND var_name = ? AND type = ?");
		}
		catch (SQLException e)
		{
			// The SQLException is only printed here, and startEnum checks the statements before marking the enumeration open.
			System.err.println("SQLException: " + e.getMessage());
		}
	}


	/**
	 * Returns the standard tracer to log traces for this class
	 *
	 * @return Tracer the standard tracer
	 */
	Tracer getTracer() {
		// The tracer is static, so it is created on the first call and then shared by every
		// instance.
		if (tracer == null)
			tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
		return tracer;
	}


	/**
	 * Writes a message to the trace using the debug5 trace level
	 *
	 * @param msg String the message to trace
	 */
	public void printMessage(String msg) {

		printMessage(msg, Tracer.DEBUG5);
	}


	/**
	 * Writes a message to the trace using the specified trace level
	 *
	 * @param msg String the message to trace
	 * @param trace_level TraceLevel the level to trace the message
	 */
	public void printMessage(String msg, TraceLevel trace_level) {
		Tracer tracer = getTracer();
		if (tracer != null)
			tracer.out(trace_level, msg);
		else
			System.out.println("[" + MODULE_NAME + "] " + msg);
	}


	/**
	 * Returns the next N Alarm present in the schema.
	 * @param	count Number of objects to get
	 * @return Vector  a Vector of the Alarms found, empty if none.
	 */
    public Vector getNext(long count) throws AMException {

		Alarm al = null;
		int i;

		Vector alarmVector = new Vector((int) count);

		// check flag
		if (enumOpened == false)
            throw nc;

		// get data
        for (i = 0; i < count; i++) {
            // Past the end, the remaining iterations add nothing, so the result can be shorter
            // than count. For example, with 5 IDs at index 3, getNext(4) returns 2 alarms and
            // leaves the index at 5.
            if (enumVectorIndex < enumVectorSize) {
                try {
                    al = getAlarmFromID ((Long)enumVector.elementAt (enumVectorIndex));
                } catch (AMException e) {
                    throw e;
				}
                alarmVector.addElement(al);
                // The index only advances after a successful fetch, so a failed fetch leaves the
                // position on the same ID.
                enumVectorIndex++;
			} else
				al = null;
		}

		return alarmVector;
	}


	/**
	 * Returns the previous N Alarms present in the schema.
	 * @return Vector  a Vector of the Alarms found, empty if none.
	 */
    public Vector getPrevious(long count) throws AMException {

		Alarm al = null;
		int i;

		Vector alarmVector = new Vector((int) count);

		// check flag
		if (enumOpened == false)
            throw nc;

		// get data
        for (i = 0; i < count; i++) {
            // The index points one past the last alarm returned, so the previous element is at
            // index - 1. For example, after getNext(3) from the start the index is 3, and
            // getPrevious(1) returns position 2, which is the last alarm getNext returned.
            if (enumVectorIndex > 0) {
                try {
                    al = getAlarmFromID ((Long)enumVector.elementAt (enumVectorIndex - 1));
                } catch (AMException e) {
                    throw e;
				}
                alarmVector.addElement(al);
                enumVectorIndex--;
			} else
				al = null;
		}

		return alarmVector;
	}


	/**
	 * If no row matches, the loop never runs and an Alarm with default fields plus its variables
	 * is returned. If several rows match, the last one wins.
	 */
	private Alarm getAlarmFromID(long alarmID) throws AMException {
		Alarm alarm;

		// check flag
		if (enumOpened == false)
            throw nc;

		// get data
		try
		{
			alarm = new Alarm();

			pstmt_getAlarm.clearParameters();
			pstmt_getAlarm.setLong (1, alarmID);
            ResultSet rs = pstmt_getAlarm.executeQuery();
            while (rs.next())
            {
                alarm.alarm_ObjID = rs.getLong (1);
                alarm.alarm_generator_type = rs.getString (2);
                alarm.alarm_category = rs.getString (3);
                alarm.alarm_type = rs.getString (4);
                alarm.state = rs.getShort (5);
                alarm.severity = rs.getShort (6);
                alarm.source_address = rs.getString (7);
                alarm.source_address_type = rs.getShort (8);
                alarm.alarm_time = rs.getLong (9);
                alarm.alarm_time_zone = rs.getInt (10);
                alarm.affected_object_ID = rs.getLong (11);
                alarm.affected_object_name = rs.getString (12);
                alarm.affected_object_class = rs.getInt (13);
                alarm.active_state_flag = rs.getBoolean (14);
                alarm.active_state_time = rs.getLong (15);
                alarm.active_state_time_zone = rs.getInt (16);
                alarm.owner = rs.getString (17);
                alarm.summary = rs.getString (18);
			}
            rs.close();

			// retrieve associated variables from database
			alarm.alarmVariables =
				getVariables (pstmt_getAlarmVariables, pstmt_getAlarmVariableValue, alarmID);

/* DEBUG */ printMessage("Alarm retrieved by AlarmEnumerator. ID = " + alarmID);

            // Both connections are committed because the value lookups ran on con_val.
            con.commit();
            con_val.commit();
		}
		catch (SQLException e)
		{
			System.err.println("SQLException: " + e.getMessage());
            // The same exception object is thrown on every failure. Its stack trace is fixed at
            // field initialization, and the SQL cause is only printed.
            throw retrieveException;
		}

		return alarm;
	}

	/** Tracer for this class */
	static Tracer	tracer = null;

	/** Module name needed for Tracer */
    String			MODULE_NAME = "AlarmEnumeration";

	AMException retrieveException = new AMException("Error while retrieving Alarm...");

	/** Alarm PreparedStatement */
    PreparedStatement pstmt_getAlarm;

	/** Alarm variable PreparedStatement */
    PreparedStatement pstmt_getAlarmVariables;

	/** Alarm variable value PreparedStatement */
    PreparedStatement pstmt_getAlarmVariableValue;

	/** Open indicator */
    private boolean enumOpened;
}
