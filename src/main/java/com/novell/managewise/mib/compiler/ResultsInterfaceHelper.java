/*
 * Converts generic CORBA object references to the result-window interface and moves that type
 * through CDR streams and Any values. Both bind and read pass through narrow. For a reference that
 * is not a local implementation, narrow wraps it in a _st_ResultsInterface stub that shares the
 * reference's ORB delegate. type() builds the interface TypeCode from id() on first use and caches
 * it for insert, extract and the holder class.
 */
package com.novell.managewise.mib.compiler;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.ObjectImpl;

public abstract class ResultsInterfaceHelper
{
	/**
	 * Built on the first call to type() and reused afterwards.
	 */
	private static TypeCode _type = null;
	public static com.novell.managewise.mib.compiler.ResultsInterface narrow(org.omg.CORBA.Object obj)
	{
		return narrow(obj, false);
	}
	/**
	 * A null reference gives null, and an object that already implements the interface is returned
	 * unchanged. With is_a true, the remote _is_a check is skipped. Callers pass true when the
	 * reference was obtained by this repository id or read from a stream typed as this interface.
	 */
	private static com.novell.managewise.mib.compiler.ResultsInterface narrow(org.omg.CORBA.Object obj, boolean is_a)
	{
		if (obj == null)
			return null;
		if (obj instanceof com.novell.managewise.mib.compiler.ResultsInterface)
			return (com.novell.managewise.mib.compiler.ResultsInterface)obj;
		if (!is_a && !obj._is_a(id()))
			return null;
		// Wraps the reference in a client stub by giving it the same ORB delegate, so
		// writeToResultWindow on the stub goes to the same remote object.
		com.novell.managewise.mib.compiler._st_ResultsInterface stub = new com.novell.managewise.mib.compiler._st_ResultsInterface();
		((ObjectImpl)stub)._set_delegate(((ObjectImpl)obj)._get_delegate());
		((ObjectImpl)stub._this())._set_delegate(((ObjectImpl)obj)._get_delegate());
		return stub._this();
	}
	public static com.novell.managewise.mib.compiler.ResultsInterface bind(org.omg.CORBA.ORB orb)
	{
		return com.novell.managewise.mib.compiler.ResultsInterfaceHelper.bind(orb, null, null, null);
	}
	public static com.novell.managewise.mib.compiler.ResultsInterface bind(org.omg.CORBA.ORB orb, String fullName)
	{
		return com.novell.managewise.mib.compiler.ResultsInterfaceHelper.bind(orb, fullName, null, null);
	}
	public static com.novell.managewise.mib.compiler.ResultsInterface bind(org.omg.CORBA.ORB orb, String fullName, String addr, org.omg.CORBA.BindOptions options)
	{
		// The ORB locates the object by this interface's repository id, so narrow skips its own
		// type check.
		return com.novell.managewise.mib.compiler.ResultsInterfaceHelper.narrow(orb.bind(id(), fullName, addr, options), /* is_a is ok */ true);
	}
	private static org.omg.CORBA.ORB _orb()
	{
		// With no arguments, ORB.init() returns the singleton ORB; here it is used only to create
		// the TypeCode.
		return org.omg.CORBA.ORB.init();
	}
	public static com.novell.managewise.mib.compiler.ResultsInterface read(org.omg.CORBA.portable.InputStream _in)
	{
		return narrow(_in.read_Object(), /* is_a is ok */ true);
	}
	public static void write(org.omg.CORBA.portable.OutputStream _out, com.novell.managewise.mib.compiler.ResultsInterface obj)
	{
		_out.write_Object(obj);
	}
	public static void insert(Any a, com.novell.managewise.mib.compiler.ResultsInterface obj)
	{
		// Marshals the reference, then reads it back into the Any so the Any holds it tagged with
		// this interface's TypeCode.
		org.omg.CORBA.portable.OutputStream _out = a.create_output_stream();
		write(_out, obj);
		a.read_value(_out.create_input_stream(), type());
	}
	public static com.novell.managewise.mib.compiler.ResultsInterface extract(Any a)
	{
		// An Any holding any other type is rejected with BAD_TYPECODE before anything is read.
		if (!a.type().equal(type()))
			throw new org.omg.CORBA.BAD_TYPECODE();
		return read(a.create_input_stream());
	}
	public static TypeCode type()
	{
		if (_type == null)
			_type = _orb().create_interface_tc(id(), "ResultsInterface");
		return _type;
	}
	public static String id()
	{
		return "IDL:com/novell/managewise/mib/compiler/ResultsInterface:1.0";
	}
}
