package org.omg.CosEventChannelAdmin;

/** 
 * Helper class for : ProxyPullSupplier
 *  
 * @see org.omg.CosEventChannelAdmin.ProxyPullSupplier
 */
abstract public class ProxyPullSupplierHelper {


    /** 
     * Insert ProxyPullSupplier into an any.
     *  
     * @param a an Any
     * @param that the value to be inserted into the Any
     */
    public static void insert(org.omg.CORBA.Any a, ProxyPullSupplier that) {
        // The value goes through a scratch output stream and is read back under type(), so the Any
        // carries the ProxyPullSupplier TypeCode and not a generic one.
        org.omg.CORBA.portable.OutputStream _out = a.create_output_stream();
        write(_out,that);
        a.read_value(_out.create_input_stream(),type());
    }

    /** 
     * Extract ProxyPullSupplier object from an any.
     *  
     * @param a an Any
     * @exception BAD_TYPECODE the any does not contain a ProxyPullSupplier
     */
    public static ProxyPullSupplier extract(org.omg.CORBA.Any a) {
        // The TypeCode check comes first; on mismatch BAD_TYPECODE is thrown and the Any's stream
        // is never opened.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    static private org.omg.CORBA.TypeCode _type;

    /** 
     * Retrieve the TypeCode object which described the
     * CosEventChannelAdmin/ProxyPullSupplier idl interface type.
     *  
     */
    public static org.omg.CORBA.TypeCode type() {
        // Created lazily and reused; the no-argument ORB.init() yields the singleton ORB, which is
        // all that creating a TypeCode needs.
        if (_type == null) {
            _type = _orb().create_interface_tc(id(),"ProxyPullSupplier");
        }
        return _type;
    }

    /** 
     * Return the Repository ID for this interface
     */
    public static String id() {
        // The ID passed to _is_a in narrow and to bind, so it governs which references narrow
        // accepts.
        return "IDL:omg.org/CosEventChannelAdmin/ProxyPullSupplier:1.0";
    }

    /** 
     * Read ProxyPullSupplier from a marshalled stream.
     *  
     * @param in the InputStream containing the ProxyPullSupplier
     * @exception MARSHAL on failure to read object data from the stream
     */
    public static ProxyPullSupplier read(org.omg.CORBA.portable.InputStream in) {
        // true skips the remote type check; a null reference from the stream is returned unchanged
        // as null.
        return narrow((org.omg.CORBA.Object) in.read_Object(),true);
    }

    /** 
     * Write a ProxyPullSupplier to a marshalled stream.
     *  
     * @param out the OutputStream which will contain the IOR
     * @param that the ProxyPullSupplier value
     * @exception MARSHAL on failure to write object data to the stream
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, ProxyPullSupplier that) {
        out.write_Object(that);
    }

    /** 
     * Narrow the supplied object to a ProxyPullSupplier.
     *  
     * @param that a CORBA Object
     */
    public static ProxyPullSupplier narrow(org.omg.CORBA.Object that) {
        return narrow(that,false);
    }

    private static ProxyPullSupplier narrow(org.omg.CORBA.Object that, boolean is_a) {
        if (that == null)
            return null;
        if (that instanceof ProxyPullSupplier)
            return (ProxyPullSupplier)that;
        // Only the public narrow makes this remote check; a reference of the wrong type gives
        // null, not an exception.
        if (!is_a && !that._is_a(id()))
            return null;
        // Both the new object and its _this() get the delegate of that, so the returned reference
        // talks to the same remote object.
        _st_ProxyPullSupplier result = new _st_ProxyPullSupplier();
        ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)result._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        return (ProxyPullSupplier)result._this();
    }

    /** 
     * Retrieve an initial reference to an available ProxyPullSupplier.
     *  
     */
    public static ProxyPullSupplier bind(org.omg.CORBA.ORB orb) {
        return bind(orb,null,null,null);
    }

    /** 
     * Retrieve a named instance of a ProxyPullSupplier.
     *  
     * @param name the name of the ProxyPullSupplier to retrieve
     */
    public static ProxyPullSupplier bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb,name,null,null);
    }

    /** 
     * Retrieve a named instance of a ProxyPullSupplier.
     *  
     * @param name the name of the ProxyPullSupplier to retrieve
     */
    public static ProxyPullSupplier bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions options) {
        return narrow(orb.bind(id(),name,host,options),true);
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

}
