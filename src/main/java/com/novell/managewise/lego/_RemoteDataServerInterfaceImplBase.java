/*
 * Receives calls on the remote data server interface and routes each one to an abstract method
 * that a subclass implements. _methods pairs twelve operation names with method ids 0 to 11 under
 * interface id 0. The instance _execute rejects any other interface id with MARSHAL and hands the
 * method id to the static _execute. Each case of the static form reads its arguments from the
 * request stream in a fixed order, calls the target, and writes either the return value or a
 * caught LegoRemoteException to the reply stream.
 */
package com.novell.managewise.lego;

import java.util.Properties;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;

public abstract class _RemoteDataServerInterfaceImplBase
	extends org.omg.CORBA.portable.Skeleton
	implements com.novell.managewise.lego.RemoteDataServerInterface
{
	protected com.novell.managewise.lego.RemoteDataServerInterface
	_wrapper;
	public com.novell.managewise.lego.RemoteDataServerInterface
	_this()
	{
		return this;
	}
	protected _RemoteDataServerInterfaceImplBase(String s)
	{
		super(s);
	}
	public _RemoteDataServerInterfaceImplBase()
	{
	}
	public String[] _ids()
	{
		return __ids;
	}
	private static String[] __ids = {
		
		"IDL:com/novell/managewise/lego/RemoteDataServerInterface:1.0"};

	public MethodPointer[] _methods()
	{
		// The position of each name matches its method id and the case of the same number in the
		// static _execute; reordering this list without renumbering the switch would run the wrong
		// operation.
		return new MethodPointer[] {
			
			new MethodPointer("createAgentSession", 0, 0),
			new MethodPointer("closeAgentSession", 0, 1),
			new MethodPointer("addDataRequestBlock", 0, 2),
			new MethodPointer("setRemoteDataClient", 0, 3),
			new MethodPointer("removeDataRequestBlock", 0, 4),
			new MethodPointer("setProtocolProperties", 0, 5),
			new MethodPointer("suspendRequest", 0, 6),
			new MethodPointer("resumeRequest", 0, 7),
			new MethodPointer("closeRequest", 0, 8),
			new MethodPointer("closeRemoteDataServer", 0, 9),
			new MethodPointer("refresh", 0, 10),
			new MethodPointer("alive", 0, 11),
		};
	}
	public boolean _execute(MethodPointer method,
				  																														InputStream in, 
																	  														OutputStream out)
	{
		// Only interface id 0 is served; the call is run on _this(), which is this object.
		switch(method.interface_id) {
		case 0:
		return _execute(_this(), method.method_id, in, out);
		default:
		throw new MARSHAL();
		}
	}
	/**
	 * Returns false when the reply holds a normal result and true when it holds a
	 * LegoRemoteException; a method id outside 0 to 11 throws MARSHAL.
	 */
	public static boolean _execute(RemoteDataServerInterface _wrapper,
																																				int method,
																																				InputStream in,
																																				OutputStream out)
	{
		switch(method) {

		case 0:
	    {		
	    	try {
	    		Properties connectParameters =
	    		(Properties)in.read_estruct(
	    		"java.util.Properties");
	    		// The session number returned by the target is written back as a CORBA long.
	    		int retVal = _wrapper.createAgentSession(connectParameters);
	    		out.write_long(retVal);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 1:
	    {		
	    	try {
	    		// The session to close arrives as a single CORBA long with no other arguments.
	    		int session = in.read_long();
	    		_wrapper.closeAgentSession(session);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 2:
	    {		
	    	try {
	    		// Arguments are read in the order the caller writes them: the block as an extended
	    		// struct, then the session, then the request id; reading them in any other order
	    		// would misread the stream.
	    		DataBlock d =
	    		(DataBlock)in.read_estruct(
	    		"com.novell.managewise.lego.DataBlock");
	    		int session = in.read_long();
	    		int requestID = in.read_long();
	    		_wrapper.addDataRequestBlock(d, session, requestID);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 3:
	    {
	    	try {
	    		// The client reference is decoded by its helper and handed to the target.
	    		RemoteDataClientInterface client =
	    		RemoteDataClientInterfaceHelper.read(in);
	    		_wrapper.setRemoteDataClient(client);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 4:
	    {		
	    	try {
	    		// The index arrives as an Integer extended struct, not a plain long, which is also
	    		// how cases 6, 7, 8 and 10 read theirs.
	    		Integer index =
	    		(Integer)in.read_estruct(
	    		"java.lang.Integer");
	    		_wrapper.removeDataRequestBlock(index);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 5:
	    {		
	    	try {
	    		Properties protocolParameters =
	    		(Properties)in.read_estruct(
	    		"java.util.Properties");
	    		_wrapper.setProtocolProperties(protocolParameters);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 6:
	    {		
	    	try {
	    		Integer index =
	    		(Integer)in.read_estruct(
	    		"java.lang.Integer");
	    		_wrapper.suspendRequest(index);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 7:
	    {		
	    	try {
	    		Integer index =
	    		(Integer)in.read_estruct(
	    		"java.lang.Integer");
	    		_wrapper.resumeRequest(index);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 8:
	    {		
	    	try {
	    		Integer index =
	    		(Integer)in.read_estruct(
	    		"java.lang.Integer");
	    		_wrapper.closeRequest(index);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 9:
	    {		
	    	try {
	    		// Takes no arguments and writes nothing back on success.
	    		_wrapper.closeRemoteDataServer();
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 10:
	    {		
	    	try {
	    		Integer index =
	    		(Integer)in.read_estruct(
	    		"java.lang.Integer");
	    		_wrapper.refresh(index);
	    		return false;
	    	} catch(LegoRemoteException e) {
	    		LegoRemoteExceptionHelper.write(out, e);
	    		return true;
	    	}
		}
		
		case 11:
	    {		
	    	try {
	    		// The liveness result is written as a boolean.
	    		boolean retVal = _wrapper.alive();
	    		out.write_boolean(retVal);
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
  /**
   * Subclasses supply these twelve operations, which the static _execute calls by method id.
   */
  abstract public int createAgentSession(Properties connectParameters) throws LegoRemoteException;
  abstract public void closeAgentSession(int session) throws LegoRemoteException;
  abstract public void addDataRequestBlock(DataBlock d, int session, int requestID) throws LegoRemoteException;
  abstract public void setRemoteDataClient(RemoteDataClientInterface client) throws LegoRemoteException;
  abstract public void removeDataRequestBlock(Integer index) throws LegoRemoteException;
  abstract public void setProtocolProperties(Properties protocolParameters) throws LegoRemoteException;
  abstract public void suspendRequest(Integer index) throws LegoRemoteException;
  abstract public void resumeRequest(Integer index) throws LegoRemoteException;
  abstract public void closeRequest(Integer index) throws LegoRemoteException;
  abstract public void closeRemoteDataServer() throws LegoRemoteException;
  abstract public void refresh(Integer index) throws LegoRemoteException;
  abstract public boolean alive() throws LegoRemoteException;
}
