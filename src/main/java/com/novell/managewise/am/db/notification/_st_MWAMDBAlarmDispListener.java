/*
 * Client-side stub for the disposition listener. notifyDispositionChanges writes the old
 * disposition, the present disposition and the 32-bit id, in the order the skeleton reads them. It
 * then invokes the remote operation and returns the boolean read from the reply.
 */
package com.novell.managewise.am.db.notification;

public class _st_MWAMDBAlarmDispListener extends org.omg.CORBA.portable.ObjectImpl
	implements com.novell.managewise.am.db.notification.MWAMDBAlarmDispListener
{
	protected com.novell.managewise.am.db.notification.MWAMDBAlarmDispListener _wrapper;

	public com.novell.managewise.am.db.notification.MWAMDBAlarmDispListener _this()
	{
		return this;
	}

	public _st_MWAMDBAlarmDispListener()
	{
	}

	/**
	 * The same repository id as the skeleton, held in a static array that _ids returns directly.
	 */
	private static java.lang.String[] __ids = {"IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmDispListener:1.0"};

	public java.lang.String[] _ids() {
		return __ids;
	}

	public boolean notifyDispositionChanges(com.novell.managewise.am.base.mwAlarmDispStruct alarmDisposition, com.novell.managewise.am.base.mwAlarmDispStruct presentAlarm, int listenerId)
	{
		// the request is rebuilt and sent again after every transient failure
		while (true) {
			// A new output stream is built on every pass because _invoke consumes the previous
			// one; passing true means a reply is expected.
			org.omg.CORBA.portable.OutputStream _output = _request("notifyDispositionChanges", true);
			com.novell.managewise.am.base.mwAlarmDispStructHelper.write( _output, alarmDisposition );
			com.novell.managewise.am.base.mwAlarmDispStructHelper.write( _output, presentAlarm );
			_output.write_long( listenerId );
			try {
				// Only TRANSIENT is caught and leads to another pass. Any other exception from
				// invoking or from reading the boolean leaves the loop and reaches the caller.
				return _invoke(_output, null).read_boolean();
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}
}
