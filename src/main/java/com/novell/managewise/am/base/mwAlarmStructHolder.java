/*
 * Holds one mwAlarmStruct in a mutable public value field so it can be passed as a CORBA out or
 * inout parameter; _read replaces value and _write sends it, both through mwAlarmStructHelper, and
 * _type reports the helper's cached TypeCode.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class mwAlarmStructHolder implements Streamable
{
   public mwAlarmStruct value = null;
   public mwAlarmStructHolder()
   {
   }
   public mwAlarmStructHolder(mwAlarmStruct initial)
   {
       value = initial;
   }
   public void _read(InputStream in)
   {
       value = mwAlarmStructHelper.read(in);
   }
   public void _write(OutputStream out)
   {
       mwAlarmStructHelper.write(out,value);
   }
   public TypeCode _type()
   {
       return mwAlarmStructHelper.type();
   }
}
