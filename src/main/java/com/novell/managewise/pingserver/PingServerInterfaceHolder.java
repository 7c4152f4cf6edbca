/*
 * Wraps a PingServerInterface reference in a mutable holder so it can be passed as a CORBA out or
 * inout argument. _read, _write and _type delegate to PingServerInterfaceHelper, and value is the
 * public field the ORB fills or sends.
 */
package com.novell.managewise.pingserver;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PingServerInterfaceHolder implements Streamable
{
	public PingServerInterface value;

	public PingServerInterfaceHolder ()
	{
	}

	public PingServerInterfaceHolder (PingServerInterface initial)
	{
		value = initial;
	}

	public void _read (InputStream i)
	{
		value = PingServerInterfaceHelper.read (i);
	}

	public void _write (OutputStream o)
	{
		PingServerInterfaceHelper.write (o, value);
	}

	public TypeCode _type ()
	{
		return PingServerInterfaceHelper.type ();
	}

}
