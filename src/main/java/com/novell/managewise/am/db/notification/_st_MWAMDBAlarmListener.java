/*
 * Client stub for the remote notifyAlarmChanges operation: it marshals two alarm structs and an
 * int state, invokes the request and returns the boolean from the reply.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.base.mwAlarmStructHelper;

public class _st_MWAMDBAlarmListener extends org.omg.CORBA.portable.ObjectImpl
		implements MWAMDBAlarmListener
{
		protected MWAMDBAlarmListener _wrapper;
		
		public MWAMDBAlarmListener _this() {
		return this;
	}
	
	public String[] _ids() {
		return __ids;
	}
	
	private static String __ids[] = {"IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmListener:1.0"};
	
	public boolean notifyAlarmChanges(mwAlarmStruct alarm1, mwAlarmStruct alarm2, int state)
	{
		// A TRANSIENT from the invoke rebuilds and resends the request, with no retry limit;
		// failures while marshalling happen outside the try and propagate.
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("notifyAlarmChanges", true);
			mwAlarmStructHelper.write(_output,alarm1);
			mwAlarmStructHelper.write(_output,alarm2);
			_output.write_long(state);
		try
		{
			org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
			return _input.read_boolean();
		}
		catch (org.omg.CORBA.TRANSIENT _exception)
		{
			// try again
			continue RETRY_LOOP ;
		}
		}
	}
}
