/*
 * Marshals a TriggerDesc as two strings, the repository id and then the instance name; read and
 * write must keep this order.
 */
package com.valrovio.vbroker.ObjLocation;

public abstract class TriggerDescHelper
{
  public static TriggerDesc read(org.omg.CORBA.portable.InputStream in)
  {
    TriggerDesc value = new TriggerDesc();
    value.repository_id = in.read_string();
    value.instance_name = in.read_string();
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, TriggerDesc value)
  {
    out.write_string(value.repository_id);
    out.write_string(value.instance_name);
  }
}
