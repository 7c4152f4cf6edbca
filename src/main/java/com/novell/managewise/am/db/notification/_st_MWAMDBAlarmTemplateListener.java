/*
 * Client stub for the remote notifyTemplateChanges operation: it sends two alarm template structs,
 * then an int state, and returns the boolean read from the reply.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.base.mwAlarmTemplateStructHelper;

public class _st_MWAMDBAlarmTemplateListener extends org.omg.CORBA.portable.ObjectImpl
		implements MWAMDBAlarmTemplateListener
{
		protected MWAMDBAlarmTemplateListener _wrapper;

		public MWAMDBAlarmTemplateListener _this() {
		return this;
	}

		public String[] _ids() {
		return __ids;
	}
	
	private static String __ids[] = {"IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmTemplateListener:1.0"};
	
	public boolean notifyTemplateChanges(mwAlarmTemplateStruct template1, 
										 mwAlarmTemplateStruct template2, 
										 int state)
	{
		// Each pass builds a new output stream, so a retry resends all three arguments. Only a
		// TRANSIENT from the invoke or the reply read loops back, with no limit; marshalling
		// errors propagate.
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("notifyTemplateChanges", true);
			mwAlarmTemplateStructHelper.write(_output,template1);
			mwAlarmTemplateStructHelper.write(_output,template2);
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
