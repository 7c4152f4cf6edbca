/*
 * Stores a MWAMDBNotification reference in value and streams it through MWAMDBNotificationHelper;
 * _read replaces value, _write sends it unchanged, and _type returns the helper's type code.
 */
package com.novell.managewise.am.db.notification;

public final class MWAMDBNotificationHolder implements org.omg.CORBA.portable.Streamable
{
  public MWAMDBNotification value;
  
  public MWAMDBNotificationHolder() {
  }
  
  public MWAMDBNotificationHolder(final MWAMDBNotification value) {
    this.value = value;
  }
  
  public void _read(final org.omg.CORBA.portable.InputStream i) {
    value = MWAMDBNotificationHelper.read(i);
  }
  
  public void _write(final org.omg.CORBA.portable.OutputStream o) {
    MWAMDBNotificationHelper.write(o,value);
  }
  
  public org.omg.CORBA.TypeCode _type() {
	 return MWAMDBNotificationHelper.type();
  }

}
