/*
 * Server-side dispatch base for a proxy push consumer. connect_push_supplier uses interface 0 and
 * is unmarshalled and answered by the static _execute here. push and disconnect_push_consumer use
 * interface 1 and go to the push consumer dispatcher in org.omg.CosEventComm, which receives this
 * same servant. Subclasses implement the three operations.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.MARSHAL;

public abstract class _ProxyPushConsumerImplBase
	extends org.omg.CORBA.portable.Skeleton
	implements ProxyPushConsumer
{
    protected ProxyPushConsumer _wrapper;
    public ProxyPushConsumer _this ()
    {
	return this;
    }
    protected _ProxyPushConsumerImplBase (String s)
    {
	super (s);
    }
    public _ProxyPushConsumerImplBase ()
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
	"IDL:omg.org/CosEventChannelAdmin/ProxyPushConsumer:1.0",
	"IDL:omg.org/CosEventComm/PushConsumer:1.0"
    };

    // methods
    public org.omg.CORBA.portable.MethodPointer[] _methods ()
    {
	// push is (1, 0) and disconnect_push_consumer is (1, 1). Both method numbers count within the
	// inherited interface, not within this table.
	return new org.omg.CORBA.portable.MethodPointer[]
	{
	    new org.omg.CORBA.portable.MethodPointer ( "connect_push_supplier", 0, 0),
	    new org.omg.CORBA.portable.MethodPointer ( "push", 1, 0),
	    new org.omg.CORBA.portable.MethodPointer ( "disconnect_push_consumer", 1, 1),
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
		// Delegation keeps the handling of push and its Any argument out of this class.
		return org.omg.CosEventComm._PushConsumerImplBase._execute ( _this(), m.method_id, in, out );
	    default:
		throw new org.omg.CORBA.MARSHAL();
	}
    }
    public static boolean _execute(
	ProxyPushConsumer _obj, 
        int _method_id, 
        org.omg.CORBA.portable.InputStream in, 
        org.omg.CORBA.portable.OutputStream out )
    {
	boolean __exception = false;
	// local variables
	org.omg.CosEventComm.PushSupplier _push_supplier;
	switch ( _method_id ) 
        {
	    case 0:
		// in params
		_push_supplier = org.omg.CosEventComm.PushSupplierHelper.read ( in );
		try 
                {
		    // invoke
		    _obj.connect_push_supplier ( _push_supplier );
		}
                catch ( org.omg.CosEventChannelAdmin.AlreadyConnected e ) 
                {
		    // The exception takes the place of the empty reply, and the true flag marks it.
		    AlreadyConnectedHelper.write ( out, e );
		    __exception = true;
		}
		break;
	    default:
		// Method numbers other than 0 raise MARSHAL.
		throw new MARSHAL();
	}
	return __exception;
    }
    // idl operations
    public abstract void connect_push_supplier ( 
	org.omg.CosEventComm.PushSupplier _push_supplier )
	    throws org.omg.CosEventChannelAdmin.AlreadyConnected;
    /**
     * _data carries one event as an Any.
     */
    public abstract void push ( 
	org.omg.CORBA.Any _data )
	    throws org.omg.CosEventComm.Disconnected;
    public abstract void disconnect_push_consumer();
}
