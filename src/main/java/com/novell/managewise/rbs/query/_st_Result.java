/*
 * Client proxy for Result with the operations ResultImpl serves: each method sends a request with
 * no arguments. hasMore and next unmarshal a boolean and an item array from the reply. Every
 * method handles a TRANSIENT failure by calling itself again.
 */
package com.novell.managewise.rbs.query;

public class _st_Result extends org.omg.CORBA.portable.ObjectImpl
	implements com.novell.managewise.rbs.query.Result {
	// Constructors
	public _st_Result() {
		super();
	}
	public Result _this() {
		return this;
	}

	private static String[] __ids = {"IDL:query/Result:1.0"};
	public String[] _ids() {
		return __ids;
	}

	protected Result _wrapper;

	// Operation hasMore
	public boolean hasMore() {
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                        org.omg.CORBA.portable.OutputStream $out = _request("hasMore",true);
				// A null holder is passed because hasMore declares no user exceptions, so the
				// reply is read directly as a boolean.
				$in = _invoke($out, null);
                        boolean $result;
                        $result = $in.read_boolean();
                        return $result;
                } catch (org.omg.CORBA.TRANSIENT _ex) {
                        return hasMore();
                } 
	}
	

	// Operation next
	public com.novell.managewise.rbs.query.ResultPackage.Attribute[][] next()
		throws com.novell.managewise.rbs.query.ResultPackage.BadResultException {
                org.omg.CORBA.portable.InputStream $in = null;
                try {
                        org.omg.CORBA.portable.OutputStream $out = _request("next",true);
					
				org.omg.CORBA.StringHolder $id = new org.omg.CORBA.StringHolder();
				$in = _invoke($out, $id);
				// A non-null id means a user exception; BadResultException is read from the stream
				// and thrown, and any other id becomes MARSHAL.
				if ($id.value != null) {
					if ($id.value.equals(com.novell.managewise.rbs.query.ResultPackage.BadResultExceptionHelper.id()))
					throw com.novell.managewise.rbs.query.ResultPackage.BadResultExceptionHelper.read($in);
					else
					throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: "+$id.value);

                                	}

                        com.novell.managewise.rbs.query.ResultPackage.Attribute $result[][];
                       
					$result = com.novell.managewise.rbs.query.ResultPackage.ItemArrayHelper.read($in);
                        return $result;
                } catch (org.omg.CORBA.TRANSIENT _ex) {
                        return next();
                } 
	}
	

	// Operation reset
	public void reset() {
                org.omg.CORBA.portable.InputStream $in;
                try {
                        org.omg.CORBA.portable.OutputStream $out = _request("reset",true);
				// The reply stream is not read because reset returns nothing; release below
				// follows the same pattern.
				$in = _invoke($out, null);
                       
                } catch (org.omg.CORBA.TRANSIENT _ex) {
                        reset();
                }

	}


	// Operation release
	public void release() {
                org.omg.CORBA.portable.InputStream $in;
                try {
                        org.omg.CORBA.portable.OutputStream $out = _request("release",true);
				$in = _invoke($out, null);
                        
                } catch (org.omg.CORBA.TRANSIENT _ex) {
                      release();
                }
	}
}
