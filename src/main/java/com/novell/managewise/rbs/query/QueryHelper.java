package com.novell.managewise.rbs.query;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * <pre>
 * IDL:query/Query:1.0
 * </pre>
 */
public abstract class QueryHelper {
	/**
	 * <pre>
	 * This function narrows <code>object</code> to
	 * the most derived possible type.
	 * </pre>
	 */
	public static com.novell.managewise.rbs.query.Query narrow(org.omg.CORBA.Object object) {
		return narrow(object, false);
	}

	/**
	 * is_a true skips the remote _is_a check, for callers that already know the type. A null stays
	 * null, and a local Query is returned as is.
	 */
	private static com.novell.managewise.rbs.query.Query narrow(org.omg.CORBA.Object object,
											boolean is_a) {
		if (object == null) {
			return null;
		} else if (object instanceof com.novell.managewise.rbs.query.Query) {
			return (com.novell.managewise.rbs.query.Query)object;
		} else if(is_a || object._is_a(QueryHelper.id())) {
			// The delegate is set on the stub and on the object its _this() returns, so calls
			// through either reach the same remote object.
			_st_Query stub = new _st_Query();
			((_st_Query)stub)._set_delegate(((ObjectImpl)object)._get_delegate());
			((ObjectImpl)stub._this())._set_delegate
			(((ObjectImpl)object)._get_delegate());
			return stub._this();
		} else {
			return null;
		}
	}
	/**
	 * <pre>
	 * This function binds to the local ORB.
	 * </pre>
	 *
 	 * @see BindOptions
 	 * @see ORB#bind
	 */
	public static com.novell.managewise.rbs.query.Query bind(ORB orb) {
		// Null host, address and options leave the choice of server to the ORB.
		return bind(orb, (String)null, (String)null, (BindOptions)null);
	}

	public static com.novell.managewise.rbs.query.Query bind(ORB orb, String host) {
		return bind(orb, host, (String)null, (BindOptions)null);
	}

	public static com.novell.managewise.rbs.query.Query bind(ORB orb, String host,
											String addr,
											BindOptions options) {
		// The check is skipped because the ORB was asked for exactly this repository id.
		return narrow(orb.bind(QueryHelper.id(), host, addr, options), true);
	}

	private static ORB _orb() {
		return ORB.init();
	}
	/**
	 * <pre>
	 * This function extracts <code>value</code> from an <code>InputStream</code>.
	 * </pre>
	 *
 	 * @see InputStream
	 */
	public static com.novell.managewise.rbs.query.Query read(InputStream _is) {
		// Assumes the stream holds a Query reference and does not check it.
		return narrow(_is.read_Object(), true);
	}
	/**
	 * <pre>
	 * This function inserts <code>value</code> into an <code>OutputStream</code>.
	 * </pre>
	 *
 	 * @see OutputStream
	 */
	public static void write(OutputStream _os, com.novell.managewise.rbs.query.Query value) {
		_os.write_Object(value);
	}
	/**
	 * <pre>
	 * This function inserts <code>value</code> into an <code>Any</code>.
	 * </pre>
	 *
 	 * @see Any
	 */
	public static void insert(Any any, com.novell.managewise.rbs.query.Query value) {
		OutputStream out = any.create_output_stream();
		write(out, value);
		// Writing the value and reading it back under this TypeCode sets the Any's type and value
		// together.
		any.read_value(out.create_input_stream(), type());
	}
	/**
	 * <pre>
	 * This function extracts a value from <code>Any</code>
	 * </pre>
	 *
 	 * @exception BAD_TYPECODE if <code>any</code> doesn't contain the
 	 * 			corresponding value
	 */
	public static com.novell.managewise.rbs.query.Query extract(Any any) {
		// Only an Any whose TypeCode equals this interface's is read; anything else throws
		// BAD_TYPECODE.
		if (any.type().equal(type()))
		{
			InputStream is = any.create_input_stream();
			return read(is);
		}
		throw new BAD_TYPECODE();
	}

	private static TypeCode _type;
	/**
	 * <pre>
	 * This function returns the <code>TypeCode</code>
	 * </pre>
	 */
	public static TypeCode type() {
		// Built once through the default ORB on first use, then reused.
		if (_type == null)
		{
			_type = _orb().create_interface_tc(QueryHelper.id(), "Query"); 
		}
		return _type;
	}

	/**
	 * <pre>
	 * This function returns the <code>id</code>
	 * </pre>
	 */
	public static String id() {
		// Repository id used by bind, the type checks and the TypeCode. It must match the IDL
		// name.
		return "IDL:query/Query:1.0";
	}
}
