/*
 * Pages through stored alarms that match an optional filter and sort order, a block at a time in
 * either direction. start opens two connections and prepares three lookups: alarm row and
 * variables on con, variable values on con_val. setFilter and setSortProperties record criteria,
 * and startQuery turns them into SQL through AlarmSQLGenerator and passes it to fillEnumVector.
 * getNext and getPrevious then walk the shared cursor (enumVector of Long IDs, enumVectorSize,
 * enumVectorIndex) and load each alarm through getAlarmFromID. Call start and startQuery before
 * paging; stopQuery closes everything and resets the object.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.AlarmSortProperties;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class AlarmQueryAccess extends QueryAccess {

    /**
     * Set only when a setter receives a non-null value; startQuery applies the stored criteria
     * only when the matching flag is true.
     */
    private boolean bFilter;
	private boolean bSortProperties;
	/**
	 * True only after fillEnumVector returned without throwing; getNext and getPrevious throw nc
	 * while it is false.
	 */
	private boolean bQueryStarted;

	private String sqlString;

	private AlarmFilter qFilter;
	private AlarmSortProperties qSortProperties;

	/**
	 * Set at the end of start, after all three statements were prepared; getAlarmFromID throws nc
	 * while it is false.
	 */
	private boolean enumOpened;

	private String queryString = "SELECT alarm_ObjID FROM Alarm.T_ALARM";

	static Tracer tracer = null;
	String MODULE_NAME = "AlarmQueryAccess";

	/**
	 * Each exception object is built once per instance and rethrown: ang for any SQLException
	 * while loading an alarm, aex when start finds a statement that could not be prepared.
	 */
	private AMException ang =
		new AMException ("Error while retrieving Alarm...");
	private AMException aex =
		new AMException ("Alarm Query Error.");
	private AMException aexq =
		new AMException ("Query not started.");

	PreparedStatement pstmt_getAlarm;
	PreparedStatement pstmt_getAlarmVariables;
	PreparedStatement pstmt_getAlarmVariableValue;

	public AlarmQueryAccess () {
		clearParameters ();
	}

	/**
	 * Returns the object to its constructed state and empties the cursor so size and index restart
	 * at 0. It drops the connection and statement references without closing them, so stopQuery
	 * closes them before calling this.
	 */
	private void clearParameters () {
		bFilter = false;
		bSortProperties = false;
		bQueryStarted = false;

		sqlString = null;

		qFilter = null;
		qSortProperties = null;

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

	/**
	 * createStatements catches SQLException and leaves the failed fields null, so the null check
	 * here is what turns a failed prepare into aex. enumOpened stays false when anything throws.
	 */
	public void start () throws AMException {
		try {
			con = openQueryAccess ();
			con_val = openQueryAccess ();
			createStatements ();
			if (pstmt_getAlarm == null || pstmt_getAlarmVariables == null
				|| pstmt_getAlarmVariableValue == null) {
				throw aex;
			}
		}
		catch (final AMException e) {
			throw e;
		}
		enumOpened = true;
	}

	/**
	 * Any SQLException from these closes is swallowed.
	 */
	private void closeStatements () {
		try {
			pstmt_getAlarm.close ();
			pstmt_getAlarmVariables.close ();
			pstmt_getAlarmVariableValue.close ();
		}
		catch (final SQLException e) {
		}
	}

	/**
	 * The first two statements go on con and the value lookup on con_val. All three are keyed by
	 * alarm_ObjID, and the value lookup also by var_name and type.
	 */
	private void createStatements () {
		try {
			pstmt_getAlarm
				= con.prepareStatement (
					"SELECT alarm_ObjID, alarm_generator_type, alarm_category, " +
					"alarm_type, state, severity, source_address, source_address_type, " +
					"alarm_time, alarm_time_zone, affected_object_ID, " +
					"affected_object_name, affected_object_class, active_state_flag, " +
					"active_state_time, active_state_time_zone, owner, summary " +
					"FROM Alarm.T_ALARM " +
					"WHERE alarm_ObjID = ?");
			pstmt_getAlarmVariables
				= con.prepareStatement (
					"SELECT * " +
					"FROM Alarm.T_ALARMVARIABLE " +
					"WHERE alarm_ObjID = ?");
			pstmt_getAlarmVariableValue
				= con_val.prepareStatement (
					"SELECT value " +
					"FROM Alarm.T_ALARMVARIABLEVALUE " +
					"WHERE alarm_ObjID = ? " +
					"AND var_name = ? " +
					"AND type = ?");
		}
		catch (final SQLException e) {
			System.err.println("SQLException: " + e.getMessage ());
		}
	}

	/**
	 * The tracer is static, so the first call from any instance creates it and every later
	 * instance shares it.
	 */
	Tracer getTracer () {
		if (tracer == null) {
			tracer = Tracer.getTracer (MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
		}
		return tracer;
	}

	public void printMessage (String s) {
		printMessage (s, Tracer.DEBUG5);
	}

	/**
	 * If getTracer yields null, output goes to standard out, prefixed with the module name.
	 */
	public void printMessage (String s, TraceLevel tl) {
		Tracer tracer = getTracer ();
		if (tracer != null) {
			tracer.out (tl, s);
		}
		else {
			System.out.println ("["+MODULE_NAME+"] "+s);
		}
	}

    /**
     * A null filter is ignored and keeps any earlier one, while a later non-null call replaces it.
     * The filter is read only at the next startQuery.
     */
    public void setFilter (AlarmFilter filter) throws AMException {
		if (filter == null) {
			return;
		}
		qFilter = filter;
	 	bFilter = true;
    }

    public void setSortProperties (AlarmSortProperties sortProps) throws AMException {
		if (sortProps == null) {
			return;
		}
		qSortProperties = sortProps;
	 	bSortProperties = true;
    }

    public void startQuery () throws AMException {
		// The generator always starts from an empty AlarmFilter; the stored filter and sort order
		// are layered on only when their flags are set.
		AlarmSQLGenerator sqlGen = new AlarmSQLGenerator (new AlarmFilter ());

        if (bFilter) {
            sqlGen.setFilter (qFilter);
        }

        if (bSortProperties) {
			sqlGen.setSortOrder (qSortProperties);
        }

		// build the SQL
		sqlString = sqlGen.getSQLString ();

		// if SQLGenerator couldn't find anything to work with
		// it will return a null string
		// but we still need all the items in Filters
		if (sqlString == null || sqlString.length () == 0) {
			// Falls back to the SQL produced for a fresh, empty AlarmFilter with no sort order.
			AlarmSQLGenerator sqlGenAll = new AlarmSQLGenerator (new AlarmFilter ());
			sqlString = sqlGenAll.getSQLString ();
		}
		printMessage ("Starting Query: "+sqlString);
		try {
			fillEnumVector (sqlString);
		} catch (final AMException e) {
			throw e;
		}
		// Reached only when fillEnumVector succeeded, so a failed query leaves paging disabled.
		bQueryStarted = true;
    }

    /**
     * Order matters: the enumeration is stopped and statements and connections closed while their
     * references still exist, and only then cleared. If an AMException is thrown, it is logged and
     * rethrown, and clearParameters does not run.
     */
    public void stopQuery () throws AMException {
		try {
			stopEnum ();
			closeStatements ();
			closeQueryAccess (con);
			closeQueryAccess (con_val);
			clearParameters ();
		} catch (final AMException e) {
			System.out.println ("Error stopping Query: "+e);
			throw e;
		}
    }

    /**
     * Moves forward from enumVectorIndex and stops adding once the end is reached, so the result
     * can be shorter than blockSize or empty. Example: size 5, index 3, blockSize 4 returns the
     * alarms at positions 3 and 4 and leaves the index at 5.
     */
    public Vector getNext (long blockSize) throws AMException {
		Alarm entry = null;
		Vector vect = new Vector ((int) blockSize);

		if (!bQueryStarted) {
			throw nc;
		}

		for (int i=0; i< blockSize; i++) {
			if (enumVectorIndex < enumVectorSize) {
				try {
					entry = getAlarmFromID (((Long) enumVector.elementAt (enumVectorIndex)).longValue ());
				} catch (final AMException e) {
					throw e;
				}
				vect.addElement (entry);
				enumVectorIndex++;
			}
			entry = null;
		}
		return vect;
    }

    /**
     * Reads the element just before the index and steps back, so alarms come in reverse order.
     * Example: index 5, blockSize 2 returns positions 4 then 3 and leaves the index at 3, and a
     * following getNext returns position 3 again.
     */
    public Vector getPrevious (long blockSize) throws AMException {
		Alarm entry = null;
		Vector vect = new Vector ((int) blockSize);

		if (!bQueryStarted) {
			throw nc;
		}

		for (int i=0; i< blockSize; i++) {
			if (enumVectorIndex > 0) {
				try {
					entry = getAlarmFromID (((Long) enumVector.elementAt (enumVectorIndex -1)).longValue ());
				} catch (final AMException e) {
					throw e;
				}
				vect.addElement (entry);
				enumVectorIndex--;
			}
			entry = null;
		}
		return vect;
    }

	/**
	 * With no matching row the returned Alarm keeps its default field values; with several rows
	 * the last one wins. Both connections are committed after reading, and any SQLException
	 * becomes ang.
	 */
	private Alarm getAlarmFromID (long alarmID) throws AMException {

		if (!enumOpened) {
			throw nc;
		}

		Alarm alarm = new Alarm ();
		try {
			pstmt_getAlarm.clearParameters ();
			pstmt_getAlarm.setLong (1, alarmID);
			ResultSet rs_Alarm = pstmt_getAlarm.executeQuery ();
			while (rs_Alarm.next ()) {
				alarm.alarm_ObjID = rs_Alarm.getLong (1);
				alarm.alarm_generator_type = rs_Alarm.getString (2);
				alarm.alarm_category = rs_Alarm.getString (3);
				alarm.alarm_type = rs_Alarm.getString (4);
				alarm.state = rs_Alarm.getShort (5);
				alarm.severity = rs_Alarm.getShort (6);
				alarm.source_address = rs_Alarm.getString (7);
				alarm.source_address_type = rs_Alarm.getShort (8);
				alarm.alarm_time = rs_Alarm.getLong (9);
				alarm.alarm_time_zone = rs_Alarm.getInt (10);
				alarm.affected_object_ID = rs_Alarm.getLong (11);
				alarm.affected_object_name = rs_Alarm.getString (12);
				alarm.affected_object_class = rs_Alarm.getInt (13);
				alarm.active_state_flag = rs_Alarm.getBoolean (14);
				alarm.active_state_time = rs_Alarm.getLong (15);
				alarm.active_state_time_zone = rs_Alarm.getInt (16);
				alarm.owner = rs_Alarm.getString (17);
				alarm.summary = rs_Alarm.getString (18);
			}
			rs_Alarm.close ();

			alarm.alarmVariables = getVariables (pstmt_getAlarmVariables, pstmt_getAlarmVariableValue, alarmID);

			printMessage ("Alarm retrieved by AlarmEnumerator. ID = "+alarmID);
			con.commit ();
			con_val.commit ();
		}
		catch (final SQLException e) {
			System.err.println ("SQLException: " + e.getMessage ());
			throw ang;
		}
		return alarm;
	}
}
