/*
 * Streamable wrapper that lets one mwAlarmMIBDataStruct act as a CORBA out or inout parameter.
 * _read replaces value with a newly read instance, while _write and _type delegate to
 * mwAlarmMIBDataStructHelper.
 */
package com.novell.managewise.am.base;

public final class mwAlarmMIBDataStructHolder
   implements org.omg.CORBA.portable.Streamable
{
   public mwAlarmMIBDataStruct value;

   public mwAlarmMIBDataStructHolder()
   {
   }

   public mwAlarmMIBDataStructHolder(mwAlarmMIBDataStruct value)
   {
      this.value = value;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream)
   {
      value = mwAlarmMIBDataStructHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream)
   {
      mwAlarmMIBDataStructHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type()
   {
      return mwAlarmMIBDataStructHelper.type();
   }
}
