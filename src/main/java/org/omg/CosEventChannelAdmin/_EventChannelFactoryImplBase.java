/*
 * Server-side dispatch base for an event channel factory, with subclasses supplying the four
 * abstract operations. The instance _execute accepts interface 0 only and passes the method number
 * to the static _execute. The static _execute reads any arguments from in, calls the operation,
 * and writes either the result or a declared exception to out. The numbers it switches on come
 * from the table built by _methods, so that table and the case labels must be kept in step.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.MARSHAL;
import org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExistsHelper;
import org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExistHelper;

public abstract class _EventChannelFactoryImplBase
	extends org.omg.CORBA.portable.Skeleton
	implements EventChannelFactory
{
    protected EventChannelFactory _wrapper;
    public EventChannelFactory _this ()
    {
	return this;
    }
    protected _EventChannelFactoryImplBase (String s)
    {
	super (s);
    }
    public _EventChannelFactoryImplBase ()
    {
	super ();
    }
    // ids
    public String[] _ids ()
    {
	return __ids;
    }
    /**
     * Repository id that this servant reports as its type.
     */
    private static String[] __ids = 
    {
	"IDL:omg.org/CosEventChannelAdmin/EventChannelFactory:1.0"
    };

    // methods
    public org.omg.CORBA.portable.MethodPointer[] _methods ()
    {
	// Each entry pairs an operation name with two numbers that must match the switches in
	// _execute. create_by_name carries (0, 1), so it reaches interface case 0 and then method case
	// 1. A new array is built on every call.
	return new org.omg.CORBA.portable.MethodPointer[]
	{
	    new org.omg.CORBA.portable.MethodPointer ( "create", 0, 0),
	    new org.omg.CORBA.portable.MethodPointer ( "create_by_name", 0, 1),
	    new org.omg.CORBA.portable.MethodPointer ( "lookup_by_name", 0, 2),
	    new org.omg.CORBA.portable.MethodPointer ( "destroy", 0, 3),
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
		// Interface 0 is the only one this class serves; any other number raises MARSHAL below.
		return _execute ( _this(), m.method_id, in, out );
	    default:
		throw new org.omg.CORBA.MARSHAL();
	}
    }
    public static boolean _execute(
	EventChannelFactory _obj, 
        int _method_id, 
        org.omg.CORBA.portable.InputStream in, 
        org.omg.CORBA.portable.OutputStream out )
    {
	// Stays false unless a declared user exception is written to out in place of a result; the
	// returned flag tells the caller which of the two out holds.
	boolean __exception = false;
	// local variables
	org.omg.CosEventChannelAdmin.EventChannel __return; 
	java.lang.String _name;
	switch ( _method_id ) 
        {
	    case 0:
		// invoke
		__return = _obj.create();
		// return value, out and inout params
		EventChannelHelper.write ( out, __return );
		break;
	    case 1:
		// in params
		_name = in.read_string();
		// Only AlreadyExists is caught here; any other exception from create_by_name passes out of
		// this method.
		try 
                {
		    // invoke
		    __return = _obj.create_by_name ( _name );
		    // return value, out and inout params
		    EventChannelHelper.write ( out, __return );
		}
                catch ( org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists e ) 
                {
		    // The exception is marshalled instead of the return value, so nothing is written
		    // through EventChannelHelper on this path.
		    AlreadyExistsHelper.write ( out, e );
		    __exception = true;
		}
		break;
	    case 2:
		// in params
		_name = in.read_string();
		// invoke
		__return = _obj.lookup_by_name ( _name );
		// return value, out and inout params
		EventChannelHelper.write ( out, __return );
		break;
	    case 3:
		try 
                {
		    // invoke
		    _obj.destroy();
		}
                catch ( org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist e ) 
                {
		    ChannelsExistHelper.write ( out, e );
		    __exception = true;
		}
		break;
	    default:
		// A method number outside 0..3 is rejected with MARSHAL rather than ignored.
		throw new MARSHAL();
	}
	return __exception;
    }
    // idl operations
    public abstract org.omg.CosEventChannelAdmin.EventChannel create();
    public abstract org.omg.CosEventChannelAdmin.EventChannel 
	create_by_name ( 
	    java.lang.String _name )
	    throws org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists;
    public abstract org.omg.CosEventChannelAdmin.EventChannel 
	lookup_by_name ( 
	    java.lang.String _name );
    public abstract void destroy() 
	throws org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist;
}
