/*
 * Converts between generic CORBA references and AtlasCmdServer. narrow checks the repository id
 * and wraps the remote delegate in a _st_AtlasCmdServer stub. bind asks the ORB for a server by
 * that id. read, write, insert and extract marshal references through streams and Any values. The
 * interface TypeCode is built from id() on first use and reused after that.
 */
package com.novell.managewise.maps.cmdserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class AtlasCmdServerHelper
{
    /**
     * Created on the first call to type() and returned unchanged afterwards.
     */
    private static TypeCode _type;

    public AtlasCmdServerHelper() { }


    public static AtlasCmdServer narrow(org.omg.CORBA.Object object)
    { return narrow(object, false); }

    /**
     * A null reference gives null, and an object that already implements the interface is returned
     * as is. With flag false, the object must confirm the id through _is_a or null comes back.
     * bind and read pass true, which skips that remote check.
     */
    private static AtlasCmdServer narrow(org.omg.CORBA.Object object, boolean flag)
    {
        if(object == null)
            return null;
        if(object instanceof AtlasCmdServer)
            return (AtlasCmdServer)object;
        if(!flag && !object._is_a(id()))
            return null;
        // The delegate is copied to both the stub and the object its _this() returns, so either
        // one forwards calls to the same remote object.
        _st_AtlasCmdServer _tmp = new _st_AtlasCmdServer();
        ((ObjectImpl)_tmp)._set_delegate(((ObjectImpl)object)._get_delegate());
        ((ObjectImpl)_tmp._this())._set_delegate(((ObjectImpl)object)._get_delegate());
        return _tmp._this();
    }

    public static AtlasCmdServer bind(ORB orb)
    { return bind(orb, null, null, null); }

    public static AtlasCmdServer bind(ORB orb, String s)
    { return bind(orb, s, null, null); }

    public static AtlasCmdServer bind(ORB orb, String s, String s1, BindOptions bindoptions)
    { return narrow(orb.bind(id(), s, s1, bindoptions), true); }

    private static ORB _orb()
    { return ORB.init(); }

    public static AtlasCmdServer read(InputStream inputstream)
    { return narrow(inputstream.read_Object(), true); }

    public static void write(OutputStream outputstream, AtlasCmdServer value)
    { outputstream.write_Object(value); }

    public static void insert(Any any, AtlasCmdServer that)
    {
        OutputStream _out = any.create_output_stream();
        write(_out, that);
        // Writes the reference to a scratch stream, then reads it back into the Any, tagged with
        // this interface's TypeCode.
        any.read_value(_out.create_input_stream(), type());
    };

    public static AtlasCmdServer extract(Any any)
    {
        // An Any of any other type raises BAD_TYPECODE rather than a failed cast.
        if(!any.type().equal(type()))
            throw new BAD_TYPECODE();
        else
            return read(any.create_input_stream());
    };

    public static TypeCode type()
    {
        if(_type == null)
            _type = _orb().create_interface_tc(id(), "AtlasCmdServer");
        return _type;
    };

    public static String id()
    { return "IDL:com/novell/managewise/maps/cmdserver/AtlasCmdServer:1.0"; }
}
