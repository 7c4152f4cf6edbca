/*
 * Stores, reads, updates and deletes alarm rows and their variables through two database
 * connections and a fixed set of prepared statements. open() must run first: it opens both
 * connections, prepares the statements and sets the opened flag that the single-alarm methods
 * check. close(), also reached from finalize, closes the statements and connections and resets
 * every field. Each write commits on con, or rolls back on SQLException and throws a per-instance
 * AMException. Successful add, modify and delete calls report to DBListener, while the batch
 * methods loop over the single-alarm methods or build one DELETE from a list of IDs.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.db.notification.DBListener;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Connections come from the inherited openDataAccess and go back through closeDataAccess.
 */
public class AlarmDataAccess extends DataAccess {

	/**
	 * Every statement except the variable-value query is prepared on this connection, and every
	 * write commits or rolls back here.
	 */
	private Connection con;
	/**
	 * Second connection, used only by the variable-value query and committed next to con in
	 * getAlarm.
	 */
	private Connection con_val;
	CallableStatement cstmt_addAlarm;
	PreparedStatement pstmt_addAlarmVariable;
	PreparedStatement pstmt_addAlarmVariableValue;
	PreparedStatement pstmt_getAlarm;
	PreparedStatement pstmt_getAlarmVariables;
	PreparedStatement pstmt_getAlarmVariableValue;
	PreparedStatement pstmt_modAlarm;
	PreparedStatement pstmt_delAlarm;
	PreparedStatement pstmt_deleteAlarms;
	PreparedStatement pstmt_deleteAllAlarms;

	/**
	 * Set true only at the end of a successful open, and cleared by close and clearParameters;
	 * addAlarm, getAlarm, modifyAlarm and deleteAlarm refuse to run while it is false, but
	 * deleteAlarms and deleteAllAlarms do not check it.
	 */
	private boolean dataAccessOpened;

	/**
	 * Level used by printMessage(String) and by the traceEnabled checks that guard each log
	 * message.
	 */
	static TraceLevel TRACER_DEFAULT = Tracer.DEBUG5;
	/**
	 * Static, so one tracer is shared by every instance once getTracer has created it.
	 */
	static Tracer tracer = null;
	String MODULE_NAME = "AlarmDataAccess";

	//Exceptions
	AMException addFailed = new AMException("Alarm not added to the Database...");
	/**
	 * These exceptions are built once per instance and rethrown on each failure, so callers get
	 * the same object every time and the SQLException text appears only on standard error.
	 */
	AMException getFailed = new AMException("Error while retrieving Alarm...");
	AMException modifyFailed = new AMException("Could not modify Alarm...");
	AMException deleteFailed = new AMException("Could not delete Alarm...");

	/* Constructor */
	public AlarmDataAccess() {
		// Starts with every connection and statement null and the opened flag false.
		clearParameters();
		tracer = getTracer();
	}

	/* Open AlarmDataAccess */
	public void open() throws AMException {
		try {
			con = super.openDataAccess();
			con_val = super.openDataAccess();
		} catch (AMException amexc) {
			throw amexc;
		}
		// Statements need both connections, so they can only be prepared after both opens succeed.
		createStatements();
		// createStatements swallows SQLException and prepares this statement last, so a null here
		// means some prepare failed; both connections are then released, the fields reset and open
		// fails.
		if (pstmt_deleteAllAlarms == null) {
			try {
				super.closeDataAccess(con);
				super.closeDataAccess(con_val);
			} catch (AMException amexc) {
				//Throw nothing. Eat up the exception
			}
			clearParameters();
			throw new AMException("Could not prepare statements...");
		}
		// Reached only when every statement was prepared.
		dataAccessOpened = true;
	}

