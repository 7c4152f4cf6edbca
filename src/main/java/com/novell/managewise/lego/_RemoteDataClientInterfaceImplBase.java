/*
 * Receives calls on the remote data client interface and routes each one to an abstract method
 * that a subclass implements. _methods lists the two operations with their ids, and the instance
 * _execute checks the interface id before handing the method id to the static _execute. The static
 * form reads any argument from the request stream, calls the target, and writes a
 * LegoRemoteException to the reply stream if one is thrown.
 */
package com.novell.managewise.lego;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;

public abstract class _RemoteDataClientInterfaceImplBase
	extends org.omg.CORBA.portable.Skeleton
	implements com.novell.managewise.lego.RemoteDataClientInterface
{
	protected com.novell.managewise.lego.RemoteDataClientInterface
	_wrapper;
	public com.novell.managewise.lego.RemoteDataClientInterface
	_this()
	{
		return this;
	}
	protected _RemoteDataClientInterfaceImplBase(String s)
	{
		super(s);
	}
	public _RemoteDataClientInterfaceImplBase()
	{
	}
	public String[] _ids()
	{
		return __ids;
	}
	private static String[] __ids = {
		
		"IDL:com/novell/managewise/lego/RemoteDataClientInterface:1.0"};

	public MethodPointer[] _methods()
	{
		// Each entry holds the operation name, interface id 0 and a method id, and that method id
		// is the case number the static _execute switches on, so the two must change together.
		return new MethodPointer[] {
			
			new MethodPointer("sendReplyDataBlock", 0, 0),
			new MethodPointer("stop", 0, 1)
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
	/**
	 * Returns false after a normal call, and true once a LegoRemoteException has been written to
	 * out; an unknown method id throws MARSHAL.
	 */
	public static boolean _execute(RemoteDataClientInterface _wrapper,
																																				int method,
																																				InputStream in,
																																				OutputStream out)
	{
		switch(method) {

		case 0:
	    {		
	    	try {
	    		DataBlock sendDataBlock =
	    		(DataBlock)in.read_estruct(
	    		"com.novell.managewise.lego.DataBlock");
	    		_wrapper.sendReplyDataBlock(sendDataBlock);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 1:
	    {		
	    	try {
	    		_wrapper.stop();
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
  abstract public void sendReplyDataBlock(DataBlock sendDataBlock) throws LegoRemoteException;
  abstract public void stop() throws LegoRemoteException;
}
