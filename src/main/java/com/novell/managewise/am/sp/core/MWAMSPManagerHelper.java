/*
 * Turns generic CORBA object references into typed MWAMSPManager references and marshals them.
 * bind resolves an object through the ORB by this interface's repository id and an optional name
 * and host. narrow wraps the result in a stub that shares its delegate. read, write, insert and
 * extract move references through streams and Any values, and type() supplies a lazily built
 * interface type code.
 */
package com.novell.managewise.am.sp.core;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

abstract public class MWAMSPManagerHelper {
    private static TypeCode _type = null;

    static public  MWAMSPManager narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    static  private MWAMSPManager narrow(org.omg.CORBA.Object obj, boolean is_a) {
        // A null reference gives null instead of a stub.
        if (obj == null)
            return null;
        // An object that already implements MWAMSPManager is returned without wrapping.
        if (obj instanceof MWAMSPManager)
            return (MWAMSPManager)obj;

        // Only the public narrow checks the type remotely with _is_a and gives null on a mismatch;
        // bind and read pass true and skip the check.
        if (!is_a && !obj._is_a(id()))
            return null;

        // create a local stub delegate
        com.novell.managewise.am.sp.core._st_MWAMSPManager stub = new com.novell.managewise.am.sp.core._st_MWAMSPManager();
        ((ObjectImpl)stub)._set_delegate(((ObjectImpl)obj)._get_delegate());
        ((ObjectImpl) ((ObjectImpl)stub)._this())._set_delegate(((ObjectImpl)obj)._get_delegate());
        // The stub and its _this() share the source object's delegate, so the typed reference
        // calls the same remote manager.
        return ((MWAMSPManager)((ObjectImpl)stub)._this());
    }

    public static MWAMSPManager bind(org.omg.CORBA.ORB _orb) {
        // Null name, host and options leave the choice of manager object to the ORB.
        return bind(_orb, null, null, null);
    }

    public static MWAMSPManager bind(org.omg.CORBA.ORB _orb, String name) {
         return bind(_orb, name, null, null);
    }

    public static MWAMSPManager bind(org.omg.CORBA.ORB _orb, String name, String host, BindOptions options) {
        return narrow(_orb.bind(id(), name, host, options), true);
    }

    private static org.omg.CORBA.ORB _orb() { return ORB.init(); }

    public static MWAMSPManager read(org.omg.CORBA.portable.InputStream in) {
        // Each reference read is narrowed without a remote _is_a call.
        return MWAMSPManagerHelper.narrow(in.read_Object(), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, MWAMSPManager obj) {
        out.write_Object(obj);
    }

    public static void insert(Any any, MWAMSPManager _obj) {
        OutputStream  out = any.create_output_stream();
        MWAMSPManagerHelper.write(out, _obj);  // writes to the CDR stream
        InputStream   in  = out.create_input_stream();
        any.read_value(in, type());
    }

    public static MWAMSPManager extract(Any any) {
        // An Any whose type code is not this interface's is refused with BAD_TYPECODE.
        if (!any.type().equal(type()))
            throw new BAD_TYPECODE();

        InputStream in = any.create_input_stream();
        return MWAMSPManagerHelper.read(in);  // reads from the CDR stream
    }

    public static TypeCode type() {
         // create if typecode not already set up
        if (_type == null) {
            // Created once on first use and then reused.
            _type = _orb().create_interface_tc(id(), "MWAMSPManager");
        }
        return _type;
    }

    public static String id() {
        return "IDL:com/novell/managewise/am/sp/core/MWAMSPManager:1.0";
    }
}
