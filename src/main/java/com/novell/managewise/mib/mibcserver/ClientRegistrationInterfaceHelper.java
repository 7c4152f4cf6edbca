/*
 * Marshals ClientRegistrationInterface references for CORBA streams and Any values, and converts
 * or binds references to this type. Reading and binding both pass through the private narrow with
 * is_a set to true. The public narrow passes false, which makes it check a foreign reference
 * remotely first. Every path that needs the TypeCode shares the one cached by type().
 */
package com.novell.managewise.mib.mibcserver;

abstract public class ClientRegistrationInterfaceHelper
{
  /**
   * Repository id that identifies this type in the TypeCode, in _is_a queries and in bind lookups.
   */
  private static String  _id = "IDL:com/novell/managewise/mib/mibcserver/ClientRegistrationInterface:1.0";

  public static void insert (org.omg.CORBA.Any a, ClientRegistrationInterface that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ClientRegistrationInterface extract (org.omg.CORBA.Any a)
  {
    // A type mismatch throws BAD_TYPECODE, so a null result from extract can only come from
    // reading a null reference.
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.BAD_TYPECODE ();
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Lazy creation: the first caller builds the interface TypeCode from the default ORB, and
    // later callers get the same object.
    if (__typeCode == null)
    {
      __typeCode = _orb ().create_interface_tc (ClientRegistrationInterfaceHelper.id (), "ClientRegistrationInterface");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ClientRegistrationInterface read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (), true);
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ClientRegistrationInterface value)
  {
    ostream.write_Object (value);
  }

  public static ClientRegistrationInterface narrow (org.omg.CORBA.Object obj)
  {
    return narrow (obj, false);
  }

  /**
   * A local instance of the interface is returned as is. For any other non-null reference, a false
   * is_a triggers the remote _is_a check, and failing it gives null. References that pass are
   * wrapped in a new stub whose delegate, and that of its _this(), is set to the reference's
   * delegate.
   */
  private static ClientRegistrationInterface narrow (org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;
    else if (obj instanceof ClientRegistrationInterface)
      return (ClientRegistrationInterface)obj;
    else if (!is_a && !obj._is_a (id ()))
      return null;
    else
    {
      _st_ClientRegistrationInterface stub = new _st_ClientRegistrationInterface ();
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      ((org.omg.CORBA.portable.ObjectImpl) stub._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      return stub._this();
    }
  }

  public static ClientRegistrationInterface bind (org.omg.CORBA.ORB orb)
  {
    return bind (orb, null, null, null);
  }

  public static ClientRegistrationInterface bind (org.omg.CORBA.ORB orb, String host)
  {
    return bind (orb, host, null, null);
  }

  public static ClientRegistrationInterface bind (org.omg.CORBA.ORB orb, String host, String poa, org.omg.CORBA.BindOptions opts)
  {
    // Host, POA name and options may be null, as the shorter overloads pass them.
    return narrow (orb.bind (id(), host, poa, opts), true);
  }

  private static org.omg.CORBA.ORB _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  }
}
