/*
 * Client-side stub for a remote alarm query. Each method sends one named operation to the object
 * behind this reference and returns what the reply carries. Filter and sort settings travel as
 * structs through their helpers, counts as 64-bit longlongs, and result pages come back as alarm
 * sequences decoded into arrays. The stub keeps no state between calls and enforces no order among
 * setFilter, startQuery, getNext and the rest.
 */
package com.novell.managewise.am.db.amquery;

/**
 * Client proxy: each call writes its arguments, invokes the remote object and decodes the reply;
 * a TRANSIENT failure rebuilds the request and retries.
 */
public class _st_AlarmQuery extends org.omg.CORBA.portable.ObjectImpl
	implements AlarmQuery {
	protected AlarmQuery _wrapper;

	/**
	 * Returns the stub itself, so a caller of _this gets the same reference it already holds.
	 */
	public AlarmQuery _this() {
		return this;
	}
	public String[] _ids() {
		return __ids;
	}

	/**
	 * Repository ID that _ids reports; it names the remote interface and its version for type
	 * checks.
	 */
	private static String __ids[]={
		"IDL:com/novell/managewise/am/db/amquery/AlarmQuery:1.0"
	};
	public void setFilter(com.novell.managewise.am.base.mwAlarmFilterStruct filter) {
		while(true) {
			try {
				// The flag true asks for a reply, so _invoke below waits until the server answers
				// or fails.
				org.omg.CORBA.portable.OutputStream _output =
					_request("setFilter",true);
				com.novell.managewise.am.base.mwAlarmFilterStructHelper.write(_output,filter);
				// Null means no holder is passed for a user-exception ID, since setFilter declares
				// no user exception; any exception other than TRANSIENT leaves the loop and
				// reaches the caller.
				_invoke(_output,null);
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public void setSortProperties(com.novell.managewise.am.base.mwAlarmSortPropertiesStruct sortProperties) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("setSortProperties",true);
				com.novell.managewise.am.base.mwAlarmSortPropertiesStructHelper.write(_output,sortProperties);
				_invoke(_output,null);
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public void startQuery() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("startQuery",true);
				_invoke(_output,null);
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public void stopQuery() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("stopQuery",true);
				_invoke(_output,null);
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public long getCount() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getCount",true);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				// The count is decoded as a 64-bit longlong, which matches Java long.
				return _input.read_longlong();
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public com.novell.managewise.am.base.mwAlarmStruct[] getNext(long count) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getNext",true);
				// The page size is written before invoking, so the server reads it as the
				// operation's only argument.
				_output.write_longlong(count);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return com.novell.managewise.am.base.alarmSeqHelper.read(_input);
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public com.novell.managewise.am.base.mwAlarmStruct[] getPrevious(long count) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getPrevious",true);
				_output.write_longlong(count);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return com.novell.managewise.am.base.alarmSeqHelper.read(_input);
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
				// As with getNext, the count is sent as a longlong, and here nothing is read back.
				_output.write_longlong(count);
				_invoke(_output,null);
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}

}
