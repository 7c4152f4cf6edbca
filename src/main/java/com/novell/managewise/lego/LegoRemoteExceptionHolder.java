/*
 * A Streamable holder that carries a LegoRemoteException through CORBA streams, with _read and
 * _write delegating the id and message handling to LegoRemoteExceptionHelper.
 */
package com.novell.managewise.lego;

public final class LegoRemoteExceptionHolder
	implements org.omg.CORBA.portable.Streamable
{
	public LegoRemoteException value;

	public LegoRemoteExceptionHolder()
	{
	}

	public LegoRemoteExceptionHolder(LegoRemoteException value)
	{
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = LegoRemoteExceptionHelper.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		LegoRemoteExceptionHelper.write(ostream, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return LegoRemoteExceptionHelper.type();
	}
}
