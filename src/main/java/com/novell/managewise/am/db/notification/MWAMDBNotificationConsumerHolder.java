/*
 * Carries one MWAMDBNotificationConsumer reference in value as a Streamable: _read sets value from
 * an input stream, _write puts value on an output stream, and _type gives the interface type code,
 * all by calling MWAMDBNotificationConsumerHelper.
 */
package com.novell.managewise.am.db.notification;

public final class MWAMDBNotificationConsumerHolder implements org.omg.CORBA.portable.Streamable
{
  public MWAMDBNotificationConsumer value;
  
  public MWAMDBNotificationConsumerHolder() {
  }
  
  public MWAMDBNotificationConsumerHolder(final MWAMDBNotificationConsumer value) {
    this.value = value;
  }
  
  public void _read(final org.omg.CORBA.portable.InputStream i) {
    value = MWAMDBNotificationConsumerHelper.read(i);
  }
  
  public void _write(final org.omg.CORBA.portable.OutputStream o) {
    MWAMDBNotificationConsumerHelper.write(o,value);
  }
  
  public org.omg.CORBA.TypeCode _type() {
	 return MWAMDBNotificationConsumerHelper.type();
  }

}
