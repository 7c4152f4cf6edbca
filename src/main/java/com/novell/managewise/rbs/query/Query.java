package com.novell.managewise.rbs.query;

import com.novell.managewise.rbs.query.QueryPackage.BadDatabaseException;
import com.novell.managewise.rbs.query.QueryPackage.BadQueryException;

/**
 * <pre>
 * IDL:query/Query:1.0
 * </pre>
 */
public interface Query extends org.omg.CORBA.Object {
	/**
	 * <pre>
	 * IDL:query/Query/query:1.0
	 * </pre>
	 */
   Result query(String db, String[] query)
		throws BadQueryException, BadDatabaseException;
}
