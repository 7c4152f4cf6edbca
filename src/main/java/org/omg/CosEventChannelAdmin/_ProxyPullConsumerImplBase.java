/*
 * Server-side dispatch base for a proxy pull consumer whose method table spans two interface
 * numbers. Interface 0 holds connect_pull_supplier, which is handled by the static _execute in
 * this class. Interface 1 holds disconnect_pull_consumer, which is forwarded to the pull consumer
 * dispatcher in org.omg.CosEventComm along with this servant. Subclasses implement both
 * operations.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.MARSHAL;

public abstract class _ProxyPullConsumerImplBase
	extends org.omg.CORBA.portable.Skeleton
	implements ProxyPullConsumer
{
    protected ProxyPullConsumer _wrapper;
    public ProxyPullConsumer _this ()
    {
	return this;
    }
    protected _ProxyPullConsumerImplBase (String s)
    {
	super (s);
    }
    public _ProxyPullConsumerImplBase ()
    {
	super ();
    }
    // ids
    public String[] _ids ()
    {
	return __ids;
    }
    /**
     * Lists the proxy type first, then the inherited pull consumer type, so both ids are reported
     * for this servant.
     */
    private static String[] __ids = 
    {
	"IDL:omg.org/CosEventChannelAdmin/ProxyPullConsumer:1.0",
	"IDL:omg.org/CosEventComm/PullConsumer:1.0"
    };

    // methods
    public org.omg.CORBA.portable.MethodPointer[] _methods ()
    {
	return new org.omg.CORBA.portable.MethodPointer[]
	{
	    new org.omg.CORBA.portable.MethodPointer ( "connect_pull_supplier", 0, 0),
	    new org.omg.CORBA.portable.MethodPointer ( "disconnect_pull_consumer", 1, 0),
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
	    case 1:
		// The method number is read by the dispatcher in org.omg.CosEventComm. So (1, 0) for
		// disconnect_pull_consumer means method 0 of that interface, not method 0 of this class.
		return org.omg.CosEventComm._PullConsumerImplBase._execute ( _this(), m.method_id, in, out );
	    default:
		throw new org.omg.CORBA.MARSHAL();
	}
    }
    public static boolean _execute(
	ProxyPullConsumer _obj, 
        int _method_id, 
        org.omg.CORBA.portable.InputStream in, 
        org.omg.CORBA.portable.OutputStream out )
    {
	boolean __exception = false;
	// local variables
	org.omg.CosEventComm.PullSupplier _pull_supplier;
	switch ( _method_id ) 
        {
	    case 0:
		// in params
		_pull_supplier = org.omg.CosEventComm.PullSupplierHelper.read ( in );
		try 
                {
		    // invoke
		    _obj.connect_pull_supplier ( _pull_supplier );
		}
                catch ( org.omg.CosEventChannelAdmin.AlreadyConnected e ) 
                {
		    // AlreadyConnected takes the place of the otherwise empty reply, and the flag becomes
		    // true.
		    AlreadyConnectedHelper.write ( out, e );
		    __exception = true;
		}
		break;
	    default:
		// Only method 0 belongs to interface 0 here; any other number raises MARSHAL.
		throw new MARSHAL();
	}
	return __exception;
    }
    // idl operations
    public abstract void connect_pull_supplier ( 
	org.omg.CosEventComm.PullSupplier _pull_supplier )
	    throws org.omg.CosEventChannelAdmin.AlreadyConnected;
    public abstract void disconnect_pull_consumer();
}
