/*
 * Server-side dispatch base for the ServiceManager remote interface: a concrete subclass supplies
 * the seven abstract operations, and the request broker uses _methods to map an incoming operation
 * name to a method id, then calls _execute with it. The instance _execute checks the interface id
 * and forwards to the static _execute. That method reads the string argument from the request
 * stream, calls the matching operation on the given object, and writes either the result or a
 * declared user exception to the reply stream. The method ids in _methods and the case numbers in
 * the static _execute must stay in step.
 */
package com.novell.utility.servicemanager;

import com.novell.utility.servicemanager.ServiceManagerPackage.MethodNotFoundException;
import com.novell.utility.servicemanager.ServiceManagerPackage.MethodNotFoundExceptionHelper;
import com.novell.utility.servicemanager.ServiceManagerPackage.NoSuchClassException;
import com.novell.utility.servicemanager.ServiceManagerPackage.NoSuchClassExceptionHelper;
import com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException;
import com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerExceptionHelper;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Skeleton;

public abstract class _ServiceManagerImplBase
	 extends Skeleton implements ServiceManager
{
	protected com.novell.utility.servicemanager.ServiceManager _wrapper;

	public ServiceManager _this()
	{
		return this;
	}

	protected _ServiceManagerImplBase(String name)
	{
		super(name);
	}

	public _ServiceManagerImplBase() {}

	/**
	 * super.toString can throw a CORBA SystemException, for example before the object is bound, so
	 * a fixed description is returned instead of letting it escape.
	 */
	public String toString()
	{
		try
		{
			return super.toString();
		}
		catch(SystemException ex)
		{
			return "Unbound instance of com.novell.utility.servicemanager.ServiceManager";	
		}
	}

	/** repository ids supported by this interface */
	public String[] _ids() { return __ids; }
	/**
	 * Single repository id, the same string the client stub _st_ServiceManager reports, so both
	 * ends name the same interface.
	 */
	private static String[] __ids = { "IDL:servicemanager/ServiceManager:1.0"};

	/**
	 * maps operations to method names
	 */
	public MethodPointer[] _methods()
	{
		// The third argument is the method id later passed to the static _execute; for example
		// "stopService" maps to id 2, which selects case 2 there. Every entry uses interface id 0,
		// the only one the instance _execute accepts.
		return new MethodPointer[] {
				new MethodPointer("loadService", 0, 0),
				new MethodPointer("startService", 0, 1),
				new MethodPointer("stopService", 0, 2),
				new MethodPointer("pauseService", 0, 3),
				new MethodPointer("resumeService", 0, 4),
				new MethodPointer("unloadService", 0, 5),
				new MethodPointer("getServiceList", 0, 6)
		};
	}

	/**
	 * executes the given method against the <code>this</code> object
	 */
	public boolean _execute(MethodPointer forward, InputStream in, OutputStream out)
	{
		// Any interface id other than 0 is answered with a MARSHAL system exception instead of a
		// dispatch.
		switch (forward.interface_id)
		{
		case 0:
			return _execute(_this(), forward.method_id, in, out);
		default:
			throw new MARSHAL();
		}
	}

	/**
	 * executes the given method against the specified wrapper object
	 */
	public static boolean _execute(com.novell.utility.servicemanager.ServiceManager _wrapper, int forward, InputStream in, OutputStream out)
	{
		// Returns false after a normal call and true after a user exception has been written to
		// out; a method id with no case throws MARSHAL.
		switch (forward)
		{
		case 0:
			{
				try
				{
					// The argument is read before the call, so for cases 0 to 5 the client must
					// write exactly one string.
					String serviceName = in.read_string();
					_wrapper.loadService(serviceName);
					return false;
				}
				catch(NoSuchClassException ex)
				{
					// Each declared exception type is written with its own helper, which lets the
					// client match it by repository id.
					NoSuchClassExceptionHelper.write(out, ex);
					return true;
				}
				catch(ServiceManagerException ex)
				{
					ServiceManagerExceptionHelper.write(out, ex);
					return true;
				}
			}
		case 1:
			{
				try
				{
					String serviceName = in.read_string();
					_wrapper.startService(serviceName);
					return false;
				}
				catch(NoSuchClassException ex)
				{
					NoSuchClassExceptionHelper.write(out, ex);
					return true;
				}
				catch(MethodNotFoundException ex)
				{
					MethodNotFoundExceptionHelper.write(out, ex);
					return true;
				}
				catch(ServiceManagerException ex)
				{
					ServiceManagerExceptionHelper.write(out, ex);
					return true;
				}
			}
		case 2:
			{
				try
				{
					String serviceName = in.read_string();
					_wrapper.stopService(serviceName);
					return false;
				}
				catch(ServiceManagerException ex)
				{
					ServiceManagerExceptionHelper.write(out, ex);
					return true;
				}
			}
		case 3:
			{
				try
				{
					String serviceName = in.read_string();
					_wrapper.pauseService(serviceName);
					return false;
				}
				catch(ServiceManagerException ex)
				{
					ServiceManagerExceptionHelper.write(out, ex);
					return true;
				}
			}
		case 4:
			{
				try
				{
					String serviceName = in.read_string();
					_wrapper.resumeService(serviceName);
					return false;
				}
				catch(ServiceManagerException ex)
				{
					ServiceManagerExceptionHelper.write(out, ex);
					return true;
				}
			}
		case 5:
			{
				try
				{
					String serviceName = in.read_string();
					_wrapper.unloadService(serviceName);
					return false;
				}
				catch(ServiceManagerException ex)
				{
					ServiceManagerExceptionHelper.write(out, ex);
					return true;
				}
			}
		case 6:
			{
				try
				{
					// getServiceList takes no argument, so nothing is read from in; the array is
					// written with ServiceListHelper, which the stub reads back with the same
					// helper.
					ServiceData result[] = _wrapper.getServiceList();
					ServiceListHelper.write(out, result);
					return false;
				}
				catch(ServiceManagerException ex)
				{
					ServiceManagerExceptionHelper.write(out, ex);
					return true;
				}
			}
		default:
			throw new MARSHAL();
		}
	}

	/**
	 * The exceptions listed for each operation are exactly the ones the static _execute catches
	 * and writes back for it.
	 */
	public abstract void loadService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.NoSuchClassException,
		       com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException;
	public abstract void startService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.NoSuchClassException,
		       com.novell.utility.servicemanager.ServiceManagerPackage.MethodNotFoundException,
		       com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException;
	public abstract void stopService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException;
	public abstract void pauseService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException;
	public abstract void resumeService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException;
	public abstract void unloadService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException;
	public abstract ServiceData[ ] getServiceList()
		throws com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException;
};
