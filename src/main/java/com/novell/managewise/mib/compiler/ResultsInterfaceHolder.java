/*
 * Carries a result-window interface reference as an out or inout parameter, using
 * ResultsInterfaceHelper for reading, writing and its TypeCode.
 */
package com.novell.managewise.mib.compiler;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class ResultsInterfaceHolder
	implements Streamable
{
	/**
	 * Set by _read from an incoming stream, or set by the caller before _write marshals it.
	 */
	public com.novell.managewise.mib.compiler.ResultsInterface value;
	public ResultsInterfaceHolder()
	{
	}
	public ResultsInterfaceHolder(com.novell.managewise.mib.compiler.ResultsInterface value)
	{
		this.value = value;
	}
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = com.novell.managewise.mib.compiler.ResultsInterfaceHelper.read(in);
	}
	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
		com.novell.managewise.mib.compiler.ResultsInterfaceHelper.write(out, value);
	}
	public TypeCode _type()
	{
		return com.novell.managewise.mib.compiler.ResultsInterfaceHelper.type();
	}
}
