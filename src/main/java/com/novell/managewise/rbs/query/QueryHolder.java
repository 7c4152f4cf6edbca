package com.novell.managewise.rbs.query;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <pre>
 * IDL:query/Query:1.0
 * </pre>
 */
public final class QueryHolder implements Streamable {
	/**
	 * Carries a Query for out and inout parameters.
	 */
	public com.novell.managewise.rbs.query.Query value;

	public QueryHolder() {
	}

	public QueryHolder(com.novell.managewise.rbs.query.Query value) {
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
		// Goes through QueryHelper.read, which narrows without a remote type check.
		value = QueryHelper.read(is);
	}

	/**
	 * <pre>
	 * This function puts <code>value</code> onto a CDR Stream
	 * </pre>
	 *
 	 * @see OutputStream
	 */
	public void _write(OutputStream os) {
		QueryHelper.write(os, value);
	}

	/**
	 * <pre>
	 * This function returns its <code>TypeCode</code>
	 * </pre>
	 */
	public TypeCode _type() {
		return QueryHelper.type();
	}
}
