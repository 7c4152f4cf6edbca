/*
 * Marshals AMException to and from CORBA streams and Any values. write emits the repository id
 * string and then reason, and read expects those same two strings in that order. insert and
 * extract are built on write and read, and type supplies the exception TypeCode they tag and check
 * with.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

	/*
		Helper for AMException.
	*/
abstract public class AMExceptionHelper
{
	private static String  _id = "IDL:com/novell/managewise/am/base/AMException:1.0";

	public static void insert (Any a, AMException that)
	{
		// The exception is first written to a scratch stream, then loaded into the Any under
		// type(), so extract can match it later.
		OutputStream out = a.create_output_stream ();
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static AMException extract (Any a)
	{
		// An Any holding any other type is refused before anything is read.
		if (!a.type ().equal (type ()))
			throw new BAD_TYPECODE ();
		return read (a.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	public static TypeCode type ()
	{
		// Built on first call and then reused; its single member, reason, is a string.
		if (__typeCode == null)
		{
			StructMember[] members = new StructMember[1];
			members[0] = new StructMember ("reason", ORB.init ().get_primitive_tc (TCKind.tk_string), null);
			__typeCode = ORB.init ().create_exception_tc (id (), "AMException", members);
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static AMException read (InputStream istream)
	{
		// read and check the repository ID
		if (!istream.read_string ().equals (id ()))
			throw new MARSHAL ("Mismached repository id");

		AMException value = new AMException ();
    value.reason = istream.read_string ();
		return value;
	}

	public static void write (OutputStream ostream, AMException value)
	{
		// write the repository ID
		ostream.write_string (id ());

    ostream.write_string (value.reason);
	}

}
