/*
 * Holds a String array in a public value field for use as a CORBA out or inout parameter of type
 * sequence_of_string; _read, _write and _type all delegate to sequence_of_stringHelper.
 */
package com.novell.managewise.maps.atlasdb;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL definition of alias "sequence_of_string"
 */


public final class sequence_of_stringHolder implements Streamable
{
	/**
	 * Starts null; _write with a null value fails inside the helper when it reads the array
	 * length.
	 */
	public String[] value = null;
	public sequence_of_stringHolder() {
	}
	public sequence_of_stringHolder(String[] initial)
	{
		value = initial;
	}
	public void _read(InputStream in)
	{
		value = sequence_of_stringHelper.read(in);
	}
	public void _write(OutputStream out)
	{
		sequence_of_stringHelper.write(out, value);
	}
	public TypeCode _type()
	{
		return sequence_of_stringHelper.type();
	}
}
