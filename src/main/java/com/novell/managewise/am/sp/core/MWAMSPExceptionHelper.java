/*
 * Converts MWAMSPException to and from its CORBA wire form and to and from Any values. write emits
 * the repository id, then errorCode, then errorString; read expects the same three items in that
 * order. insert and extract pass the value through a stream, so an Any holds both the encoded
 * exception and the type code that type() builds on first use.
 */
package com.novell.managewise.am.sp.core;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class MWAMSPExceptionHelper {
    /**
     * Null until type() first runs, after which the same type code is reused.
     */
    private static TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb() { return ORB.init(); }

    public static MWAMSPException read(org.omg.CORBA.portable.InputStream in) {
        MWAMSPException new_one = new MWAMSPException();
        String _id = in.read_string();

        // If the stream holds a different exception's repository id, a MARSHAL is raised before
        // any fields are read.
        if (!_id.equals(id()))
            throw new MARSHAL("Mismached repository id");

        // errorCode travels as a 32-bit CORBA long, the same size as the Java int field.
        new_one.errorCode = in.read_long();
        new_one.errorString = in.read_string();
        return new_one;

    }

    public static void write(org.omg.CORBA.portable.OutputStream out, MWAMSPException _ex) {
        out.write_string(id());
        out.write_long(_ex.errorCode);
        out.write_string(_ex.errorString);
    }

    public static void insert(Any any, MWAMSPException _ex) {
        // The exception is written to a scratch stream and then read back into the Any together
        // with its type code.
        OutputStream  out = any.create_output_stream();
        MWAMSPExceptionHelper.write(out, _ex);  // writes to the CDR stream
        InputStream   in  = out.create_input_stream();
        any.read_value(in, type());
    }

    public static MWAMSPException extract(Any any) {
        // An Any with any other type code is rejected with BAD_TYPECODE before decoding starts.
        if (!any.type().equal(type()))
            throw new BAD_TYPECODE();

        InputStream in = any.create_input_stream();
        return MWAMSPExceptionHelper.read(in);  // reads from the CDR stream
    }

    public static TypeCode type() {
         // create if typecode not already set up
        if (_type == null) {
            StructMember[] _members = new StructMember[2];
            _members[0] = new StructMember("errorCode", _orb().get_primitive_tc(TCKind.tk_long), null);
            _members[1] = new StructMember("errorString", _orb().get_primitive_tc(TCKind.tk_string), null);
            // The members are listed in the same order that write and read use: errorCode first,
            // then errorString.
            _type = _orb().create_exception_tc(id(), "MWAMSPException", _members);
        }
        return _type;
    }

    public static String id() {
        return "IDL:com/novell/managewise/am/sp/core/MWAMSPException:1.0";
    }
}
