-- The ManageWise database (no service name): the CIM schema of discovery, the Maps schema (its
-- GetPrioritizedName names an alarm's affected computer), then the alarm tables of the Alarm
-- Manager. Created by the SQL driver stand-in when a program first opens it. Column order
-- matters: the code inserts with VALUES(?,..) and reads SELECT * by position. active_state_flag is
-- SMALLINT, since the generated queries compare it with 0. The stored procedures are the Java
-- methods of com.novell.managewise.am.db.access.AlarmProcedures; each returns the new id, which is
-- the OUT parameter 1 of its call.
RUNSCRIPT FROM 'classpath:/com/novell/managewise/cim/schema/CIMSchema.sql';
RUNSCRIPT FROM 'classpath:/com/novell/managewise/maps/atlasdb/Maps.sql';
RUNSCRIPT FROM 'classpath:/com/novell/managewise/discovery/database/MapsHistory.sql';
CREATE ALIAS Maps.GetPrioritizedName FOR 'com.novell.managewise.maps.atlasdb.MapsDatabase.GetPrioritizedName';
CREATE SCHEMA IF NOT EXISTS Alarm;
CREATE TABLE Alarm.T_ALARM (alarm_ObjID BIGINT AUTO_INCREMENT PRIMARY KEY,
  alarm_generator_type VARCHAR(255), alarm_category VARCHAR(255), alarm_type VARCHAR(255),
  state SMALLINT, severity SMALLINT, source_address VARCHAR(255), source_address_type SMALLINT,
  alarm_time BIGINT, alarm_time_zone INT, affected_object_ID BIGINT, affected_object_name VARCHAR(255),
  affected_object_class INT, active_state_flag SMALLINT, active_state_time BIGINT, active_state_time_zone INT,
  owner VARCHAR(255), summary VARCHAR(2000));
CREATE TABLE Alarm.T_ALARMVARIABLE (alarm_ObjID BIGINT REFERENCES Alarm.T_ALARM ON DELETE CASCADE, var_type INT,
  var_flags SMALLINT, var_name VARCHAR(255), valueType SMALLINT, var_value VARCHAR(2000), auxValueType SMALLINT, var_auxValue VARCHAR(2000));
CREATE TABLE Alarm.T_ALARMVARIABLEVALUE (alarm_ObjID BIGINT REFERENCES Alarm.T_ALARM ON DELETE CASCADE,
  var_name VARCHAR(255), type SMALLINT, "VALUE" VARBINARY);
CREATE TABLE Alarm.T_ALARMTEMPLATE (template_ObjID BIGINT AUTO_INCREMENT PRIMARY KEY, alarm_generator_type VARCHAR(255),
  alarm_category VARCHAR(255), alarm_type VARCHAR(255), state SMALLINT, severity SMALLINT);
CREATE TABLE Alarm.T_ALARMTEMPLATEVARIABLE (template_ObjID BIGINT REFERENCES Alarm.T_ALARMTEMPLATE ON DELETE CASCADE, var_type INT,
  var_flags SMALLINT, var_name VARCHAR(255), valueType SMALLINT, var_value VARCHAR(2000), auxValueType SMALLINT, var_auxValue VARCHAR(2000));
CREATE TABLE Alarm.T_ALARMTEMPLATEVARIABLEVALUE (template_ObjID BIGINT REFERENCES Alarm.T_ALARMTEMPLATE ON DELETE CASCADE,
  var_name VARCHAR(255), type SMALLINT, "VALUE" VARBINARY);
CREATE TABLE Alarm.T_ALARMMIBDATA (trapOID VARCHAR(255) PRIMARY KEY, alarm_generator_type VARCHAR(255),
  alarm_category VARCHAR(255), alarm_type VARCHAR(255));
CREATE TABLE Alarm.T_ALARMMIBDATAVARIABLE (trapOID VARCHAR(255) REFERENCES Alarm.T_ALARMMIBDATA ON DELETE CASCADE ON UPDATE CASCADE,
  var_type INT, var_flags SMALLINT, var_name VARCHAR(255), valueType SMALLINT, var_value VARCHAR(2000), auxValueType SMALLINT,
  var_auxValue VARCHAR(2000));
CREATE TABLE Alarm.T_ALARMMIBDATAVARIABLEVALUE (trapOID VARCHAR(255) REFERENCES Alarm.T_ALARMMIBDATA ON DELETE CASCADE ON UPDATE CASCADE,
  var_name VARCHAR(255), type SMALLINT, "VALUE" VARBINARY);
CREATE TABLE Alarm.T_ALARMDISPOSITION (disp_ObjID BIGINT AUTO_INCREMENT PRIMARY KEY,
  alarm_generator_type VARCHAR(255), alarm_category VARCHAR(255), alarm_type VARCHAR(255), state SMALLINT, severity SMALLINT,
  archiveInDatabaseOption SMALLINT, launchType SMALLINT, launchApplication VARCHAR(1000), launchApplicationParam VARCHAR(1000),
  forwardOption SMALLINT, forwardTarget VARCHAR(1000), forwardReservedString VARCHAR(1000), reservedInt INT, reservedString VARCHAR(1000),
  beepOption SMALLINT, tickerMsgOption SMALLINT, tickerMsgDuration INT, commentString VARCHAR(1000), agingAction SMALLINT,
  agingTimeLimit BIGINT, agingTimeZone INT, consolidationOption SMALLINT, consolidationDuration BIGINT, autoAcknowledged SMALLINT,
  smtpMailOption SMALLINT, smtpHost VARCHAR(255), smtpUser VARCHAR(255), smtpTo VARCHAR(1000), smtpSubject VARCHAR(1000), smtpText VARCHAR(4000));
CREATE ALIAS Alarm.spAddAlarm FOR 'com.novell.managewise.am.db.access.AlarmProcedures.spAddAlarm';
CREATE ALIAS Alarm.spAddAlarmTemplate FOR 'com.novell.managewise.am.db.access.AlarmProcedures.spAddAlarmTemplate';
CREATE ALIAS Alarm.spAddAlarmDisposition FOR 'com.novell.managewise.am.db.access.AlarmProcedures.spAddAlarmDisposition';
CREATE ALIAS Alarm.spGetMaxSeverityForAffectedObjectID FOR 'com.novell.managewise.am.db.access.AlarmProcedures.spGetMaxSeverityForAffectedObjectID';
