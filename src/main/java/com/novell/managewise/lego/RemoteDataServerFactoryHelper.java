/*
 * Converts between generic CORBA object references and the factory interface. narrow checks the
 * type and builds a stub that shares the reference's delegate. bind resolves a reference by
 * repository id through the ORB, and read, write, insert and extract move references through
 * streams and Any values. The TypeCode is built on first use and cached.
 */
package com.novell.managewise.lego;

public abstract class RemoteDataServerFactoryHelper
{
  /**
   * Null until the first type() call, which creates and stores it.
   */
  private static org.omg.CORBA.TypeCode _type;

  public RemoteDataServerFactoryHelper() {}

  public static RemoteDataServerFactory narrow(org.omg.CORBA.Object obj)
  {
	  return narrow(obj, false);
  }

  /**
   * Null gives null, and a reference already of this interface is returned unchanged. With isa
   * true the remote _is_a check is skipped, as bind and read do; otherwise a reference of another
   * type yields null. The stub and its _this() object both receive the original reference's
   * delegate.
   */
  private static RemoteDataServerFactory narrow(org.omg.CORBA.Object obj, boolean isa)
  {
    if (obj == null)
      return null;
    if (obj instanceof RemoteDataServerFactory)
      return (RemoteDataServerFactory)obj;
    if (!isa && ! obj._is_a(id()))
      return null;
    _st_RemoteDataServerFactory result = new _st_RemoteDataServerFactory();
    ((org.omg.CORBA.portable.ObjectImpl)result)
      ._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)
                     ._get_delegate());
    ((org.omg.CORBA.portable.ObjectImpl)
       result._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)
                                     ._get_delegate());
    return result._this();
  }

  public static RemoteDataServerFactory bind(org.omg.CORBA.ORB orb)
  {
    return bind(orb, null, null, null);
  }

  public static RemoteDataServerFactory bind(org.omg.CORBA.ORB orb, String obj)
  {
    return bind(orb, obj, null, null);
  }

  public static RemoteDataServerFactory bind(org.omg.CORBA.ORB orb, String obj,
                                   String host, org.omg.CORBA.BindOptions options)
  {
    // The shorter bind overloads pass null for name, host and options.
    return narrow(orb.bind(id(), obj, host, options), true);
  }

  private static org.omg.CORBA.ORB _orb()
  {
    // The no-argument ORB.init() returns the singleton ORB, which is enough to build a TypeCode.
    return org.omg.CORBA.ORB.init();
  }

  public static RemoteDataServerFactory read(org.omg.CORBA.portable.InputStream _is)
  {
    return narrow(_is.read_Object(), true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream _os, RemoteDataServerFactory obj)
  {
    _os.write_Object(obj);
  }

  public static void insert(org.omg.CORBA.Any any, RemoteDataServerFactory obj)
  {
    org.omg.CORBA.portable.OutputStream os = any.create_output_stream();
    write(os, obj);
    // Writes the reference into a fresh stream, then reads it back into the Any tagged with this
    // interface's TypeCode.
    any.read_value(os.create_input_stream(), type());
  }

  public static RemoteDataServerFactory extract(org.omg.CORBA.Any any)
  {
    // An Any holding any other TypeCode is rejected with BAD_TYPECODE instead of being read.
    if (! any.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
      _type = _orb().create_interface_tc(id(), "RemoteDataServerFactory");
    return _type;
  }

  /**
   * Repository id used by narrow's type check, by bind and by type().
   */
  public static String id() { return "IDL:com/novell/managewise/lego/RemoteDataServerFactory:1.0"; }
}
