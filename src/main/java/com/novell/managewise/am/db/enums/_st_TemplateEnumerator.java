/*
 * Remote proxy for template enumeration: each method sends a request named after the operation,
 * writes a 64-bit count where the operation takes one, and decodes the reply. Template arrays come
 * back through templateSeqHelper, while the three string-list queries use this package's
 * stringSeqHelper, which reads a length followed by that many strings. Every method retries
 * indefinitely on TRANSIENT and lets other exceptions pass to the caller.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.base.templateSeqHelper;

public class _st_TemplateEnumerator extends org.omg.CORBA.portable.ObjectImpl
	implements TemplateEnumerator {
	protected TemplateEnumerator _wrapper;

	public TemplateEnumerator _this() {
		return this;
	}
	public String[] _ids() {
		return __ids;
	}

	/**
	 * The repository id this stub reports through _ids, shared by all instances as one static
	 * array.
	 */
	private static String __ids[]={
		"IDL:com/novell/managewise/am/db/enums/TemplateEnumerator:1.0"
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
	public mwAlarmTemplateStruct[] getNext(long count) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getNext",true);
				_output.write_longlong(count);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return templateSeqHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public mwAlarmTemplateStruct[] getPrevious(long count) {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getPrevious",true);
				_output.write_longlong(count);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return templateSeqHelper.read(_input);
				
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
				// reset sends no arguments and reads nothing back; returning right after _invoke
				// is what ends the retry loop.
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
				// The count goes out as a long long even for skip, so values beyond the int range
				// are not truncated on the wire.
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
	/**
	 * getAll sends no count, unlike getNext, and decodes the reply with the same
	 * templateSeqHelper.
	 */
	public mwAlarmTemplateStruct[] getAll() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getAll",true);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return templateSeqHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public String[] getAlarmTemplateGeneratorTypes() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getAlarmTemplateGeneratorTypes",true);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				// stringSeqHelper.read trusts the length prefix: a reply announcing three entries
				// yields a String[3] filled by three read_string calls, and a zero prefix yields
				// an empty array rather than null.
				return stringSeqHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public String[] getAlarmTemplateCategories() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getAlarmTemplateCategories",true);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return stringSeqHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public String[] getAlarmTemplateTypes() {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("getAlarmTemplateTypes",true);
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,null);
				return stringSeqHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}

}
