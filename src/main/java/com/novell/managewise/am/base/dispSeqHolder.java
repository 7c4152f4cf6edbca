/*
 * Streamable holder for an mwAlarmDispStruct array used as an out or inout argument; reading,
 * writing and type lookup go to dispSeqHelper.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.TypeCode;

public final class dispSeqHolder implements org.omg.CORBA.portable.Streamable {

   public mwAlarmDispStruct[] value = null;

   public dispSeqHolder() { }

   public dispSeqHolder(mwAlarmDispStruct[] s) { value = s; }

   public void _read(org.omg.CORBA.portable.InputStream inp) {
      value = dispSeqHelper.read(inp);
   }

   public void _write(org.omg.CORBA.portable.OutputStream out) {
      dispSeqHelper.write(out, value);
   }

   public TypeCode _type() {
      // Reports the alias TypeCode shared with dispSeqHelper.
      return dispSeqHelper.type();
   }

}
