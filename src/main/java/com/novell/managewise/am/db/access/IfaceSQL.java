/*
 * Holds the SQL text, as static string constants, for the Alarm schema tables that store alarms,
 * alarm templates, trap MIB data and alarm dispositions. Alarms, templates and MIB data each have
 * a main table, a variable table with one row per variable, and a value table that holds
 * byte-array values keyed by owner ID, variable name and a type code. Callers prepare these
 * strings and bind parameters purely by position, so the placeholder order and column order here
 * must match the binding code, such as DataAccess.addVariable and getVariables.
 */
package com.novell.managewise.am.db.access;

public class IfaceSQL {
    /**
     * Eighteen placeholders filled in the table's own column order, since no column list is named,
     * so the binding positions follow the table layout.
     */
    protected static final String addAlarmSQL = "INSERT INTO Alarm.T_ALARM VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Eight placeholders that addVariable fills: alarm ID, var type, flags, name, value type,
     * value text, aux value type and aux value text; a byte-array value gets an empty string here
     * and its bytes go to the value table.
     */
    protected static final String addAlarmVariableSQL = "INSERT INTO Alarm.T_ALARMVARIABLE VALUES (?,?,?,?,?,?,?,?)";
    /**
     * Four placeholders that addByteArrayValue fills: alarm ID, variable name, the type code
     * VAR_VALUE (10) or VAR_AUXVALUE (11) saying which value the bytes belong to, then the bytes.
     */
    protected static final String addAlarmVariableValueSQL = "INSERT INTO Alarm.T_ALARMVARIABLEVALUE VALUES (?,?,?,?)";

    protected static final String getAlarmSQL = "SELECT alarm_ObjID, alarm_generator_type, alarm_category, " +
      "alarm_type, state, severity, source_address, source_address_type, alarm_time, " +
      "alarm_time_zone, affected_object_ID, affected_object_name, affected_object_class, " +
      "active_state_flag, active_state_time, active_state_time_zone, owner, summary " +
      "FROM Alarm.T_ALARM " +
      "WHERE alarm_ObjID = ?";
    /**
     * Selects every column, so getVariables reads by position: 2 var type, 3 flags, 4 name, 5
     * value type, 6 value text, 7 aux type, 8 aux text.
     */
    protected static final String getAlarmVariablesSQL = "SELECT * FROM Alarm.T_ALARMVARIABLE " +
      "WHERE alarm_ObjID = ?";
    /**
     * Bound by getByteArrayValue as ID, variable name, then type code 10 or 11; the one selected
     * column is read with getBytes(1), and if several rows match, the last one read wins.
     */
    protected static final String getAlarmVariableValueSQL = "SELECT value FROM Alarm.T_ALARMVARIABLEVALUE " +
      "WHERE alarm_ObjID = ? AND var_name = ? AND type = ?";
  
    /**
     * Nineteen parameters: eighteen new column values with alarm_ObjID first, then the alarm ID to
     * match in position 19, so an alarm can be given a new ID through position 1.
     */
    protected static final String modAlarmSQL = "UPDATE Alarm.T_ALARM SET alarm_ObjID = ?, alarm_generator_type = ?, " +
      "alarm_category = ?, alarm_type = ?, state = ?, severity = ?, source_address = ?, " +
      "source_address_type = ?, alarm_time = ?, alarm_time_zone = ?, affected_object_ID = ?, " +
      "affected_object_name = ?, affected_object_class = ?, active_state_flag = ?, " +
      "active_state_time = ?, active_state_time_zone = ?, owner = ?, summary = ? " +
      "WHERE alarm_ObjID = ?";
    /**
     * Ten parameters, and the ninth and tenth are the alarm_ObjID and var_name matched in the WHERE.
     */
    protected static final String modAlarmVariableSQL = "UPDATE Alarm.T_ALARMVARIABLE SET alarm_ObjID = ?, " +
      "var_type = ?, var_flags = ?, var_name = ?, valueType = ?, var_value = ?, " +
      "auxValueType = ?, var_auxValue = ? " +
      "WHERE alarm_ObjID = ? AND var_name = ?";
  
    protected static final String delAlarmSQL = "DELETE FROM Alarm.T_ALARM WHERE alarm_ObjID = ?";
    /**
     * Has no WHERE clause and no parameters, so it removes every row of T_ALARM.
     */
    protected static final String deleteAllAlarmsSQL = "DELETE FROM Alarm.T_ALARM";

    protected static final String addAlarmTemplateSQL = "INSERT INTO Alarm.T_ALARMTEMPLATE VALUES (?,?,?,?,?,?)";
    /**
     * Same eight-placeholder shape as addAlarmVariableSQL, with the template ID in place of the
     * alarm ID, so the positional binding in addVariable fits it too.
     */
    protected static final String addAlarmTemplateVariableSQL = "INSERT INTO Alarm.T_ALARMTEMPLATEVARIABLE VALUES (?,?,?,?,?,?,?,?)";
    protected static final String addAlarmTemplateVariableValueSQL = "INSERT INTO Alarm.T_ALARMTEMPLATEVARIABLEVALUE VALUES (?,?,?,?)";

