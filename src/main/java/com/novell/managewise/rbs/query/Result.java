package com.novell.managewise.rbs.query;

import com.novell.managewise.rbs.query.ResultPackage.Attribute;
import com.novell.managewise.rbs.query.ResultPackage.BadResultException;

/**
 * <pre>
 * IDL:query/Result:1.0
 * </pre>
 */
public interface Result extends org.omg.CORBA.Object {
	/**
	 * <pre>
	 * IDL:query/Result/hasMore:1.0
	 * </pre>
	 */
   boolean hasMore();

	/**
	 * <pre>
	 * IDL:query/Result/next:1.0
	 * </pre>
	 */
   Attribute[][] next() throws BadResultException;

	/**
	 * <pre>
	 * IDL:query/Result/reset:1.0
	 * </pre>
	 */
   void reset();

	/**
	 * <pre>
	 * IDL:query/Result/release:1.0
	 * </pre>
	 */
   void release();
}
