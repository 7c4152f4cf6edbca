/*
 * Keeps one MWAMDBAlarmListener reference in the public field value and makes it Streamable; _read
 * replaces value with what MWAMDBAlarmListenerHelper reads, _write sends value through that
 * helper, and _type returns its type code.
 */
package com.novell.managewise.am.db.notification;

public final class MWAMDBAlarmListenerHolder implements org.omg.CORBA.portable.Streamable
{
  public MWAMDBAlarmListener value;

  public MWAMDBAlarmListenerHolder() {
  }
  
  public MWAMDBAlarmListenerHolder(final MWAMDBAlarmListener value) {
    this.value = value;
  }
  
  public void _read(final org.omg.CORBA.portable.InputStream i) {
    value = MWAMDBAlarmListenerHelper.read(i);
  }
  
  public void _write(final org.omg.CORBA.portable.OutputStream o) {
    MWAMDBAlarmListenerHelper.write(o,value);
  }
  
  public org.omg.CORBA.TypeCode _type() {
	 return MWAMDBAlarmListenerHelper.type();
  }

}
