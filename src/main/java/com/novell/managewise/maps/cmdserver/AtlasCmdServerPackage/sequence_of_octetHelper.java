/*
 * Marshals a byte array as a CORBA sequence of octets, sent as a long count followed by the raw
 * bytes. It stores or retrieves such arrays in an Any, comparing against an alias TypeCode that
 * type() creates on its first call and keeps in a static field.
 */
package com.novell.managewise.maps.cmdserver.AtlasCmdServerPackage;

import org.omg.CORBA.ORB;

public abstract class sequence_of_octetHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	private static org.omg.CORBA.ORB _orb() {
		return ORB.init();
	}

	public static byte[] read(org.omg.CORBA.portable.InputStream istream) {
		byte __result[] = (byte[])null;
		int __length = istream.read_long();
		__result = new byte[__length];
		istream.read_octet_array(__result, 0, __length);
		return __result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, byte[] data) {
		ostream.write_long(data.length);
		// For data {1, 2, 3} this writes the count 3 and then the three bytes, matching what read
		// consumes.
		ostream.write_octet_array(data, 0, data.length);
	}

	public static void insert(org.omg.CORBA.Any any, byte[] s) {
		org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream();
		write(ostream, s);
		any.read_value(ostream.create_input_stream(), type());
	}

	public static byte[] extract(org.omg.CORBA.Any any) {
		if (!any.type().equal(type())) {
			throw new org.omg.CORBA.BAD_TYPECODE();
		}
		// Reaching this point means the Any's TypeCode equals this alias, so its stream holds a
		// count followed by that many octets.
		return read(any.create_input_stream());
	}

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			org.omg.CORBA.TypeCode _sequence = _orb().create_sequence_tc(0, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet));
			_type = _orb().create_alias_tc(id(), "sequence_of_octet", _sequence);
		}
		return _type;
	}

	public static String id() {
		return "IDL:com/novell/managewise/maps/cmdserver/AtlasCmdServer/sequence_of_octet:1.0";
	}

}
