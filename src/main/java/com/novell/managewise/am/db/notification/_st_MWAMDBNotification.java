/*
 * Client stub for the notification service interface. Three operations report an alarm, template
 * or disposition change, and eight register or unregister a listener object under a string id.
 * Every operation follows one path: open a reply-expecting request named after the operation,
 * marshal the arguments in IDL order, invoke, and return the boolean read from the reply. Unlike
 * the other stubs in this package, each method keeps request creation and marshalling inside the
 * try, so a TRANSIENT raised at any of those steps also restarts the loop.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.base.mwAlarmDispStructHelper;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.base.mwAlarmStructHelper;
import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.base.mwAlarmTemplateStructHelper;

public class _st_MWAMDBNotification extends org.omg.CORBA.portable.ObjectImpl
		implements MWAMDBNotification
{
		protected MWAMDBNotification _wrapper;

		public MWAMDBNotification _this() 
		{
			return this;
		}
	
	/**
	 * Returns the repository ID array that the ORB uses to identify the IDL interface this stub
	 * stands for; the shared static array itself is handed out.
	 */
	public String[] _ids() {
		return __ids;
	}

	private static String __ids[] = {"IDL:com/novell/managewise/am/db/notification/MWAMDBNotification:1.0"};
	
	public boolean alarmChanged(mwAlarmStruct alarm1, 
								mwAlarmStruct alarm2, 
								int state)
	{
		// Holds only the boolean on its way from the reply stream to the return; it is set on each
		// pass that reaches the reply.
		boolean _cur_return_value;
		// The loop ends only by returning a reply value or by an exception other than TRANSIENT
		// leaving the method; there is no retry count or pause between attempts.
		RETRY_LOOP:
		while (true)
		{
			try {
				// The true flag asks for a reply, which is required because the boolean result
				// travels back in it.
				org.omg.CORBA.portable.OutputStream _output = _request("alarmChanged", true);
				// The receiver reads the arguments in signature order, so alarm1, then alarm2,
				// then state as a 32-bit CORBA long must be written exactly in that sequence.
				mwAlarmStructHelper.write(_output,alarm1);
				mwAlarmStructHelper.write(_output,alarm2);
				_output.write_long(state);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			}
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
			continue RETRY_LOOP ;
			}
		}
	}
	
	/**
	 * Unlike alarmChanged, only one template struct goes out before the state, so the server-side
	 * signature must expect a single struct.
	 */
	public boolean templateChanged(mwAlarmTemplateStruct template, 
								   int state)
	{
		boolean _cur_return_value;
		RETRY_LOOP:
		while (true)
		{
			try {
				org.omg.CORBA.portable.OutputStream _output = _request("templateChanged", true);
				mwAlarmTemplateStructHelper.write(_output,template);
				_output.write_long(state);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			}
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
			continue RETRY_LOOP ;
			}
		}
	}
	
	/**
	 * Sends one disposition struct and the state, while the supplier stub's dispositionChanged
	 * sends two structs, so the two operations are not interchangeable on the wire.
	 */
	public boolean dispositionChanged(mwAlarmDispStruct disposition, 
									  int state)
	{
		boolean _cur_return_value;
		RETRY_LOOP:
		while (true)
		{
			try {
				org.omg.CORBA.portable.OutputStream _output = _request("dispositionChanged", true);
				mwAlarmDispStructHelper.write(_output,disposition);
				_output.write_long(state);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			} 
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
			continue RETRY_LOOP ;
			}
		}
	}
	
	/**
	 * The listener is written as an object reference through its helper, followed by the id
	 * string; the reply boolean is passed back to the caller unchanged.
	 */
	public boolean addAlarmListener(MWAMDBAlarmListener listener, 
									String listenerId)
	{
		boolean _cur_return_value;
		RETRY_LOOP:
		while (true)
		{
			try {
				org.omg.CORBA.portable.OutputStream _output = _request("addAlarmListener", true);
				MWAMDBAlarmListenerHelper.write(_output,listener);
				_output.write_string(listenerId);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			}
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
			continue RETRY_LOOP ;
			}
		}
	}
	
	/**
	 * Uses the same argument layout as addAlarmListener; only the operation name in the request
	 * differs.
	 */
	public boolean removeAlarmListener(MWAMDBAlarmListener listener, 
									   String listenerId)
	{
		boolean _cur_return_value;
		RETRY_LOOP:
		while (true)
		{
			try {
				org.omg.CORBA.portable.OutputStream _output = _request("removeAlarmListener", true);
				MWAMDBAlarmListenerHelper.write(_output,listener);
				_output.write_string(listenerId);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			}
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
			continue RETRY_LOOP ;
			}
		}
	}
	
	/**
	 * Same pattern for template listeners, with the reference marshalled through the template
	 * listener helper.
	 */
	public boolean addAlarmTemplateListener(MWAMDBAlarmTemplateListener listener, 
											String listenerId)
	{
		boolean _cur_return_value;
		RETRY_LOOP:
		while (true)
		{
			try {
				org.omg.CORBA.portable.OutputStream _output = _request("addAlarmTemplateListener", true);
				MWAMDBAlarmTemplateListenerHelper.write(_output,listener);
				_output.write_string(listenerId);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			}
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
				continue RETRY_LOOP ;
			}
		}
	}
	
	/**
	 * Counterpart of addAlarmTemplateListener with an identical argument layout.
	 */
	public boolean removeAlarmTemplateListener(MWAMDBAlarmTemplateListener listener, 
											   String listenerId)
	{
		boolean _cur_return_value;
		RETRY_LOOP:
		while (true)
		{
			try {
				org.omg.CORBA.portable.OutputStream _output = _request("removeAlarmTemplateListener", true);
				MWAMDBAlarmTemplateListenerHelper.write(_output,listener);
				_output.write_string(listenerId);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			}
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
				continue RETRY_LOOP ;
			}
		}
	}
	
	/**
	 * Disposition listeners follow the same layout, marshalled through their own helper.
	 */
	public boolean addAlarmDispListener(MWAMDBAlarmDispListener listener, 
										String listenerId)
	{
		boolean _cur_return_value;
		RETRY_LOOP:
		while (true)
		{
			try {
				org.omg.CORBA.portable.OutputStream _output = _request("addAlarmDispListener", true);
				MWAMDBAlarmDispListenerHelper.write(_output,listener);
				_output.write_string(listenerId);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			}
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
				continue RETRY_LOOP ;
			}
		}
	}
	
	/**
	 * Counterpart of addAlarmDispListener with an identical argument layout.
	 */
	public boolean removeAlarmDispListener(MWAMDBAlarmDispListener listener, 
										   String listenerId)
	{
		boolean _cur_return_value;
		RETRY_LOOP:
		while (true)
		{
			try {
				org.omg.CORBA.portable.OutputStream _output = _request("removeAlarmDispListener", true);
				MWAMDBAlarmDispListenerHelper.write(_output,listener);
				_output.write_string(listenerId);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			}
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
				continue RETRY_LOOP ;
			}
		}
	}
	
	/**
	 * HSN listeners are registered the same way, with the reference written through the HSN
	 * listener helper before the id string.
	 */
	public boolean addAlarmHSNListener(MWAMDBAlarmHSNListener listener, 
									   String listenerId)
	{
		boolean _cur_return_value;
		RETRY_LOOP:
		while (true)
		{
			try {
				org.omg.CORBA.portable.OutputStream _output = _request("addAlarmHSNListener", true);
				MWAMDBAlarmHSNListenerHelper.write(_output,listener);
				_output.write_string(listenerId);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			}
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
				continue RETRY_LOOP ;
			}
		}
	}
	
	/**
	 * Counterpart of addAlarmHSNListener; this stub is the only one in the package with HSN
	 * listener operations.
	 */
	public boolean removeAlarmHSNListener(MWAMDBAlarmHSNListener listener, 
										  String listenerId)
	{
		boolean _cur_return_value;
		RETRY_LOOP:
		while (true)
		{
			try {
				org.omg.CORBA.portable.OutputStream _output = _request("removeAlarmHSNListener", true);
				MWAMDBAlarmHSNListenerHelper.write(_output,listener);
				_output.write_string(listenerId);
				org.omg.CORBA.portable.InputStream _input = _invoke(_output, null);
				_cur_return_value = _input.read_boolean();
				return _cur_return_value;
			}
			catch (org.omg.CORBA.TRANSIENT _exception) {
			// try again
				continue RETRY_LOOP ;
			}
		}
	}
}
