/*
 * Converts between generic CORBA object references and CommonServerExported. narrow wraps a
 * reference in a typed stub that shares the remote delegate, and bind finds a server through the
 * ORB. read, write, insert and extract move references through streams and Any values, which are
 * checked against an interface TypeCode built on first use.
 */
package com.novell.managewise.discovery.common;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class CommonServerExportedHelper {
	/**
	 * Interface TypeCode, built on the first type() call and reused afterwards.
	 */
	private static TypeCode _type;

	public static CommonServerExported narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	private static CommonServerExported narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj ==null)
			return null;
		if (obj instanceof CommonServerExported)
			return (CommonServerExported)obj;
		// With is_a false, the remote object is asked whether it supports this repository id, and
		// a negative answer yields null; bind and read pass true and skip that round trip.
		if (!is_a && !obj._is_a(id()))
			return null;
		// The new stub and its _this() view both take the source reference's delegate, so calls on
		// the returned object reach the same remote target.
		_st_CommonServerExported stub = new _st_CommonServerExported();
		((ObjectImpl)stub)._set_delegate(((ObjectImpl)obj)._get_delegate());
		((ObjectImpl)stub._this())._set_delegate(
				((ObjectImpl)obj)._get_delegate());
		return stub._this();
	}

	public static CommonServerExported bind(ORB orb) {
		return bind(orb, null, null, null);
	}

	public static CommonServerExported bind(ORB orb, String repositoryId) {
		return bind(orb, repositoryId, null, null);
	}

	public static CommonServerExported bind(ORB orb, String repositoryId, String host, BindOptions options) {
		return narrow(orb.bind(id(), repositoryId, host, options), true);
	}

	private static ORB _orb() {
		return ORB.init();
	}

	public static CommonServerExported read(InputStream istream) {
		return narrow(istream.read_Object(), true);
	}

	public static void write(OutputStream ostream, CommonServerExported obj) {
		ostream.write_Object(obj);
	}

	public static void insert(Any any, CommonServerExported s) {
		OutputStream ostream = any.create_output_stream();
		write(ostream, s);
		any.read_value(ostream.create_input_stream(), type());
	}

	public static CommonServerExported extract(Any any) {
		// If the TypeCode held by the Any differs from this interface's, BAD_TYPECODE is thrown
		// instead of reading.
		if (!any.type().equal(type()))
			throw new BAD_TYPECODE();
		return read(any.create_input_stream());
	}

	public static TypeCode type() {
		if (_type == null)
			_type = _orb().create_interface_tc(id(), "CommonServerExported");
		return _type;
	}

	public static String id() {
		return "IDL:com/novell/managewise/discovery/common/CommonServerExported:1.0";
	}
}
