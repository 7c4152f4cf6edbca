/*
 * Converts generic CORBA references to MWAMDBAlarmDispListener stubs and moves them through
 * streams and Any values. Every path ends in narrow, which returns null for null, casts an object
 * that already implements the interface, and otherwise wraps the reference's delegate in a
 * _st_MWAMDBAlarmDispListener stub. bind and read pass true to skip the remote _is_a type check
 * that the public narrow performs.
 */
package com.novell.managewise.am.db.notification;

import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;

abstract public class MWAMDBAlarmDispListenerHelper
{
	/**
	 * Interface TypeCode, built lazily by type() and cached for later calls.
	 */
	private static org.omg.CORBA.TypeCode _type;

	public static MWAMDBAlarmDispListener narrow(org.omg.CORBA.Object obj)
	{
		return narrow(obj, false);
	}

	private static MWAMDBAlarmDispListener narrow(org.omg.CORBA.Object obj, boolean is_a)
	{
		if (obj == null)
			return null;
		if (obj instanceof MWAMDBAlarmDispListener)
		{
			return (MWAMDBAlarmDispListener) obj;
		}

		// With is_a false, a reference whose remote type does not match id() yields null instead
		// of an exception.
		if (!is_a && (!(obj._is_a(id()))))
			return null;

		_st_MWAMDBAlarmDispListener _st_mWAMDBAlarmDispListener = new _st_MWAMDBAlarmDispListener();
		_st_mWAMDBAlarmDispListener._set_delegate(((ObjectImpl) obj)._get_delegate());
		((ObjectImpl) _st_mWAMDBAlarmDispListener._this())._set_delegate(((ObjectImpl) obj)._get_delegate());

		return _st_mWAMDBAlarmDispListener._this();
	}

	public static MWAMDBAlarmDispListener bind(ORB orb)
	{
		return bind(orb, null, null, null);
	}

	public static MWAMDBAlarmDispListener bind(ORB orb, String host)
	{
		return bind(orb, host, null, null);
	}

	public static MWAMDBAlarmDispListener bind(ORB orb, String host, String addr, BindOptions options)
	{
		return narrow(orb.bind(id(), host, addr, options), true);
	}

	private static ORB _orb()
	{
		return ORB.init();
	}

	public static MWAMDBAlarmDispListener read(org.omg.CORBA.portable.InputStream in)
	{
		return narrow(in.read_Object(), true);
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, MWAMDBAlarmDispListener value)
	{
		out.write_Object((org.omg.CORBA.Object) value);
	}

	public static void insert(org.omg.CORBA.Any a, MWAMDBAlarmDispListener value)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		write(out, value);
		// Round-trips through a stream so the Any carries the value with this interface's
		// TypeCode.
		a.read_value(out.create_input_stream(), type());
	}

	public static MWAMDBAlarmDispListener extract(org.omg.CORBA.Any a)
	{
		// An Any holding another type is rejected before any read.
		if (!a.type().equal(type()))
			throw new org.omg.CORBA.BAD_TYPECODE();
		return read(a.create_input_stream());
	}

	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
			_type = _orb().create_interface_tc(id(), "MWAMDBAlarmDispListener");
		return _type;
	}

	public static String id()
	{
		return "IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmDispListener:1.0";
	}

}
