/*
 * Server skeleton for the Query interface: the ORB dispatches a request through _execute, which
 * reads the query string and filter array, calls the abstract query and writes the returned Result
 * reference. _methods maps the only operation, query, to interface 0 and method 0, the ids the two
 * switches test.
 */
package com.novell.managewise.rbs.query;

public abstract class _QueryImplBase extends org.omg.CORBA.portable.Skeleton
	implements com.novell.managewise.rbs.query.Query {

	// Constructors
	protected _QueryImplBase(String s) {
		super(s);
	}
	public _QueryImplBase() {
		super();
	}

	// Type-specific CORBA::Object operations
	private static String[] __ids = {"IDL:query/Query:1.0"};
	public String[] _ids() {
		return __ids;
	}

	public Query _this() {
		return this;
	}

	protected Query _wrapper;
public org.omg.CORBA.portable.MethodPointer[] _methods() {
        return new org.omg.CORBA.portable.MethodPointer[] {
		new org.omg.CORBA.portable.MethodPointer("query", 0, 0)
        };
}

public boolean _execute(org.omg.CORBA.portable.MethodPointer mptr, 
                        org.omg.CORBA.portable.InputStream _input,
                        org.omg.CORBA.portable.OutputStream _output)
{
        // Only interface id 0 exists; any other id raises MARSHAL.
        switch(mptr.interface_id)
        {
        case 0:
                return _execute(_this(), mptr.method_id, _input, _output);
        }
        throw new org.omg.CORBA.MARSHAL();
}

/**
 * Returns false after a normal reply, and true after writing a declared user exception,
 * BadQueryException or BadDatabaseException. An unknown method id ends in MARSHAL.
 */
static public boolean _execute(com.novell.managewise.rbs.query.Query _self,
                               int _method_id,
                               org.omg.CORBA.portable.InputStream _input,
                               org.omg.CORBA.portable.OutputStream _output)
{

        switch(_method_id)
        {
        // query
        case 0:
        {
                try
                {
                        com.novell.managewise.rbs.query.Result _result = 
				_self.query(_input.read_string(), com.novell.managewise.rbs.query.QueryPackage.FilterArrayHelper.read(_input));
                        com.novell.managewise.rbs.query.ResultHelper.write(_output, _result);
                        return false;
                } 
		catch(com.novell.managewise.rbs.query.QueryPackage.BadQueryException _exception)
                {
                        com.novell.managewise.rbs.query.QueryPackage.BadQueryExceptionHelper.write(_output,_exception);
                        return true;
                } 
		catch(com.novell.managewise.rbs.query.QueryPackage.BadDatabaseException _exception)
                {
                        com.novell.managewise.rbs.query.QueryPackage.BadDatabaseExceptionHelper.write(_output,_exception);
                        return true;
                }
        }
        }
        throw new org.omg.CORBA.MARSHAL();
}

// Operation query
public abstract com.novell.managewise.rbs.query.Result query(String p0, String[] p1)
	throws com.novell.managewise.rbs.query.QueryPackage.BadQueryException,
	com.novell.managewise.rbs.query.QueryPackage.BadDatabaseException;

}
