/*
 * Keeps one MWAMDBAlarmHSNListener reference in the public field value so it can be read from or
 * written to CORBA streams as a Streamable; all three Streamable methods hand the work to
 * MWAMDBAlarmHSNListenerHelper.
 */
package com.novell.managewise.am.db.notification;

public final class MWAMDBAlarmHSNListenerHolder implements org.omg.CORBA.portable.Streamable
{
  public MWAMDBAlarmHSNListener value;
  
  public MWAMDBAlarmHSNListenerHolder() {
  }
  
  public MWAMDBAlarmHSNListenerHolder(final MWAMDBAlarmHSNListener value) {
    this.value = value;
  }
  
  public void _read(final org.omg.CORBA.portable.InputStream i) {
    value = MWAMDBAlarmHSNListenerHelper.read(i);
  }
  
  public void _write(final org.omg.CORBA.portable.OutputStream o) {
    MWAMDBAlarmHSNListenerHelper.write(o,value);
  }
  
  public org.omg.CORBA.TypeCode _type() {
    return MWAMDBAlarmHSNListenerHelper.type();
  }
  
}
