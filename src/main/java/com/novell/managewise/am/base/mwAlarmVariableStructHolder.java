/*
 * Holds one mwAlarmVariableStruct in a public value field for use as a CORBA out or inout
 * parameter; _read overwrites value, _write sends it, and _type returns the cached TypeCode, all
 * through mwAlarmVariableStructHelper.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class mwAlarmVariableStructHolder implements Streamable
{
   public mwAlarmVariableStruct value = null;
   public mwAlarmVariableStructHolder()
   {
   }
   public mwAlarmVariableStructHolder(mwAlarmVariableStruct initial)
   {
       value = initial;
   }
   public void _read(InputStream in)
   {
       value = mwAlarmVariableStructHelper.read(in);
   }
   public void _write(OutputStream out)
   {
       mwAlarmVariableStructHelper.write(out,value);
   }
   public TypeCode _type()
   {
       return mwAlarmVariableStructHelper.type();
   }
}
