/*
 * Client stub for the push supplier interface with one operation, which resends its argument-free
 * disconnect request after each TRANSIENT failure until a reply or another exception arrives.
 */
package org.omg.CosEventComm;

import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class _st_PushSupplier extends ObjectImpl implements PushSupplier
{
	protected PushSupplier _wrapper;

	public PushSupplier _this() 
	{ 
		return this; 
	}

	public String[] _ids() 
	{ 
		return __ids; 
	}

	/**
	 * Repository id that _ids returns for this stub.
	 */
	private static String[] __ids =
	{
		"IDL:omg.org/CosEventComm/PushSupplier:1.0"
	};

	public void disconnect_push_supplier()
	{
		while (true)
		{
			OutputStream out = _request("disconnect_push_supplier", true);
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

} // class _st_PushSupplier
