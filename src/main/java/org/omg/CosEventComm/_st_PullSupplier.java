/*
 * Client-side stubs for the pull supplier interface: each operation builds a request, invokes it,
 * and decodes either the reply or a reported user exception. A TRANSIENT failure sends the loop
 * round again with a freshly built request, so a call retries with no limit until a reply or some
 * other exception arrives.
 */
package org.omg.CosEventComm;

import org.omg.CORBA.Any;
import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class _st_PullSupplier extends ObjectImpl implements PullSupplier
{
	protected PullSupplier _wrapper;

	public PullSupplier _this() 
	{ 
		return this; 
	}

	public String[] _ids() 
	{ 
		return __ids; 
	}

	/**
	 * Repository id reported by _ids; the same array instance is handed out on every call.
	 */
	private static String[] __ids =
	{
		"IDL:omg.org/CosEventComm/PullSupplier:1.0"
	};

	public Any pull()
		throws Disconnected
	{
		while (true)
		{
			// The request is rebuilt on each pass, so a retry never reuses a stream that was
			// already sent.
			OutputStream out = _request("pull", true);
			StringHolder exceptionId = new StringHolder();
			try
			{
				InputStream in = _invoke(out, exceptionId);
				// A non-null id means the reply carries a user exception instead of a result; only
				// Disconnected is declared, so any other id is turned into MARSHAL.
				if (exceptionId.value != null)
				{
					if (exceptionId.value.equals(DisconnectedHelper.id()))
					{
						throw DisconnectedHelper.read(in);
					}
					else
					{
						throw new MARSHAL(
							"Unexpected User Exception: " + exceptionId.value);
					}
				}
				else
				{
					return in.read_any();
				}
			}
			catch (TRANSIENT exception)
			{
				continue;
			}
		}
	}

	public Any try_pull(BooleanHolder has_event)
		throws Disconnected
	{
		while (true)
		{
			OutputStream out = _request("try_pull", true);
			StringHolder exceptionId = new StringHolder();
			try
			{
				InputStream in = _invoke(out, exceptionId);
				if (exceptionId.value != null)
				{
					if (exceptionId.value.equals(DisconnectedHelper.id()))
					{
						throw DisconnectedHelper.read(in);
					}
					else
					{
						throw new MARSHAL(
							"Unexpected User Exception: " + exceptionId.value);
					}
				}
				else
				{
					// Reply order matters here: the Any result is read first, then the boolean
					// that is passed back through has_event.
					Any r = in.read_any();
					has_event.value = in.read_boolean();
					return r;
				}
			}
			catch (TRANSIENT exception)
			{
				continue;
			}
		}
	}

	public void disconnect_pull_supplier()
	{
		while (true)
		{
			OutputStream out = _request("disconnect_pull_supplier", true);
			try
			{
				// With no holder, no user exception id is collected for this operation.
				_invoke(out, null /* no exceptions declared */);
				return;
			}
			catch (TRANSIENT exception)
			{
				continue;
			}
		}
	}

} // class _st_PullSupplier
