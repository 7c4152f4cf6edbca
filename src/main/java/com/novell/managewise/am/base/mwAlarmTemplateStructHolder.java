/*
 * Holds one mwAlarmTemplateStruct in a public value field for use as a CORBA out or inout
 * parameter; _read overwrites value, _write sends it, and _type returns the cached TypeCode, all
 * through mwAlarmTemplateStructHelper.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class mwAlarmTemplateStructHolder implements Streamable
{
   public mwAlarmTemplateStruct value = null;
   public mwAlarmTemplateStructHolder()
   {
   }
   public mwAlarmTemplateStructHolder(mwAlarmTemplateStruct initial)
   {
       value = initial;
   }
   public void _read(InputStream in)
   {
       value = mwAlarmTemplateStructHelper.read(in);
   }
   public void _write(OutputStream out)
   {
       mwAlarmTemplateStructHelper.write(out,value);
   }
   public TypeCode _type()
   {
       return mwAlarmTemplateStructHelper.type();
   }
}
