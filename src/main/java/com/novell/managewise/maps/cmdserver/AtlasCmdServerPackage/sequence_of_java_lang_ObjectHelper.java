/*
 * Marshals an array of Java objects as a CORBA sequence whose elements are sent by value through
 * the ORB's read_estruct and write_estruct calls under the class name java.lang.Object. Insert and
 * extract move such arrays through an Any under a lazily cached alias TypeCode.
 */
package com.novell.managewise.maps.cmdserver.AtlasCmdServerPackage;

import org.omg.CORBA.ORB;

public abstract class sequence_of_java_lang_ObjectHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	private static org.omg.CORBA.ORB _orb() {
		return ORB.init();
	}

	public static java.lang.Object[] read(org.omg.CORBA.portable.InputStream istream) {
		java.lang.Object __result[] = (java.lang.Object[])null;
		int __length = istream.read_long();
		__result = new java.lang.Object[__length];
		for (int i = 0; i < __length; i++) {
			// Each element comes back typed only as java.lang.Object, so callers cast it to the
			// concrete type they expect.
			__result[i] = ((java.lang.Object)istream.read_estruct("java.lang.Object"));
		}
		return __result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, java.lang.Object[] data) {
		ostream.write_long(data.length);
		for (int i = 0; i < data.length; i++) {
			ostream.write_estruct(data[i], "java.lang.Object");
		}
	}

	public static void insert(org.omg.CORBA.Any any, java.lang.Object[] s) {
		org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream();
		write(ostream, s);
		any.read_value(ostream.create_input_stream(), type());
	}

	public static java.lang.Object[] extract(org.omg.CORBA.Any any) {
		if (!any.type().equal(type())) {
			throw new org.omg.CORBA.BAD_TYPECODE();
		}
		return read(any.create_input_stream());
	}

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			// The element TypeCode is an estruct with no members and a null third argument. It is
			// created through the ORB rather than taken from a primitive kind as the other
			// sequence helpers do.
			org.omg.CORBA.TypeCode _sequence = _orb().create_sequence_tc(0, _orb().create_estruct_tc("IDL:java/lang/Object:1.0", "Object", null, new org.omg.CORBA.StructMember[0]));
			_type = _orb().create_alias_tc(id(), "sequence_of_java_lang_Object", _sequence);
		}
		return _type;
	}

	public static String id() {
		return "IDL:com/novell/managewise/maps/cmdserver/AtlasCmdServer/sequence_of_java_lang_Object:1.0";
	}

}
