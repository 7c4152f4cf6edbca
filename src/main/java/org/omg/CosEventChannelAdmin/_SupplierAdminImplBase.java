/*
 * Server-side dispatch base for a supplier admin that hands out proxy consumer references. Both
 * operations take no arguments and declare no exceptions. The static _execute therefore only calls
 * the selected operation and writes the returned reference with the matching helper. Interface
 * numbers other than 0, and method numbers other than 0 and 1, raise MARSHAL.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.MARSHAL;

public abstract class _SupplierAdminImplBase
	extends org.omg.CORBA.portable.Skeleton
	implements SupplierAdmin
{
    protected SupplierAdmin _wrapper;
    public SupplierAdmin _this ()
    {
	return this;
    }
    protected _SupplierAdminImplBase (String s)
    {
	super (s);
    }
    public _SupplierAdminImplBase ()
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
	"IDL:omg.org/CosEventChannelAdmin/SupplierAdmin:1.0"
    };

    // methods
    public org.omg.CORBA.portable.MethodPointer[] _methods ()
    {
	return new org.omg.CORBA.portable.MethodPointer[]
	{
	    new org.omg.CORBA.portable.MethodPointer ( "obtain_push_consumer", 0, 0),
	    new org.omg.CORBA.portable.MethodPointer ( "obtain_pull_consumer", 0, 1),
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
	SupplierAdmin _obj, 
        int _method_id, 
        org.omg.CORBA.portable.InputStream in, 
        org.omg.CORBA.portable.OutputStream out )
    {
	boolean __exception = false;
	// local variables
	org.omg.CosEventChannelAdmin.ProxyPushConsumer __return; 
	// A second local is needed because the pull consumer result has a different type from the push
	// consumer result.
	org.omg.CosEventChannelAdmin.ProxyPullConsumer __return2; 
	switch ( _method_id ) 
        {
	    case 0:
		// invoke
		__return = _obj.obtain_push_consumer();
		// return value, out and inout params
		ProxyPushConsumerHelper.write ( out, __return );
		break;
	    case 1:
		// invoke
		__return2 = _obj.obtain_pull_consumer();
		// return value, out and inout params
		ProxyPullConsumerHelper.write ( out, __return2 );
		break;
	    default:
		throw new MARSHAL();
	}
	// No case sets the flag, so every path that returns gives false.
	return __exception;
    }
    // idl operations
    public abstract org.omg.CosEventChannelAdmin.ProxyPushConsumer obtain_push_consumer();
    public abstract org.omg.CosEventChannelAdmin.ProxyPullConsumer obtain_pull_consumer();
}
