/*
 * Encodes an array of mwAlarmStruct as a CORBA sequence: a 32-bit element count, then each element
 * through mwAlarmStructHelper. type() describes it as an unbounded sequence aliased under the
 * MWAlarms repository id. insert and extract carry arrays through Any values by way of a scratch
 * stream.
 */
package com.novell.managewise.am.sp.core;

import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.base.mwAlarmStructHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class MWAlarmsHelper {
    private static TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb() { return ORB.init(); }

    public static mwAlarmStruct[] read(org.omg.CORBA.portable.InputStream in) {
        mwAlarmStruct[] new_one = null;

        // The count read first sets the array size; for example, a count of 3 makes a three-slot
        // array that is then filled by three struct reads in order, and a count of 0 gives an
        // empty array.
        new_one = new mwAlarmStruct[ in.read_long()];
        for (int _idx_ = 0; _idx_ < new_one.length; _idx_++)
            new_one[_idx_] = mwAlarmStructHelper.read(in);

        return new_one;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, mwAlarmStruct[] StructSeq) {
        // The array must be non-null, because its length is read before anything is written.
        out.write_long(StructSeq.length);
        for (int _idx_ = 0; _idx_ < StructSeq.length; _idx_++)
            mwAlarmStructHelper.write(out, StructSeq[_idx_]);
    }

    public static void insert(Any any, mwAlarmStruct[] structs) {
        OutputStream  out = any.create_output_stream();
        MWAlarmsHelper.write(out, structs);  // writes to the CDR stream
        InputStream   in  = out.create_input_stream();
        any.read_value(in, type());
    }

    public static mwAlarmStruct[] extract(Any any) {
        if (!any.type().equal(type()))
            throw new BAD_TYPECODE();

        InputStream in = any.create_input_stream();
        return MWAlarmsHelper.read(in);  // reads from the CDR stream
    }

    public static TypeCode type() {
         // create if typecode not already set up
        if (_type == null) {
            // A bound of 0 makes the sequence unbounded.
            TypeCode type = _orb().create_sequence_tc(0, mwAlarmStructHelper.type());
            // The alias gives the sequence the MWAlarms name and id, so extract only accepts an
            // Any built with this same type.
            _type = _orb().create_alias_tc(id(), "MWAlarms", type);
        }
        return _type;
    }

    public static String id() {
        return "IDL:com/novell/managewise/am/sp/core/MWAlarms:1.0";
    }
}
