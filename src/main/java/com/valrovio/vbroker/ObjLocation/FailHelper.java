/*
 * Marshals a Fail as its repository id string, followed by the integer code of its reason.
 */
package com.valrovio.vbroker.ObjLocation;

public abstract class FailHelper
{
  public static Fail read(org.omg.CORBA.portable.InputStream in)
  {
    // Any other id means the stream holds a different exception, so the read stops with MARSHAL.
    if (!in.read_string().equals(id()))
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    return new Fail(FailReason.from_int(in.read_long()));
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, Fail value)
  {
    out.write_string(id());
    out.write_long(value.reason.value());
  }

  public static String id()
  {
    return "IDL:valrovio.com/ObjLocation/Fail:1.0";
  }
}
