/*
 * Converts between generic CORBA object references and RemoteDataServerInterface. narrow returns
 * local implementations as they are. Any other reference is wrapped in a
 * _st_RemoteDataServerInterface stub that shares the reference's delegate. The bind, read and
 * extract paths all go through narrow with the _is_a check skipped. write and insert marshal a
 * reference. type lazily builds and caches the interface TypeCode from the repository id that id
 * returns.
 */
package com.novell.managewise.lego;

import org.omg.CORBA.portable.ObjectImpl;

public abstract class RemoteDataServerInterfaceHelper {
  /**
   * Filled on the first call to type() and reused after that.
   */
  private static org.omg.CORBA.TypeCode _RemoteDataServerInterface_type =
		  null;

  public RemoteDataServerInterfaceHelper() {
  }

  public static com.novell.managewise.lego.RemoteDataServerInterface narrow (org.omg.CORBA.Object obj) {
    // The public form always asks the remote object whether it supports the interface.
    return narrow(obj, false);
  }

  private static com.novell.managewise.lego.RemoteDataServerInterface narrow (org.omg.CORBA.Object obj,
                                                                              boolean is_a_done) {
    // A null reference gives null rather than an exception.
    if (obj == null)
  return null;

    // A local implementation needs no stub, so it is returned with no remote call.
    if (obj instanceof com.novell.managewise.lego.RemoteDataServerInterface)
  return (com.novell.managewise.lego.RemoteDataServerInterface) obj;

    // The _is_a check is a call on the object. When it fails, the caller gets null, not an
    // exception.
    if (!is_a_done && !obj._is_a(id()))
  return null;

    // The stub and the object from its _this() both take the incoming delegate, so calls on the
    // returned reference go to the same remote object.
    _st_RemoteDataServerInterface result = new _st_RemoteDataServerInterface();
    result._set_delegate(((ObjectImpl)obj)._get_delegate());
    ((ObjectImpl)result._this())._set_delegate(((ObjectImpl)obj)._get_delegate());
    return (com.novell.managewise.lego.RemoteDataServerInterface ) result._this();
  }

  public static com.novell.managewise.lego.RemoteDataServerInterface bind(org.omg.CORBA.ORB orb) {
    // bind asks the ORB for this same repository id, so narrow is told to skip the _is_a check.
    return narrow(orb.bind("IDL:com/novell/managewise/lego/RemoteDataServerInterface:1.0", null, null, null), true);
  }

  public static com.novell.managewise.lego.RemoteDataServerInterface bind (org.omg.CORBA.ORB orb,
                                                    String _host_name) {
    return narrow(orb.bind("IDL:com/novell/managewise/lego/RemoteDataServerInterface:1.0", _host_name, null, null), true);
  }

  public static com.novell.managewise.lego.RemoteDataServerInterface bind (org.omg.CORBA.ORB orb,
                                                    String _host_name,
                                                    String _poa_name,
                                                    org.omg.CORBA.BindOptions _bind_opts) {
    return narrow(orb.bind("IDL:com/novell/managewise/lego/RemoteDataServerInterface:1.0", _host_name, _poa_name, _bind_opts), true);
  }

  private static org.omg.CORBA.ORB _orb() {
    // ORB.init() with no arguments returns the singleton ORB, which is enough for building
    // TypeCodes.
    return org.omg.CORBA.ORB.init();
  }

  public static com.novell.managewise.lego.RemoteDataServerInterface read(
                                                org.omg.CORBA.portable.InputStream istream) {
    // Values read from a stream are narrowed without the _is_a check.
    return narrow(istream.read_Object(), true);
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream,
                            com.novell.managewise.lego.RemoteDataServerInterface value) {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static void insert(org.omg.CORBA.Any any,
                            com.novell.managewise.lego.RemoteDataServerInterface val) {
    org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream();
    write(ostream, val);
    // The reference is marshalled into a buffer and then read back into the Any together with this
    // interface's TypeCode.
    any.read_value(ostream.create_input_stream(), type());
  }

  public static com.novell.managewise.lego.RemoteDataServerInterface extract(org.omg.CORBA.Any any) {
    // An Any holding a different TypeCode is rejected with BAD_TYPECODE before anything is read.
    if (!any.type().equal(type())) throw new org.omg.CORBA.BAD_TYPECODE();
    return read(any.create_input_stream());
  }

  public static org.omg.CORBA.TypeCode type() {
    if (_RemoteDataServerInterface_type == null) {
    _RemoteDataServerInterface_type = _orb().create_interface_tc(id(), "RemoteDataServerInterface");
    }
    return _RemoteDataServerInterface_type;
  }

  public static String id() {
    return "IDL:com/novell/managewise/lego/RemoteDataServerInterface:1.0";
  }
}
