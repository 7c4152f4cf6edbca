/*
 * Provides the static CORBA plumbing for RemoteDataClientInterface references: a cached TypeCode,
 * stream marshalling, Any insertion and extraction, narrowing and binding. Reading, extracting and
 * binding all end in narrow, which turns a generic object reference into a typed reference. When
 * the reference is not already of the interface type, narrow wraps it in an
 * _st_RemoteDataClientInterface stub that shares its delegate.
 */
package com.novell.managewise.lego;

/**
 *	Helper class for :	RemoteDataClientInterface
 *
 */
public abstract class RemoteDataClientInterfaceHelper
{
    /**
     * Built on the first type() call and reused after that.
     */
    private static org.omg.CORBA.TypeCode _type;
    
    /**
     *	Return the com.novell.managewise.lego.RemoteDataClientInterface TypeCode
     */
    public static org.omg.CORBA.TypeCode type()
    {
        // Made from the default ORB with this interface's repository id and name.
        if(_type == null)
            _type = _orb().create_interface_tc(id(), "RemoteDataClientInterface");
        return _type;
    }
    
    /**
     *	Return the com.novell.managewise.lego.RemoteDataClientInterface IDL ID
     */
    public static String id()
    {
        return "IDL:com/novell/managewise/lego/RemoteDataClientInterface:1.0";
    }
    
    /**
     *	Read com.novell.managewise.lego.RemoteDataClientInterface from a marshalled stream
     */
    public static RemoteDataClientInterface read(org.omg.CORBA.portable.InputStream istream)
    {
        // Passes true so no remote _is_a call is made, because the stream is read as this type.
        return narrow(istream.read_Object(), true);
    }
    
    /**
     *	Write com.novell.managewise.lego.RemoteDataClientInterface to a marshalled stream
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, RemoteDataClientInterface value)
    {
        ostream.write_Object(value);
    }
    
    /**
     *	Insert com.novell.managewise.lego.RemoteDataClientInterface into an any
     */
    public static void insert(org.omg.CORBA.Any any, RemoteDataClientInterface value)
    {
        // Writes the reference into a scratch stream, then loads it into the Any under this
        // TypeCode, so extract's type comparison succeeds.
        org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream();
        write(ostream, value);
        any.read_value(ostream.create_input_stream(), type());
    }
    
    /**
     *	Extract com.novell.managewise.lego.RemoteDataClientInterface from an any
     */
    public static RemoteDataClientInterface extract(org.omg.CORBA.Any any)
    {
        // An Any holding any other type is rejected with BAD_TYPECODE instead of being read.
        if(!any.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        else
            return read(any.create_input_stream());
    }

    /**
     *	Narrow CORBA::Object to com.novell.managewise.lego.RemoteDataClientInterface
     */
    public static RemoteDataClientInterface narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }

    /**
     *	Narrow CORBA::Object to com.novell.managewise.lego.RemoteDataClientInterface,
     *	skipping the type check when tryType is set
     */
    private static RemoteDataClientInterface narrow(org.omg.CORBA.Object obj,
        boolean tryType)
    {
        // A null reference stays null, and a reference that already implements the interface is
        // returned unchanged.
        if(obj == null)
            return null;
        if(obj instanceof RemoteDataClientInterface)
            return (RemoteDataClientInterface)obj;

        // Only the public form makes a remote _is_a check, and it returns null if the object is
        // not this type.
        if(!tryType)
            if(!obj._is_a(id()))
                return null;
    
        // The stub and its _this() object both get the source reference's delegate, so calls go to
        // the same remote object.
        _st_RemoteDataClientInterface proxy = new _st_RemoteDataClientInterface();
        proxy._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)proxy._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        return proxy._this();
    }

    /**
     *	Bind to a com.novell.managewise.lego.RemoteDataClientInterface reference
     */
    public static RemoteDataClientInterface bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }
    
    /**
     *	Bind to a com.novell.managewise.lego.RemoteDataClientInterface reference
     */
    public static RemoteDataClientInterface bind(org.omg.CORBA.ORB orb, String name)
    {
        return bind(orb, name, null, null);
    }
    
    /**
     *	Bind to a com.novell.managewise.lego.RemoteDataClientInterface reference
     */
    public static RemoteDataClientInterface bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions opt)
    {
        // The type check is skipped here because the bind call already looks the object up by this
        // id.
        return narrow(orb.bind(id(), name, host, opt), true);
    }
    
    private static org.omg.CORBA.ORB _orb()
    {
        // ORB.init() with no arguments returns the process-wide singleton ORB.
        return org.omg.CORBA.ORB.init();
    }
}
