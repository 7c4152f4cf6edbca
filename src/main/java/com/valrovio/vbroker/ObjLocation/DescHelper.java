/*
 * Marshals a Desc to and from a CORBA stream, one field at a time in declaration order; the
 * locator goes as an extensible struct named by its class.
 */
package com.valrovio.vbroker.ObjLocation;

public abstract class DescHelper
{
  /**
   * read and write must use the same field order; changing one without the other misaligns every
   * field after it.
   */
  public static Desc read(org.omg.CORBA.portable.InputStream in)
  {
    Desc value = new Desc();
    value.ref = in.read_Object();
    value.repository_id = in.read_string();
    value.instance_name = in.read_string();
    value.activable = in.read_boolean();
    value.agent_hostname = in.read_string();
    value.iiop_locator = (com.valrovio.vbroker.IOP.ProfileBody)in.read_estruct("com.valrovio.vbroker.IOP.ProfileBody");
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, Desc value)
  {
    out.write_Object(value.ref);
    out.write_string(value.repository_id);
    out.write_string(value.instance_name);
    out.write_boolean(value.activable);
    out.write_string(value.agent_hostname);
    out.write_estruct(value.iiop_locator, "com.valrovio.vbroker.IOP.ProfileBody");
  }
}
