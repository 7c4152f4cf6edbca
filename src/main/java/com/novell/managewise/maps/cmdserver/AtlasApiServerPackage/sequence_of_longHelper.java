/*
 * Marshals an int array as a CORBA sequence of IDL long values and moves it into or out of an Any.
 * Write emits a count and then each element, and read mirrors that order. Insert and extract use
 * the same stream format and check against the alias TypeCode that type() builds once on first
 * use.
 */
package com.novell.managewise.maps.cmdserver.AtlasApiServerPackage;

import org.omg.CORBA.ORB;

public abstract class sequence_of_longHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	private static org.omg.CORBA.ORB _orb() {
		return ORB.init();
	}

	public static int[] read(org.omg.CORBA.portable.InputStream istream) {
		int __result[] = (int[])null;
		// The leading count sets the array size. A negative count makes the allocation throw
		// NegativeArraySizeException.
		int __length = istream.read_long();
		__result = new int[__length];
		for (int i = 0; i < __length; i++) {
			__result[i] = istream.read_long();
		}
		return __result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, int[] data) {
		// For {7, 9} this writes 2, then 7 and 9, which is the layout read expects.
		ostream.write_long(data.length);
		for (int i = 0; i < data.length; i++) {
			ostream.write_long(data[i]);
		}
	}

	public static void insert(org.omg.CORBA.Any any, int[] s) {
		org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream();
		write(ostream, s);
		any.read_value(ostream.create_input_stream(), type());
	}

	public static int[] extract(org.omg.CORBA.Any any) {
		if (!any.type().equal(type())) {
			throw new org.omg.CORBA.BAD_TYPECODE();
		}
		return read(any.create_input_stream());
	}

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			org.omg.CORBA.TypeCode _sequence = _orb().create_sequence_tc(0, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
			_type = _orb().create_alias_tc(id(), "sequence_of_long", _sequence);
		}
		return _type;
	}

	public static String id() {
		return "IDL:com/novell/managewise/maps/cmdserver/AtlasApiServer/sequence_of_long:1.0";
	}

}
