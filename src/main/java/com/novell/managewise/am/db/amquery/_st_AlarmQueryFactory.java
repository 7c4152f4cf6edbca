/*
 * Client stub for the factory that hands out and takes back remote alarm queries. Both operations
 * declare AMException, so each passes a StringHolder to _invoke and checks it before decoding the
 * normal reply.
 */
package com.novell.managewise.am.db.amquery;

/**
 * Client proxy: each call writes its arguments, invokes the remote object and decodes the reply;
 * a TRANSIENT failure rebuilds the request and retries.
 */
public class _st_AlarmQueryFactory extends org.omg.CORBA.portable.ObjectImpl
	implements AlarmQueryFactory {
	protected AlarmQueryFactory _wrapper;

	public AlarmQueryFactory _this() {
		return this;
	}
	public String[] _ids() {
		return __ids;
	}

	private static String __ids[]={
		"IDL:com/novell/managewise/am/db/amquery/AlarmQueryFactory:1.0"
	};
	public AlarmQuery reserveAlarmQuery()
		throws com.novell.managewise.am.base.AMException {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("reserveAlarmQuery",true);
				// _invoke fills this with the repository ID of a user exception raised by the
				// server, and leaves it null on a normal reply.
				org.omg.CORBA.StringHolder _id=new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input =
					_invoke(_output,_id);
				if (_id.value!=null) {
					// A matching ID means the reply stream holds an AMException body, which is
					// decoded and thrown; only TRANSIENT is caught, so it leaves the retry loop.
					if (_id.value.equals(com.novell.managewise.am.base.AMExceptionHelper.id())) {
						throw com.novell.managewise.am.base.AMExceptionHelper.read(_input);
					} else {
						// Any other ID is reported as MARSHAL, because the reply cannot be decoded
						// as a declared exception.
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: "+_id.value);
					}
				}
				return AlarmQueryHelper.read(_input);
			} catch(org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}
	public void releaseAlarmQuery(AlarmQuery query)
		throws com.novell.managewise.am.base.AMException {
		while(true) {
			try {
				org.omg.CORBA.portable.OutputStream _output =
					_request("releaseAlarmQuery",true);
				// The query is written as an object reference through its helper.
				AlarmQueryHelper.write(_output,query);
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
