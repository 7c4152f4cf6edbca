/*
 * Forwards each DispEnumerator call to the remote object: it opens a request named for the
 * operation with a reply expected, writes any count argument as an IDL long long, invokes it and
 * decodes the reply, using dispSeqHelper for the mwAlarmDispStruct arrays. A TRANSIENT system
 * exception makes the loop build and send the same request again, without limit; other exceptions
 * propagate unchanged. No position is cached locally, so the order of getNext, getPrevious, skip
 * and reset calls matters only on the server.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.dispSeqHelper;
import com.novell.managewise.am.base.mwAlarmDispStruct;

public class _st_DispEnumerator extends org.omg.CORBA.portable.ObjectImpl
	implements DispEnumerator {
	protected DispEnumerator _wrapper;

	public DispEnumerator _this() {
		return this;
	}
	public String[] _ids() {
		return __ids;
	}

	private static String __ids[]={
		"IDL:com/novell/managewise/am/db/enums/DispEnumerator:1.0"
	};

	public long getCount() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getCount",true);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				// The count arrives as a 64-bit long long, which fits a Java long without
				// narrowing.
				return _input.read_longlong();
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public mwAlarmDispStruct[] getNext(long dispCount) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getNext",true);
				_output.write_longlong(dispCount);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return dispSeqHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public mwAlarmDispStruct[] getPrevious(long dispCount) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getPrevious",true);
				_output.write_longlong(dispCount);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return dispSeqHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public void reset() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("reset",true);
				_invoke(_output,null);
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	/**
	 * skipAmt is sent with no local check, so a zero or negative amount goes to the server as
	 * given.
	 */
	public void skip(long skipAmt) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("skip",true);
				_output.write_longlong(skipAmt);
				_invoke(_output,null);
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public void stopEnum() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("stopEnum",true);
				_invoke(_output,null);
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}

}