	/* Close AlarmDataAccess */
	public void close() throws AMException {
		// Cleared first so the checked methods reject calls from this point on.
		dataAccessOpened = false;
		closeStatements();
		try {
			super.closeDataAccess(con);
			super.closeDataAccess(con_val);
		} catch (AMException amexc) {
			//Throw nothing. Eat up the exception
		}

		// Resets all fields so a later open starts from the same state as a new instance.
		clearParameters();
	}

	/* Finalize */
	protected void finalize() {
		try {
			close();
		} catch (AMException amexc) {
			//Eat the exception
		}
	}

	/* Close Prepared Statements */
	private void closeStatements() {
		// All closes share one try, so an SQLException from any one skips the closes after it.
		try {
			cstmt_addAlarm.close();
			pstmt_addAlarmVariable.close();
			pstmt_addAlarmVariableValue.close();
			pstmt_getAlarm.close();
			pstmt_getAlarmVariables.close();
			pstmt_getAlarmVariableValue.close();
			pstmt_modAlarm.close();
			pstmt_delAlarm.close();
			// never prepared in createStatements
			if (pstmt_deleteAlarms != null)
				pstmt_deleteAlarms.close();
			pstmt_deleteAllAlarms.close();
		} catch (SQLException sqlexc) {
			//Throw nothing. Eat up the exception.
		}
	}

	/* Clear Parameters */
	private void clearParameters() {
		con = null;
		con_val=null;
		cstmt_addAlarm = null;
		pstmt_addAlarmVariable = null;
		pstmt_addAlarmVariableValue = null;
		pstmt_getAlarm = null;
		pstmt_getAlarmVariables = null;
		pstmt_getAlarmVariableValue = null;
		pstmt_modAlarm = null;
		pstmt_delAlarm = null;
		pstmt_deleteAlarms = null;
		pstmt_deleteAllAlarms = null;
		dataAccessOpened = false;
	}

