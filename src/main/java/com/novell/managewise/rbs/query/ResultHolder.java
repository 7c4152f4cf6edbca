package com.novell.managewise.rbs.query;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <pre>
 * IDL:query/Result:1.0
 * </pre>
 */
public final class ResultHolder implements Streamable {
	/**
	 * Carries a Result for out and inout parameters.
	 */
	public com.novell.managewise.rbs.query.Result value;

	public ResultHolder() {
	}

	public ResultHolder(com.novell.managewise.rbs.query.Result value) {
		this.value = value;
	}

	/**
	 * <pre>
	 * This function fills in <code>value</code> from a CDR Stream
	 * </pre>
	 *
 	 * @see InputStream
	 */
	public void _read(InputStream is) {
		// Goes through ResultHelper.read, which narrows without a remote type check.
		value = ResultHelper.read(is);
	}

	/**
	 * <pre>
	 * This function puts <code>value</code> onto a CDR Stream
	 * </pre>
	 *
 	 * @see OutputStream
	 */
	public void _write(OutputStream os) {
		ResultHelper.write(os, value);
	}

	/**
	 * <pre>
	 * This function returns its <code>TypeCode</code>
	 * </pre>
	 */
	public TypeCode _type() {
		return ResultHelper.type();
	}
}
