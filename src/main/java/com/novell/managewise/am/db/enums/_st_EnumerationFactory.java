/*
 * Client-side stub for the enumeration factory: each reserve call sends an argument-free request
 * and decodes the returned object reference with the matching enumerator helper, and each release
 * call marshals the given enumerator reference to the server. Unlike the enumerator stubs, every
 * operation here passes a StringHolder to _invoke and inspects it for a user exception before
 * reading any result. A TRANSIENT failure restarts the whole method body, including a fresh
 * holder, with no limit on attempts.
 */
package com.novell.managewise.am.db.enums;

public class _st_EnumerationFactory extends org.omg.CORBA.portable.ObjectImpl
	implements EnumerationFactory {
	protected EnumerationFactory _wrapper;

	public EnumerationFactory _this() {
		return this;
	}
	public String[] _ids() {
		return __ids;
	}

	private static String __ids[]={
		"IDL:com/novell/managewise/am/db/enums/EnumerationFactory:1.0"
	};

	public AlarmEnumerator reserveAlarmEnumerator()
		throws com.novell.managewise.am.base.AMException {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("reserveAlarmEnumerator",true);
				// A new holder is made on each pass; after _invoke, the code treats a non-null
				// value as the repository id of a user exception whose body is left in _input.
				org.omg.CORBA.StringHolder _id=new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,_id);
				if (_id.value!=null) {
					// Only AMException, the one user exception these methods declare, is rebuilt
					// from the reply stream and thrown; its helper's id() supplies the repository
					// id to match.
					if (_id.value.equals(com.novell.managewise.am.base.AMExceptionHelper.id())) {
						throw com.novell.managewise.am.base.AMExceptionHelper.read(_input);
					} else {
						// Any other user exception id has no declared Java type to map to, so it
						// surfaces as a MARSHAL system exception that carries the id in its
						// message.
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: "+_id.value);
					}
				}
				
				// Reached only when no user exception id came back, in which case the reply holds
				// the new enumerator's object reference.
				return AlarmEnumeratorHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				// The catch sits inside the loop so the next pass rebuilds the request; an
				// AMException or MARSHAL thrown above still leaves the loop, because only
				// TRANSIENT is caught.
				continue;
			}
		}
	}
	public void releaseAlarmEnumerator(AlarmEnumerator adminEnumHandle)
		throws com.novell.managewise.am.base.AMException {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("releaseAlarmEnumerator",true);
				// The handle is written as an object reference, so the server receives a reference
				// to the enumerator rather than a copy of its state.
				AlarmEnumeratorHelper.write(_output,adminEnumHandle);
				org.omg.CORBA.StringHolder _id=new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,_id);
				if (_id.value!=null) {
					if (_id.value.equals(com.novell.managewise.am.base.AMExceptionHelper.id())) {
						throw com.novell.managewise.am.base.AMExceptionHelper.read(_input);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: "+_id.value);
					}
				}
				
				// A release has no result, but the holder is still checked first so that an
				// AMException raised by the server is not lost.
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public TemplateEnumerator reserveTemplateEnumerator()
		throws com.novell.managewise.am.base.AMException {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("reserveTemplateEnumerator",true);
				org.omg.CORBA.StringHolder _id=new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,_id);
				if (_id.value!=null) {
					if (_id.value.equals(com.novell.managewise.am.base.AMExceptionHelper.id())) {
						throw com.novell.managewise.am.base.AMExceptionHelper.read(_input);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: "+_id.value);
					}
				}
				
				return TemplateEnumeratorHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public void releaseTemplateEnumerator(TemplateEnumerator enumHandle)
		throws com.novell.managewise.am.base.AMException {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("releaseTemplateEnumerator",true);
				TemplateEnumeratorHelper.write(_output,enumHandle);
				org.omg.CORBA.StringHolder _id=new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,_id);
				if (_id.value!=null) {
					if (_id.value.equals(com.novell.managewise.am.base.AMExceptionHelper.id())) {
						throw com.novell.managewise.am.base.AMExceptionHelper.read(_input);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: "+_id.value);
					}
				}
				
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public DispEnumerator reserveDispEnumerator()
		throws com.novell.managewise.am.base.AMException {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("reserveDispEnumerator",true);
				org.omg.CORBA.StringHolder _id=new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,_id);
				if (_id.value!=null) {
					if (_id.value.equals(com.novell.managewise.am.base.AMExceptionHelper.id())) {
						throw com.novell.managewise.am.base.AMExceptionHelper.read(_input);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: "+_id.value);
					}
				}
				
				return DispEnumeratorHelper.read(_input);
				
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public void releaseDispEnumerator(DispEnumerator dispEnumHandle)
		throws com.novell.managewise.am.base.AMException {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("releaseDispEnumerator",true);
				DispEnumeratorHelper.write(_output,dispEnumHandle);
				org.omg.CORBA.StringHolder _id=new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,_id);
				if (_id.value!=null) {
					if (_id.value.equals(com.novell.managewise.am.base.AMExceptionHelper.id())) {
						throw com.novell.managewise.am.base.AMExceptionHelper.read(_input);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: "+_id.value);
					}
				}
				
				return;
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}

}
