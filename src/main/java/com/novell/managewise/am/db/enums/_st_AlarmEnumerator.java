/*
 * Client-side proxy for a remote alarm enumerator: each method builds a request named after the
 * operation, marshals any count as a 64-bit long long, invokes it and unmarshals the reply, with
 * alarm arrays decoded by alarmSeqHelper. Every call loops and resends from scratch whenever
 * org.omg.CORBA.TRANSIENT is thrown, with no retry limit or pause, while any other exception
 * reaches the caller. The stub holds no cursor of its own, so getNext, getPrevious, skip and reset
 * act on the server's position.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.alarmSeqHelper;
import com.novell.managewise.am.base.mwAlarmStruct;

public class _st_AlarmEnumerator extends org.omg.CORBA.portable.ObjectImpl
	implements AlarmEnumerator {
	protected AlarmEnumerator _wrapper;

	public AlarmEnumerator _this() {
		return this;
	}
	public String[] _ids() {
		return __ids;
	}

	/**
	 * The single repository id that _ids reports; the same static array is returned to every
	 * caller, so changing it alters which interface this stub claims to implement.
	 */
	private static String __ids[]={
		"IDL:com/novell/managewise/am/db/enums/AlarmEnumerator:1.0"
	};

	public long getCount() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getCount",true);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return _input.read_longlong();
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public mwAlarmStruct[] getNext(long count) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getNext",true);
				_output.write_longlong(count);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return alarmSeqHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public mwAlarmStruct[] getPrevious(long count) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getPrevious",true);
				_output.write_longlong(count);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return alarmSeqHelper.read(_input);
				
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
	public void skip(long count) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("skip",true);
				_output.write_longlong(count);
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
