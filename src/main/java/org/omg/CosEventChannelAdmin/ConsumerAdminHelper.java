package org.omg.CosEventChannelAdmin;

/** 
 * Helper class for : ConsumerAdmin
 *  
 * @see org.omg.CosEventChannelAdmin.ConsumerAdmin
 */
abstract public class ConsumerAdminHelper {


    /** 
     * Insert ConsumerAdmin into an any.
     *  
     * @param a an Any
     * @param that the value to be inserted into the Any
     */
    public static void insert(org.omg.CORBA.Any a, ConsumerAdmin that) {
        // The value is marshalled into a scratch stream and read back with this helper's TypeCode,
        // so the Any reports ConsumerAdmin rather than a plain object reference.
        org.omg.CORBA.portable.OutputStream _out = a.create_output_stream();
        write(_out,that);
        a.read_value(_out.create_input_stream(),type());
    }

    /** 
     * Extract ConsumerAdmin object from an any.
     *  
     * @param a an Any
     * @exception BAD_TYPECODE the any does not contain a ConsumerAdmin
     */
    public static ConsumerAdmin extract(org.omg.CORBA.Any a) {
        // The TypeCode is compared before anything is read, so a mismatched Any fails with
        // BAD_TYPECODE and its stream is never read.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    static private org.omg.CORBA.TypeCode _type;

    /** 
     * Retrieve the TypeCode object which described the
     * CosEventChannelAdmin/ConsumerAdmin idl interface type.
     *  
     */
    public static org.omg.CORBA.TypeCode type() {
        // Built once and then reused; ORB.init() with no arguments gives the shared singleton ORB,
        // which is enough for creating TypeCodes.
        if (_type == null) {
            _type = _orb().create_interface_tc(id(),"ConsumerAdmin");
        }
        return _type;
    }

    /** 
     * Return the Repository ID for this interface
     */
    public static String id() {
        // _is_a and bind match against this ID, so it must stay equal to the entry in
        // _ConsumerAdminImplBase.
        return "IDL:omg.org/CosEventChannelAdmin/ConsumerAdmin:1.0";
    }

    /** 
     * Read ConsumerAdmin from a marshalled stream.
     *  
     * @param in the InputStream containing the ConsumerAdmin
     * @exception MARSHAL on failure to read object data from the stream
     */
    public static ConsumerAdmin read(org.omg.CORBA.portable.InputStream in) {
        // Passing true skips the remote _is_a check; a null from read_Object comes back as null.
        return narrow((org.omg.CORBA.Object) in.read_Object(),true);
    }

    /** 
     * Write a ConsumerAdmin to a marshalled stream.
     *  
     * @param out the OutputStream which will contain the IOR
     * @param that the ConsumerAdmin value
     * @exception MARSHAL on failure to write object data to the stream
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, ConsumerAdmin that) {
        out.write_Object(that);
    }

    /** 
     * Narrow the supplied object to a ConsumerAdmin.
     *  
     * @param that a CORBA Object
     */
    public static ConsumerAdmin narrow(org.omg.CORBA.Object that) {
        return narrow(that,false);
    }

    private static ConsumerAdmin narrow(org.omg.CORBA.Object that, boolean is_a) {
        if (that == null)
            return null;
        if (that instanceof ConsumerAdmin)
            return (ConsumerAdmin)that;
        // Only the public narrow asks the remote side, and a reference of another type yields null
        // instead of an exception.
        if (!is_a && !that._is_a(id()))
            return null;
        _st_ConsumerAdmin result = new _st_ConsumerAdmin();
        ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)result._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        return result._this();
    }

    /** 
     * Retrieve an initial reference to an available ConsumerAdmin.
     *  
     */
    public static ConsumerAdmin bind(org.omg.CORBA.ORB orb) {
        return bind(orb,null,null,null);
    }

    /** 
     * Retrieve a named instance of a ConsumerAdmin.
     *  
     * @param name the name of the ConsumerAdmin to retrieve
     */
    public static ConsumerAdmin bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb,name,null,null);
    }

    /** 
     * Retrieve a named instance of a ConsumerAdmin.
     *  
     * @param name the name of the ConsumerAdmin to retrieve
     */
    public static ConsumerAdmin bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions options) {
        return narrow(orb.bind(id(),name,host,options),true);
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

}
