/*
 * Converts generic CORBA object references into MWAMMIBData references and moves them through
 * streams and Any values. The bind overloads, read and extract all end in narrow, while type()
 * builds one interface TypeCode from id() on first use and caches it.
 */
package com.novell.managewise.am.db.mibdata;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

abstract public class MWAMMIBDataHelper
{
    public static MWAMMIBData narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }

    /**
     * Returns the object itself when it already implements MWAMMIBData; otherwise it wraps the
     * object's delegate in a new client stub, after a remote _is_a check unless is_a is true.
     */
    private static MWAMMIBData narrow(org.omg.CORBA.Object obj, boolean is_a)
    {
        if(obj == null)
            return null;
        if(obj instanceof MWAMMIBData)
            return (MWAMMIBData)obj;

        if(!is_a && !obj._is_a(id()))
            return null;

        _st_MWAMMIBData dst = new _st_MWAMMIBData();
        dst._set_delegate(((ObjectImpl)obj)._get_delegate());
        ((ObjectImpl)dst._this())._set_delegate(((ObjectImpl)obj)._get_delegate());
        return dst._this();
    }

    public static MWAMMIBData bind(ORB orb)
    {
        return bind(orb, null, null, null);
    }

    public static MWAMMIBData bind(ORB orb, String name)
    {
        return bind(orb, name, null, null);
    }

    public static MWAMMIBData bind(ORB orb, String name, String host,
                                   BindOptions options)
    {
        // An ORB failure during bind reaches the caller, and InitMIBDataServer.isRunning reads a
        // SystemException here as the server not running.
        return narrow(orb.bind(id(), name, host, options),true);
    }

    private static ORB _orb()
    {
        return ORB.init();
    }

    public static MWAMMIBData read(InputStream _is)
    {
        return narrow(_is.read_Object(), true);
    }

    public static void write(OutputStream _os, MWAMMIBData val)
    {
        _os.write_Object(val);
    }

    public static void insert(Any any, MWAMMIBData val)
    {
        OutputStream _os = any.create_output_stream();
        write(_os, val);
        // Writes the reference into a scratch stream, then reads it back into the Any together
        // with this interface's TypeCode.
        any.read_value(_os.create_input_stream(), type());
    }

    public static MWAMMIBData extract(Any any)
    {
        // An Any that holds any other TypeCode is rejected before anything is read.
        if(!any.type().equal(type()))
            throw new BAD_TYPECODE();
        return read(any.create_input_stream());
    }

    private static TypeCode _type;

    public static TypeCode type()
    {
        if(_type == null)
            _type = _orb().create_interface_tc(id(), "MWAMMIBData");
        return _type;
    }

    public static String id()
    {
        return "IDL:com/novell/managewise/am/db/mibdata/MWAMMIBData:1.0";
    }
}
