/*
 * Reads and writes the Desc arrays of the Agent's description lists, passing each element to
 * DescHelper.
 */
package com.valrovio.vbroker.ObjLocation;

/** A sequence travels as its length and its elements. */
public abstract class DescSeqHelper
{
  public static Desc[] read(org.omg.CORBA.portable.InputStream in)
  {
    // The count read from the stream sizes the array; a count of zero gives an empty array.
    Desc[] value = new Desc[in.read_long()];
    for (int i = 0; i < value.length; i++)
      value[i] = DescHelper.read(in);
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, Desc[] value)
  {
    out.write_long(value.length);
    for (int i = 0; i < value.length; i++)
      DescHelper.write(out, value[i]);
  }
}