    /**
     * Finds a template by the generator type, category and type triple; getAlarmTemplateFromIDSQL
     * returns the same six columns in the same order, keyed by template_ObjID instead.
     */
    protected static final String getAlarmTemplateSQL = "SELECT template_ObjID, alarm_generator_type, alarm_category, " +
      "alarm_type, state, severity " +
      "FROM Alarm.T_ALARMTEMPLATE " +
      "WHERE alarm_generator_type = ? AND alarm_category = ? AND alarm_type = ?";
    protected static final String getAlarmTemplateFromIDSQL = "SELECT template_ObjID, alarm_generator_type, " +
      "alarm_category, alarm_type, state, severity " +
      "FROM Alarm.T_ALARMTEMPLATE " +
      "WHERE template_ObjID = ?";
    protected static final String getAlarmTemplateVariablesSQL = "SELECT * FROM Alarm.T_ALARMTEMPLATEVARIABLE " +
      "WHERE template_ObjID = ?";
    protected static final String getAlarmTemplateVariableValueSQL = "SELECT value FROM Alarm.T_ALARMTEMPLATEVARIABLEVALUE " +
      "WHERE template_ObjID = ? AND var_name = ? AND type = ?";
  
    /**
     * Eight parameters: five new values, then in positions 6 to 8 the current generator type,
     * category and type that pick the row; template_ObjID is not changed.
     */
    protected static final String modAlarmTemplateSQL = "UPDATE Alarm.T_ALARMTEMPLATE SET " +
      "alarm_generator_type = ?, alarm_category = ?, " +
      "alarm_type = ?, state = ?, severity = ? " +
      "WHERE alarm_generator_type = ? AND alarm_category = ? AND alarm_type = ?";
    /**
     * Nine parameters: seven new values starting at var_type, then template ID and variable name
     * in positions 8 and 9, since no owner-ID column is set here.
     */
    protected static final String modAlarmTemplateVariableSQL = "UPDATE Alarm.T_ALARMTEMPLATEVARIABLE SET var_type = ?, var_flags = ?, " +
      "var_name = ?, valueType = ?, var_value = ?, auxValueType = ?, var_auxValue = ? " +
      "WHERE template_ObjID = ? AND var_name = ?";
  
    protected static final String delAlarmTemplateSQL = "DELETE FROM Alarm.T_ALARMTEMPLATE " +
      "WHERE alarm_generator_type = ? AND alarm_category = ? AND alarm_type = ?";

    protected static final String addAlarmMIBDataSQL = "INSERT INTO Alarm.T_ALARMMIBDATA VALUES (?,?,?,?)";
    protected static final String addAlarmMIBDataVariableSQL = "INSERT INTO Alarm.T_ALARMMIBDATAVARIABLE VALUES (?,?,?,?,?,?,?,?)";
    protected static final String addAlarmMIBDataVariableValueSQL = "INSERT INTO Alarm.T_ALARMMIBDATAVARIABLEVALUE VALUES (?,?,?,?)";

    protected static final String getAlarmMIBDataSQL = "SELECT trapOID, alarm_generator_type, " +
      "alarm_category, alarm_type " +
      "FROM Alarm.T_ALARMMIBDATA " +
      "WHERE trapOID = ?";
    protected static final String getAlarmMIBDataVariablesSQL = "SELECT * FROM Alarm.T_ALARMMIBDATAVARIABLE " +
      "WHERE trapOID = ?";
    protected static final String getAlarmMIBDataVariableValueSQL = "SELECT value FROM Alarm.T_ALARMMIBDATAVARIABLEVALUE " +
      "WHERE trapOID = ? AND var_name = ? AND type = ?";

    /**
     * Five parameters: the new trapOID first, then the three type fields, with the current trapOID
     * in position 5 to pick the row.
     */
    protected static final String modAlarmMIBDataSQL = "UPDATE Alarm.T_ALARMMIBDATA SET " +
      "trapOID = ?, alarm_generator_type = ?, " +
      "alarm_category = ?, alarm_type = ? " +
      "WHERE trapOID = ?";
    protected static final String modAlarmMIBDataVariableSQL = "UPDATE Alarm.T_ALARMMIBDATAVARIABLE SET trapOID = ?, var_type = ?, var_flags = ?, " +
      "var_name = ?, valueType = ?, var_value = ?, auxValueType = ?, var_auxValue = ? " +
      "WHERE trapOID = ? AND var_name = ?";
  
    protected static final String delAlarmMIBDataSQL = "DELETE FROM Alarm.T_ALARMMIBDATA " +
      "WHERE trapOID = ?";

