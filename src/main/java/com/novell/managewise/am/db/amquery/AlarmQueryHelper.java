/*
 * Static helpers for AlarmQuery references: narrowing a generic CORBA object, binding through the
 * ORB, marshalling through streams and Any values, and building the interface type code. Each is
 * tied to the repository id from id().
 */
package com.novell.managewise.am.db.amquery;

public abstract class AlarmQueryHelper
{

  public static AlarmQuery narrow(org.omg.CORBA.Object obj)
  {
    return narrow (obj, false);
  }

  /**
   * A null stays null, and an object that already implements AlarmQuery is returned as is.
   * Otherwise, unless is_a is true, the remote object is asked whether it supports id(), and null
   * is returned if it does not.
   */
  private static AlarmQuery narrow(org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;
    if (obj instanceof AlarmQuery)
      return (AlarmQuery) obj;

    if (!is_a && !obj._is_a (id ()))
      return null;

    // The new wrapper, and the object from its _this(), both take the source reference's delegate,
    // so invocations reach the same remote query.
    _st_AlarmQuery result = new _st_AlarmQuery();
    ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate (((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    ((org.omg.CORBA.portable.ObjectImpl)result._this())._set_delegate (((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    return result._this();
  }

  public static AlarmQuery bind(org.omg.CORBA.ORB orb)
  {
    return bind (orb, null, null, null);
  }

  public static AlarmQuery bind(org.omg.CORBA.ORB orb, String host)
  {
    return bind (orb, host, null, null);
  }

  public static AlarmQuery bind(org.omg.CORBA.ORB orb, String host, String poa, org.omg.CORBA.BindOptions options)
  {
    return narrow(orb.bind (id(), host, poa, options),true);
  }

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static AlarmQuery read(org.omg.CORBA.portable.InputStream i)
  {
    return narrow(i.read_Object (), true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream o, AlarmQuery s)
  {
    o.write_Object(s);
  }

  public static void insert(org.omg.CORBA.Any a, AlarmQuery s)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    write(out, s);
    a.read_value(out.create_input_stream(), type());
  }

  public static AlarmQuery extract(org.omg.CORBA.Any a)
  {
    // Extraction requires the Any's type code to equal type(); otherwise it throws BAD_TYPECODE.
    if (!a.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode _type;
  public static org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
    {
_type = _orb().create_interface_tc(id(), "AlarmQuery");
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:com/novell/managewise/am/db/amquery/AlarmQuery:1.0";
  }
}
