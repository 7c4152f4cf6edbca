/*
 * Holds one mwAlarmSortPropertiesStruct so it can be passed as a CORBA out or inout parameter.
 * Reading replaces value with a fresh instance, while writing and the TypeCode query delegate to
 * mwAlarmSortPropertiesStructHelper.
 */
package com.novell.managewise.am.base;

public final class mwAlarmSortPropertiesStructHolder
   implements org.omg.CORBA.portable.Streamable
{
   public mwAlarmSortPropertiesStruct value;

   public mwAlarmSortPropertiesStructHolder()
   {
   }

   public mwAlarmSortPropertiesStructHolder(mwAlarmSortPropertiesStruct value)
   {
      this.value = value;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream)
   {
      value = mwAlarmSortPropertiesStructHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream)
   {
      mwAlarmSortPropertiesStructHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type()
   {
      return mwAlarmSortPropertiesStructHelper.type();
   }
}
