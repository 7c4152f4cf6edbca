/*
 * Converts CORBA object references to PingOnceClientInterface and carries them through CORBA
 * streams and Any values. bind, read and extract all end in narrow, which wraps the reference's
 * delegate in a stub. type() builds the interface TypeCode once and caches it for insert, extract
 * and the holder.
 */
package com.novell.managewise.pingconsole;

/**
 * Helper class for : PingOnceClientInterface
 *  
 * @see com.novell.managewise.pingconsole.PingOnceClientInterface
 */ 

public abstract class PingOnceClientInterfaceHelper {

    /**
     * Cached interface TypeCode; stays null until type() first runs.
     */
    private static org.omg.CORBA.TypeCode _type;

    /**
     * Narrow Object to return PingOnceClientInterface
     */
    public static PingOnceClientInterface narrow (org.omg.CORBA.Object obj) {
        return narrow(obj,false);
    }

    private static PingOnceClientInterface narrow (org.omg.CORBA.Object obj, boolean is_a) {
        if (obj == null)
            return null;
        if (obj instanceof PingOnceClientInterface)
            return (PingOnceClientInterface) obj;
        // With is_a false, the remote object is asked whether it supports id(), and a mismatch
        // returns null instead of throwing. bind and read pass true, so they skip this remote
        // call.
        if (!is_a  &&  !obj._is_a(id())) {
            return null;
        } 
        com.novell.managewise.pingconsole._st_PingOnceClientInterface stub =
            new com.novell.managewise.pingconsole._st_PingOnceClientInterface();
        // Both the stub and the object from its _this() take the source reference's delegate, so
        // calls on the returned reference reach the same remote object.
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)stub._this())._set_delegate(
                      ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        return stub._this() ;
    }

    /**
     * Bind to Server Object
     */
    public static PingOnceClientInterface bind (org.omg.CORBA.ORB orb) {
        return bind (orb,null,null,null);
    }
    
    /**
     * Bind to Server Object
     */
    public static PingOnceClientInterface bind (org.omg.CORBA.ORB orb, String name) {
        return bind (orb,name,null,null);
    }
    
    /**
     * Bind to Server Object
     */
    public static PingOnceClientInterface bind (org.omg.CORBA.ORB orb, String name, String poaname, org.omg.CORBA.BindOptions options) {
        // The ORB's result is narrowed with is_a set to true, so no remote type check is made
        // here.
        return narrow(orb.bind(id(),name,poaname,options), true);
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    
    public static com.novell.managewise.pingconsole.PingOnceClientInterface read (org.omg.CORBA.portable.InputStream istream) {
        return(com.novell.managewise.pingconsole.PingOnceClientInterface)narrow(istream.read_Object(), true);
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream ostream, com.novell.managewise.pingconsole.PingOnceClientInterface obj) {
        ostream.write_Object(obj);
    }
    
    public static void insert (org.omg.CORBA.Any a, PingOnceClientInterface obj) {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, obj);
        // Writing the reference and reading it back with type() stores both the value and this
        // interface's TypeCode in the Any.
        a.read_value(out.create_input_stream(), type());
    }
    
    public static PingOnceClientInterface extract (org.omg.CORBA.Any a) {
        // Any other TypeCode in the Any raises BAD_TYPECODE before anything is read.
        if ( !a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }
    
    public static org.omg.CORBA.TypeCode type () {
        if (_type == null)
            _type = _orb().create_interface_tc(id(),"PingOnceClientInterface");
        return _type;
    }
    
    public static String id() {
        return "IDL:com/novell/managewise/pingconsole/PingOnceClientInterface:1.0";
    }

}
