package com.valrovio.vbroker.ObjLocation;

/** A sequence of strings travels as its length and its elements. */
public abstract class HostnameSeqHelper
{
  public static String[] read(org.omg.CORBA.portable.InputStream in)
  {
    String[] value = new String[in.read_long()];
    for (int i = 0; i < value.length; i++)
      value[i] = in.read_string();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, String[] value)
  {
    out.write_long(value.length);
    for (int i = 0; i < value.length; i++)
      out.write_string(value[i]);
  }
}
