/*
 * Moves BrowserClientInterface references into and out of CORBA streams and Any values, and turns
 * plain object references into this type. read and the bind overloads both end in narrow. insert
 * and extract go through write and read, and rely on the shared TypeCode from type() to tag and
 * check the Any.
 */
package com.novell.managewise.mib.mibcserver;

abstract public class BrowserClientInterfaceHelper
{
  /**
   * Repository id that keys the TypeCode, the _is_a test in narrow and the lookup in bind.
   */
  private static String  _id = "IDL:com/novell/managewise/mib/mibcserver/BrowserClientInterface:1.0";

  public static void insert (org.omg.CORBA.Any a, BrowserClientInterface that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    // The reference is written to a scratch stream and then read back with this interface's
    // TypeCode, so the Any holds both the value and its type.
    a.read_value (out.create_input_stream (), type ());
  }

  public static BrowserClientInterface extract (org.omg.CORBA.Any a)
  {
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.BAD_TYPECODE ();
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Built once from the default ORB and then reused from the static field.
    if (__typeCode == null)
    {
      __typeCode = _orb ().create_interface_tc (BrowserClientInterfaceHelper.id (), "BrowserClientInterface");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static BrowserClientInterface read (org.omg.CORBA.portable.InputStream istream)
  {
    // Passes true, so the reference read from the stream is wrapped without a remote _is_a query.
    return narrow (istream.read_Object (), true);
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, BrowserClientInterface value)
  {
    ostream.write_Object (value);
  }

  public static BrowserClientInterface narrow (org.omg.CORBA.Object obj)
  {
    return narrow (obj, false);
  }

  private static BrowserClientInterface narrow (org.omg.CORBA.Object obj, boolean is_a)
  {
    // The order of checks: null stays null, and a local object already of this type is returned
    // unchanged. When is_a is false, a reference that fails _is_a on the repository id gives null.
    // Any other reference is wrapped in a new stub that shares its delegate.
    if (obj == null)
      return null;
    else if (obj instanceof BrowserClientInterface)
      return (BrowserClientInterface)obj;
    else if (!is_a && !obj._is_a (id ()))
      return null;
    else
    {
      _st_BrowserClientInterface stub = new _st_BrowserClientInterface ();
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      ((org.omg.CORBA.portable.ObjectImpl) stub._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      return stub._this();
    }
  }

  public static BrowserClientInterface bind (org.omg.CORBA.ORB orb)
  {
    return bind (orb, null, null, null);
  }

  public static BrowserClientInterface bind (org.omg.CORBA.ORB orb, String host)
  {
    return bind (orb, host, null, null);
  }

  public static BrowserClientInterface bind (org.omg.CORBA.ORB orb, String host, String poa, org.omg.CORBA.BindOptions opts)
  {
    return narrow (orb.bind (id(), host, poa, opts), true);
  }

  private static org.omg.CORBA.ORB _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  }
}
