/*
 * Static helpers that write AtlasApiServer references to CORBA streams and Any values, give its
 * repository id and type code, and turn generic object references into typed ones. read and bind
 * accept the reference without asking the remote object. The public narrow first checks the
 * reference with _is_a.
 */
package com.novell.managewise.maps.cmdserver;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class AtlasApiServerHelper {
    private static TypeCode _type;

    public static void write(OutputStream a, AtlasApiServer that) {
        a.write_Object((org.omg.CORBA.Object) that);
    }

    public static AtlasApiServer read(InputStream a) {
        return AtlasApiServerHelper.narrow(a.read_Object(), true);
    }

    public static TypeCode type() {
        // The type code is built on first use and kept in the static field for later calls.
        if (_type == null) {
            _type = _orb().create_interface_tc(id(), "AtlasApiServer");
        }
        return _type;
    }

    public static void insert(org.omg.CORBA.Any a, AtlasApiServer that) {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static AtlasApiServer extract(org.omg.CORBA.Any a) {
        // Only an Any whose type code equals this interface's is accepted; any other raises
        // BAD_TYPECODE.
        if (!a.type().equal(type())) {
            throw new org.omg.CORBA.BAD_TYPECODE();
        }
        return read(a.create_input_stream());
    }

    public static String id() {
        return "IDL:com/novell/managewise/maps/cmdserver/AtlasApiServer:1.0";
    }

    public static AtlasApiServer narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    private static AtlasApiServer narrow(org.omg.CORBA.Object obj, boolean flag) {
        if (obj == null) {
            return null;
        } else if (obj instanceof AtlasApiServer) {
            return (AtlasApiServer) obj;
        } else {
            // With the flag set, the remote _is_a round trip is skipped. The delegate is copied
            // onto both the stub and its _this() object, so calls on either reach the same remote
            // target.
            if (flag || obj._is_a(id())) {
                _st_AtlasApiServer st = new _st_AtlasApiServer();
                st._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
                ((org.omg.CORBA.portable.ObjectImpl) st._this())._set_delegate(
                        ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
                return st._this();
            }
            return null;
        }
    }

    public static AtlasApiServer bind(org.omg.CORBA.ORB o) {
        return bind(o, null, null, null);
    }

    public static AtlasApiServer bind(org.omg.CORBA.ORB o, String s) {
        return bind(o, s, null, null);
    }

    public static AtlasApiServer bind(org.omg.CORBA.ORB o, String s, String s1,
            org.omg.CORBA.BindOptions bo) {
        return narrow(o.bind(id(), s, s1, bo), true);
    }

    private static ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

}
