/*
 * Marshals PingClientInterface references for CORBA. insert and extract wrap a reference in an
 * Any, read and write stream it as an object reference, and narrow or bind turn a generic
 * reference into a typed stub that shares the original's delegate. The TypeCode is built on first
 * use from the repository id and then cached.
 */
package com.novell.managewise.pingconsole;

import org.omg.CORBA.BAD_TYPECODE;

public abstract class PingClientInterfaceHelper {
	/**
	 * Built on the first type() call and reused afterwards.
	 */
	private static org.omg.CORBA.TypeCode _type;

	public static void insert(org.omg.CORBA.Any a, PingClientInterface that)
	{
	org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
	write(out, that);
	a.read_value(out.create_input_stream(), type());
	}

	public static PingClientInterface extract(
		org.omg.CORBA.Any a)
	{
	// An Any holding any other TypeCode is refused, so read only runs on matching data.
	if (!a.type().equal(type()))
		throw new BAD_TYPECODE();
	return read(a.create_input_stream());
	}

	public static org.omg.CORBA.TypeCode type() {
	if (_type == null) {
	_type =_orb().create_interface_tc(id(), "PingClientInterface");
	}
	return _type;
	}

	public static String id()
	{
		return "IDL:com/novell/managewise/pingconsole/PingClientInterface:1.0";
	}

  public static PingClientInterface read (org.omg.CORBA.portable.InputStream istream)
	{

		return narrow (istream.read_Object (), true);
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, PingClientInterface value)
	{
		ostream.write_Object ((org.omg.CORBA.Object) value);
	}

	public static PingClientInterface narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	/**
	 * read and bind pass is_a true, which skips the remote _is_a check. The public narrow does the
	 * check and returns null on a mismatch instead of throwing.
	 */
	private static PingClientInterface narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null)
			return null;
		if (obj instanceof PingClientInterface)
			return (PingClientInterface)obj;

		if (!is_a && !obj._is_a(id()))
			return null;

		// A new stub takes over the object's delegate, so its calls are dispatched through the
		// same ORB delegate.
		_st_PingClientInterface stub = new _st_PingClientInterface();
		((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
		((org.omg.CORBA.portable.ObjectImpl)stub._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
		return (PingClientInterface)stub._this();
	}

	private static org.omg.CORBA.ORB _orb()
	{
		// The no-argument init returns the singleton ORB, which is enough to create TypeCodes.
		return org.omg.CORBA.ORB.init();
	}

	public static PingClientInterface bind(org.omg.CORBA.ORB orb) {
		return bind(orb, null, null, null);
	}

	public static PingClientInterface bind(org.omg.CORBA.ORB orb, String name) {
		return bind(orb, name, null, null);
	}

	public static PingClientInterface bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions options) {
		return narrow(orb.bind(id(), name, host, options), true);
	}
}
