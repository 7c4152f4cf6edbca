/*
 * Carries an mwAlarmStruct array as an out or inout argument, handing its decoding, encoding and
 * TypeCode to alarmSeqHelper.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.TypeCode;

public final class alarmSeqHolder implements org.omg.CORBA.portable.Streamable {

   /**
    * Stays null until assigned or filled by _read.
    */
   public mwAlarmStruct[] value = null;

   public alarmSeqHolder() { }

   public alarmSeqHolder(mwAlarmStruct[] s) { value = s; }

   public void _read(org.omg.CORBA.portable.InputStream inp) {
      value = alarmSeqHelper.read(inp);
   }

   public void _write(org.omg.CORBA.portable.OutputStream out) {
      alarmSeqHelper.write(out, value);
   }

   public TypeCode _type() {
      return alarmSeqHelper.type();
   }

}
