/*
 * Encodes an array of strings as a CORBA sequence: a 32-bit count, then each string. type() names
 * it as an unbounded string sequence aliased under the SPNames id. insert and extract move arrays
 * through Any values by way of a scratch stream.
 */
package com.novell.managewise.am.sp.core;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class SPNamesHelper {
    private static TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb() { return ORB.init(); }

    public static java.lang.String[] read(org.omg.CORBA.portable.InputStream in) {
        java.lang.String[] new_one = null;

        // The leading count sets the array length, and that many strings follow; for example, 2
        // then two strings gives a two-element array.
        new_one = new java.lang.String[ in.read_long()];
        for (int _idx_ = 0; _idx_ < new_one.length; _idx_++)
            new_one[_idx_] = in.read_string();


        return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, java.lang.String[] stringSeq) {
        // The array must be non-null, because its length is written first; each element is then
        // written with write_string.
        out.write_long(stringSeq.length);
        for (int _idx_ = 0; _idx_ < stringSeq.length; _idx_++)
            out.write_string(stringSeq[_idx_]);
    }

    public static void insert(Any any, java.lang.String[] s) {
        OutputStream  out = any.create_output_stream();
        SPNamesHelper.write(out, s);  // writes to the CDR stream
        InputStream   in  = out.create_input_stream();
        any.read_value(in, type());
    }

    public static java.lang.String[] extract(Any any) {
        if (!any.type().equal(type()))
            throw new BAD_TYPECODE();

        InputStream in = any.create_input_stream();
        return SPNamesHelper.read(in);  // reads from the CDR stream
    }

    public static TypeCode type() {
         // create if typecode not already set up
        if (_type == null) {
            // The sequence bound is 0, so it is unbounded, and the elements use the primitive
            // string type code.
            TypeCode type = _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_string));
            _type = _orb().create_alias_tc(id(), "SPNames", type);
        }
        return _type;
    }

    public static String id() {
        return "IDL:com/novell/managewise/am/sp/core/SPNames:1.0";
    }
}
