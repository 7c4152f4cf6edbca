package org.omg.CosEventChannelAdmin;

/** 
 * Helper class for : ProxyPushSupplier
 *  
 * @see org.omg.CosEventChannelAdmin.ProxyPushSupplier
 */
abstract public class ProxyPushSupplierHelper {


    /** 
     * Insert ProxyPushSupplier into an any.
     *  
     * @param a an Any
     * @param that the value to be inserted into the Any
     */
    public static void insert(org.omg.CORBA.Any a, ProxyPushSupplier that) {
        // The reference is marshalled to a scratch stream and read back with type(), so the Any
        // reports ProxyPushSupplier rather than a generic object TypeCode.
        org.omg.CORBA.portable.OutputStream _out = a.create_output_stream();
        write(_out,that);
        a.read_value(_out.create_input_stream(),type());
    }

    /** 
     * Extract ProxyPushSupplier object from an any.
     *  
     * @param a an Any
     * @exception BAD_TYPECODE the any does not contain a ProxyPushSupplier
     */
    public static ProxyPushSupplier extract(org.omg.CORBA.Any a) {
        // A wrong TypeCode throws BAD_TYPECODE at once, before the Any's stream is read.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    static private org.omg.CORBA.TypeCode _type;

    /** 
     * Retrieve the TypeCode object which described the
     * CosEventChannelAdmin/ProxyPushSupplier idl interface type.
     *  
     */
    public static org.omg.CORBA.TypeCode type() {
        // Made on the first call and reused afterwards; ORB.init() without arguments returns the
        // singleton ORB, which is enough to create TypeCodes.
        if (_type == null) {
            _type = _orb().create_interface_tc(id(),"ProxyPushSupplier");
        }
        return _type;
    }

    /** 
     * Return the Repository ID for this interface
     */
    public static String id() {
        // Both the _is_a check in narrow and the lookup in bind use this ID, so it controls which
        // references are accepted.
        return "IDL:omg.org/CosEventChannelAdmin/ProxyPushSupplier:1.0";
    }

    /** 
     * Read ProxyPushSupplier from a marshalled stream.
     *  
     * @param in the InputStream containing the ProxyPushSupplier
     * @exception MARSHAL on failure to read object data from the stream
     */
    public static ProxyPushSupplier read(org.omg.CORBA.portable.InputStream in) {
        // Passing true trusts the stream and skips _is_a; a null reference read from the stream
        // stays null.
        return narrow((org.omg.CORBA.Object) in.read_Object(),true);
    }

    /** 
     * Write a ProxyPushSupplier to a marshalled stream.
     *  
     * @param out the OutputStream which will contain the IOR
     * @param that the ProxyPushSupplier value
     * @exception MARSHAL on failure to write object data to the stream
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, ProxyPushSupplier that) {
        out.write_Object(that);
    }

    /** 
     * Narrow the supplied object to a ProxyPushSupplier.
     *  
     * @param that a CORBA Object
     */
    public static ProxyPushSupplier narrow(org.omg.CORBA.Object that) {
        return narrow(that,false);
    }

    private static ProxyPushSupplier narrow(org.omg.CORBA.Object that, boolean is_a) {
        if (that == null)
            return null;
        if (that instanceof ProxyPushSupplier)
            return (ProxyPushSupplier)that;
        // Reached only from the public narrow; an object that fails _is_a gives null, never an
        // exception.
        if (!is_a && !that._is_a(id()))
            return null;
        // Both the new object and its _this() take the delegate of that, so the returned reference
        // reaches the same remote object.
        _st_ProxyPushSupplier result = new _st_ProxyPushSupplier();
        ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)result._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        return (ProxyPushSupplier)result._this();
    }

    /** 
     * Retrieve an initial reference to an available ProxyPushSupplier.
     *  
     */
    public static ProxyPushSupplier bind(org.omg.CORBA.ORB orb) {
        return bind(orb,null,null,null);
    }

    /** 
     * Retrieve a named instance of a ProxyPushSupplier.
     *  
     * @param name the name of the ProxyPushSupplier to retrieve
     */
    public static ProxyPushSupplier bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb,name,null,null);
    }

    /** 
     * Retrieve a named instance of a ProxyPushSupplier.
     *  
     * @param name the name of the ProxyPushSupplier to retrieve
     */
    public static ProxyPushSupplier bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions options) {
        return narrow(orb.bind(id(),name,host,options),true);
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

}
