/*
 * Marshals LegoRemoteException to and from CORBA streams and Any values. write emits the
 * repository id and then the message, and read expects that same order. insert and extract go
 * through write and read, checked against the type code that type() builds on first use and then
 * reuses.
 */
package com.novell.managewise.lego;

public abstract class LegoRemoteExceptionHelper
{
	private static org.omg.CORBA.TypeCode _type;

	private static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static LegoRemoteException read(org.omg.CORBA.portable.InputStream istream)
	{
		String _id = istream.read_string();
		// The leading id must match this exception's id, otherwise the stream holds some other
		// type and a MARSHAL error is raised.
		if (!_id.equals(id()))
			throw new org.omg.CORBA.MARSHAL("Mismached repository id");
		LegoRemoteException _value = new LegoRemoteException();
		_value.m_message = istream.read_string();

		return _value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, LegoRemoteException value)
	{
		ostream.write_string(id());
		ostream.write_string(value.m_message);
	}

	public static void insert(org.omg.CORBA.Any any, LegoRemoteException value)
	{
		org.omg.CORBA.portable.OutputStream os = any.create_output_stream();
		write(os, value);
		org.omg.CORBA.portable.InputStream is = os.create_input_stream();
		// Writing and then reading back through a fresh stream leaves the Any holding the value
		// under this exception's type code.
		any.read_value(is, type());
	}

	public static LegoRemoteException extract(org.omg.CORBA.Any any)
	{
		if (any.type().equal(type()))
		{
			return read(any.create_input_stream());
		}
		else
			throw new org.omg.CORBA.BAD_TYPECODE();
	}

	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
			_members[0] = new org.omg.CORBA.StructMember("m_message",
				_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
			_type = _orb().create_exception_tc(id(), "LegoRemoteException", _members);
		}

		return _type;
	}

	public static String id()
	{
		return "IDL:com/novell/managewise/lego/LegoRemoteException:1.0";
	}
}
