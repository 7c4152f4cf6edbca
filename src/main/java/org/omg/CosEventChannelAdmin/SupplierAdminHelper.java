package org.omg.CosEventChannelAdmin;

/** 
 * Helper class for : SupplierAdmin
 *  
 * @see org.omg.CosEventChannelAdmin.SupplierAdmin
 */
abstract public class SupplierAdminHelper {


    /** 
     * Insert SupplierAdmin into an any.
     *  
     * @param a an Any
     * @param that the value to be inserted into the Any
     */
    public static void insert(org.omg.CORBA.Any a, SupplierAdmin that) {
        // Round-tripping through a scratch stream with type() makes the Any carry the
        // SupplierAdmin TypeCode rather than a plain object one.
        org.omg.CORBA.portable.OutputStream _out = a.create_output_stream();
        write(_out,that);
        a.read_value(_out.create_input_stream(),type());
    }

    /** 
     * Extract SupplierAdmin object from an any.
     *  
     * @param a an Any
     * @exception BAD_TYPECODE the any does not contain a SupplierAdmin
     */
    public static SupplierAdmin extract(org.omg.CORBA.Any a) {
        // The TypeCode is checked first, so a mismatched Any throws BAD_TYPECODE and its stream is
        // never read.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    static private org.omg.CORBA.TypeCode _type;

    /** 
     * Retrieve the TypeCode object which described the
     * CosEventChannelAdmin/SupplierAdmin idl interface type.
     *  
     */
    public static org.omg.CORBA.TypeCode type() {
        // Created once and cached; ORB.init() with no arguments yields the singleton ORB, which
        // suffices for making TypeCodes.
        if (_type == null) {
            _type = _orb().create_interface_tc(id(),"SupplierAdmin");
        }
        return _type;
    }

    /** 
     * Return the Repository ID for this interface
     */
    public static String id() {
        // narrow passes this ID to _is_a and bind looks objects up by it.
        return "IDL:omg.org/CosEventChannelAdmin/SupplierAdmin:1.0";
    }

    /** 
     * Read SupplierAdmin from a marshalled stream.
     *  
     * @param in the InputStream containing the SupplierAdmin
     * @exception MARSHAL on failure to read object data from the stream
     */
    public static SupplierAdmin read(org.omg.CORBA.portable.InputStream in) {
        // true skips the remote _is_a call; a null reference from the stream comes back as null.
        return narrow((org.omg.CORBA.Object) in.read_Object(),true);
    }

    /** 
     * Write a SupplierAdmin to a marshalled stream.
     *  
     * @param out the OutputStream which will contain the IOR
     * @param that the SupplierAdmin value
     * @exception MARSHAL on failure to write object data to the stream
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, SupplierAdmin that) {
        out.write_Object(that);
    }

    /** 
     * Narrow the supplied object to a SupplierAdmin.
     *  
     * @param that a CORBA Object
     */
    public static SupplierAdmin narrow(org.omg.CORBA.Object that) {
        return narrow(that,false);
    }

    private static SupplierAdmin narrow(org.omg.CORBA.Object that, boolean is_a) {
        if (that == null)
            return null;
        if (that instanceof SupplierAdmin)
            return (SupplierAdmin)that;
        // Only the public narrow makes this remote check, and a reference of another type returns
        // null rather than throwing.
        if (!is_a && !that._is_a(id()))
            return null;
        // The new object and its _this() both get the delegate of that, so the result addresses
        // the same remote target.
        _st_SupplierAdmin result = new _st_SupplierAdmin();
        ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)result._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        return result._this();
    }

    /** 
     * Retrieve an initial reference to an available SupplierAdmin.
     *  
     */
    public static SupplierAdmin bind(org.omg.CORBA.ORB orb) {
        return bind(orb,null,null,null);
    }

    /** 
     * Retrieve a named instance of a SupplierAdmin.
     *  
     * @param name the name of the SupplierAdmin to retrieve
     */
    public static SupplierAdmin bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb,name,null,null);
    }

    /** 
     * Retrieve a named instance of a SupplierAdmin.
     *  
     * @param name the name of the SupplierAdmin to retrieve
     */
    public static SupplierAdmin bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions options) {
        return narrow(orb.bind(id(),name,host,options),true);
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

}
