package org.omg.CosEventChannelAdmin;

/** 
 * Helper class for : ProxyPushConsumer
 *  
 * @see org.omg.CosEventChannelAdmin.ProxyPushConsumer
 */
abstract public class ProxyPushConsumerHelper {


    /** 
     * Insert ProxyPushConsumer into an any.
     *  
     * @param a an Any
     * @param that the value to be inserted into the Any
     */
    public static void insert(org.omg.CORBA.Any a, ProxyPushConsumer that) {
        // Writing into a scratch stream and reading back with type() leaves the Any typed as
        // ProxyPushConsumer instead of a plain object reference.
        org.omg.CORBA.portable.OutputStream _out = a.create_output_stream();
        write(_out,that);
        a.read_value(_out.create_input_stream(),type());
    }

    /** 
     * Extract ProxyPushConsumer object from an any.
     *  
     * @param a an Any
     * @exception BAD_TYPECODE the any does not contain a ProxyPushConsumer
     */
    public static ProxyPushConsumer extract(org.omg.CORBA.Any a) {
        // TypeCodes are compared before any read; a mismatch throws BAD_TYPECODE and leaves the
        // Any's stream unread.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    static private org.omg.CORBA.TypeCode _type;

    /** 
     * Retrieve the TypeCode object which described the
     * CosEventChannelAdmin/ProxyPushConsumer idl interface type.
     *  
     */
    public static org.omg.CORBA.TypeCode type() {
        // Built on first use and cached from then on; ORB.init() with no arguments gives the
        // singleton ORB, which serves only for TypeCode creation.
        if (_type == null) {
            _type = _orb().create_interface_tc(id(),"ProxyPushConsumer");
        }
        return _type;
    }

    /** 
     * Return the Repository ID for this interface
     */
    public static String id() {
        // narrow checks this ID through _is_a and bind looks objects up by it.
        return "IDL:omg.org/CosEventChannelAdmin/ProxyPushConsumer:1.0";
    }

    /** 
     * Read ProxyPushConsumer from a marshalled stream.
     *  
     * @param in the InputStream containing the ProxyPushConsumer
     * @exception MARSHAL on failure to read object data from the stream
     */
    public static ProxyPushConsumer read(org.omg.CORBA.portable.InputStream in) {
        // With true, no remote _is_a call is made; a null reference read from the stream is
        // returned as null.
        return narrow((org.omg.CORBA.Object) in.read_Object(),true);
    }

    /** 
     * Write a ProxyPushConsumer to a marshalled stream.
     *  
     * @param out the OutputStream which will contain the IOR
     * @param that the ProxyPushConsumer value
     * @exception MARSHAL on failure to write object data to the stream
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, ProxyPushConsumer that) {
        out.write_Object(that);
    }

    /** 
     * Narrow the supplied object to a ProxyPushConsumer.
     *  
     * @param that a CORBA Object
     */
    public static ProxyPushConsumer narrow(org.omg.CORBA.Object that) {
        return narrow(that,false);
    }

    private static ProxyPushConsumer narrow(org.omg.CORBA.Object that, boolean is_a) {
        if (that == null)
            return null;
        if (that instanceof ProxyPushConsumer)
            return (ProxyPushConsumer)that;
        // Only the public narrow makes this remote check, and an object of another type makes it
        // return null rather than throw.
        if (!is_a && !that._is_a(id()))
            return null;
        // The result and its _this() both take the delegate of that, so invocations on the result
        // go to the same remote target.
        _st_ProxyPushConsumer result = new _st_ProxyPushConsumer();
        ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)result._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        return (ProxyPushConsumer)result._this();
    }

    /** 
     * Retrieve an initial reference to an available ProxyPushConsumer.
     *  
     */
    public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb) {
        return bind(orb,null,null,null);
    }

    /** 
     * Retrieve a named instance of a ProxyPushConsumer.
     *  
     * @param name the name of the ProxyPushConsumer to retrieve
     */
    public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb,name,null,null);
    }

    /** 
     * Retrieve a named instance of a ProxyPushConsumer.
     *  
     * @param name the name of the ProxyPushConsumer to retrieve
     */
    public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions options) {
        return narrow(orb.bind(id(),name,host,options),true);
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

}
