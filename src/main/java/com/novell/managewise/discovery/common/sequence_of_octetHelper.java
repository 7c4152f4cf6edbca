/*
 * Marshals the IDL type sequence_of_octet as a CORBA long length followed by the raw bytes. Values
 * are wrapped in an Any through an alias TypeCode that is built on first use.
 */
package com.novell.managewise.discovery.common;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public abstract class sequence_of_octetHelper {
    private static TypeCode _type = null;

    private static ORB _orb() {
        return ORB.init();
    }

    /**
     * Mirrors write: a 3-byte array travels as length 3 and then three octets. A negative length
     * read from the stream makes the array allocation throw NegativeArraySizeException.
     */
    public static byte read(org.omg.CORBA.portable.InputStream in)[] {
        byte _result[];
        int _length = in.read_long();
        _result = new byte[_length];
        in.read_octet_array(_result, 0, _length);
        return (_result);
    }

    public static void write(org.omg.CORBA.portable.OutputStream out,
                             byte value[]) {
        int _length = value.length;
        out.write_long(_length);
        out.write_octet_array(value, 0, _length);
    }

    public static void insert(org.omg.CORBA.Any any, byte[] value) {
        org.omg.CORBA.portable.OutputStream _out = any.create_output_stream();
        write(_out, value);
        // The bytes go through a temporary stream so that the Any holds them together with this
        // alias TypeCode.
        any.read_value(_out.create_input_stream(), type());
    }

    public static byte[] extract(org.omg.CORBA.Any any) {
        // An Any with any other TypeCode, even a plain octet sequence without the alias, raises
        // BAD_TYPECODE.
        if (any.type().equal(type())) {
            return (read(any.create_input_stream()));
        }
        throw new org.omg.CORBA.BAD_TYPECODE();
    }

    public static TypeCode type() {
        // Cached after first use; a bound of 0 makes the sequence unbounded.
        if (_type == null) {
            TypeCode _orb_tc
                    = _orb().create_sequence_tc(0,
                                                _orb().get_primitive_tc(TCKind.
                    tk_octet));
            _type = _orb().create_alias_tc(id(), "sequence_of_octet",
                                           _orb_tc);
        }
        return (_type);
    }

    public static String id() {
        return ("IDL:sequence_of_octet:1.0");
    }
}
