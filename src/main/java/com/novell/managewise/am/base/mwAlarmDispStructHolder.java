/*
 * Wraps one mwAlarmDispStruct so it can be passed as an out or inout argument, with reading,
 * writing and the TypeCode delegated to mwAlarmDispStructHelper.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.TypeCode;

public final class mwAlarmDispStructHolder implements org.omg.CORBA.portable.Streamable {

   public mwAlarmDispStruct value = null;

   public mwAlarmDispStructHolder() { }

   public mwAlarmDispStructHolder(mwAlarmDispStruct s) { value = s; }

   public void _read(org.omg.CORBA.portable.InputStream inp) {
      value = mwAlarmDispStructHelper.read(inp);
   }

   public void _write(org.omg.CORBA.portable.OutputStream out) {
      // value must be set before writing, since the helper reads its fields directly.
      mwAlarmDispStructHelper.write(out, value);
   }

   public TypeCode _type() {
      return mwAlarmDispStructHelper.type();
   }

}
