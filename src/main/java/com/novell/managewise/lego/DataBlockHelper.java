/*
 * Maps DataBlock onto CORBA streams and Any values as an estruct. read and write delegate to the
 * stream's estruct calls keyed by the class name; insert writes into a fresh output stream and
 * loads it back into the Any under this type code, and extract compares type codes before reading.
 * type() builds the type code on first call and caches it.
 */
package com.novell.managewise.lego;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;

abstract public class DataBlockHelper
{
	/**
	 * Built lazily by type() and reused afterwards.
	 */
	private static org.omg.CORBA.TypeCode _type;

	private static ORB _orb(){
		// ORB.init() with no arguments returns the singleton ORB, so every member lookup uses the
		// same one.
		return ORB.init();
	}

	public DataBlockHelper()
	{
	}

	public static com.novell.managewise.lego.DataBlock read(org.omg.CORBA.portable.InputStream istream)
    {
        com.novell.managewise.lego.DataBlock value = null;
        value = (com.novell.managewise.lego.DataBlock) istream.read_estruct("com.novell.managewise.lego.DataBlock" );
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, com.novell.managewise.lego.DataBlock value)
    {
        ostream.write_estruct( value, "com.novell.managewise.lego.DataBlock" );
    }

    public static void insert(org.omg.CORBA.Any a, com.novell.managewise.lego.DataBlock that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }
    public static com.novell.managewise.lego.DataBlock extract( org.omg.CORBA.Any a)
    {
        // An Any holding any other type code is refused with BAD_TYPECODE before reading.
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.BAD_TYPECODE();
        }
        return read(a.create_input_stream());
    }

	public static org.omg.CORBA.TypeCode type()
	{
      if (_type == null) {
			// Five members named after DataBlock's fields; the Integer and Vector fields are
			// described as estructs with no members under their own repository ids.
			org.omg.CORBA.StructMember[] localMembers = new StructMember[5];
			localMembers[0] = new StructMember("m_errorStatus",_orb().get_primitive_tc(TCKind.tk_long), null);
			localMembers[1] = new StructMember("m_errorIndex",_orb().get_primitive_tc(TCKind.tk_long), null);
			localMembers[2] = new StructMember("m_sessionId",_orb().create_estruct_tc("IDL:java/lang/Integer:1.0", "Integer", null, new StructMember[0]), null);
			localMembers[3] = new StructMember("m_requestType",_orb().get_primitive_tc(TCKind.tk_long), null);
			localMembers[4] = new StructMember("m_DataIdentifier",_orb().create_estruct_tc("IDL:java/util/Vector:1.0","Vector", null, new StructMember[0]), null);

			_type = _orb().create_estruct_tc(id(), "DataBlock", null, localMembers);
		}
		return _type;
	}

	public static String id()
	{
		return "IDL:com/novell/managewise/lego/DataBlock:1.0";
	}
}
