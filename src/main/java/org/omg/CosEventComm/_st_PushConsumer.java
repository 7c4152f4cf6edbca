/*
 * Client stub for the push consumer interface: push sends one Any and waits for an empty reply,
 * while disconnect_push_consumer sends no arguments. Both repeat the whole call after a TRANSIENT
 * failure.
 */
package org.omg.CosEventComm;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class _st_PushConsumer extends ObjectImpl implements PushConsumer
{
	protected PushConsumer _wrapper;

	public PushConsumer _this()
	{
		return this;
	}

	public String[] _ids()
	{
		return __ids;
	}

	private static String[] __ids =
	{
		"IDL:omg.org/CosEventComm/PushConsumer:1.0"
	};

	public void push(Any data)
		throws Disconnected
	{
		while (true)
		{
			OutputStream out = _request("push", true);
			// The data is written again on every retry, because each pass starts from a new
			// request stream.
			out.write_any(data);
			StringHolder exceptionId = new StringHolder();
			try
			{
				InputStream in = _invoke(out, exceptionId);
				if (exceptionId.value != null)
				{
					// Disconnected is the only user exception read back into a typed exception;
					// any other id becomes MARSHAL.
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
					return;
				}
			}
			catch (TRANSIENT exception)
			{
				continue;
			}
		}
	}

	public void disconnect_push_consumer()
	{
		while (true)
		{
			OutputStream out = _request("disconnect_push_consumer", true);
			try
			{
				_invoke(out, null /* no exceptions declared */);
				return;
			}
			catch (TRANSIENT exception)
			{
				continue;
			}
		}
	}

} // class _st_PushConsumer
