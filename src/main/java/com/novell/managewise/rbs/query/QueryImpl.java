/*
 * Serves a query call by opening or reusing a named CIM database, parsing a single query string
 * and returning a result object built over both.
 */
package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsHashtable;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.rbs.query.QueryPackage.BadDatabaseException;
import com.novell.managewise.rbs.query.QueryPackage.BadQueryException;
import com.novell.managewise.rbs.query.parser.HMMQL1;
import com.novell.managewise.rbs.query.parser.ParseException;
import com.novell.managewise.rbs.query.parser.ParserHMMQL1;

public class QueryImpl extends _QueryImplBase {

	private static RbsHashtable _database =
		new RbsHashtable();

	private static DataAccess _dbaccess = new DataAccess();

	protected QueryImpl(String serviceName) {
		super(serviceName);
	}

	public Result query(String db, String[] ql) throws
		BadQueryException, BadDatabaseException {
   
		// Databases are cached in a static table shared by all instances, so each name is opened
		// once. A failure to open is reported as BadQueryException.
		CIMDatabase SSDb = (CIMDatabase) _database.get(db);

		try {
			if (SSDb == null) {
        	 SSDb = _dbaccess.openCIMDatabase(db);
				_database.put(db, SSDb);
			}
		} catch (CIMException e) {
			throw new BadQueryException(e.getMessage());
		}

		// The database is opened and cached before this check, so a rejected multi-string query
		// still leaves it cached.
		if (ql.length > 1) {
			throw new BadQueryException("Hierarchical" +
				" query has not been implemented");
		}

		try {
			ParserHMMQL1 qr = new
			    HMMQL1(ql[0]).parse();

			return new ResultImpl(SSDb, qr);
		} catch (ParseException e) {
			throw new BadQueryException(e.getMessage());
		}
	}

	protected void finalize() throws Throwable {
		_boa().deactivate_obj(this);
	}

}
