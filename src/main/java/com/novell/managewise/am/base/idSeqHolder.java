/*
 * Holds a long array for passing an id sequence as an out or inout argument, using idSeqHelper for
 * reading, writing and the TypeCode.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.TypeCode;

public final class idSeqHolder implements org.omg.CORBA.portable.Streamable {

   /**
    * Null until set.
    */
   public long[] value = null;

   public idSeqHolder() { }

   public idSeqHolder(long[] s) { value = s; }

   public void _read(org.omg.CORBA.portable.InputStream inp) {
      value = idSeqHelper.read(inp);
   }

   public void _write(org.omg.CORBA.portable.OutputStream out) {
      idSeqHelper.write(out, value);
   }

   public TypeCode _type() {
      return idSeqHelper.type();
   }

}
