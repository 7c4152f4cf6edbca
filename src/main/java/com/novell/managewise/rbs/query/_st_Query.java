/*
 * Client proxy for Query: query marshals the query text and qualifier array, sends the request and
 * unmarshals the returned Result reference.
 */
package com.novell.managewise.rbs.query;

public class _st_Query extends org.omg.CORBA.portable.ObjectImpl
	implements com.novell.managewise.rbs.query.Query
{
	// Constructors
	public _st_Query() {
		super();
	}
	public Query _this() {
		return this;
	}

	private static String[] __ids = {"IDL:query/Query:1.0"};
	public String[] _ids() {
		return __ids;
	}

	protected Query _wrapper;

	// Operation query
	public com.novell.managewise.rbs.query.Result query(
			String query, String qualifiers[])
			throws com.novell.managewise.rbs.query.QueryPackage.BadQueryException, com.novell.managewise.rbs.query.QueryPackage.BadDatabaseException {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               
				org.omg.CORBA.portable.OutputStream $out = _request("query",true);
				$out.write_string(query);
				com.novell.managewise.rbs.query.QueryPackage.FilterArrayHelper.write($out, qualifiers);
				// The holder receives the repository id of any user exception in the reply. It is
				// matched against the two declared exceptions, which are read back and thrown; any
				// other id becomes MARSHAL.
				org.omg.CORBA.StringHolder $id = new org.omg.CORBA.StringHolder();
				$in = _invoke($out, $id);
				if ($id.value != null) {
				    if ($id.value.equals(com.novell.managewise.rbs.query.QueryPackage.BadQueryExceptionHelper.id()))
				    throw com.novell.managewise.rbs.query.QueryPackage.BadQueryExceptionHelper.read($in);
				    if ($id.value.equals(com.novell.managewise.rbs.query.QueryPackage.BadDatabaseExceptionHelper.id()))
				    throw com.novell.managewise.rbs.query.QueryPackage.BadDatabaseExceptionHelper.read($in);
				    else
				        throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: "+$id.value);
				    

				}
			
				return com.novell.managewise.rbs.query.ResultHelper.read($in);

               
            } catch (org.omg.CORBA.TRANSIENT _ex) {
                return query(query,qualifiers);
            } 

	}

}
