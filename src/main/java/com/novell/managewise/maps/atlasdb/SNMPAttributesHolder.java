/*
 * Wraps an SNMPAttributes in a public, mutable value field so it can serve as a CORBA out or inout
 * parameter; _read, _write and _type each delegate to SNMPAttributesHelper.
 */
package com.novell.managewise.maps.atlasdb;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL definition of struct "SNMPAttributes"
 */


public final class SNMPAttributesHolder implements Streamable
{
	/**
	 * Starts as null; _write passes whatever is held, null included, straight to the helper.
	 */
	public SNMPAttributes value = null;
	public SNMPAttributesHolder() {
	}
	public SNMPAttributesHolder(SNMPAttributes initial)
	{
		value = initial;
	}
	public void _read(InputStream in)
	{
		value = SNMPAttributesHelper.read(in);
	}
	public void _write(OutputStream out)
	{
		SNMPAttributesHelper.write(out, value);
	}
	public TypeCode _type()
	{
		return SNMPAttributesHelper.type();
	}
}
