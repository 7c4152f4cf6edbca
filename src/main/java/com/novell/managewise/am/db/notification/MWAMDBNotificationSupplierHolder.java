/*
 * Holds one MWAMDBNotificationSupplier in the public value field; the no-argument constructor
 * leaves it null until _read fills it from a stream, and _write and _type pass through to
 * MWAMDBNotificationSupplierHelper.
 */
package com.novell.managewise.am.db.notification;

public final class MWAMDBNotificationSupplierHolder implements org.omg.CORBA.portable.Streamable
{
  public MWAMDBNotificationSupplier value;
  
  public MWAMDBNotificationSupplierHolder() {
  }
  
  public MWAMDBNotificationSupplierHolder(final MWAMDBNotificationSupplier value) {
    this.value = value;
  }
  
  public void _read(final org.omg.CORBA.portable.InputStream i) {
    value = MWAMDBNotificationSupplierHelper.read(i);
  }
  
  public void _write(final org.omg.CORBA.portable.OutputStream o) {
    MWAMDBNotificationSupplierHelper.write(o,value);
  }
  
  public org.omg.CORBA.TypeCode _type() {
	 return MWAMDBNotificationSupplierHelper.type();
  }

}
