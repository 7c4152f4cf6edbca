/*
 * Converts MibcInterface references to and from CORBA streams and Any values, and narrows or binds
 * references to this type. Writing passes the reference straight to the stream. Reading and
 * binding narrow the result without a remote type query, and the public narrow checks foreign
 * references with _is_a first.
 */
package com.novell.managewise.mib.mibcserver;

abstract public class MibcInterfaceHelper
{
  private static String  _id = "IDL:com/novell/managewise/mib/mibcserver/MibcInterface:1.0";

  public static void insert (org.omg.CORBA.Any a, MibcInterface that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static MibcInterface extract (org.omg.CORBA.Any a)
  {
    // Rejects an Any whose TypeCode differs from this interface's, before anything is read.
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.BAD_TYPECODE ();
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The TypeCode is made on first call and kept, so every later call returns the same
      // instance.
      __typeCode = _orb ().create_interface_tc (MibcInterfaceHelper.id (), "MibcInterface");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static MibcInterface read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (), true);
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, MibcInterface value)
  {
    ostream.write_Object (value);
  }

  public static MibcInterface narrow (org.omg.CORBA.Object obj)
  {
    return narrow (obj, false);
  }

  /**
   * Null gives null, and a local MibcInterface is returned without wrapping. Foreign references
   * are either rejected with null when is_a is false and _is_a fails, or wrapped in a fresh stub
   * sharing their delegate.
   */
  private static MibcInterface narrow (org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;
    else if (obj instanceof MibcInterface)
      return (MibcInterface)obj;
    else if (!is_a && !obj._is_a (id ()))
      return null;
    else
    {
      _st_MibcInterface stub = new _st_MibcInterface ();
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      ((org.omg.CORBA.portable.ObjectImpl) stub._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      return stub._this();
    }
  }

  public static MibcInterface bind (org.omg.CORBA.ORB orb)
  {
    return bind (orb, null, null, null);
  }

  public static MibcInterface bind (org.omg.CORBA.ORB orb, String host)
  {
    return bind (orb, host, null, null);
  }

  public static MibcInterface bind (org.omg.CORBA.ORB orb, String host, String poa, org.omg.CORBA.BindOptions opts)
  {
    // true skips the _is_a query, so whatever the ORB binds under this id is wrapped as a
    // MibcInterface.
    return narrow (orb.bind (id(), host, poa, opts), true);
  }

  private static org.omg.CORBA.ORB _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  }
}
