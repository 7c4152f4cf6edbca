/*
 * Converts generic CORBA references into EnumerationFactory, binds to a factory through the ORB,
 * and reads or writes references on streams and Any values. All of it depends on the repository id
 * from id(), and type() builds and caches the interface TypeCode in a static field on first use.
 */
package com.novell.managewise.am.db.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class EnumerationFactoryHelper {

    private static TypeCode _type;

    public EnumerationFactoryHelper() {
    }

    public static EnumerationFactory narrow( org.omg.CORBA.Object obj ) {

		return narrow( obj, false );
    }

    /**
     * A local instance is returned directly. When is_a is false the remote object is asked whether
     * it supports id(), giving null if it does not; read and bind pass true to skip that call. Any
     * other reference is wrapped in a new _st_EnumerationFactory stub.
     */
    private static EnumerationFactory narrow( org.omg.CORBA.Object obj,
			  boolean is_a ) {

		if( obj == null )
		    return null;

		if( obj instanceof EnumerationFactory )
		    return( EnumerationFactory )obj;

		if( !is_a && !obj._is_a( id() ) )
		    return null;

		_st_EnumerationFactory _st;
		_st = new _st_EnumerationFactory();
		// The stub and the object from its _this() share obj's delegate, so calls reach the same
		// remote factory.
		_st._set_delegate( ((ObjectImpl)obj)._get_delegate() );
		((ObjectImpl)_st._this())._set_delegate(
		    ((ObjectImpl)obj)._get_delegate() );
		return _st._this();
    }

    public static EnumerationFactory bind( ORB orb ) {

		return bind( orb, null, null, null );
    }

    public static EnumerationFactory bind( ORB orb, String s ) {

		return bind( orb, s, null, null );
    }

    public static EnumerationFactory bind( ORB orb, String s, String s1, org.omg.CORBA.BindOptions bindoptions ) {

	// The ORB resolves the id with the given arguments, and the result is narrowed without the
	// _is_a check.
	return narrow( orb.bind( id(), s, s1, bindoptions ), true );
    }

    private static ORB _orb(){

		return ORB.init();
    }

    public static EnumerationFactory read( InputStream is ) {

		return narrow( is.read_Object(), true );
    }

    public static void write( OutputStream os, EnumerationFactory t ) {

		os.write_Object( t );
    }

    public static void insert( Any any, EnumerationFactory t ) {

		OutputStream os = any.create_output_stream();
		write( os, t );
		// The reference goes through a scratch stream, and the Any reads it back with this
		// interface's TypeCode attached.
		any.read_value( os.create_input_stream(), type() );
    }

    public static EnumerationFactory extract( Any any ) {

		// An Any of any other type is refused with BAD_TYPECODE instead of being read.
		if( !any.type().equal( type() ) )
		    throw new BAD_TYPECODE();

		return read( any.create_input_stream() );
    }

    public static org.omg.CORBA.TypeCode type() {

		if( _type == null )
		    _type = _orb().create_interface_tc( id(), "EnumerationFactory" );
		return _type;
    }

    public static String id() {

		return "IDL:com/novell/managewise/am/db/enums/EnumerationFactory:1.0";
    }

}
