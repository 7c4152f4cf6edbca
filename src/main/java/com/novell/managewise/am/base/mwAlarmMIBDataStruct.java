/*
 * Mutable record pairing a trap OID and alarm classification strings with an array of alarm
 * variables; mwAlarmMIBDataStructHelper marshals it.
 */
package com.novell.managewise.am.base;

public  final class  mwAlarmMIBDataStruct
{

   public  java.lang.String  trapOID;
   public  java.lang.String  alarm_generator_type;
   public  java.lang.String  alarm_category;
   public  java.lang.String  alarm_type;
   public  mwAlarmVariableStruct  alarmVars[];


   /**
    * Keeps the caller's alarm variable array by reference, not as a copy.
    */
   public mwAlarmMIBDataStruct (String a_trapOID,
                   String a_generator_type, String a_category, String a_type,
                   mwAlarmVariableStruct[] a_alarmVars)
   {
          trapOID = a_trapOID;
          alarm_generator_type = a_generator_type;
          alarm_category = a_category;
          alarm_type = a_type;
          alarmVars = a_alarmVars;
   }

   /**
    * Starts the four strings as empty rather than null; alarmVars stays null until it is set.
    */
   public  mwAlarmMIBDataStruct ()
   {
          this.trapOID = "";
          this.alarm_generator_type = "";
          this.alarm_category = "";
          this.alarm_type = "";
   }

   public java.lang.String toString()
   {
  org.omg.CORBA.Any any = org.omg.CORBA.ORB.init().create_any();
  mwAlarmMIBDataStructHelper.insert(any, this);
  return any.toString();
   }
}
