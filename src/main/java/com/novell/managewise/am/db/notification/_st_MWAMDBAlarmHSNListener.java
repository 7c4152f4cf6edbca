/*
 * Client-side stub for the HSN alarm listener. notifyAlarmChanges marshals the old alarm, the new
 * alarm and the 32-bit id in the order the skeleton unmarshals them. It invokes the remote
 * operation and returns the boolean from the reply.
 */
package com.novell.managewise.am.db.notification;

public class _st_MWAMDBAlarmHSNListener extends org.omg.CORBA.portable.ObjectImpl
	implements com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListener
{
	protected com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListener _wrapper;

	public com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListener _this()
	{
		return this;
	}

	public _st_MWAMDBAlarmHSNListener()
	{
	}

	/**
	 * The repository id, matching the HSN listener skeleton, kept in a static array that _ids
	 * returns without copying.
	 */
	private static java.lang.String[] __ids = {"IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmHSNListener:1.0"};

	public java.lang.String[] _ids() {
		return __ids;
	}

	public boolean notifyAlarmChanges(com.novell.managewise.am.base.mwAlarmStruct oldAlarm, com.novell.managewise.am.base.mwAlarmStruct newAlarm, int listenerId)
	{
		// The try covers building the request as well as invoking it, so a TRANSIENT raised during
		// marshalling also leads to a retry.
		try {
			// Passing true marks the request as expecting a reply, which is needed because a
			// boolean is read back.
			org.omg.CORBA.portable.OutputStream _output = _request("notifyAlarmChanges", true);
			com.novell.managewise.am.base.mwAlarmStructHelper.write( _output, oldAlarm );
			com.novell.managewise.am.base.mwAlarmStructHelper.write( _output, newAlarm );
			_output.write_long( listenerId );
			// Any exception other than TRANSIENT, from here or from reading the boolean, goes
			// straight to the caller.
			org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
			return _input.read_boolean();
		} catch (org.omg.CORBA.TRANSIENT _ex) {
			// retry the whole call after a transient failure
			return notifyAlarmChanges(oldAlarm, newAlarm, listenerId);
		}
	}
}
