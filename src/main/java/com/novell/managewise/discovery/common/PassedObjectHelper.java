/*
 * Marshals PassedObject for CORBA as an extensible struct keyed by its Java class name, and moves
 * it in and out of Any values checked against a TypeCode built once on demand.
 */
package com.novell.managewise.discovery.common;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class PassedObjectHelper
{
    private static TypeCode _type;

    private static ORB _orb()
    {
        return ORB.init();
    }

    public static PassedObject read(InputStream istream)
    {
        return(PassedObject)istream.read_estruct("com.novell.managewise.discovery.common.PassedObject");
    }

    public static void write(OutputStream ostream, PassedObject value)
    {
        // write and read must use the same class-name key for a value to round-trip.
        ostream.write_estruct(value,"com.novell.managewise.discovery.common.PassedObject");
    }

    public static void insert(Any any, PassedObject that)
    {
        OutputStream out = any.create_output_stream();
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static PassedObject extract(Any any)
    {
        // An Any holding a different type throws BAD_TYPECODE.
        if (!any.type().equal(type()))
            throw new BAD_TYPECODE();

        return read(any.create_input_stream());
    }

    public static TypeCode type()
    {
        if (_type == null)
        {
            StructMember fields[] = new StructMember[1];
            // The single member carries the same name as PassedObject's field and is typed as an
            // octet sequence whose bound of 0 means unbounded length.
            fields[0] = new StructMember("aRecord", _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_octet)), null );
            _type = _orb().create_estruct_tc(id(), "PassedObject", null, fields);
        }

        return _type;
    }

    public static String id()
    {
        return "IDL:com/novell/managewise/discovery/common/PassedObject:1.0";
    }
}