    protected static final String addAlarmDispositionSQL = "INSERT INTO Alarm.T_ALARMDISPOSITION VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Selects thirty columns by name, leaving out disp_ObjID, keyed by the type triple;
     * getAlarmDispositionFromIDSQL returns the same thirty in the same order, keyed by disp_ObjID.
     */
    protected static final String getAlarmDispositionSQL = "SELECT alarm_generator_type, alarm_category, " +
      "alarm_type, state, severity, " +
      "archiveInDatabaseOption, launchType, " +
      "launchApplication, launchApplicationParam, " +
      "forwardOption, forwardTarget, " +
      "forwardReservedString, reservedInt, " +
      "reservedString, beepOption, " +
      "tickerMsgOption, tickerMsgDuration, " +
      "commentString, agingAction, " +
      "agingTimeLimit, agingTimeZone, " +
      "consolidationOption, consolidationDuration, " +
      "autoAcknowledged, smtpMailOption, " +
      "smtpHost, smtpUser, " +
      "smtpTo, smtpSubject, " +
      "smtpText " +
      "FROM Alarm.T_ALARMDISPOSITION " +
      "WHERE alarm_generator_type = ? AND alarm_category = ? AND alarm_type = ?";
    protected static final String getAlarmDispositionFromIDSQL = "SELECT alarm_generator_type, alarm_category, " +
      "alarm_type, state, severity, " +
      "archiveInDatabaseOption, launchType, " +
      "launchApplication, launchApplicationParam, " +
      "forwardOption, forwardTarget, " +
      "forwardReservedString, reservedInt, " +
      "reservedString, beepOption, " +
      "tickerMsgOption, tickerMsgDuration, " +
      "commentString, agingAction, " +
      "agingTimeLimit, agingTimeZone, " +
      "consolidationOption, consolidationDuration, " +
      "autoAcknowledged, smtpMailOption, " +
      "smtpHost, smtpUser, " +
      "smtpTo, smtpSubject, " +
      "smtpText " +
      "FROM Alarm.T_ALARMDISPOSITION " +
      "WHERE disp_ObjID = ?";
    /**
     * Thirty-three parameters: thirty new values in the order getAlarmDispositionSQL selects them,
     * then in positions 31 to 33 the current generator type, category and type that pick the row.
     */
    protected static final String modAlarmDispositionSQL = "UPDATE Alarm.T_ALARMDISPOSITION SET " +
      "alarm_generator_type = ?, alarm_category = ?, " +
      "alarm_type = ?, state = ?, " +
      "severity = ?, archiveInDatabaseOption = ?, " +
      "launchType = ?, launchApplication = ?, " +
      "launchApplicationParam = ?, forwardOption = ?, " +
      "forwardTarget = ?, forwardReservedString = ?, " +
      "reservedInt = ?, reservedString = ?, " +
      "beepOption = ?, tickerMsgOption = ?, " +
      "tickerMsgDuration = ?, commentString = ?, " +
      "agingAction = ?, agingTimeLimit = ?, " +
      "agingTimeZone = ?, consolidationOption = ?, " +
      "consolidationDuration = ?, autoAcknowledged = ?, " +
      "smtpMailOption = ?, smtpHost = ?, " +
      "smtpUser = ?, smtpTo = ?, " +
      "smtpSubject = ?, smtpText = ? " +
      "WHERE alarm_generator_type = ? AND alarm_category = ? AND alarm_type = ?";
    protected static final String delAlarmDispositionSQL = "DELETE FROM Alarm.T_ALARMDISPOSITION " +
      "WHERE alarm_generator_type = ? AND alarm_category = ? AND alarm_type = ?";

    /**
     * Five placeholders, one age cutoff per severity 1 to 5 in that order; an alarm is deleted
     * only when its time is before the cutoff for its own severity. Example: with cutoffs t1 to
     * t5, a severity 3 alarm goes only if alarm_time < t3, and a severity 6 alarm never matches.
     */
    protected static final String purgeAlarmsWithSeverityWaitSQL =
      "DELETE FROM Alarm.T_ALARM WHERE " +
      "(T_Alarm.severity = 1 AND T_alarm.alarm_time < ?) OR " +
      "(T_Alarm.severity = 2 AND T_alarm.alarm_time < ?) OR " +
      "(T_Alarm.severity = 3 AND T_alarm.alarm_time < ?) OR " +
      "(T_Alarm.severity = 4 AND T_alarm.alarm_time < ?) OR " +
      "(T_Alarm.severity = 5 AND T_alarm.alarm_time < ?)";
    /**
     * Uses the same five cutoffs and predicate as purgeAlarmsWithSeverityWaitSQL but returns only
     * the IDs, ordered by affected object and then by severity.
     */
    protected static final String purgeGetAlarmIDsWithSeverityWaitSQL =
      "SELECT alarm_ObjID FROM Alarm.T_ALARM WHERE " +
      "(T_Alarm.severity = 1 AND T_alarm.alarm_time < ?) OR " +
      "(T_Alarm.severity = 2 AND T_alarm.alarm_time < ?) OR " +
      "(T_Alarm.severity = 3 AND T_alarm.alarm_time < ?) OR " +
      "(T_Alarm.severity = 4 AND T_alarm.alarm_time < ?) OR " +
      "(T_Alarm.severity = 5 AND T_alarm.alarm_time < ?) " +
      "ORDER BY T_Alarm.affected_object_ID, T_Alarm.severity";
}
