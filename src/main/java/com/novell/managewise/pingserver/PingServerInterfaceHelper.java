/*
 * Converts between generic CORBA object references and PingServerInterface. narrow and bind
 * produce typed stubs, read and write move references over CORBA streams, and insert and extract
 * store them in an Any. type() builds the interface TypeCode from id() once and reuses it, and
 * extract compares against it before reading.
 */
package com.novell.managewise.pingserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

abstract public class PingServerInterfaceHelper
{
	private static TypeCode __typeCode;

	public static PingServerInterface narrow (org.omg.CORBA.Object obj)
	{
		// Public narrowing always checks the repository id with _is_a, which may contact the
		// remote object; bind and read skip that check.
		return narrow (obj, false);
	}

	// when skipCheck is set the repository id is not verified
	private static PingServerInterface narrow (org.omg.CORBA.Object obj, boolean skipCheck)
	{
		// A null argument gives null, and an object already of the interface type is returned as
		// is. A failed id check gives null rather than an exception.
		if (obj == null)
			return null;
		if (obj instanceof PingServerInterface)
			return (PingServerInterface)obj;
		if (!skipCheck && !obj._is_a (id ()))
			return null;
		// Otherwise the reference's delegate is copied into a new stub and into the object
		// stub._this() returns, and that object is what the caller gets.
		_st_PingServerInterface stub = new _st_PingServerInterface ();
		stub._set_delegate (((ObjectImpl)obj)._get_delegate ());
		((ObjectImpl)stub._this ())._set_delegate (((ObjectImpl)obj)._get_delegate ());
		return stub._this ();
	}

	public static PingServerInterface bind (ORB orb)
	{
		return bind (orb, null, null, null);
	}

	public static PingServerInterface bind (ORB orb, String name)
	{
		return bind (orb, name, null, null);
	}

	public static PingServerInterface bind (ORB orb, String name, String host, BindOptions options)
	{
		// orb.bind is asked for this interface's repository id, so its result is narrowed without
		// the _is_a check.
		return narrow (orb.bind (id (), name, host, options), true);
	}

	private static ORB _orb ()
	{
		// Called only from type(), when the cached TypeCode is first built.
		return ORB.init ();
	}

	public static PingServerInterface read (InputStream istream)
	{
		return narrow (istream.read_Object (), true);
	}

	public static void write (OutputStream ostream, PingServerInterface value)
	{
		ostream.write_Object (value);
	}

	public static void insert (Any a, PingServerInterface that)
	{
		OutputStream out = a.create_output_stream ();
		write (out, that);
		// Writing the reference and reading it back with type() gives the Any this interface's
		// TypeCode, which extract then matches.
		a.read_value (out.create_input_stream (), type ());
	}

	public static PingServerInterface extract (Any a)
	{
		// An Any holding any other type is rejected with BAD_TYPECODE before anything is read.
		if (!a.type ().equal (type ()))
			throw new BAD_TYPECODE ();
		return read (a.create_input_stream ());
	}

	public static TypeCode type ()
	{
		if (__typeCode == null)
		{
			__typeCode = _orb ().create_interface_tc (id (), "PingServerInterface");
		}
		return __typeCode;
	}

	public static String id ()
	{
		return "IDL:com/novell/managewise/pingserver/PingServerInterface:1.0";
	}

}
