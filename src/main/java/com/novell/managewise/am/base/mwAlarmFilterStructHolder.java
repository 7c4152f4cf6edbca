/*
 * Wraps one mwAlarmFilterStruct as a CORBA Streamable for out and inout parameters. _read and
 * _write pass the value through mwAlarmFilterStructHelper, and _type reports the helper's cached
 * TypeCode.
 */
package com.novell.managewise.am.base;

public final class mwAlarmFilterStructHolder
   implements org.omg.CORBA.portable.Streamable
{
   public mwAlarmFilterStruct value;

   public mwAlarmFilterStructHolder()
   {
   }

   public mwAlarmFilterStructHolder(mwAlarmFilterStruct value)
   {
      this.value = value;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream)
   {
      value = mwAlarmFilterStructHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream)
   {
      mwAlarmFilterStructHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type()
   {
      return mwAlarmFilterStructHelper.type();
   }
}
