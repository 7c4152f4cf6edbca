/*
 * Carries a String[] in value so it can serve as an out or in/out stringSeq argument; _read,
 * _write and _type use stringSeqHelper, so elements travel as narrow strings.
 */
package com.novell.managewise.pingserver;

public final class stringSeqHolder implements org.omg.CORBA.portable.Streamable
{
  public String[] value;

  public stringSeqHolder ()
  {
  }

  public stringSeqHolder (final String[] initialValue)
  {
    this.value = initialValue;
  }

  public void _read (final org.omg.CORBA.portable.InputStream i)
  {
    this.value = stringSeqHelper.read (i);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream o)
  {
    stringSeqHelper.write (o, this.value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return stringSeqHelper.type ();
  }
}
