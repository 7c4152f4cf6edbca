package org.omg.CosEventChannelAdmin;

/** 
 * Helper class for : EventChannel
 *  
 * @see org.omg.CosEventChannelAdmin.EventChannel
 */
abstract public class EventChannelHelper {


    /** 
     * Insert EventChannel into an any.
     *  
     * @param a an Any
     * @param that the value to be inserted into the Any
     */
    public static void insert(org.omg.CORBA.Any a, EventChannel that) {
        // The reference is written out and read back with this helper's TypeCode, so the Any ends
        // up typed as EventChannel.
        org.omg.CORBA.portable.OutputStream _out = a.create_output_stream();
        write(_out,that);
        a.read_value(_out.create_input_stream(),type());
    }

    /** 
     * Extract EventChannel object from an any.
     *  
     * @param a an Any
     * @exception BAD_TYPECODE the any does not contain a EventChannel
     */
    public static EventChannel extract(org.omg.CORBA.Any a) {
        // TypeCodes are compared first; a mismatch throws BAD_TYPECODE and nothing is read from
        // the Any.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    static private org.omg.CORBA.TypeCode _type;

    /** 
     * Retrieve the TypeCode object which described the
     * CosEventChannelAdmin/EventChannel idl interface type.
     *  
     */
    public static org.omg.CORBA.TypeCode type() {
        // The TypeCode is made on first use and kept; ORB.init() without arguments gives the
        // singleton ORB, enough for creating TypeCodes.
        if (_type == null) {
            _type = _orb().create_interface_tc(id(),"EventChannel");
        }
        return _type;
    }

    /** 
     * Return the Repository ID for this interface
     */
    public static String id() {
        // Used both for the _is_a check in narrow and as the lookup key in bind.
        return "IDL:omg.org/CosEventChannelAdmin/EventChannel:1.0";
    }

    /** 
     * Read EventChannel from a marshalled stream.
     *  
     * @param in the InputStream containing the EventChannel
     * @exception MARSHAL on failure to read object data from the stream
     */
    public static EventChannel read(org.omg.CORBA.portable.InputStream in) {
        // Passing true trusts the stream and skips _is_a; a null read from the stream stays null.
        return narrow((org.omg.CORBA.Object) in.read_Object(),true);
    }

    /** 
     * Write a EventChannel to a marshalled stream.
     *  
     * @param out the OutputStream which will contain the IOR
     * @param that the EventChannel value
     * @exception MARSHAL on failure to write object data to the stream
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, EventChannel that) {
        out.write_Object(that);
    }

    /** 
     * Narrow the supplied object to a EventChannel.
     *  
     * @param that a CORBA Object
     */
    public static EventChannel narrow(org.omg.CORBA.Object that) {
        return narrow(that,false);
    }

    private static EventChannel narrow(org.omg.CORBA.Object that, boolean is_a) {
        if (that == null)
            return null;
        if (that instanceof EventChannel)
            return (EventChannel)that;
        // Only the public narrow reaches this remote check, and a reference of the wrong type
        // returns null, not an exception.
        if (!is_a && !that._is_a(id()))
            return null;
        // The result and its _this() share the delegate of that, so they address the same remote
        // object.
        _st_EventChannel result = new _st_EventChannel();
        ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)result._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        return result._this();
    }

    /** 
     * Retrieve an initial reference to an available EventChannel.
     *  
     */
    public static EventChannel bind(org.omg.CORBA.ORB orb) {
        return bind(orb,null,null,null);
    }

    /** 
     * Retrieve a named instance of a EventChannel.
     *  
     * @param name the name of the EventChannel to retrieve
     */
    public static EventChannel bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb,name,null,null);
    }

    /** 
     * Retrieve a named instance of a EventChannel.
     *  
     * @param name the name of the EventChannel to retrieve
     */
    public static EventChannel bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions options) {
        return narrow(orb.bind(id(),name,host,options),true);
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

}
