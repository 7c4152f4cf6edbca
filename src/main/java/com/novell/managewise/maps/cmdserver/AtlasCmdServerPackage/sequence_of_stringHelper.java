/*
 * Marshals a String array as a CORBA sequence of strings. Write puts a long count and then each
 * string, and read rebuilds the array in the same order. Insert and extract carry the array inside
 * an Any whose TypeCode must equal the cached alias from type().
 */
package com.novell.managewise.maps.cmdserver.AtlasCmdServerPackage;

import org.omg.CORBA.ORB;

public abstract class sequence_of_stringHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	private static org.omg.CORBA.ORB _orb() {
		return ORB.init();
	}

	public static String[] read(org.omg.CORBA.portable.InputStream istream) {
		String __result[] = (String[])null;
		int __length = istream.read_long();
		__result = new String[__length];
		for (int i = 0; i < __length; i++) {
			// Strings are read one at a time in the order write emitted them. An empty sequence
			// yields a zero-length array, not null.
			__result[i] = istream.read_string();
		}
		return __result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, String[] data) {
		ostream.write_long(data.length);
		for (int i = 0; i < data.length; i++) {
			ostream.write_string(data[i]);
		}
	}

	public static void insert(org.omg.CORBA.Any any, String[] s) {
		org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream();
		write(ostream, s);
		// Reading the written bytes back into the Any with type() attaches the alias TypeCode,
		// which extract later requires to match exactly.
		any.read_value(ostream.create_input_stream(), type());
	}

	public static String[] extract(org.omg.CORBA.Any any) {
		if (!any.type().equal(type())) {
			throw new org.omg.CORBA.BAD_TYPECODE();
		}
		return read(any.create_input_stream());
	}

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			org.omg.CORBA.TypeCode _sequence = _orb().create_sequence_tc(0, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
			_type = _orb().create_alias_tc(id(), "sequence_of_string", _sequence);
		}
		return _type;
	}

	public static String id() {
		return "IDL:com/novell/managewise/maps/cmdserver/AtlasCmdServer/sequence_of_string:1.0";
	}

}
