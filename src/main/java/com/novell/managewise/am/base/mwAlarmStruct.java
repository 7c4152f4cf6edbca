/*
 * Mutable record of one alarm. It carries an id, state, severity, classification strings, a source
 * address, paired long and int time fields, an affected object and its alarm variables. It has
 * only public fields and two constructors, and its text form goes through mwAlarmStructHelper and
 * a CORBA Any.
 */
package com.novell.managewise.am.base;

public  final class  mwAlarmStruct
{

   public  long  oID;
   public  short  state;
   public  short  severity;
   public  java.lang.String  alarm_generator_type;
   public  java.lang.String  alarm_category;
   public  java.lang.String  alarm_type;
   public  java.lang.String  source_address;
   public  short  source_address_type;
   /**
    * alarm_time and active_state_time are 64-bit values, each kept beside a separate int zone
    * field; nothing here converts or combines them.
    */
   public  long  alarm_time;
   public  int  alarm_time_zone;
   public  long  affected_object_ID;
   public  java.lang.String  affected_object_name;
   public  int  affected_object_class;
   public  java.lang.String  summary;
   public  boolean  active_state_flag;
   public  long  active_state_time;
   public  int  active_state_time_zone;
   public  java.lang.String  owner;
   public  boolean  archive_state_flag;
   /**
    * Nested alarm variables. The array is shared with whoever supplied it, so changes on either
    * side are seen by both.
    */
   public  mwAlarmVariableStruct  alarmVars[];


   /**
    * Leaves strings and alarmVars null, numbers zero and flags false; callers fill the fields
    * directly.
    */
   public  mwAlarmStruct ()
   {
   }

   /**
    * Copies each argument into its field unchanged, with no range or null checks. alarmVars keeps
    * the caller's array by reference.
    */
   public  mwAlarmStruct (
                           long  oID,
                           short  state,
                           short  severity,
                           java.lang.String  alarm_generator_type,
                           java.lang.String  alarm_category,
                           java.lang.String  alarm_type,
                           java.lang.String  source_address,
                           short  source_address_type,
                           long  alarm_time,
                           int  alarm_time_zone,
                           long  affected_object_ID,
                           java.lang.String  affected_object_name,
                           int  affected_object_class,
                           java.lang.String  summary,
                           boolean  active_state_flag,
                           long  active_state_time,
                           int  active_state_time_zone,
                           java.lang.String  owner,
                           boolean  archive_state_flag,
                           mwAlarmVariableStruct  alarmVars[]
                         )
   {
      this.oID = oID;
      this.state = state;
      this.severity = severity;
      this.alarm_generator_type = alarm_generator_type;
      this.alarm_category = alarm_category;
      this.alarm_type = alarm_type;
      this.source_address = source_address;
      this.source_address_type = source_address_type;
      this.alarm_time = alarm_time;
      this.alarm_time_zone = alarm_time_zone;
      this.affected_object_ID = affected_object_ID;
      this.affected_object_name = affected_object_name;
      this.affected_object_class = affected_object_class;
      this.summary = summary;
      this.active_state_flag = active_state_flag;
      this.active_state_time = active_state_time;
      this.active_state_time_zone = active_state_time_zone;
      this.owner = owner;
      this.archive_state_flag = archive_state_flag;
      this.alarmVars = alarmVars;
   }

   /**
    * Creates an Any from the default ORB, inserts this alarm through mwAlarmStructHelper and
    * returns the Any's text, so the format depends on the ORB implementation.
    */
   public java.lang.String toString()
   {
  org.omg.CORBA.Any any = org.omg.CORBA.ORB.init().create_any();
  mwAlarmStructHelper.insert(any, this);
  return any.toString();
   }
}
