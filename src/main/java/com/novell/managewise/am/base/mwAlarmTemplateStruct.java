/*
 * Plain data carrier for an alarm template: three text identifiers, state and severity shorts, and
 * the variable array, set directly or through the full constructor.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

public final class mwAlarmTemplateStruct
{
   public String alarm_generator_type;
   public String alarm_category;
   public String alarm_type;
   public short state;
   public short severity;
   public mwAlarmVariableStruct[] alarmVars;
   public mwAlarmTemplateStruct()
   {
   }
   public mwAlarmTemplateStruct(String alarm_generator_type, String alarm_category, String alarm_type, short state, short severity, mwAlarmVariableStruct[] alarmVars)
   {
       this.alarm_generator_type = alarm_generator_type;
       this.alarm_category = alarm_category;
       this.alarm_type = alarm_type;
       this.state = state;
       this.severity = severity;
       this.alarmVars = alarmVars;
   }


   /**
    * Builds text by inserting this struct into a fresh Any through mwAlarmTemplateStructHelper, so
    * the result is whatever the ORB's Any.toString produces.
    */
   public String toString()
   {
        Any any = ORB.init().create_any();
        mwAlarmTemplateStructHelper.insert(any, this);
        return any.toString();
   }
}
