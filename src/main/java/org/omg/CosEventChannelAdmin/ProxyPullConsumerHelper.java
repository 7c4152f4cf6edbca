package org.omg.CosEventChannelAdmin;

/** 
 * Helper class for : ProxyPullConsumer
 *  
 * @see org.omg.CosEventChannelAdmin.ProxyPullConsumer
 */
abstract public class ProxyPullConsumerHelper {


    /** 
     * Insert ProxyPullConsumer into an any.
     *  
     * @param a an Any
     * @param that the value to be inserted into the Any
     */
    public static void insert(org.omg.CORBA.Any a, ProxyPullConsumer that) {
        // Marshalling into a scratch stream and reading back with type() tags the Any with the
        // ProxyPullConsumer TypeCode rather than a plain object TypeCode.
        org.omg.CORBA.portable.OutputStream _out = a.create_output_stream();
        write(_out,that);
        a.read_value(_out.create_input_stream(),type());
    }

    /** 
     * Extract ProxyPullConsumer object from an any.
     *  
     * @param a an Any
     * @exception BAD_TYPECODE the any does not contain a ProxyPullConsumer
     */
    public static ProxyPullConsumer extract(org.omg.CORBA.Any a) {
        // A TypeCode mismatch throws BAD_TYPECODE before the Any's stream is read.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    static private org.omg.CORBA.TypeCode _type;

    /** 
     * Retrieve the TypeCode object which described the
     * CosEventChannelAdmin/ProxyPullConsumer idl interface type.
     *  
     */
    public static org.omg.CORBA.TypeCode type() {
        // Built on the first call and cached; ORB.init() with no arguments returns the singleton
        // ORB, which is enough for making TypeCodes.
        if (_type == null) {
            _type = _orb().create_interface_tc(id(),"ProxyPullConsumer");
        }
        return _type;
    }

    /** 
     * Return the Repository ID for this interface
     */
    public static String id() {
        // narrow sends this ID to _is_a and bind looks it up, so it decides which references are
        // accepted.
        return "IDL:omg.org/CosEventChannelAdmin/ProxyPullConsumer:1.0";
    }

    /** 
     * Read ProxyPullConsumer from a marshalled stream.
     *  
     * @param in the InputStream containing the ProxyPullConsumer
     * @exception MARSHAL on failure to read object data from the stream
     */
    public static ProxyPullConsumer read(org.omg.CORBA.portable.InputStream in) {
        // Passing true skips the remote _is_a round trip; a null reference read from the stream is
        // returned as null.
        return narrow((org.omg.CORBA.Object) in.read_Object(),true);
    }

    /** 
     * Write a ProxyPullConsumer to a marshalled stream.
     *  
     * @param out the OutputStream which will contain the IOR
     * @param that the ProxyPullConsumer value
     * @exception MARSHAL on failure to write object data to the stream
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, ProxyPullConsumer that) {
        out.write_Object(that);
    }

    /** 
     * Narrow the supplied object to a ProxyPullConsumer.
     *  
     * @param that a CORBA Object
     */
    public static ProxyPullConsumer narrow(org.omg.CORBA.Object that) {
        return narrow(that,false);
    }

    private static ProxyPullConsumer narrow(org.omg.CORBA.Object that, boolean is_a) {
        if (that == null)
            return null;
        if (that instanceof ProxyPullConsumer)
            return (ProxyPullConsumer)that;
        // Reached only from the public narrow, and a reference of another type yields null instead
        // of an exception.
        if (!is_a && !that._is_a(id()))
            return null;
        // The new object and its _this() both take over the delegate of that, so calls made
        // through the result reach the same remote target.
        _st_ProxyPullConsumer result = new _st_ProxyPullConsumer();
        ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)result._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        return (ProxyPullConsumer)result._this();
    }

    /** 
     * Retrieve an initial reference to an available ProxyPullConsumer.
     *  
     */
    public static ProxyPullConsumer bind(org.omg.CORBA.ORB orb) {
        return bind(orb,null,null,null);
    }

    /** 
     * Retrieve a named instance of a ProxyPullConsumer.
     *  
     * @param name the name of the ProxyPullConsumer to retrieve
     */
    public static ProxyPullConsumer bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb,name,null,null);
    }

    /** 
     * Retrieve a named instance of a ProxyPullConsumer.
     *  
     * @param name the name of the ProxyPullConsumer to retrieve
     */
    public static ProxyPullConsumer bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions options) {
        return narrow(orb.bind(id(),name,host,options),true);
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

}
