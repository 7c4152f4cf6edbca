/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public final class StringHolder implements org.omg.CORBA.portable.Streamable
{
  public String value;

  public StringHolder() { }
  public StringHolder(String initial) { value = initial; }
  public void _read(org.omg.CORBA.portable.InputStream in) { value = in.read_string(); }
  public void _write(org.omg.CORBA.portable.OutputStream out) { out.write_string(value); }
  public TypeCode _type() { return ORB.init().get_primitive_tc(TCKind.tk_string); }
}