	/* Create Prepared Statements and Callable Statements */
	private void createStatements() {

		try {
			// Eighteen placeholders: parameter 1 is registered as a BIGINT output that addAlarm
			// reads as the new alarm's ID, and parameters 2 to 18 are the seventeen input fields.
			cstmt_addAlarm = con.prepareCall("{call Alarm.spAddAlarm(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cstmt_addAlarm.registerOutParameter(1, java.sql.Types.BIGINT);
			// Positional VALUES lists, so both inserts depend on the table's column order.
			pstmt_addAlarmVariable = con.prepareStatement("INSERT INTO Alarm.T_ALARMVARIABLE VALUES (?,?,?,?,?,?,?,?)");
			pstmt_addAlarmVariableValue = con.prepareStatement("INSERT INTO Alarm.T_ALARMVARIABLEVALUE VALUES (?,?,?,?)");
			// The column order here matches result indexes 1 to 18 read in getAlarm.
			pstmt_getAlarm = con.prepareStatement("SELECT alarm_ObjID, alarm_generator_type, alarm_category, alarm_type, state, severity, source_address, source_address_type, " +
					"alarm_time, alarm_time_zone, affected_object_ID, affected_object_name, affected_object_class, active_state_flag, active_state_time, active_state_time_zone, " +
					"owner, summary FROM Alarm.T_ALARM WHERE alarm_ObjID = ?");
			pstmt_getAlarmVariables = con.prepareStatement("SELECT * FROM Alarm.T_ALARMVARIABLE WHERE alarm_ObjID = ?");
			// Prepared on con_val, unlike all the other statements.
			pstmt_getAlarmVariableValue = con_val.prepareStatement("SELECT value FROM Alarm.T_ALARMVARIABLEVALUE WHERE alarm_ObjID = ? AND var_name = ? AND type = ?");
			// Nineteen placeholders: 1 sets alarm_ObjID, 2 to 18 set the other columns, and 19 is
			// the WHERE key; modifyAlarm passes the same ID to 1 and 19, so the key stays the
			// same.
			pstmt_modAlarm = con.prepareStatement("UPDATE Alarm.T_ALARM SET alarm_ObjID = ?, alarm_generator_type = ?, alarm_category = ?, alarm_type = ?, state = ?, severity = ?," +
					" source_address = ?, source_address_type = ?, alarm_time = ?, alarm_time_zone = ?, affected_object_ID = ?, affected_object_name = ?, affected_object_class = ?, active_state_flag = ?, active_state_time = ?, active_state_time_zone = ?, owner = ?, summary = ? WHERE alarm_ObjID = ?");
			pstmt_delAlarm = con.prepareStatement("DELETE FROM Alarm.T_ALARM WHERE alarm_ObjID = ?");
			pstmt_deleteAllAlarms = con.prepareStatement("DELETE FROM Alarm.T_ALARM");
		} catch (SQLException sqlexc) {
			// Statements after the failing one stay null, which open detects through
			// pstmt_deleteAllAlarms.
			System.err.println("SQLException: " + sqlexc.getMessage());
		}
	}

    Tracer getTracer(){
        // Created lazily once and cached in the static field.
        if(tracer == null){
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
        }
        return tracer;
    }

    public void printMessage(String message){
        printMessage(message, TRACER_DEFAULT);
    }

    /**
     * Falls back to standard output, prefixed with the module name, when no tracer could be
     * obtained.
     */
    public void printMessage(String message, TraceLevel traceLevel){
        Tracer tracer = getTracer();
        if(tracer != null){
            tracer.out(traceLevel, message);
        }else{
            System.out.println("["+MODULE_NAME+"] " + message);
        }
    }




	/*///////////////////////////////////////////////////////
   	   Methods related to adding, getting, modifying,
	   and deleting alarms in the Database
	///////////////////////////////////////////////////////*/

	/* Add Alarm to the database */
	public synchronized long addAlarm(Alarm alarmData) throws AMException {

		if (!dataAccessOpened)
			throw nc;

		try {
			// Inputs start at index 2 because index 1 is the output parameter for the generated
			// ID.
			cstmt_addAlarm.setString(2, alarmData.alarm_generator_type);
			cstmt_addAlarm.setString(3, alarmData.alarm_category);
			cstmt_addAlarm.setString(4, alarmData.alarm_type);
			cstmt_addAlarm.setShort(5, alarmData.state);
			cstmt_addAlarm.setShort(6, alarmData.severity);
			cstmt_addAlarm.setString(7, alarmData.source_address);
			cstmt_addAlarm.setShort(8, alarmData.source_address_type);
			cstmt_addAlarm.setLong(9, alarmData.alarm_time);
			cstmt_addAlarm.setInt(10, alarmData.alarm_time_zone);
			cstmt_addAlarm.setLong(11, alarmData.affected_object_ID);
			cstmt_addAlarm.setString(12, alarmData.affected_object_name);
			cstmt_addAlarm.setInt(13, alarmData.affected_object_class);
			cstmt_addAlarm.setBoolean(14, alarmData.active_state_flag);
			cstmt_addAlarm.setLong(15, alarmData.active_state_time);
			cstmt_addAlarm.setInt(16, alarmData.active_state_time_zone);
			cstmt_addAlarm.setString(17, alarmData.owner);
			cstmt_addAlarm.setString(18, alarmData.summary);

			cstmt_addAlarm.executeUpdate();
			// The output parameter can only be read after the call has executed.
			long alarm_ID = cstmt_addAlarm.getLong(1);
			// The commit comes before the listener call, so DBListener is reached only for a
			// committed insert; the same Alarm is passed as old and new data with code 1.
			con.commit();
			if(tracer.traceEnabled(TRACER_DEFAULT))
            printMessage("Alarm Archived by AlarmDataAccess. ID = " + alarm_ID);

			//send Notification
			DBListener.alarmChanged(alarmData, alarmData, 1);

			//return the ID of the added Alarm
			return alarm_ID;
		} catch (SQLException sqlexc) {
			System.err.println("SQLException: " + sqlexc.getMessage());
			// On failure the insert is rolled back before addFailed is thrown.
			if (con != null) {
				try {
					con.rollback();
					System.err.println("Transaction rolled back.");
				} catch (SQLException sqlexc1) {
					System.err.println("SQLException: " + sqlexc1.getMessage());
				}
			}
			throw addFailed;
		}

	}

	/* Get Alarm from database */
	public synchronized Alarm getAlarm(long alarmID) throws AMException {

		if (!dataAccessOpened)
			throw nc;

		// If no row matches, the loop never runs and the returned Alarm keeps its constructor
		// defaults, while variables are still looked up for that ID.
		Alarm alarmData = new Alarm();
		try {
			pstmt_getAlarm.clearParameters();
			pstmt_getAlarm.setLong(1, alarmID);
			ResultSet rs = pstmt_getAlarm.executeQuery();
			while (rs.next()) {
				alarmData.alarm_ObjID = rs.getLong(1);
				alarmData.alarm_generator_type = rs.getString(2);
				alarmData.alarm_category = rs.getString(3);
				alarmData.alarm_type = rs.getString(4);
				alarmData.state = rs.getShort(5);
				alarmData.severity = rs.getShort(6);
				alarmData.source_address = rs.getString(7);
				alarmData.source_address_type = rs.getShort(8);
				alarmData.alarm_time = rs.getLong(9);
				alarmData.alarm_time_zone = rs.getInt(10);
				alarmData.affected_object_ID = rs.getLong(11);
				alarmData.affected_object_name = rs.getString(12);
				alarmData.affected_object_class = rs.getInt(13);
				alarmData.active_state_flag = rs.getBoolean(14);
				alarmData.active_state_time = rs.getLong(15);
				alarmData.active_state_time_zone = rs.getInt(16);
				alarmData.owner = rs.getString(17);
				alarmData.summary = rs.getString(18);
			}
			rs.close();

			// getVariables gets both statements, including the value query prepared on con_val.
			alarmData.alarmVariables = getVariables(pstmt_getAlarmVariables,
					pstmt_getAlarmVariableValue, alarmID);
			if(tracer.traceEnabled(TRACER_DEFAULT))
            printMessage("Alarm retrieved by AlarmDataAccess. ID = " + alarmID);
			// Both connections are committed, because the reads ran on each of them.
			con.commit();
			con_val.commit();

		} catch (SQLException sqlexc) {
			System.err.println("SQLException: " + sqlexc.getMessage());
			// Only reads ran, so nothing is rolled back here.
			throw getFailed;
		}

		return alarmData;
	}

	/* Modify Alarm in the Data access */
	public synchronized void modifyAlarm(Alarm alarmData) throws AMException {

		if (!dataAccessOpened)
			throw nc;

		// The current row is read first so the listener can get old and new values; getAlarm is
		// synchronized too, and Java monitors are reentrant, so this nested call does not block.
		Alarm oldData = null;
		try {
			// A missing row still yields a default Alarm rather than null, so only a getAlarm
			// failure suppresses the notification.
			oldData = getAlarm(alarmData.alarm_ObjID);
		} catch (AMException amexc) {
		} //Exceptions are eaten up. No notification is sent then.

		try {
			pstmt_modAlarm.clearParameters();
			pstmt_modAlarm.setLong(1, alarmData.alarm_ObjID);
			pstmt_modAlarm.setString(2, alarmData.alarm_generator_type);
			pstmt_modAlarm.setString(3, alarmData.alarm_category);
			pstmt_modAlarm.setString(4, alarmData.alarm_type);
			pstmt_modAlarm.setShort(5, alarmData.state);
			pstmt_modAlarm.setShort(6, alarmData.severity);
			pstmt_modAlarm.setString(7, alarmData.source_address);
			pstmt_modAlarm.setShort(8, alarmData.source_address_type);
			pstmt_modAlarm.setLong(9, alarmData.alarm_time);
			pstmt_modAlarm.setInt(10, alarmData.alarm_time_zone);
			pstmt_modAlarm.setLong(11, alarmData.affected_object_ID);
			pstmt_modAlarm.setString(12, alarmData.affected_object_name);
			pstmt_modAlarm.setInt(13, alarmData.affected_object_class);
			pstmt_modAlarm.setBoolean(14, alarmData.active_state_flag);
			pstmt_modAlarm.setLong(15, alarmData.active_state_time);
			pstmt_modAlarm.setInt(16, alarmData.active_state_time_zone);
			pstmt_modAlarm.setString(17, alarmData.owner);
			pstmt_modAlarm.setString(18, alarmData.summary);
			// Same ID as parameter 1, so the row is matched by, and keeps, its existing key.
			pstmt_modAlarm.setLong(19, alarmData.alarm_ObjID);

			pstmt_modAlarm.executeUpdate();
			con.commit();
			if(tracer.traceEnabled(TRACER_DEFAULT))
            printMessage("Alarm Modified by AlarmDataAccess. ID = "
					+ alarmData.alarm_ObjID);

			// A null here means the earlier getAlarm failed, so the update stays committed but no
			// notification is sent.
			if (oldData == null)
				return;

			//send Notification
			DBListener.alarmChanged(oldData, alarmData, 5);

		} catch (SQLException sqlexc) {
			System.err.println("SQLException: " + sqlexc.getMessage());
			if (con != null) {
				try {
					con.rollback();
					System.err.println("Transaction rolled back.");
				} catch (SQLException sqlexc1) {
					System.err.println("SQLException: " + sqlexc1.getMessage());
				}
			}
			//throw Exception
			throw modifyFailed;
		}

	}

	/* Delete Alarm from Data Access */
	public synchronized void deleteAlarm(long alarmID) throws AMException {

		if (!dataAccessOpened)
			throw nc;

		// Like modifyAlarm, the row is read before it is deleted so the listener can be given its
		// contents.
		Alarm alarmData = null;
		try {
			alarmData = getAlarm(alarmID);
		} catch (AMException amexc) {
		} //Exceptions are eaten up. No notification is sent then.

		try {
			pstmt_delAlarm.clearParameters();
			pstmt_delAlarm.setLong(1, alarmID);
			// Deleting an ID with no row affects nothing and still commits without an exception.
			pstmt_delAlarm.executeUpdate();
			con.commit();
			if(tracer.traceEnabled(TRACER_DEFAULT))
            printMessage("Alarm Deleted by AlarmDataAccess. ID = " + alarmID);
			if (alarmData == null)
				return;

			//send Notification
			DBListener.alarmChanged(alarmData, alarmData, 2);
		} catch (SQLException sqlexc) {
			System.err.println("SQLException: " + sqlexc.getMessage());
			if (con != null) {
				try {
					con.rollback();
					System.err.println("Transaction rolled back.");
				} catch (SQLException sqlexc1) {
					System.err.println("SQLException: " + sqlexc1.getMessage());
				}
			}
			//throw Exception
			throw deleteFailed;
		}

	}

	/* Add multiple alarms to the database */
	public long[] addAlarms(Vector alarmVector) throws AMException {

		// Each element goes through addAlarm with its own commit, so if the second of three alarms
		// fails, the first stays in the table, addFailed is thrown and no IDs are returned.
		long[] alarmIDs = new long[alarmVector.size()];

		for (int i = 0; i < alarmIDs.length; i++) {
			alarmIDs[i] = 0;
		}

		try {
			int index = 0;

			// Not synchronized itself, so another thread's calls can run between the elements.
			Enumeration alarmElements = alarmVector.elements();
			while (alarmElements.hasMoreElements()) {
				alarmIDs[index] = addAlarm(((Alarm) alarmElements.nextElement()));
				index++;
			}
		} catch (AMException amexc) {
			System.err.println("Error: " + amexc);
			//throw Exception
			throw addFailed;
		}

		return alarmIDs;
	}

	/* Modify Multiple Alarms in the database */
	public void modifyAlarms(Vector alarmVector) throws AMException {

		try {

			// Stops at the first failing alarm; the modifications before it are already committed.
			Enumeration alarmElements = alarmVector.elements();
			while (alarmElements.hasMoreElements()) {
				modifyAlarm(((Alarm) alarmElements.nextElement()));
			}

		} catch (AMException amexc) {
			System.err.println("Error: " + amexc);
			//throw Exception
			throw modifyFailed;
		}
	}

	/* Delete Multiple alarms from the database */
	public synchronized void deleteAlarms(long[] alarmIDs) throws AMException {

		Statement ps_delAlarms = null;

		// For IDs {5, 9} this builds "DELETE FROM Alarm.T_ALARM WHERE alarm_ObjID = 5 OR
		// alarm_ObjID = 9", and the rows go in one statement and one commit.
		String query = createQueryFromInput(alarmIDs);
		if(tracer.traceEnabled(TRACER_DEFAULT))
		printMessage("Query String for deleteAlarms: " + query);

		try {

			// A plain Statement is used because the query text changes with the number of IDs, and
			// it is closed in the finally block.
			ps_delAlarms = con.createStatement();
			ps_delAlarms.executeUpdate(query);

			con.commit();
			// No DBListener notification is sent for batch deletes; only the trace message lists
			// the IDs.
			StringBuffer logBuf = new StringBuffer("Alarms Deleted. ID = ");
			for (int index = 0; index < alarmIDs.length; index++) {
				logBuf.append(alarmIDs[index] + " ");
			}
			if(tracer.traceEnabled(TRACER_DEFAULT))
            printMessage(logBuf.toString());
		} catch (SQLException sqlexc) {
			System.err.println("SQLException: " + sqlexc.getMessage());
			if (con != null) {
				try {
					con.rollback();
					System.err.println("Transaction rolled back.");
				} catch (SQLException sqlexc1) {
					System.err.println("SQLException: " + sqlexc1.getMessage());
				}
			}
			//throw Exception
			throw deleteFailed;
		} finally {
			if (ps_delAlarms != null) {
				try {
					ps_delAlarms.close();
				} catch (SQLException sqlexc2) {
					//Throw nothing. Eat up the exception.
				}
			}
		}

	}

	/* Delete all the alarms from the database */
	public synchronized void deleteAllAlarms() throws AMException {

		// Uses the prepared statement directly, with no opened-flag check, and sends no
		// notification.
		try {
			pstmt_deleteAllAlarms.executeUpdate();
			con.commit();
			if(tracer.traceEnabled(TRACER_DEFAULT))
            printMessage("All Alarms in the Database Deleted.");
		} catch (SQLException sqlexc) {
			System.err.println("SQLException: " + sqlexc.getMessage());
			if (con != null) {
				try {
					con.rollback();
					System.err.println("Transaction rolled back.");
				} catch (SQLException sqlexc1) {
					System.err.println("SQLException: " + sqlexc1.getMessage());
				}
			}
			//throw Exception
			throw deleteFailed;
		}

	}

	/* Create Query */
	private String createQueryFromInput(long[] alarmIDs) {

		// An empty array gives an empty query string.
		if (alarmIDs.length == 0) {
			return new String();
		}

		// IDs are appended as long values, so the text holds only digits, with a minus sign for
		// negative IDs.
		StringBuffer queryBuf = new StringBuffer(
				"DELETE FROM Alarm.T_ALARM WHERE ");

		queryBuf.append("alarm_ObjID = " + alarmIDs[0]);
		for (int index = 1; index < alarmIDs.length; index++) {

			queryBuf.append(" OR alarm_ObjID = " + alarmIDs[index]);
		}

		return queryBuf.toString();
	}
}
