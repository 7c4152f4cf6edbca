/*
 * Wraps an mwAlarmVariableStruct array so it can be passed as an out or inout parameter, leaving
 * the wire work and TypeCode to alarmVariablesHelper.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.TypeCode;

public final class alarmVariablesHolder implements org.omg.CORBA.portable.Streamable {

   public mwAlarmVariableStruct[] value = null;

   public alarmVariablesHolder() { }

   public alarmVariablesHolder(mwAlarmVariableStruct[] s) { value = s; }

   public void _read(org.omg.CORBA.portable.InputStream inp) {
      // Replaces value with a newly built array.
      value = alarmVariablesHelper.read(inp);
   }

   public void _write(org.omg.CORBA.portable.OutputStream out) {
      alarmVariablesHelper.write(out, value);
   }

   public TypeCode _type() {
      return alarmVariablesHelper.type();
   }

}
