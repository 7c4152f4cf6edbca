/*
 * Holds one AlarmEnumerator reference as a Streamable for out and inout parameters, with every
 * operation delegated to AlarmEnumeratorHelper.
 */
package com.novell.managewise.am.db.enums;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class AlarmEnumeratorHolder implements Streamable {
	/**
	 * Null until it is assigned or filled by _read.
	 */
	public AlarmEnumerator value;
	public AlarmEnumeratorHolder() {
	}
	public AlarmEnumeratorHolder(AlarmEnumerator val) {
		value = val;
	}
	public void _read(InputStream _in) {
		value = AlarmEnumeratorHelper.read( _in );
	}
	public void _write(OutputStream _out) {
		AlarmEnumeratorHelper.write( _out, value );
	}
	public TypeCode _type() {
		return AlarmEnumeratorHelper.type();
	}
}
