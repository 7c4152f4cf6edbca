/*
 * Stores, reads, updates and deletes alarm rows and their variable rows in the Alarm schema tables
 * for the AM engine. A caller constructs the object and calls open, which takes two connections
 * from the base class, prepares every statement and sets the opened flag. After that, the add,
 * get, modify and delete methods are used, and close releases everything at the end. Each write
 * commits on success; on SQLException it rolls back and throws one of the per-instance AMException
 * objects. A successful addAlarm, modifyAlarm or deleteAlarm then reports the change to
 * DBListener. Variable rows are written and read through the inherited addVariables and
 * getVariables helpers.
 */
package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.db.notification.DBListener;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * This class is responsible for adding alarms to and retrieving alarms from the database
 * for the AM Engine.
 *
 */
public class AlarmDataAccess extends DataAccess {


    /**
     * Level used by the one-argument printMessage and by the traceEnabled checks, which skip
     * building log strings when this level is off.
     */
    static TraceLevel TRACER_DEFAULT = Tracer.DEBUG5;
    /**
     * Static, so one tracer is shared by every instance; the constructor's this.tracer assignment
     * writes this shared field.
     */
    static Tracer tracer = null;
    String MODULE_NAME = "AlarmDataAccess";
    /**
     * These exception objects are built once per instance and rethrown on each failure, so their
     * stack traces point at construction, not at the failing call.
     */
    AMException addAlarmException = new AMException("Alarm not added to the Database...");
    AMException getAlarmException = new AMException("Error while retrieving Alarm...");
    AMException modifyAlarmException = new AMException("Could not modify Alarm...");
    AMException deleteAlarmException = new AMException("Could not delete Alarm...");

    /**
     * Every statement except the variable-value lookup is prepared on con, so commits and
     * rollbacks on con cover all header and variable writes.
     */
    private Connection con;
    /**
     * Holds only pstmt_getAlarmVariableValue, so value lookups run on a separate connection from
     * the variables query on con; getAlarm commits both.
     */
    private Connection con_val;

    /**
     * Parameter 1 is the BIGINT out value holding the new alarm_ObjID; parameters 2 to 18 are
     * inputs.
     */
    CallableStatement cstmt_addAlarm;
    PreparedStatement pstmt_addAlarmVariable;
    PreparedStatement pstmt_addAlarmVariableValue;
    PreparedStatement pstmt_getAlarm;
    PreparedStatement pstmt_getAlarmVariables;
    PreparedStatement pstmt_getAlarmVariableValue;
    PreparedStatement pstmt_modAlarm, pstmt_delAlarm, pstmt_deleteAlarms, pstmt_deleteAllAlarms;

    /**
     * Every guarded method checks this flag first; it becomes true only after open has prepared
     * all statements.
     */
    private boolean dataAccessOpened;


    /**
     * Constructor that resets all Connection and SQL Statement references and gets the tracer.
     */
    public AlarmDataAccess() {
        // Starts from all-null references and a false flag, so any method guarded by
        // dataAccessOpened rejects calls until open succeeds.
        clearParameters();
        this.tracer = getTracer();
    }

    /**
     * Opens the Connection and ValueConnection objects and SQL Statements to the database
     * using the functions in the DataAccess base class.
     */
    public void open() throws AMException {
        try {
            // Two separate connections are requested; an AMException from either one is passed on
            // unchanged.
            con = openDataAccess();
            con_val = openDataAccess();
        } catch (AMException e) {
            throw e;
        }
        // createStatements catches its own SQLException, so open has to check the result itself.
        createStatements();
        // The last statement stays null whenever any preparation failed.
        if (pstmt_deleteAllAlarms == null) {
            // On failure both connections are closed and every reference is cleared before
            // throwing, so the object returns to the state the constructor left it in.
            try {
                closeDataAccess(con);
                closeDataAccess(con_val);
            } catch (AMException e) {
            }
            clearParameters();
            throw new AMException("Could not prepare Alarm statements...");
        }
        // Set last, only once both connections and every statement exist.
        dataAccessOpened = true;
    }

