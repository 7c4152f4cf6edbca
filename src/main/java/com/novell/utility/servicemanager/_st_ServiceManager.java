/*
 * Client-side proxy for the ServiceManager remote interface: each operation builds a request named
 * after itself, writes the service name, sends it with _invoke and turns the reply into a return
 * or a thrown exception. A non-null id after _invoke carries the repository id of a user exception
 * raised on the server; it is matched against the helpers for that operation's declared exceptions
 * and read from the reply, and any other id becomes a MARSHAL. On a TRANSIENT failure the request
 * is rebuilt and sent again.
 */
package com.novell.utility.servicemanager;

import com.novell.utility.servicemanager.ServiceManagerPackage.MethodNotFoundExceptionHelper;
import com.novell.utility.servicemanager.ServiceManagerPackage.NoSuchClassExceptionHelper;
import com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerExceptionHelper;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class _st_ServiceManager extends ObjectImpl implements ServiceManager
{
	protected com.novell.utility.servicemanager.ServiceManager _wrapper;

	public ServiceManager _this()
	{
		return this;
	}

	/** repository ids supported by this interface */
	public String[] _ids() { return __ids; }
	/**
	 * Same repository id as in _ServiceManagerImplBase.
	 */
	private static String[] __ids = { "IDL:servicemanager/ServiceManager:1.0"};

	public void loadService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.NoSuchClassException,
		       com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException
	{
		// The loop repeats only through the empty TRANSIENT handler, so it ends only by returning
		// or by another exception; a fresh request stream and holder are built on every pass.
		while (true)
		{
			// The operation name must match the name mapped in the server's _methods table; true
			// asks for a reply, which is needed both to return normally and to receive user
			// exceptions.
			OutputStream out = _request("loadService", true);
			// Writes the single string argument that the server reads with read_string before
			// calling loadService.
			out.write_string(serviceName);
			// Filled by _invoke; stays null when the call completed normally.
			StringHolder id = new StringHolder();
			try
			{
				InputStream in = _invoke(out, id);
				if (id.value != null) {
					// The ids compared here belong to the exceptions loadService declares; for
					// example a NoSuchClassException raised by the server arrives with
					// NoSuchClassExceptionHelper.id() and is rethrown here as that type.
					if (id.value.equals(NoSuchClassExceptionHelper.id()))
						throw NoSuchClassExceptionHelper.read(in);
					if (id.value.equals(ServiceManagerExceptionHelper.id()))
						throw ServiceManagerExceptionHelper.read(in);
					// An id that matches none of the declared exceptions cannot be read into a
					// typed exception, so it is reported as a MARSHAL system exception.
					throw new MARSHAL("Unexpected User Exception: " + id.value);
				}
				return;
			}
			catch(TRANSIENT ex) {}
		}
	}

	public void startService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.NoSuchClassException,
		       com.novell.utility.servicemanager.ServiceManagerPackage.MethodNotFoundException,
		       com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException
	{
		while (true)
		{
			OutputStream out = _request("startService", true);
			out.write_string(serviceName);
			StringHolder id = new StringHolder();
			try
			{
				InputStream in = _invoke(out, id);
				if (id.value != null) {
					// startService declares three exceptions, checked in this order before the
					// MARSHAL fallback.
					if (id.value.equals(NoSuchClassExceptionHelper.id()))
						throw NoSuchClassExceptionHelper.read(in);
					if (id.value.equals(MethodNotFoundExceptionHelper.id()))
						throw MethodNotFoundExceptionHelper.read(in);
					if (id.value.equals(ServiceManagerExceptionHelper.id()))
						throw ServiceManagerExceptionHelper.read(in);
					throw new MARSHAL("Unexpected User Exception: " + id.value);
				}
				return;
			}
			catch(TRANSIENT ex) {}
		}
	}

	public void stopService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException
	{
		while (true)
		{
			OutputStream out = _request("stopService", true);
			out.write_string(serviceName);
			StringHolder id = new StringHolder();
			try
			{
				InputStream in = _invoke(out, id);
				if (id.value != null) {
					if (id.value.equals(ServiceManagerExceptionHelper.id()))
						throw ServiceManagerExceptionHelper.read(in);
					throw new MARSHAL("Unexpected User Exception: " + id.value);
				}
				return;
			}
			catch(TRANSIENT ex) {}
		}
	}

	public void pauseService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException
	{
		while (true)
		{
			OutputStream out = _request("pauseService", true);
			out.write_string(serviceName);
			StringHolder id = new StringHolder();
			try
			{
				InputStream in = _invoke(out, id);
				if (id.value != null) {
					if (id.value.equals(ServiceManagerExceptionHelper.id()))
						throw ServiceManagerExceptionHelper.read(in);
					throw new MARSHAL("Unexpected User Exception: " + id.value);
				}
				return;
			}
			catch(TRANSIENT ex) {}
		}
	}

	public void resumeService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException
	{
		while (true)
		{
			OutputStream out = _request("resumeService", true);
			out.write_string(serviceName);
			StringHolder id = new StringHolder();
			try
			{
				InputStream in = _invoke(out, id);
				if (id.value != null) {
					if (id.value.equals(ServiceManagerExceptionHelper.id()))
						throw ServiceManagerExceptionHelper.read(in);
					throw new MARSHAL("Unexpected User Exception: " + id.value);
				}
				return;
			}
			catch(TRANSIENT ex) {}
		}
	}

	public void unloadService(String serviceName)
		throws com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException
	{
		while (true)
		{
			OutputStream out = _request("unloadService", true);
			out.write_string(serviceName);
			StringHolder id = new StringHolder();
			try
			{
				InputStream in = _invoke(out, id);
				if (id.value != null) {
					if (id.value.equals(ServiceManagerExceptionHelper.id()))
						throw ServiceManagerExceptionHelper.read(in);
					throw new MARSHAL("Unexpected User Exception: " + id.value);
				}
				return;
			}
			catch(TRANSIENT ex) {}
		}
	}

	public ServiceData[] getServiceList()
		throws com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException
	{
		while (true)
		{
			// No argument is written, matching case 6 on the server, which reads nothing from the
			// request.
			OutputStream out = _request("getServiceList", true);
			StringHolder id = new StringHolder();
			try
			{
				InputStream in = _invoke(out, id);
				if (id.value != null) {
					if (id.value.equals(ServiceManagerExceptionHelper.id()))
						throw ServiceManagerExceptionHelper.read(in);
					throw new MARSHAL("Unexpected User Exception: " + id.value);
				}
				// The reply body is read only after the exception check, since on a user exception
				// the stream holds the exception instead of the list.
				return ServiceListHelper.read(in);
			}
			catch(TRANSIENT ex) {}
		}
	}

};
