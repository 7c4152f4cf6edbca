/*
 * Streamable holder for one ClientRegistrationInterface reference. It reads, writes and reports
 * its type by delegating to the helper.
 */
package com.novell.managewise.mib.mibcserver;

public final class ClientRegistrationInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
  public ClientRegistrationInterface value;

  public ClientRegistrationInterfaceHolder ()
  {
  }

  public ClientRegistrationInterfaceHolder (ClientRegistrationInterface initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // The field is overwritten with whatever the helper reads, which can be null.
    value = ClientRegistrationInterfaceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ClientRegistrationInterfaceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    // Returns the TypeCode cached by the helper.
    return ClientRegistrationInterfaceHelper.type ();
  }

}
