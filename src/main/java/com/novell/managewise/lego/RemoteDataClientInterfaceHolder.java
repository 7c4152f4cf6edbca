/*
 * Mutable holder for a RemoteDataClientInterface reference, as CORBA out and inout parameters
 * require; its read, write and type calls delegate to the helper.
 */
package com.novell.managewise.lego;

/**
 *	Holder class for :	RemoteDataClientInterface
 *
 */
public final class RemoteDataClientInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Public and replaced by _read, so callers read the returned reference here; it stays null
     * until set.
     */
    public RemoteDataClientInterface value;

    public RemoteDataClientInterfaceHolder()
    {
    }

    public RemoteDataClientInterfaceHolder(RemoteDataClientInterface initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = RemoteDataClientInterfaceHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        RemoteDataClientInterfaceHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return RemoteDataClientInterfaceHelper.type();
    }
}
