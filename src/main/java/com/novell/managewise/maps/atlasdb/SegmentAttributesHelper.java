/*
 * Converts SegmentAttributes values to and from CORBA streams and Any containers, and describes
 * the struct through a TypeCode of six named members. insert writes the value into an output
 * stream taken from the Any, then has the Any read it back tagged with type(). extract rejects an
 * Any whose TypeCode is not equal to type(). read and write pass the whole object to the stream's
 * estruct calls, named by the Java class. The TypeCode is built once, on first use, and cached
 * statically.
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
 * Generated from IDL definition of struct "SegmentAttributes"
 */


public abstract class SegmentAttributesHelper
{
	private static ORB _orb() { return ORB.init(); }
	public static void insert(Any a, SegmentAttributes that)
	{
		OutputStream out = a.create_output_stream();
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}
	public static SegmentAttributes extract(Any a)
	{
		// A different struct in the Any, such as SNMPAttributes, raises BAD_TYPECODE here.
		if (!a.type().equal(type()))
			throw new BAD_TYPECODE();
		return read(a.create_input_stream());
	}
	private static TypeCode _type;
	public static TypeCode type()
	{
		// After the first call the cached TypeCode is returned, so edits to the members below
		// change the type for all callers.
		if (_type == null)
		{
			// Member order is name, IP addresses, IPX addresses, media type, IP network addresses,
			// IPX network addresses; the four arrays are unbounded string sequences.
			StructMember [] _members = new StructMember[6];
			_members[0] = new StructMember(
				"sObjectName",
				_orb().get_primitive_tc(TCKind.tk_string),
				null
			);
			_members[1] = new StructMember(
				"sIPAddress",
				_orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_string)),
				null
			);
			_members[2] = new StructMember(
				"sIPXAddress",
				_orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_string)),
				null
			);
			_members[3] = new StructMember(
				"sMediaType",
				_orb().get_primitive_tc(TCKind.tk_string),
				null
			);
			_members[4] = new StructMember(
				"ipNetworkAddresses",
				_orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_string)),
				null
			);
			_members[5] = new StructMember(
				"ipxNetworkAddresses",
				_orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_string)),
				null
			);
			_type = _orb().create_estruct_tc(id(), "SegmentAttributes", null, _members);
		}
		return _type;
	}
	public static String id()
	{
		// Feeds into type(), so it must match the id peers use or extract will reject their Anys.
		return "IDL:com/novell/managewise/maps/atlasdb/SegmentAttributes:1.0";
	}
	public static SegmentAttributes read(InputStream in)
	{
		return (SegmentAttributes)in.read_estruct("com.novell.managewise.maps.atlasdb.SegmentAttributes");
	}
	public static void write(OutputStream out, SegmentAttributes that)
	{
		out.write_estruct(that, "com.novell.managewise.maps.atlasdb.SegmentAttributes");
	}
}
