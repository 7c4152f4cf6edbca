/*
 * Static JDBC helpers that insert rows into the Alarm schema tables and read one severity
 * aggregate back. Each of the three add methods builds a fixed INSERT with one placeholder per
 * column and passes its values, in column order, to insert. Insert binds them, executes, and
 * returns the first generated key. Their id parameter is never read, so the returned key comes
 * only from the driver. The severity query uses its own statement and shares no state with the
 * inserts.
 */
package com.novell.managewise.am.db.access;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The stored procedures of the Alarm schema, bound by the database script sybase/default.sql.
 * The add procedures insert one row and return its new id, which their callers read as the OUT
 * parameter 1; that parameter's own value is not used.
 */
public class AlarmProcedures {

    /**
     * Binds values[i] to placeholder i + 1, so values[0] fills the first ? and the array must
     * follow the column list exactly. setObject lets the driver map each boxed Short, Integer,
     * Long or String. An empty array binds nothing and runs the SQL as written.
     */
    static long insert(Connection con, String sql, Object[] values) throws SQLException {
        // RETURN_GENERATED_KEYS asks the driver to keep the inserted row's key so getGeneratedKeys
        // below can return it.
        PreparedStatement pstmt = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        try {
            for (int i = 0; i < values.length; i++)
                pstmt.setObject(i + 1, values[i]);
            pstmt.executeUpdate();
            ResultSet rs = pstmt.getGeneratedKeys();
            // Assumes the insert produced one key row; only column 1 of that first row is returned
            // as the new id.
            rs.next();
            return rs.getLong(1);
        } finally {
            // Runs in finally, so the statement is released whether the update, the key read or
            // the binding throws.
            pstmt.close();
        }
    }

    public static long spAddAlarm(Connection con, Long id, String generatorType, String category, String type,
            short state, short severity, String sourceAddress, short sourceAddressType, long time, int timeZone,
            long affectedObjectID, String affectedObjectName, int affectedObjectClass, boolean active,
            long activeTime, int activeTimeZone, String owner, String summary) throws SQLException {
        // Seventeen columns, seventeen placeholders, seventeen values. The active flag is stored
        // as 1 or 0, not as a boolean.
        return insert(con, "INSERT INTO Alarm.T_ALARM (alarm_generator_type, alarm_category, alarm_type, state, severity, "
                + "source_address, source_address_type, alarm_time, alarm_time_zone, affected_object_ID, affected_object_name, "
                + "affected_object_class, active_state_flag, active_state_time, active_state_time_zone, owner, summary) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[] {generatorType, category, type, state, severity, sourceAddress, sourceAddressType, time, timeZone,
                              affectedObjectID, affectedObjectName, affectedObjectClass, active ? 1 : 0, activeTime,
                              activeTimeZone, owner, summary});
    }

    public static long spAddAlarmTemplate(Connection con, Long id, String generatorType, String category, String type,
            short state, short severity) throws SQLException {
        // Five columns, matched in order by the five values.
        return insert(con, "INSERT INTO Alarm.T_ALARMTEMPLATE (alarm_generator_type, alarm_category, alarm_type, state, severity) "
                + "VALUES (?,?,?,?,?)", new Object[] {generatorType, category, type, state, severity});
    }

    public static long spAddAlarmDisposition(Connection con, Long id, String generatorType, String category, String type,
            short state, short severity, short archive, short launchType, String launchApplication, String launchParam,
            short forwardOption, String forwardTarget, String forwardReserved, int reservedInt, String reservedString,
            short beepOption, short tickerMsgOption, int tickerMsgDuration, String comment, short agingAction,
            long agingTimeLimit, int agingTimeZone, short consolidationOption, long consolidationDuration,
            short autoAcknowledged, short smtpMailOption, String smtpHost, String smtpUser, String smtpTo,
            String smtpSubject, String smtpText) throws SQLException {
        // Thirty columns and thirty values. Some parameter names differ from their columns, for
        // example archive goes to archiveInDatabaseOption and comment to commentString.
        return insert(con, "INSERT INTO Alarm.T_ALARMDISPOSITION (alarm_generator_type, alarm_category, alarm_type, state, "
                + "severity, archiveInDatabaseOption, launchType, launchApplication, launchApplicationParam, forwardOption, "
                + "forwardTarget, forwardReservedString, reservedInt, reservedString, beepOption, tickerMsgOption, "
                + "tickerMsgDuration, commentString, agingAction, agingTimeLimit, agingTimeZone, consolidationOption, "
                + "consolidationDuration, autoAcknowledged, smtpMailOption, smtpHost, smtpUser, smtpTo, smtpSubject, smtpText) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[] {generatorType, category, type, state, severity, archive, launchType, launchApplication,
                              launchParam, forwardOption, forwardTarget, forwardReserved, reservedInt, reservedString,
                              beepOption, tickerMsgOption, tickerMsgDuration, comment, agingAction, agingTimeLimit,
                              agingTimeZone, consolidationOption, consolidationDuration, autoAcknowledged, smtpMailOption,
                              smtpHost, smtpUser, smtpTo, smtpSubject, smtpText});
    }

    /** The highest severity of the alarms on one object, 0 when it has none. */
    public static short spGetMaxSeverityForAffectedObjectID(Connection con, String affectedObjectID) throws SQLException {
        // An aggregate with no GROUP BY returns exactly one row even when nothing matches, so the
        // single rs.next() is enough. That row then holds SQL NULL, which getShort reads as 0.
        PreparedStatement pstmt = con.prepareStatement("SELECT MAX(severity) FROM Alarm.T_ALARM WHERE affected_object_ID = ?");
        try {
            pstmt.setString(1, affectedObjectID);
            ResultSet rs = pstmt.executeQuery();
            rs.next();
            return rs.getShort(1);
        } finally {
            pstmt.close();
        }
    }
}
