/*
 * Wraps one Service in a mutable value field so a call can pass it in both directions, as
 * addService does; _read, _write and _type all defer to ServiceHelper for the encoding.
 */
package com.novell.managewise.pingserver;

public final class ServiceHolder implements org.omg.CORBA.portable.Streamable
{
  public Service value;

  public ServiceHolder ()
  {
  }

  public ServiceHolder (final Service initialValue)
  {
    this.value = initialValue;
  }

  public void _read (final org.omg.CORBA.portable.InputStream i)
  {
    this.value = ServiceHelper.read (i);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream o)
  {
    ServiceHelper.write (o, this.value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ServiceHelper.type ();
  }
}
