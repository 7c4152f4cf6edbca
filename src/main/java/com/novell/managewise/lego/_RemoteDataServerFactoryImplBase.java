/*
 * Receives calls on the remote data server factory and routes its single operation,
 * createNewRemoteDataServer, to the abstract method a subclass supplies. The instance _execute
 * accepts only interface id 0 and passes the method id on to the static _execute.
 */
package com.novell.managewise.lego;

import java.util.Properties;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;

public abstract class _RemoteDataServerFactoryImplBase
	extends org.omg.CORBA.portable.Skeleton
	implements com.novell.managewise.lego.RemoteDataServerFactory
{
	protected com.novell.managewise.lego.RemoteDataServerFactory
	_wrapper;
	public com.novell.managewise.lego.RemoteDataServerFactory
	_this()
	{
		return this;
	}
	protected _RemoteDataServerFactoryImplBase(String s)
	{
		super(s);
	}
	public _RemoteDataServerFactoryImplBase()
	{
	}
	public String[] _ids()
	{
		return __ids;
	}
	private static String[] __ids = {
		
		"IDL:com/novell/managewise/lego/RemoteDataServerFactory:1.0"};

	public MethodPointer[] _methods()
	{
		return new MethodPointer[] {
			
			new MethodPointer("createNewRemoteDataServer", 0, 0)
		};
	}
	public boolean _execute(MethodPointer method,
				  																														InputStream in, 
																	  														OutputStream out)
	{
		switch(method.interface_id) {
		case 0:
		return _execute(_this(), method.method_id, in, out);
		default:
		throw new MARSHAL();
		}
	}
	public static boolean _execute(RemoteDataServerFactory _wrapper,
																																				int method,
																																				InputStream in,
																																				OutputStream out)
	{
		switch(method) {

		case 0:
	    {		
	    	try {
	    		// The Properties argument is read as an extended struct under its Java class name,
	    		// so the caller must write it the same way.
	    		Properties configParameters =
	    		(Properties)in.read_estruct(
	    		"java.util.Properties");
	    		RemoteDataServerInterface retVal =
	    		_wrapper.createNewRemoteDataServer(configParameters);
	    		// The new server reference goes into the reply stream, and false signals a normal
	    		// result; true follows when a LegoRemoteException has been written instead.
	    		RemoteDataServerInterfaceHelper.write(out, retVal);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		default:
		throw new MARSHAL();
		}
	}
	abstract public RemoteDataServerInterface
	createNewRemoteDataServer(Properties configParameters)
	throws LegoRemoteException;
}
