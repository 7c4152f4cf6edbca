/*
 * Client stub for the supplier interface, through which a caller reports a changed alarm, alarm
 * template or disposition to a remote object. Each of the three operations sends two structs of
 * the same type and an int state, invokes the request and returns the boolean from the reply.
 * After each TRANSIENT failure of the invoke, the whole request is resent.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.base.mwAlarmDispStructHelper;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.base.mwAlarmStructHelper;
import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.base.mwAlarmTemplateStructHelper;

public class _st_MWAMDBNotificationSupplier extends org.omg.CORBA.portable.ObjectImpl
		implements MWAMDBNotificationSupplier
{
		protected MWAMDBNotificationSupplier _wrapper;
		
		public MWAMDBNotificationSupplier _this() {
		return this;
	}
	
	public String[] _ids() {
		return __ids;
	}
	
	private static String __ids[] = {"IDL:com/novell/managewise/am/db/notification/MWAMDBNotificationSupplier:1.0"};
	
	/**
	 * The receiver reads the first struct, then the second struct, then the state as a 32-bit
	 * CORBA long, so the write order here must not change.
	 */
	public boolean alarmChanged(mwAlarmStruct alarm1, mwAlarmStruct alarm2, 
								int state)
	{
		// There is no retry count or delay; the method returns only when a reply arrives or when
		// an exception other than TRANSIENT escapes.
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("alarmChanged", true);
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
	
	/**
	 * Sends two template structs, whereas the same-named operation in _st_MWAMDBNotification sends
	 * only one.
	 */
	public boolean templateChanged(mwAlarmTemplateStruct template1, mwAlarmTemplateStruct template2, 
								   int state)
	{
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("templateChanged", true);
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
	
	/**
	 * Sends two disposition structs, whereas the same-named operation in _st_MWAMDBNotification
	 * sends only one.
	 */
	public boolean dispositionChanged(mwAlarmDispStruct disposition1, mwAlarmDispStruct disposition2, 
									  int state)
	{
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("dispositionChanged", true);
			mwAlarmDispStructHelper.write(_output,disposition1);
			mwAlarmDispStructHelper.write(_output,disposition2);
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
