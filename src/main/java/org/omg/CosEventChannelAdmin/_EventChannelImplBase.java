/*
 * Server-side dispatch base for an event channel, using the same two-step routing. The instance
 * _execute accepts interface 0 only, and the static _execute picks one of three operations by
 * method number, writing a consumer-admin or supplier-admin reference to out. None of the three
 * operations reads arguments, and no case sets the flag, so every normal return is false.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.MARSHAL;

public abstract class _EventChannelImplBase
	extends org.omg.CORBA.portable.Skeleton
	implements EventChannel
{
    protected EventChannel _wrapper;
    public EventChannel _this ()
    {
	return this;
    }
    protected _EventChannelImplBase (String s)
    {
	super (s);
    }
    public _EventChannelImplBase ()
    {
	super ();
    }
    // ids
    public String[] _ids ()
    {
	return __ids;
    }
    private static String[] __ids = 
    {
	"IDL:omg.org/CosEventChannelAdmin/EventChannel:1.0"
    };

    // methods
    public org.omg.CORBA.portable.MethodPointer[] _methods ()
    {
	return new org.omg.CORBA.portable.MethodPointer[]
	{
	    new org.omg.CORBA.portable.MethodPointer ( "for_consumers", 0, 0),
	    new org.omg.CORBA.portable.MethodPointer ( "for_suppliers", 0, 1),
	    new org.omg.CORBA.portable.MethodPointer ( "destroy", 0, 2),
	};
    }

    // dispatcher
    public boolean _execute(
	org.omg.CORBA.portable.MethodPointer m,
	org.omg.CORBA.portable.InputStream in,
	org.omg.CORBA.portable.OutputStream out) 
    {
	switch ( m.interface_id ) 
        {
	    case 0:
		return _execute ( _this(), m.method_id, in, out );
	    default:
		throw new org.omg.CORBA.MARSHAL();
	}
    }
    public static boolean _execute(
	EventChannel _obj, 
        int _method_id, 
        org.omg.CORBA.portable.InputStream in, 
        org.omg.CORBA.portable.OutputStream out )
    {
	boolean __exception = false;
	// local variables
	org.omg.CosEventChannelAdmin.ConsumerAdmin __return; 
	// A separate local is needed because for_suppliers returns a different type than
	// for_consumers.
	org.omg.CosEventChannelAdmin.SupplierAdmin __return2; 
	switch ( _method_id ) 
        {
	    case 0:
		// invoke
		__return = _obj.for_consumers();
		// return value, out and inout params
		ConsumerAdminHelper.write ( out, __return );
		break;
	    case 1:
		// invoke
		__return2 = _obj.for_suppliers();
		// return value, out and inout params
		SupplierAdminHelper.write ( out, __return2 );
		break;
	    case 2:
		// invoke
		_obj.destroy();
		break;
	    default:
		// Method numbers other than 0, 1 and 2 raise MARSHAL.
		throw new MARSHAL();
	}
	return __exception;
    }
    // idl operations
    public abstract org.omg.CosEventChannelAdmin.ConsumerAdmin for_consumers();
    public abstract org.omg.CosEventChannelAdmin.SupplierAdmin for_suppliers();
    public abstract void destroy();
}
