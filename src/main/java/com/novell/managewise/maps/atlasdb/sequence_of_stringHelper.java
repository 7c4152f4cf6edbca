/*
 * Marshals String arrays as the IDL alias sequence_of_string, an unbounded sequence of strings. On
 * the wire a value is a 32-bit count followed by that many strings; read and write mirror each
 * other in that order. insert and extract wrap these with an Any, checking the TypeCode on the way
 * out. The alias TypeCode is built once on first use and cached.
 */
package com.novell.managewise.maps.atlasdb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Generated from IDL definition of alias "sequence_of_string"
 */


public abstract class sequence_of_stringHelper
{
	private static ORB _orb() { return ORB.init(); }
	public static void insert(Any a, String[] that)
	{
		OutputStream out = a.create_output_stream();
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}
	public static String[] extract(Any a)
	{
		if (!a.type().equal(type()))
			throw new BAD_TYPECODE();
		return read(a.create_input_stream());
	}
	private static TypeCode _type;
	public static TypeCode type()
	{
		if (_type == null)
		{
			// The alias wraps an unbounded string sequence, so type() has alias kind, not sequence
			// kind.
			TypeCode _atype = _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_string));
			_type = _orb().create_alias_tc(id(), "sequence_of_string", _atype);
		}
		return _type;
	}
	public static String id()
	{
		return "IDL:com/novell/managewise/maps/atlasdb/sequence_of_string:1.0";
	}
	public static String[] read(InputStream in)
	{
		String[] _value = null;
		// The count comes first; for a count of 2 followed by "a" and "b" the result is a
		// two-element array. A negative count makes the array allocation throw
		// NegativeArraySizeException.
		int _alen1 = in.read_long();
		_value = new String[_alen1];
		for(int i=0;i < _alen1;i++)
			_value[i] = in.read_string();
		return _value;
	}
	public static void write(OutputStream out, String[] that)
	{
		// A null array throws NullPointerException here, before anything is written.
		out.write_long(that.length);
		for(int i=0;i < that.length;i++)
			out.write_string(that[i]);
	}
}
