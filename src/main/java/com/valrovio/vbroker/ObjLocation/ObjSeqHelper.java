/*
 * Reads and writes arrays of object references, the type that the Agent's all_instances and
 * all_replica return.
 */
package com.valrovio.vbroker.ObjLocation;

/** A sequence travels as its length and its elements. */
public abstract class ObjSeqHelper
{
  public static org.omg.CORBA.Object[] read(org.omg.CORBA.portable.InputStream in)
  {
    org.omg.CORBA.Object[] value = new org.omg.CORBA.Object[in.read_long()];
    // Each element is read as an untyped object reference; it is not narrowed to a specific
    // interface.
    for (int i = 0; i < value.length; i++)
      value[i] = in.read_Object();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, org.omg.CORBA.Object[] value)
  {
    out.write_long(value.length);
    for (int i = 0; i < value.length; i++)
      out.write_Object(value[i]);
  }
}
