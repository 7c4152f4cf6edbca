/*
 * Holds a PingClientInterface reference in value for out and inout parameters; streaming and the
 * TypeCode go through PingClientInterfaceHelper.
 */
package com.novell.managewise.pingconsole;

public final class PingClientInterfaceHolder implements org.omg.CORBA.portable.Streamable {
	public PingClientInterface value;

	public PingClientInterfaceHolder () {
	}

	public PingClientInterfaceHolder (PingClientInterface initialValue) {
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = PingClientInterfaceHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		PingClientInterfaceHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return PingClientInterfaceHelper.type();
	}
}
