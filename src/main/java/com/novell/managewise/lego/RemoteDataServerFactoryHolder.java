/*
 * Wraps a factory reference as a Streamable so it can be passed as an out or inout parameter;
 * marshaling and the TypeCode are delegated to the helper.
 */
package com.novell.managewise.lego;

public final class RemoteDataServerFactoryHolder implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Filled by _read and sent by _write.
	 */
	public RemoteDataServerFactory value;

	public RemoteDataServerFactoryHolder() { }

	public RemoteDataServerFactoryHolder(RemoteDataServerFactory initialValue)
	{
	value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{
	value = RemoteDataServerFactoryHelper.read(_is);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{
	RemoteDataServerFactoryHelper.write(_os, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
	return RemoteDataServerFactoryHelper.type();
	}
}
