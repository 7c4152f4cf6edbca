/*
 * Converts between generic CORBA object references and MWAMDisposition. narrow and bind wrap a
 * remote reference in a _st_MWAMDisposition stub that shares its delegate. read, write, insert and
 * extract move references through streams and Any values. The TypeCode is built from id() on first
 * use and then cached in a static field.
 */
package com.novell.managewise.am.db.disp;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

abstract public class MWAMDispositionHelper {
	private static TypeCode _type = null;
	public static MWAMDisposition narrow(org.omg.CORBA.Object obj ) {
		return narrow( obj, false );
	}

	/**
	 * A local implementation is returned as-is. When is_a is false, a remote _is_a check runs
	 * first and a mismatch yields null; bind and read pass true to skip that check.
	 */
	private static MWAMDisposition narrow( org.omg.CORBA.Object obj, boolean is_a ) {
		if( obj == null )
			return null;
		else if( obj instanceof MWAMDisposition )
			return (MWAMDisposition)obj;
		else if( !is_a && !obj._is_a( id() ) )
			return null;
		else {
			_st_MWAMDisposition stub = new _st_MWAMDisposition();
			stub._set_delegate(((ObjectImpl)obj)._get_delegate());
			((ObjectImpl)stub._this())._set_delegate(((ObjectImpl)obj)._get_delegate());
			return stub._this();
		}
	}

	public static MWAMDisposition bind(ORB orb) {
		return bind( orb, null, null, null );
	}
	public static MWAMDisposition bind(ORB orb, String name) {
		return bind( orb, name, null, null );
	}
	public static MWAMDisposition bind(ORB orb, String name, String host, BindOptions options) {		return narrow( orb.bind( id(), name, host, options ), true );
	}
	private static ORB _orb() {
		return ORB.init();
	}
	public static MWAMDisposition read( InputStream is ) {
		return narrow( is.read_Object(), true );
	}
	public static void write( OutputStream os, MWAMDisposition value ) {
		os.write_Object( value );
	}
	public static void insert( Any any, MWAMDisposition value ) {
		OutputStream os = any.create_output_stream();
		write( os, value );
		// The Any is loaded by reading back what was just written, tagged with this interface's
		// TypeCode.
		any.read_value( os.create_input_stream(), type() );
	}
	public static MWAMDisposition extract( Any any ) {
		// Extraction is allowed only when the Any's TypeCode equals this interface's; any other
		// TypeCode raises BAD_TYPECODE.
		if( !any.type().equal( type() ) )
			throw new BAD_TYPECODE();
		return read( any.create_input_stream() );
	}
	public static TypeCode type() {
		if( _type == null )
			_type = _orb().create_interface_tc( id(), "MWAMDisposition" );
		return _type;
	}
	public static String id() {
		return "IDL:com/novell/managewise/am/db/disp/MWAMDisposition:1.0";
	}
}