    /**
     * Closes the Connection and ValueConnection objects and SQL Statements to the database
     * using the functions in the DataAccess base class. Also sets all Alarm Connection
     * information back to their starting values.
     */
    public void close() throws AMException {
        // Cleared first so that the guarded methods refuse work while the resources below are
        // being released.
        dataAccessOpened = false;
        // Statements are closed before the connections that own them.
        closeStatements();
        try {
            closeDataAccess(con);
            closeDataAccess(con_val);
        } catch (AMException e) {
        }
        clearParameters();
    }

    /**
     * This method will close all the Alarm Connection parameters and SQL Statements
     * if AlarmDataAccess is closed by the garbage collector
     *
     */
    protected void finalize() {
        // Runs close when the object is collected; any AMException is dropped because finalize
        // cannot report it.
        try {
            close();
        } catch (AMException e) {
        }
    }

    /**
     * Closes the SQL Statements used to query the database
     */
    private void closeStatements() {
        // A SQLException ends this block and is ignored; close carries on to the connections
        // either way.
        try {
            cstmt_addAlarm.close();
            pstmt_addAlarmVariable.close();
            pstmt_addAlarmVariableValue.close();
            pstmt_getAlarm.close();
            pstmt_getAlarmVariables.close();
            pstmt_getAlarmVariableValue.close();
            pstmt_modAlarm.close();
            pstmt_delAlarm.close();
            // never prepared in createStatements, so it may still be null
            if (pstmt_deleteAlarms != null)
                pstmt_deleteAlarms.close();
            pstmt_deleteAllAlarms.close();
        } catch (SQLException e) {

        }
    }

