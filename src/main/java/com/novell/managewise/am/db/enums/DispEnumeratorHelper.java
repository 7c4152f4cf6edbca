/*
 * Converts generic CORBA references into DispEnumerator, binds to an instance through the ORB, and
 * moves references in and out of streams and Any values. Every step keys on the repository id from
 * id(). type() builds the interface TypeCode on first use and keeps it in a static field.
 */
package com.novell.managewise.am.db.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class DispEnumeratorHelper {

    private static TypeCode _type;

    public DispEnumeratorHelper() {
    }

    public static DispEnumerator narrow( org.omg.CORBA.Object obj ) {

		return narrow( obj, false );
    }

    /**
     * A local DispEnumerator is returned as is. When is_a is false the remote object is asked
     * whether it supports id(), and null is returned if not; bind and read pass true and skip that
     * remote call. Otherwise the reference is wrapped in a new _st_DispEnumerator stub.
     */
    private static DispEnumerator narrow( org.omg.CORBA.Object obj,
			  boolean is_a ) {

		if( obj == null )
		    return null;

		if( obj instanceof DispEnumerator )
		    return( DispEnumerator )obj;

		if( !is_a && !obj._is_a( id() ) )
		    return null;

		_st_DispEnumerator _st;
		_st = new _st_DispEnumerator();
		// Both the stub and the object its _this() returns get obj's delegate, so calls on the
		// returned reference go to the same remote object.
		_st._set_delegate( ((ObjectImpl)obj)._get_delegate() );
		((ObjectImpl)_st._this())._set_delegate(
		    ((ObjectImpl)obj)._get_delegate() );
		return _st._this();
    }

    public static DispEnumerator bind( ORB orb ) {

		return bind( orb, null, null, null );
    }

    public static DispEnumerator bind( ORB orb, String s ) {

		return bind( orb, s, null, null );
    }

    public static DispEnumerator bind( ORB orb, String s, String s1, BindOptions bindoptions ) {

		// The ORB resolves the id and the given arguments, and the result is narrowed without the
		// _is_a check.
		DispEnumerator _test= narrow( orb.bind( id(), s, s1, bindoptions ), true );
		return( _test );
    }

    private static ORB _orb(){

		return ORB.init();
    }

    public static DispEnumerator read( InputStream is ) {
    	return narrow( is.read_Object(), true );
    }

    public static void write( OutputStream os, DispEnumerator t ) {
    	os.write_Object( t );
    }

    public static void insert( Any any, DispEnumerator t ) {

		OutputStream os = any.create_output_stream();
		write( os, t );
		// The reference is written to a scratch stream, and the Any then reads it back tagged with
		// this interface's TypeCode.
		any.read_value( os.create_input_stream(), type() );
    }

    public static DispEnumerator extract( Any any ) {

		// An Any holding any other type is rejected with BAD_TYPECODE before it is read.
		if( !any.type().equal( type() ) )
		    throw new BAD_TYPECODE();

		return read( any.create_input_stream() );
    }

    public static org.omg.CORBA.TypeCode type() {

		if( _type == null )
		    _type = _orb().create_interface_tc( id(), "DispEnumerator" );
		return _type;
    }

    public static String id() {
    	return "IDL:com/novell/managewise/am/db/enums/DispEnumerator:1.0";
    }

}
