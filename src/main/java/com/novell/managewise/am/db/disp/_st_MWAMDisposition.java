/*
 * Client-side proxy for MWAMDisposition. Each method opens a request for the named operation,
 * writes its arguments in the order the skeleton reads them, invokes the request through the
 * delegate set by MWAMDispositionHelper.narrow, and reads the reply.
 */
package com.novell.managewise.am.db.disp;

import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.base.mwAlarmDispStructHelper;

import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class _st_MWAMDisposition extends ObjectImpl implements MWAMDisposition {
	protected MWAMDisposition _wrapper;
	public MWAMDisposition _this() {
		return this;
	}
	public String[] _ids() {
		return __ids;
	}
	private static String[] __ids = { "IDL:com/novell/managewise/am/db/disp/MWAMDisposition:1.0" };
	// Each call is retried as long as the ORB reports TRANSIENT.
 	public int AddDisposition(mwAlarmDispStruct struct )  {
		try {
			// The true flag asks for a reply, which is needed because the int result is read from
			// it.
			OutputStream _output = _request( "AddDisposition", true );
			mwAlarmDispStructHelper.write( _output, struct );
			InputStream _input = _invoke(_output, null);
			// read_long already returns a Java int, so the cast changes nothing; the value is the
			// server's 1 or 0.
			int _ret = (int)_input.read_long();
			return _ret;
		}
		catch( TRANSIENT _ex_rem ) {
			// A retry rebuilds the request from the start, so each attempt gets a fresh output
			// stream from _request.
			return AddDisposition( struct );
		}
	}
 	public mwAlarmDispStruct GetDisposition(java.lang.String name, java.lang.String manager, java.lang.String deviceId)  {
		try {
			OutputStream _output = _request( "GetDisposition", true );
			// This write order (name, manager, deviceId) must match the skeleton's reads, or the
			// server will receive swapped keys.
			_output.write_string(name);
			_output.write_string(manager);
			_output.write_string(deviceId);
			InputStream _input = _invoke(_output, null);
			// The struct is read with the same helper the server uses to write it.
			mwAlarmDispStruct _ret = (mwAlarmDispStruct)mwAlarmDispStructHelper.read(_input);
			return _ret;
		}
		catch( TRANSIENT _ex_rem ) {
			return GetDisposition( name, manager, deviceId );
		}
	}
 	public int ModifyDisposition(mwAlarmDispStruct struct )  {
		try {
			OutputStream _output = _request( "ModifyDisposition", true );
			mwAlarmDispStructHelper.write( _output, struct );
			InputStream _input = _invoke(_output, null);
			int _ret = (int)_input.read_long();
			return _ret;
		}
		catch( TRANSIENT _ex_rem ) {
			return ModifyDisposition( struct );
		}
	}
 	public int DeleteDisposition(java.lang.String name, java.lang.String manager, java.lang.String deviceId)  {
		try {
			OutputStream _output = _request( "DeleteDisposition", true );
			// Same argument order as GetDisposition; only the reply differs, an int instead of a
			// struct.
			_output.write_string(name);
			_output.write_string(manager);
			_output.write_string(deviceId);
			InputStream _input = _invoke(_output, null);
			int _ret = (int)_input.read_long();
			return _ret;
		}
		catch( TRANSIENT _ex_rem ) {
			return DeleteDisposition( name, manager, deviceId );
		}
	}
}
