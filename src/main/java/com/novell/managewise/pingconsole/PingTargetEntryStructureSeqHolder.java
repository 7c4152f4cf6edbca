package com.novell.managewise.pingconsole;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable wrapper that carries an array of PingTargetEntryStructure through CORBA out and inout
 * parameters. It delegates to PingTargetEntryStructureSeqHelper for the count-prefixed encoding
 * and the alias type code.
 */
public final class PingTargetEntryStructureSeqHolder implements Streamable
{
	public PingTargetEntryStructure value[];

	public PingTargetEntryStructureSeqHolder()
	{}

	public PingTargetEntryStructureSeqHolder(final PingTargetEntryStructure s[])
	{
		value = s;
	}

	public void _read(final InputStream in)
	{
		// Replaces value with the newly decoded array, whose length is the count read from the
		// stream.
		value = PingTargetEntryStructureSeqHelper.read(in);
	}

	public void _write(final OutputStream out)
	{
		PingTargetEntryStructureSeqHelper.write(out, value);
	}

	public TypeCode _type()
	{
		return PingTargetEntryStructureSeqHelper.type();
	}
}
