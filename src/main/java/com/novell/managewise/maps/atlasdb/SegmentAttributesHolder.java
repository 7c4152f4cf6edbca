/*
 * Holds a SegmentAttributes in a public value field so it can be used as a CORBA out or inout
 * parameter; reading, writing and the reported TypeCode all come from SegmentAttributesHelper.
 */
package com.novell.managewise.maps.atlasdb;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL definition of struct "SegmentAttributes"
 */


public final class SegmentAttributesHolder implements Streamable
{
	/**
	 * Null until set; _write hands a null value to the helper unchanged.
	 */
	public SegmentAttributes value = null;
	public SegmentAttributesHolder() {
	}
	public SegmentAttributesHolder(SegmentAttributes initial)
	{
		value = initial;
	}
	public void _read(InputStream in)
	{
		value = SegmentAttributesHelper.read(in);
	}
	public void _write(OutputStream out)
	{
		SegmentAttributesHelper.write(out, value);
	}
	public TypeCode _type()
	{
		return SegmentAttributesHelper.type();
	}
}
