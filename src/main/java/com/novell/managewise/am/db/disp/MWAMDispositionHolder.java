/*
 * Holds one MWAMDisposition reference as a Streamable for out and inout parameters; reading,
 * writing and typing all go through MWAMDispositionHelper.
 */
package com.novell.managewise.am.db.disp;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class MWAMDispositionHolder implements Streamable {
	/**
	 * Null until it is assigned or filled by _read.
	 */
	public MWAMDisposition value;
	public MWAMDispositionHolder() {
	}
	public MWAMDispositionHolder(MWAMDisposition val) {
		value = val;
	}
	public void _read(InputStream _in) {
		value = MWAMDispositionHelper.read( _in );
	}
	public void _write(OutputStream _out) {
		MWAMDispositionHelper.write( _out, value );
	}
	public TypeCode _type() {
		return MWAMDispositionHelper.type();
	}
}
