/*
 * Wraps a single MWAMDBAlarmTemplateListener in the mutable field value so CORBA streaming can
 * fill or send it; _read overwrites value from the stream, _write writes it, and _type reports the
 * type code, each through MWAMDBAlarmTemplateListenerHelper.
 */
package com.novell.managewise.am.db.notification;

public final class MWAMDBAlarmTemplateListenerHolder implements org.omg.CORBA.portable.Streamable
{
  public MWAMDBAlarmTemplateListener value;

  public MWAMDBAlarmTemplateListenerHolder() {
  }
  
  public MWAMDBAlarmTemplateListenerHolder(final MWAMDBAlarmTemplateListener value) {
    this.value = value;
  }
  
  public void _read(final org.omg.CORBA.portable.InputStream i) {
    value = MWAMDBAlarmTemplateListenerHelper.read(i);
  }
  
  public void _write(final org.omg.CORBA.portable.OutputStream o) {
    MWAMDBAlarmTemplateListenerHelper.write(o,value);
  }
  
  public org.omg.CORBA.TypeCode _type() {
	 return MWAMDBAlarmTemplateListenerHelper.type();
  }

}
