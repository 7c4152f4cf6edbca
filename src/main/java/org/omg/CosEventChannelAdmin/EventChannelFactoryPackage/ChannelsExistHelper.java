package org.omg.CosEventChannelAdmin.EventChannelFactoryPackage;

/** The exception travels as its repository id alone: it has no members. */
public abstract class ChannelsExistHelper
{
  public static ChannelsExist read(org.omg.CORBA.portable.InputStream in)
  {
    if (!in.read_string().equals(id()))
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    return new ChannelsExist();
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, ChannelsExist value)
  {
    out.write_string(id());
  }

  public static String id()
  {
    return "IDL:omg.org/CosEventChannelAdmin/EventChannelFactory/ChannelsExist:1.0";
  }
}
