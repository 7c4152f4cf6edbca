/*
 * Holds one BrowserClientInterface reference in a public field, so CORBA calls can fill it in
 * through the Streamable methods.
 */
package com.novell.managewise.mib.mibcserver;

public final class BrowserClientInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
  public BrowserClientInterface value;

  public BrowserClientInterfaceHolder ()
  {
  }

  public BrowserClientInterfaceHolder (BrowserClientInterface initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces any earlier value with the reference read by the helper.
    value = BrowserClientInterfaceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    BrowserClientInterfaceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return BrowserClientInterfaceHelper.type ();
  }

}
