/*
 * Server-side dispatch base for a proxy pull supplier. Requests with interface number 0 are
 * handled here; only connect_pull_consumer uses that number. Requests with interface number 1
 * (pull, try_pull and disconnect_pull_supplier) go to the pull supplier dispatcher in
 * org.omg.CosEventComm, which receives the same servant. Subclasses implement all four operations,
 * two of which return an Any.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.MARSHAL;

public abstract class _ProxyPullSupplierImplBase
	extends org.omg.CORBA.portable.Skeleton
	implements org.omg.CosEventChannelAdmin.ProxyPullSupplier
{
    protected ProxyPullSupplier _wrapper;
    public ProxyPullSupplier _this ()
    {
	return this;
    }
    protected _ProxyPullSupplierImplBase (String s)
    {
	super (s);
    }
    public _ProxyPullSupplierImplBase ()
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
	"IDL:omg.org/CosEventChannelAdmin/ProxyPullSupplier:1.0",
	"IDL:omg.org/CosEventComm/PullSupplier:1.0"
    };

    // methods
    public org.omg.CORBA.portable.MethodPointer[] _methods ()
    {
	// The three inherited operations share interface number 1 and are numbered 0..2 in the other
	// dispatcher's order. Editing any of these pairs changes which operation a request reaches.
	return new org.omg.CORBA.portable.MethodPointer[]
	{
	    new org.omg.CORBA.portable.MethodPointer ( "connect_pull_consumer", 0, 0),
	    new org.omg.CORBA.portable.MethodPointer ( "pull", 1, 0),
	    new org.omg.CORBA.portable.MethodPointer ( "try_pull", 1, 1),
	    new org.omg.CORBA.portable.MethodPointer ( "disconnect_pull_supplier", 1, 2),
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
		// pull and try_pull are unmarshalled and answered by that dispatcher, not by the static
		// method below.
		return org.omg.CosEventComm._PullSupplierImplBase._execute ( _this(), m.method_id, in, out );
	    default:
		throw new org.omg.CORBA.MARSHAL();
	}
    }
    public static boolean _execute(
	ProxyPullSupplier _obj, 
        int _method_id, 
        org.omg.CORBA.portable.InputStream in, 
        org.omg.CORBA.portable.OutputStream out )
    {
	boolean __exception = false;
	// local variables
	org.omg.CosEventComm.PullConsumer _pull_consumer;
	switch ( _method_id ) 
        {
	    case 0:
		// in params
		_pull_consumer = org.omg.CosEventComm.PullConsumerHelper.read ( in );
		try 
                {
		    // invoke
		    _obj.connect_pull_consumer ( _pull_consumer );
		}
                catch ( org.omg.CosEventChannelAdmin.AlreadyConnected e ) 
                {
		    // On AlreadyConnected the exception becomes the whole reply, and the method returns
		    // true.
		    AlreadyConnectedHelper.write ( out, e );
		    __exception = true;
		}
		break;
	    default:
		// Any method number other than 0 raises MARSHAL.
		throw new MARSHAL();
	}
	return __exception;
    }
    // idl operations
    public abstract void connect_pull_consumer ( 
	org.omg.CosEventComm.PullConsumer _pull_consumer )
	    throws org.omg.CosEventChannelAdmin.AlreadyConnected;
    public abstract org.omg.CORBA.Any pull() 
	throws org.omg.CosEventComm.Disconnected;
    /**
     * _has_event is a holder for an out value that the implementation fills in alongside the
     * returned Any.
     */
    public abstract org.omg.CORBA.Any 
	try_pull ( 
	    org.omg.CORBA.BooleanHolder _has_event )
	    throws org.omg.CosEventComm.Disconnected;
    public abstract void disconnect_pull_supplier();
}