    /**
     * Sets all Alarm Connection objects and SQL Statement abjects to null.
     */
    private void clearParameters() {
        // Only drops references and does not close anything, so callers must close statements and
        // connections before calling it.
        con = null;
        con_val = null;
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

    /**
     * Creates the SQL Statements for use in inserting, updating and retrieving alarms and alarm variables
     * from the database.
     */


    private void createStatements() {
        try {
            // JDBC call escape syntax with 18 placeholders; index 1 is registered as the out value
            // that addAlarm reads after executeUpdate.
            cstmt_addAlarm = con.prepareCall("{call Alarm.spAddAlarm(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            cstmt_addAlarm.registerOutParameter(1, Types.BIGINT);
            // Positional VALUES insert with 8 placeholders, filled by addVariables in the table's
            // column order.
            pstmt_addAlarmVariable = con.prepareStatement("INSERT INTO Alarm.T_ALARMVARIABLE VALUES (?,?,?,?,?,?,?,?)");
            pstmt_addAlarmVariableValue =
                con.prepareStatement("INSERT INTO Alarm.T_ALARMVARIABLEVALUE VALUES (?,?,?,?)");
            // The 18 selected columns are listed in the same order as the indexes 1 to 18 that
            // getAlarm reads.
            pstmt_getAlarm = con.prepareStatement("SELECT alarm_ObjID, alarm_generator_type, " +
                                                  "alarm_category, alarm_type, state, severity, source_address, source_address_type, "+
                                                  "alarm_time, alarm_time_zone, affected_object_ID, affected_object_name, " +
                                                  "affected_object_class, active_state_flag, active_state_time, active_state_time_zone, " +
                                                  "owner, summary FROM Alarm.T_ALARM WHERE alarm_ObjID = ?");
            pstmt_getAlarmVariables = con.prepareStatement("SELECT * FROM Alarm.T_ALARMVARIABLE WHERE alarm_ObjID = ?");
            // Prepared on con_val rather than con.
            pstmt_getAlarmVariableValue =
                con_val.prepareStatement("SELECT value FROM Alarm.T_ALARMVARIABLEVALUE WHERE alarm_ObjID = ? AND var_name = ? AND type = ?");
            // 19 placeholders: 1 to 18 set every column, including alarm_ObjID itself, and 19 is
            // the WHERE key.
            pstmt_modAlarm = con.prepareStatement("UPDATE Alarm.T_ALARM SET alarm_ObjID = ?, alarm_generator_type = ?, " +
                                                  "alarm_category = ?, alarm_type = ?, state = ?, severity = ?, source_address = ?, " +
                                                  "source_address_type = ?, alarm_time = ?, alarm_time_zone = ?, affected_object_ID = ?, " +
                                                  "affected_object_name = ?, affected_object_class = ?, active_state_flag = ?, active_state_time = ?, " +
                                                  "active_state_time_zone = ?, owner = ?, summary = ? WHERE alarm_ObjID = ?");
            pstmt_delAlarm = con.prepareStatement("DELETE FROM Alarm.T_ALARM WHERE alarm_ObjID = ?");
            // Prepared last, which is why open treats a null value here as a sign that an earlier
            // preparation failed.
            pstmt_deleteAllAlarms = con.prepareStatement("DELETE FROM Alarm.T_ALARM");
        } catch (SQLException e) {
            // Only the message is printed; every statement after the failing one stays null.
            System.err.println(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
        }
    }

    /**
    * @return tracer
    */

    Tracer getTracer() {
        // Created on first use; since the field is static, the first instance to get here builds
        // the shared tracer.
        if (tracer == null)
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
        return tracer;
    }

    /**
     * Function to print a debug message
     *
     * @param tracerMessage String to be printed with the default Trace level
     */
    public void printMessage(String tracerMessage) {
        // Delegates at the class default level.
        printMessage(tracerMessage, TRACER_DEFAULT);
    }

    /**
     * Function to print a debug message with specific Trace level
    *
    * @param tracerMessage String to be printed
    * @param traceLevel The Trace level for this message.
    */
    public void printMessage(String tracerMessage, TraceLevel traceLevel) {
        // This local shadows the static field and goes through getTracer, so the tracer is created
        // if still missing.
        Tracer tracer = getTracer();
        if (tracer != null)
            tracer.out(traceLevel, tracerMessage);
        else
            System.out.println(new StringBuffer("[").append(MODULE_NAME).append("] ").append(tracerMessage)
                               .toString());
    }


    /**
     * Adds an alarm to the database through the Alarm.spAddAlarm stored procedure.
     *
     * @param  alarm The alarm whose header information will be inserted into the database
     * @return The alarm_ObjID assigned by the database
     */
    public synchronized long addAlarm(Alarm alarm) throws AMException {
        // Refuses to work until open has succeeded.
        if (!dataAccessOpened)
            throw nc;

        try {
            // Binding starts at index 2 because index 1 is the procedure's out value; the
            // generator, category, type, state and severity fields are read through the AlarmData
            // cast.
            cstmt_addAlarm.setString(2, ((AlarmData)alarm).alarm_generator_type);
            cstmt_addAlarm.setString(3, ((AlarmData)alarm).alarm_category);
            cstmt_addAlarm.setString(4, ((AlarmData)alarm).alarm_type);
            cstmt_addAlarm.setShort(5, ((AlarmData)alarm).state);
            cstmt_addAlarm.setShort(6, ((AlarmData)alarm).severity);
            cstmt_addAlarm.setString(7, alarm.source_address);
            cstmt_addAlarm.setShort(8, alarm.source_address_type);
            cstmt_addAlarm.setLong(9, alarm.alarm_time);
            cstmt_addAlarm.setInt(10, alarm.alarm_time_zone);
            cstmt_addAlarm.setLong(11, alarm.affected_object_ID);
            cstmt_addAlarm.setString(12, alarm.affected_object_name);
            cstmt_addAlarm.setInt(13, alarm.affected_object_class);
            cstmt_addAlarm.setBoolean(14, alarm.active_state_flag);
            cstmt_addAlarm.setLong(15, alarm.active_state_time);
            cstmt_addAlarm.setInt(16, alarm.active_state_time_zone);
            cstmt_addAlarm.setString(17, alarm.owner);
            cstmt_addAlarm.setString(18, alarm.summary);
            // Runs the procedure; the new id can be read from the out value only after this call.
            cstmt_addAlarm.executeUpdate();

            // Example: if the procedure assigns 42, then lastID is 42 and it is written back into
            // the passed alarm, so both the caller and the listener see the id.
            long lastID = cstmt_addAlarm.getLong(1);
            alarm.alarm_ObjID = lastID;
            // The variable rows are written on the same connection before the single commit, so
            // they share a transaction with the header insert.
            addVariables(pstmt_addAlarmVariable, pstmt_addAlarmVariableValue, ((AlarmData)alarm).alarmVariables, lastID);
            con.commit();
            // The log string is built only when the default level is enabled.
            if (tracer.traceEnabled(TRACER_DEFAULT))
                printMessage(new StringBuffer("Alarm Archived by ").append("AlarmDataAccess").append(". ID = ")
                                                    .append(lastID).toString());
            // This will send information to registered listeners.
            DBListener.alarmChanged(alarm, alarm, 1);
            // The listener is notified only after the commit; the passed alarm is given as both
            // arguments.
            return lastID;
        } catch (SQLException e) {
            // After the rollback the catch falls through to the throw below.
            System.err.println(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
            if (con != null) {
                try {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                } catch (SQLException se) {
                    System.err.println(new StringBuffer("SQLException: ").append(se.getMessage()).toString());
                }
            }
        }
        // Reached only when a SQLException was caught above; a successful add returns earlier.
        throw addAlarmException;
    }


    /**
     * Retrieves an alarm and its variables from the database and places them in an AlarmData
     * object
     *
     * @param  id The alarm_ObjID for the alarm that will be retrieved from the database
     * @return The alarm object containing the alarm record and alarm variables from the database
     */
    public synchronized Alarm getAlarm(long id) throws AMException {
        // If no row matches the id, the loop below never runs and the alarm keeps its default
        // field values, while its variables are still looked up.
        Alarm alarm = new Alarm();
        ResultSet rs;

        if (!dataAccessOpened)
            throw nc;

        try {
            pstmt_getAlarm.clearParameters();
            pstmt_getAlarm.setLong(1, id);
            rs = pstmt_getAlarm.executeQuery();
            // Columns are read by position, so they must match the SELECT order; if more than one
            // row matched, the last row's values would remain.
            while (rs.next()) {
                alarm.alarm_ObjID = rs.getLong(1);
                ((AlarmData)alarm).alarm_generator_type = rs.getString(2);
                ((AlarmData)alarm).alarm_category = rs.getString(3);
                ((AlarmData)alarm).alarm_type = rs.getString(4);
                ((AlarmData)alarm).state = rs.getShort(5);
                ((AlarmData)alarm).severity = rs.getShort(6);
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
            // The result set is closed before the variable lookup, which runs its own queries.
            rs.close();
            ((AlarmData)alarm).alarmVariables = getVariables(pstmt_getAlarmVariables, pstmt_getAlarmVariableValue, id);

            if (tracer.traceEnabled(TRACER_DEFAULT))
                printMessage(new StringBuffer("Alarm retrieved by ").append("AlarmDataAccess").append(". ID = ")
                                                    .append(id).toString());

            // Both connections are committed because the variable-value query ran on con_val.
            con.commit();
            con_val.commit();
            return alarm;
        } catch (SQLException e) {
            // A read failure does no rollback; it falls through to throw getAlarmException.
            System.err.println(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
        }
        throw getAlarmException;
    }

    /**
     * Overwrites all 18 columns of the row keyed by alarm.alarm_ObjID, reading the stored version
     * first so the listener can be given both the old and the new state.
     */
    public synchronized void modifyAlarm(Alarm alarm) throws AMException {
        Alarm previousAlarm = null;
        if (!dataAccessOpened)
            throw nc;
        // getAlarm is synchronized on this same object; Java monitors are reentrant, so this
        // nested call does not block the thread that already holds the lock.
        try {
            // Gets the previous alarm information for DBListener. Not required
            previousAlarm = getAlarm(alarm.alarm_ObjID);
        } catch (AMException e) {
            // Do nothing if we cannot get the previous alarm.
        }

        try {
            // Clears any values left over from the previous modification before binding new ones.
            pstmt_modAlarm.clearParameters();
            // The id is bound both here and at index 19, so the key column is set to its own
            // value.
            pstmt_modAlarm.setLong(1, alarm.alarm_ObjID);
            pstmt_modAlarm.setString(2, ((AlarmData)alarm).alarm_generator_type);
            pstmt_modAlarm.setString(3, ((AlarmData)alarm).alarm_category);
            pstmt_modAlarm.setString(4, ((AlarmData)alarm).alarm_type);
            pstmt_modAlarm.setShort(5, ((AlarmData)alarm).state);
            pstmt_modAlarm.setShort(6, ((AlarmData)alarm).severity);
            pstmt_modAlarm.setString(7, alarm.source_address);
            pstmt_modAlarm.setShort(8, alarm.source_address_type);
            pstmt_modAlarm.setLong(9, alarm.alarm_time);
            pstmt_modAlarm.setInt(10, alarm.alarm_time_zone);
            pstmt_modAlarm.setLong(11, alarm.affected_object_ID);
            pstmt_modAlarm.setString(12, alarm.affected_object_name);
            pstmt_modAlarm.setInt(13, alarm.affected_object_class);
            pstmt_modAlarm.setBoolean(14, alarm.active_state_flag);
            pstmt_modAlarm.setLong(15, alarm.active_state_time);
            pstmt_modAlarm.setInt(16, alarm.active_state_time_zone);
            pstmt_modAlarm.setString(17, alarm.owner);
            pstmt_modAlarm.setString(18, alarm.summary);
            pstmt_modAlarm.setLong(19, alarm.alarm_ObjID);

            // If no row has this id, zero rows are updated and no exception follows, so the commit
            // and the notification below still run.
            pstmt_modAlarm.executeUpdate();
            con.commit();

            if (tracer.traceEnabled(TRACER_DEFAULT))
                printMessage(new StringBuffer("Alarm Modified by ").append("AlarmDataAccess").append(". ID = ")
                               .append(alarm.alarm_ObjID).toString());

            // This will send information to registered listeners.
            if (previousAlarm != null)
                DBListener.alarmChanged(previousAlarm, alarm, 5);
        } catch (SQLException e) {
            System.err.println(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
            if (con != null) {
                try {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                } catch (SQLException se) {
                    System.err.println(new StringBuffer("SQLException: ").append(se.getMessage()).toString());
                }
            }
            // Unlike addAlarm, the exception is thrown from inside the catch.
            throw modifyAlarmException;
        }
    }

    /**
     *
     * Deletes a specified Alarm from the database
     *
     * @exception AMException
     */

    public synchronized void deleteAlarm(long alarm_ObjID) throws AMException {
        // Stays null when the lookup fails; the delete still runs, but the listener is not
        // notified.
        Alarm previousAlarm = null;

        if (!dataAccessOpened)
            throw nc;
        // The alarm is read before deleting because the row cannot be read once it has been
        // removed.
        try {
            // Gets the alarm information for DBListener. Not required.
            previousAlarm = getAlarm(alarm_ObjID);
        } catch (AMException e) {
            // Do nothing, we cannot get the alarm information.
        }

        // Only the T_ALARM row with this id is deleted here; the listener receives the previously
        // read alarm as both arguments.
        try {
            pstmt_delAlarm.clearParameters();
            pstmt_delAlarm.setLong(1, alarm_ObjID);
            pstmt_delAlarm.executeUpdate();
            con.commit();

            if (tracer.traceEnabled(TRACER_DEFAULT))
                printMessage(new StringBuffer("Alarm Deleted by ").append("AlarmDataAccess").append(". ID = ")
                                            .append(alarm_ObjID).toString());

            // This will send information to registered listeners.
            if (previousAlarm != null)
                DBListener.alarmChanged(previousAlarm, previousAlarm, 2);
        } catch (SQLException e) {
            System.err.println(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
            if (con != null) {
                try {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                } catch (SQLException se) {
                    System.err.println(new StringBuffer("SQLException: ").append(se.getMessage()).toString());
                }
            }
            throw deleteAlarmException;
        }
    }


    /**
     * Each element goes through addAlarm, which commits on its own. Example: with three alarms
     * where the second fails, the first stays committed, no ids are returned and addAlarmException
     * is thrown.
     */
    public long[] addAlarms(Vector a) throws AMException {
        long[] ids = new long[a.size()];
        int i = 0;

        for (int j = 0; j < ids.length; j++)
            ids[j] = 0;

        try {
            for (Enumeration e = a.elements(); e.hasMoreElements();) {
                // i follows the enumeration, so ids[i] lines up with the vector's element order.
                ids[i] = addAlarm((Alarm)e.nextElement());
                i++;
            }
        } catch (AMException e) {
            System.err.println(new StringBuffer("Error: ").append(e).toString());
            throw addAlarmException;
        }
        return ids;
    }

    /**
     * Each alarm is modified and committed separately, so a failure part-way through leaves the
     * earlier changes in place before modifyAlarmException is thrown.
     */
    public void modifyAlarms(Vector alarms) throws AMException {
        try {
            for (Enumeration en = alarms.elements(); en.hasMoreElements();) {
                    modifyAlarm((Alarm)en.nextElement());
            }
        } catch (AMException e) {
            System.err.println(new StringBuffer("Error: ").append(e).toString());
            throw modifyAlarmException;
        }
    }

    /**
     * Deletes many alarms with one statement built from the ids; unlike deleteAlarm, it sends no
     * DBListener notifications.
     */
    public synchronized void deleteAlarms(long[] alarm_ObjIDs) throws AMException {
        String queryString = createQueryFromInput(alarm_ObjIDs);

        if (tracer.traceEnabled(TRACER_DEFAULT))
            printMessage(new StringBuffer("Query String for deleteAlarms: ").append(queryString).toString());


        try {
            // A plain Statement is used because the SQL text changes with each id list; finally
            // closes it even when executeUpdate throws.
            Statement tmpStmt = con.createStatement();
            try {
                tmpStmt.executeUpdate(queryString);
            } finally {
                tmpStmt.close();
            }
            con.commit();

            // Example: ids {5, 9} log as "Alarms Deleted. ID = 5 9 ", with each id followed by a
            // space.
            StringBuffer sb = new StringBuffer("Alarms Deleted. ID = ");
            for (int j = 0; j < alarm_ObjIDs.length; j++) {
                sb.append(new StringBuffer(String.valueOf(alarm_ObjIDs[j])).append(" ")
                                                .toString());
            }
            if (tracer.traceEnabled(TRACER_DEFAULT))
                printMessage(sb.toString());
        } catch (SQLException e) {
            System.err.println(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
            if (con != null) {
                try {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                } catch (SQLException se) {
                    System.err.println(new StringBuffer("SQLException: ").append(se.getMessage()).toString());
                }
            }
            throw deleteAlarmException;
        }

    }

    /**
     * Purges (deletes) all Alarms from the database
     */


    public synchronized void deleteAllAlarms() throws AMException {
        // Uses the statement prepared without a WHERE clause, so every T_ALARM row is removed in
        // one transaction and no listener is notified.
        try {
            pstmt_deleteAllAlarms.executeUpdate();
            con.commit();
            if (tracer.traceEnabled(TRACER_DEFAULT))
                printMessage("All Alarms in the Database Deleted.");

        } catch (SQLException e) {
            System.err.println(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
            if (con != null) {
                try {
                    con.rollback();
                    System.err.println("Transaction rolled back.");
                } catch (SQLException se) {
                    System.err.println(new StringBuffer("SQLException: ").append(se.getMessage()).toString());
                }
            }
            throw deleteAlarmException;
        }
    }

    /**
     * Returns an empty string for an empty array; otherwise it joins one equality test per id with
     * OR.
     */
    private String createQueryFromInput(long[] a) {
        if (a.length == 0)
            return new String();
        else {
            // Example: {5, 9} gives "DELETE FROM Alarm.T_ALARM WHERE alarm_ObjID = 5 OR
            // alarm_ObjID = 9".
            StringBuffer queryString = new StringBuffer("DELETE FROM Alarm.T_ALARM WHERE ");

            queryString.append(new StringBuffer("alarm_ObjID = ").append(a[0]).toString());

            // Starts at index 1 because a[0] was added without the leading OR.
            for (int i = 1; i < a.length; i++) {
                queryString.append(new StringBuffer(" OR alarm_ObjID = ").append(a[i]).toString());
            }
            return queryString.toString();
        }
    }



}
