/*
 * Server-side dispatch base for a proxy push supplier, split the same way as the other proxies.
 * connect_push_consumer uses interface 0 and is handled by the static _execute here.
 * disconnect_push_supplier uses interface 1 and is forwarded to the push supplier dispatcher in
 * org.omg.CosEventComm. Subclasses implement both operations.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.MARSHAL;

public abstract class _ProxyPushSupplierImplBase
	extends org.omg.CORBA.portable.Skeleton
	implements ProxyPushSupplier
{
    protected ProxyPushSupplier _wrapper;
    public ProxyPushSupplier _this ()
    {
	return this;
    }
    protected _ProxyPushSupplierImplBase (String s)
    {
	super (s);
    }
    public _ProxyPushSupplierImplBase ()
    {
	super ();
    }
    // ids
    public String[] _ids ()
    {
	return __ids;
    }
    /**
     * Two ids are reported: the proxy interface and the inherited push supplier interface.
     */
    private static String[] __ids = 
    {
	"IDL:omg.org/CosEventChannelAdmin/ProxyPushSupplier:1.0",
	"IDL:omg.org/CosEventComm/PushSupplier:1.0"
    };

    // methods
    public org.omg.CORBA.portable.MethodPointer[] _methods ()
    {
	return new org.omg.CORBA.portable.MethodPointer[]
	{
	    new org.omg.CORBA.portable.MethodPointer ( "connect_push_consumer", 0, 0),
	    new org.omg.CORBA.portable.MethodPointer ( "disconnect_push_supplier", 1, 0),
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
		// From the table, only disconnect_push_supplier, numbered 0 within that interface, reaches
		// this branch.
		return org.omg.CosEventComm._PushSupplierImplBase._execute ( _this(), m.method_id, in, out );
	    default:
		throw new org.omg.CORBA.MARSHAL();
	}
    }
    public static boolean _execute(
	ProxyPushSupplier _obj, 
        int _method_id, 
        org.omg.CORBA.portable.InputStream in, 
        org.omg.CORBA.portable.OutputStream out )
    {
	boolean __exception = false;
	// local variables
	org.omg.CosEventComm.PushConsumer _push_consumer;
	switch ( _method_id ) 
        {
	    case 0:
		// in params
		_push_consumer = org.omg.CosEventComm.PushConsumerHelper.read ( in );
		try 
                {
		    // invoke
		    _obj.connect_push_consumer ( _push_consumer );
		}
                catch ( org.omg.CosEventChannelAdmin.AlreadyConnected e ) 
                {
		    // AlreadyConnected is marshalled as the reply, and the flag becomes true.
		    AlreadyConnectedHelper.write ( out, e );
		    __exception = true;
		}
		break;
	    default:
		// Any other method number raises MARSHAL.
		throw new MARSHAL();
	}
	return __exception;
    }
    // idl operations
    public abstract void connect_push_consumer ( 
	org.omg.CosEventComm.PushConsumer _push_consumer )
	    throws org.omg.CosEventChannelAdmin.AlreadyConnected;
    public abstract void disconnect_push_supplier();
}
