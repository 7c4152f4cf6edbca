package com.novell.managewise.pingconsole;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable wrapper that carries one PingTargetEntryStructure through CORBA out and inout
 * parameters. It delegates encoding and the type code to PingTargetEntryStructureHelper.
 */
public final class PingTargetEntryStructureHolder implements Streamable
{
	public PingTargetEntryStructure value;

	public PingTargetEntryStructureHolder()
	{}

	public PingTargetEntryStructureHolder(final PingTargetEntryStructure s)
	{
		value = s;
	}

	public void _read(final InputStream in)
	{
		// Replaces value with a newly read structure instead of filling in the existing one.
		value = PingTargetEntryStructureHelper.read(in);
	}

	public void _write(final OutputStream out)
	{
		PingTargetEntryStructureHelper.write(out, value);
	}

	public TypeCode _type()
	{
		return PingTargetEntryStructureHelper.type();
	}
}
