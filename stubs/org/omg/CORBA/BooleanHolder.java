/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public final class BooleanHolder implements org.omg.CORBA.portable.Streamable
{
  public boolean value;

  public BooleanHolder() { }
  public BooleanHolder(boolean initial) { value = initial; }
  public void _read(org.omg.CORBA.portable.InputStream in) { value = in.read_boolean(); }
  public void _write(org.omg.CORBA.portable.OutputStream out) { out.write_boolean(value); }
  public TypeCode _type() { return ORB.init().get_primitive_tc(TCKind.tk_boolean); }
}
