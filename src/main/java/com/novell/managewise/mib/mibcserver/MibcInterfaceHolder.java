/*
 * Mutable container for one MibcInterface reference. _read, _write and _type all forward to
 * MibcInterfaceHelper.
 */
package com.novell.managewise.mib.mibcserver;

public final class MibcInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
  public MibcInterface value;

  public MibcInterfaceHolder ()
  {
  }

  public MibcInterfaceHolder (MibcInterface initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Overwrites the held reference with the one read from the stream.
    value = MibcInterfaceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    MibcInterfaceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return MibcInterfaceHelper.type ();
  }

}
