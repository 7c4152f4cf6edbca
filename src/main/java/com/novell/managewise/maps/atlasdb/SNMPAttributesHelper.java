/*
 * Converts SNMPAttributes values to and from CORBA streams and Any containers, and describes the
 * struct to CORBA through a TypeCode of eleven named members. insert writes the value into an
 * output stream taken from the Any, then has the Any read it back tagged with type(). extract
 * refuses any Any whose TypeCode differs from type() before reading. read and write hand the whole
 * object to the stream's estruct calls, keyed by the Java class name. The TypeCode is built on the
 * first call to type() and kept in a static field.
 */
package com.novell.managewise.maps.atlasdb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Generated from IDL definition of struct "SNMPAttributes"
 */


public abstract class SNMPAttributesHelper
{
	/**
	 * The no-argument ORB.init() returns the process-wide singleton ORB, which is only used here
	 * as a TypeCode factory.
	 */
	private static ORB _orb() { return ORB.init(); }
	public static void insert(Any a, SNMPAttributes that)
	{
		OutputStream out = a.create_output_stream();
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}
	public static SNMPAttributes extract(Any a)
	{
		// An Any carrying another type, for example a SegmentAttributes, fails here with
		// BAD_TYPECODE instead of being misread.
		if (!a.type().equal(type()))
			throw new BAD_TYPECODE();
		return read(a.create_input_stream());
	}
	private static TypeCode _type;
	public static TypeCode type()
	{
		// Later calls return the cached TypeCode, so changing a member name, kind or order changes
		// what every caller sees as this struct's type.
		if (_type == null)
		{
			// The eleven members are one string sequence, two strings, six CORBA longs (32-bit)
			// and two booleans.
			StructMember [] _members = new StructMember[11];
			// A bound of 0 makes the sequence unbounded.
			_members[0] = new StructMember(
				"mibVector",
				_orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_string)),
				null
			);
			_members[1] = new StructMember(
				"readCommunityString",
				_orb().get_primitive_tc(TCKind.tk_string),
				null
			);
			_members[2] = new StructMember(
				"writeCommunityString",
				_orb().get_primitive_tc(TCKind.tk_string),
				null
			);
			_members[3] = new StructMember(
				"readAuthentication",
				_orb().get_primitive_tc(TCKind.tk_long),
				null
			);
			_members[4] = new StructMember(
				"writeAuthentication",
				_orb().get_primitive_tc(TCKind.tk_long),
				null
			);
			_members[5] = new StructMember(
				"numberOfRetries",
				_orb().get_primitive_tc(TCKind.tk_long),
				null
			);
			_members[6] = new StructMember(
				"timeOut",
				_orb().get_primitive_tc(TCKind.tk_long),
				null
			);
			_members[7] = new StructMember(
				"ipxPort",
				_orb().get_primitive_tc(TCKind.tk_long),
				null
			);
			_members[8] = new StructMember(
				"ipPort",
				_orb().get_primitive_tc(TCKind.tk_long),
				null
			);
			_members[9] = new StructMember(
				"customCommData",
				_orb().get_primitive_tc(TCKind.tk_boolean),
				null
			);
			_members[10] = new StructMember(
				"customAuthData",
				_orb().get_primitive_tc(TCKind.tk_boolean),
				null
			);
			_type = _orb().create_estruct_tc(id(), "SNMPAttributes", null, _members);
		}
		return _type;
	}
	public static String id()
	{
		// The repository id is part of type(), so peers must use the same id for extract to accept
		// their Anys.
		return "IDL:com/novell/managewise/maps/atlasdb/SNMPAttributes:1.0";
	}
	public static SNMPAttributes read(InputStream in)
	{
		return (SNMPAttributes)in.read_estruct("com.novell.managewise.maps.atlasdb.SNMPAttributes");
	}
	public static void write(OutputStream out, SNMPAttributes that)
	{
		out.write_estruct(that, "com.novell.managewise.maps.atlasdb.SNMPAttributes");
	}
}
