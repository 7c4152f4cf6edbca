/*
 * Server skeleton for the Result interface and base of ResultImpl: _execute maps method ids 0 to
 * 3, in the order _methods lists them, to hasMore, next, reset and release. None of them reads
 * arguments; hasMore replies with a boolean and next with an item array.
 */
package com.novell.managewise.rbs.query;

public abstract class _ResultImplBase extends org.omg.CORBA.portable.Skeleton
	implements com.novell.managewise.rbs.query.Result {

	// Constructors
	protected _ResultImplBase(String s) {
		super(s);
	}
	public _ResultImplBase() {
		super();
	}

	// Type-specific CORBA::Object operations
	private static String[] __ids = {"IDL:query/Result:1.0"};
	public String[] _ids() {
		return __ids;
	}

	public Result _this() {
		return this;
	}

	protected Result _wrapper;

	public org.omg.CORBA.portable.MethodPointer[] _methods()	{
        	return new org.omg.CORBA.portable.MethodPointer[] {
			new org.omg.CORBA.portable.MethodPointer("hasMore", 0, 0),
			new org.omg.CORBA.portable.MethodPointer("next", 0, 1),
			new org.omg.CORBA.portable.MethodPointer("reset", 0, 2),
			new org.omg.CORBA.portable.MethodPointer("release", 0, 3)
        		};
	}

	public boolean _execute(	org.omg.CORBA.portable.MethodPointer mptr,
				org.omg.CORBA.portable.InputStream _input,
				org.omg.CORBA.portable.OutputStream _output)  {
        	switch(mptr.interface_id) {
        		case 0:
                		return _execute(_this(), mptr.method_id, _input, _output);
        	}
        	throw new org.omg.CORBA.MARSHAL();
	}

	/**
	 * Only next declares a user exception; when it throws BadResultException, the exception is
	 * written and true is returned. Every other path returns false, and reset and release write
	 * nothing.
	 */
	static public boolean _execute(	com.novell.managewise.rbs.query.Result _self,
					int _method_id,
					org.omg.CORBA.portable.InputStream _input,
					org.omg.CORBA.portable.OutputStream _output) {
        	switch(_method_id) {
			case 0: {
					boolean _result = _self.hasMore();
					_output.write_boolean(_result);
					return false;
				}
			case 1: {
					try {
						com.novell.managewise.rbs.query.ResultPackage.Attribute[][] _result = _self.next();
						com.novell.managewise.rbs.query.ResultPackage.ItemArrayHelper.write(_output, _result);
						return false;
					} catch(com.novell.managewise.rbs.query.ResultPackage.BadResultException _exception) {
						com.novell.managewise.rbs.query.ResultPackage.BadResultExceptionHelper.write(_output,_exception);
						return true;
					}
				}
			case 2: {
					_self.reset();
					return false;
				}
			case 3: {
					_self.release();
					return false;
				}

        	}
        	throw new org.omg.CORBA.MARSHAL();
	}

// Operation reset
public abstract void reset();
// Operation release
public abstract void release();
// Operation hasMore
public abstract boolean hasMore();
// Operation next
public abstract com.novell.managewise.rbs.query.ResultPackage.Attribute[][] 
	next() 
	throws com.novell.managewise.rbs.query.ResultPackage.BadResultException;


}
