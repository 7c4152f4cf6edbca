package org.omg.CosEventChannelAdmin;

/** The exception travels as its repository id alone: it has no members. */
public abstract class AlreadyConnectedHelper
{
  public static AlreadyConnected read(org.omg.CORBA.portable.InputStream in)
  {
    if (!in.read_string().equals(id()))
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    return new AlreadyConnected();
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, AlreadyConnected value)
  {
    out.write_string(id());
  }

  public static String id()
  {
    return "IDL:omg.org/CosEventChannelAdmin/AlreadyConnected:1.0";
  }
}
