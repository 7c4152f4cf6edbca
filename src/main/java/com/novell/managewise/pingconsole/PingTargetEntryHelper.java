/*
 * Turns CORBA object references into PingTargetEntry and moves them through portable streams and
 * Any values. Each entry point, whether bind, read or extract, ends in narrow, which checks the
 * type when needed and then points a stub at the reference's delegate. type() creates the
 * interface TypeCode lazily.
 */
package com.novell.managewise.pingconsole;

/**
 * Helper class for : PingTargetEntry
 *  
 * @see com.novell.managewise.pingconsole.PingTargetEntry
 */ 

public abstract class PingTargetEntryHelper {

    /**
     * Interface TypeCode built on the first call to type() and reused afterwards.
     */
    private static org.omg.CORBA.TypeCode _type;

    /**
     * Narrow Object to return PingTargetEntry
     */
    public static PingTargetEntry narrow (org.omg.CORBA.Object obj) {
        return narrow(obj,false);
    }

    private static PingTargetEntry narrow (org.omg.CORBA.Object obj, boolean is_a) {
        if (obj == null)
            return null;
        if (obj instanceof PingTargetEntry)
            return (PingTargetEntry) obj;
        // If the caller has not vouched for the type, the remote object's _is_a decides; a
        // negative answer gives null, not an exception.
        if (!is_a  &&  !obj._is_a(id())) {
            return null;
        } 
        com.novell.managewise.pingconsole._st_PingTargetEntry stub =
            new com.novell.managewise.pingconsole._st_PingTargetEntry();
        // The stub and its _this() object share the incoming delegate, so the returned reference
        // talks to the same remote target.
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)stub._this())._set_delegate(
                      ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        return stub._this() ;
    }

    /**
     * Bind to Server Object
     */
    public static PingTargetEntry bind (org.omg.CORBA.ORB orb) {
        return bind (orb,null,null,null);
    }
    
    /**
     * Bind to Server Object
     */
    public static PingTargetEntry bind (org.omg.CORBA.ORB orb, String name) {
        return bind (orb,name,null,null);
    }
    
    /**
     * Bind to Server Object
     */
    public static PingTargetEntry bind (org.omg.CORBA.ORB orb, String name, String poaname, org.omg.CORBA.BindOptions options) {
        // The bound reference is trusted to match id(), so narrowing skips the _is_a round trip.
        return narrow(orb.bind(id(),name,poaname,options), true);
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    
    public static com.novell.managewise.pingconsole.PingTargetEntry read (org.omg.CORBA.portable.InputStream istream) {
        return(com.novell.managewise.pingconsole.PingTargetEntry)narrow(istream.read_Object(), true);
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream ostream, com.novell.managewise.pingconsole.PingTargetEntry obj) {
        ostream.write_Object(obj);
    }
    
    public static void insert (org.omg.CORBA.Any a, PingTargetEntry obj) {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, obj);
        // A write followed by read_value with type() leaves the Any holding both the reference and
        // its TypeCode.
        a.read_value(out.create_input_stream(), type());
    }
    
    public static PingTargetEntry extract (org.omg.CORBA.Any a) {
        // Only an Any whose TypeCode equals this interface's is read; anything else throws
        // BAD_TYPECODE.
        if ( !a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }
    
    public static org.omg.CORBA.TypeCode type () {
        // ORB.init() with no arguments supplies the ORB that creates the TypeCode the first time.
        if (_type == null)
            _type = _orb().create_interface_tc(id(),"PingTargetEntry");
        return _type;
    }
    
    public static String id() {
        return "IDL:com/novell/managewise/pingconsole/PingTargetEntry:1.0";
    }

}
