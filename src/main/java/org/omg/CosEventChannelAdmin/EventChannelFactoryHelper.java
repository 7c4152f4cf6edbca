package org.omg.CosEventChannelAdmin;

/** 
 * Helper class for : EventChannelFactory
 *  
 * @see org.omg.CosEventChannelAdmin.EventChannelFactory
 */
abstract public class EventChannelFactoryHelper {


    /** 
     * Insert EventChannelFactory into an any.
     *  
     * @param a an Any
     * @param that the value to be inserted into the Any
     */
    public static void insert(org.omg.CORBA.Any a, EventChannelFactory that) {
        // Writing to a scratch stream and reading it back with type() makes the Any carry the
        // EventChannelFactory TypeCode, not a generic object TypeCode.
        org.omg.CORBA.portable.OutputStream _out = a.create_output_stream();
        write(_out,that);
        a.read_value(_out.create_input_stream(),type());
    }

    /** 
     * Extract EventChannelFactory object from an any.
     *  
     * @param a an Any
     * @exception BAD_TYPECODE the any does not contain a EventChannelFactory
     */
    public static EventChannelFactory extract(org.omg.CORBA.Any a) {
        // A type mismatch throws BAD_TYPECODE up front, before the Any's stream is opened.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE();
        return read(a.create_input_stream());
    }

    static private org.omg.CORBA.TypeCode _type;

    /** 
     * Retrieve the TypeCode object which described the
     * CosEventChannelAdmin/EventChannelFactory idl interface type.
     *  
     */
    public static org.omg.CORBA.TypeCode type() {
        // Created on the first call and cached afterwards; the no-argument ORB.init() returns the
        // singleton ORB, which only serves here to build the TypeCode.
        if (_type == null) {
            _type = _orb().create_interface_tc(id(),"EventChannelFactory");
        }
        return _type;
    }

    /** 
     * Return the Repository ID for this interface
     */
    public static String id() {
        // This ID is what narrow passes to _is_a and what bind looks up, so changing it changes
        // which objects are accepted.
        return "IDL:omg.org/CosEventChannelAdmin/EventChannelFactory:1.0";
    }

    /** 
     * Read EventChannelFactory from a marshalled stream.
     *  
     * @param in the InputStream containing the EventChannelFactory
     * @exception MARSHAL on failure to read object data from the stream
     */
    public static EventChannelFactory read(org.omg.CORBA.portable.InputStream in) {
        // With is_a set to true, no remote type check is made; a null reference read from the
        // stream is returned as null.
        return narrow((org.omg.CORBA.Object) in.read_Object(),true);
    }

    /** 
     * Write a EventChannelFactory to a marshalled stream.
     *  
     * @param out the OutputStream which will contain the IOR
     * @param that the EventChannelFactory value
     * @exception MARSHAL on failure to write object data to the stream
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, EventChannelFactory that) {
        out.write_Object(that);
    }

    /** 
     * Narrow the supplied object to a EventChannelFactory.
     *  
     * @param that a CORBA Object
     */
    public static EventChannelFactory narrow(org.omg.CORBA.Object that) {
        return narrow(that,false);
    }

    private static EventChannelFactory narrow(org.omg.CORBA.Object that, boolean is_a) {
        if (that == null)
            return null;
        if (that instanceof EventChannelFactory)
            return (EventChannelFactory)that;
        // The public narrow sets is_a to false, so an object that answers no to _is_a gives null
        // rather than throwing.
        if (!is_a && !that._is_a(id()))
            return null;
        // Both the new object and its _this() receive the delegate of that, so calls through the
        // result go to the same remote target.
        _st_EventChannelFactory result = new _st_EventChannelFactory();
        ((org.omg.CORBA.portable.ObjectImpl)result)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        ((org.omg.CORBA.portable.ObjectImpl)result._this())._set_delegate(((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate());
        return result._this();
    }

    /** 
     * Retrieve an initial reference to an available EventChannelFactory.
     *  
     */
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb) {
        return bind(orb,null,null,null);
    }

    /** 
     * Retrieve a named instance of a EventChannelFactory.
     *  
     * @param name the name of the EventChannelFactory to retrieve
     */
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb,name,null,null);
    }

    /** 
     * Retrieve a named instance of a EventChannelFactory.
     *  
     * @param name the name of the EventChannelFactory to retrieve
     */
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb, String name, String host, org.omg.CORBA.BindOptions options) {
        return narrow(orb.bind(id(),name,host,options),true);
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

}
