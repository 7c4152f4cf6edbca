/*
 * Static helpers that turn generic CORBA object references into AlarmQueryFactory references and
 * move them through streams and Any values, all keyed by the repository id from id(). The narrow,
 * bind and read methods all end in the private narrow, which either reuses a local object or wraps
 * the remote reference.
 */
package com.novell.managewise.am.db.amquery;

public abstract class AlarmQueryFactoryHelper
{

  public static AlarmQueryFactory narrow(org.omg.CORBA.Object obj)
  {
    return narrow (obj, false);
  }

  /**
   * When is_a is false, the remote object's type is checked first and a mismatch yields null. The
   * bind and read methods pass true, which skips that check.
   */
  private static AlarmQueryFactory narrow(org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;
    if (obj instanceof AlarmQueryFactory)
      return (AlarmQueryFactory) obj;

    if (!is_a && !obj._is_a (id ()))
      return null;

    // The wrapper is given the incoming reference's delegate, so calls on the returned object
    // reach the same remote target.
    _st_AlarmQueryFactory result = new _st_AlarmQueryFactory();
    ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate (((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    ((org.omg.CORBA.portable.ObjectImpl)result._this())._set_delegate (((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    return result._this();
  }

  public static AlarmQueryFactory bind(org.omg.CORBA.ORB orb)
  {
    return bind (orb, null, null, null);
  }

  public static AlarmQueryFactory bind(org.omg.CORBA.ORB orb, String host)
  {
    return bind (orb, host, null, null);
  }

  public static AlarmQueryFactory bind(org.omg.CORBA.ORB orb, String host, String poa, org.omg.CORBA.BindOptions options)
  {
    return narrow(orb.bind (id(), host, poa, options), true);
  }

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static AlarmQueryFactory read(org.omg.CORBA.portable.InputStream i)
  {
    return narrow(i.read_Object(), true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream o, AlarmQueryFactory s)
  {
    o.write_Object(s);
  }

  public static void insert(org.omg.CORBA.Any a, AlarmQueryFactory s)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    write(out, s);
    a.read_value(out.create_input_stream(), type());
  }

  public static AlarmQueryFactory extract(org.omg.CORBA.Any a)
  {
    // An Any that holds a different type code is rejected before any bytes are read.
    if (!a.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode _type;
  public static org.omg.CORBA.TypeCode type()
  {
    // The type code is built on the first call and reused after that.
    if (_type == null)
    {
_type = _orb().create_interface_tc(id(), "AlarmQueryFactory");
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:com/novell/managewise/am/db/amquery/AlarmQueryFactory:1.0";
  }
}
