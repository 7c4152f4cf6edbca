/*
 * Encodes arrays of PingTargetEntryStructure as a CORBA sequence. The sequence is a long element
 * count followed by each element, encoded by PingTargetEntryStructureHelper in array order. type()
 * wraps an unbounded sequence type code in an alias named by id(). insert and extract use the same
 * pattern as the single-struct helper, passing through write and read.
 */
package com.novell.managewise.pingconsole;

import org.omg.CORBA.Any;
import java.util.ArrayList;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class PingTargetEntryStructureSeqHelper
{
	private static ORB _orb() { return ORB.init(); }

	private static TypeCode _type;

	public static PingTargetEntryStructure[] read(final InputStream in)
	{
		// The element count comes first on the wire, matching write_long(s.length) in write.
		int len0 = in.read_long();
		// A negative count cannot be a valid length, so decoding stops with MARSHAL before any
		// element is read.
		if (len0 < 0)
			throw new MARSHAL("Negative sequence length: " + len0);

		// Elements are collected as they are read, so the storage grows
		// with the data actually present in the stream
		ArrayList list = new ArrayList();
		for (int i0=0; i0<len0; i0++)
			list.add(PingTargetEntryStructureHelper.read(in));

		// The typed array argument makes toArray return PingTargetEntryStructure[]. A count of 0
		// gives an empty array, not null.
		return (PingTargetEntryStructure[]) list.toArray(new PingTargetEntryStructure[list.size()]);
	}

	public static void write(final OutputStream out, final PingTargetEntryStructure s[])
	{
		out.write_long(s.length);
		for (int i0=0; i0<s.length; i0++)
			PingTargetEntryStructureHelper.write(out, s[i0]);
	}

	public static void insert(final Any any, final PingTargetEntryStructure s[])
	{
		OutputStream out = any.create_output_stream();
		write(out, s);
		any.read_value(out.create_input_stream(), type());
	}

	public static PingTargetEntryStructure[] extract(final Any any)
	{
		if (!any.type().equal(type()))
			throw new BAD_TYPECODE();
		return read(any.create_input_stream());
	}

	public static TypeCode type()
	{
		if (_type == null)
		{
			// A bound of 0 in create_sequence_tc marks the sequence as unbounded.
			TypeCode t0 = _orb().create_sequence_tc(0, PingTargetEntryStructureHelper.type());
			_type = _orb().create_alias_tc(id(), "PingTargetEntryStructureSeq", t0);
		}
		return _type;
	}

	public static String id()
	{
		return "IDL:com/novell/managewise/pingconsole/PingTargetEntryStructureSeq:1.0";
	}
}
