/*
 * Carries a String[] in value for use as an out or in/out wstringSeq argument; _read, _write and
 * _type use wstringSeqHelper, so elements travel as wide strings.
 */
package com.novell.managewise.pingserver;

public final class wstringSeqHolder implements org.omg.CORBA.portable.Streamable
{
  public String[] value;

  public wstringSeqHolder ()
  {
  }

  public wstringSeqHolder (final String[] initialValue)
  {
    this.value = initialValue;
  }

  public void _read (final org.omg.CORBA.portable.InputStream i)
  {
    this.value = wstringSeqHelper.read (i);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream o)
  {
    wstringSeqHelper.write (o, this.value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return wstringSeqHelper.type ();
  }
}
