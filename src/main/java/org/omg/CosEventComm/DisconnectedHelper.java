package org.omg.CosEventComm;

/** The exception travels as its repository id alone: it has no members. */
public abstract class DisconnectedHelper
{
  public static Disconnected read(org.omg.CORBA.portable.InputStream in)
  {
    if (!in.read_string().equals(id()))
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    return new Disconnected();
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, Disconnected value)
  {
    out.write_string(id());
  }

  public static String id()
  {
    return "IDL:omg.org/CosEventComm/Disconnected:1.0";
  }
}
