/*
 * Client stub for the consumer-side registration interface, which lets a caller add or remove
 * alarm, alarm template and disposition listeners on a remote object. Each method opens a
 * reply-expecting request, marshals the listener reference, its string id and any extra arguments,
 * invokes it and returns the boolean in the reply. Request building happens before the try, so
 * only a TRANSIENT thrown by the invoke or the reply read makes the request be rebuilt and resent,
 * with no retry limit.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmFilterStruct;
import com.novell.managewise.am.base.mwAlarmFilterStructHelper;

public class _st_MWAMDBNotificationConsumer extends org.omg.CORBA.portable.ObjectImpl
		implements MWAMDBNotificationConsumer
{

		protected MWAMDBNotificationConsumer _wrapper;
		
		public MWAMDBNotificationConsumer _this() {
		return this;
	}
	
	public String[] _ids() {
		return __ids;
	}
	
	private static String __ids[] = {"IDL:com/novell/managewise/am/db/notification/MWAMDBNotificationConsumer:1.0"};
	
	/**
	 * After the listener and id, two 16-bit shorts follow, par_id and then par_category; swapping
	 * them at a call site changes their meaning without any type error.
	 */
	public boolean addAlarmListener(MWAMDBAlarmListener par_listener, 
									String par_listenerId, 
									short par_id, 
									short par_category)
	{
		RETRY_LOOP:
		while (true)
		{
			// Created anew on each pass, so every retry resends all four arguments.
			org.omg.CORBA.portable.OutputStream _output = _request("addAlarmListener", true);
			MWAMDBAlarmListenerHelper.write(_output,par_listener);
			_output.write_string(par_listenerId);
			_output.write_short(par_id);
			_output.write_short(par_category);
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
	 * The filter struct is written between the id string and the two shorts, which places it
	 * differently from the arguments of the plain addAlarmListener call.
	 */
	public boolean addAlarmListenerWithFilter(MWAMDBAlarmListener par_notificationListener, 
											  String par_listenerId, 
											  mwAlarmFilterStruct par_MWAMFilter, 
											  short par_id, 
											  short par_category)
	{
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("addAlarmListenerWithFilter", true);
			MWAMDBAlarmListenerHelper.write(_output,par_notificationListener);
			_output.write_string(par_listenerId);
			mwAlarmFilterStructHelper.write(_output,par_MWAMFilter);
			_output.write_short(par_id);
			_output.write_short(par_category);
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
	 * Removal sends only the listener and the id string, not the shorts or filter supplied at
	 * registration.
	 */
	public boolean removeAlarmListener(MWAMDBAlarmListener par_listener, 
									   String par_listenerId)
	{
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("removeAlarmListener", true);
			MWAMDBAlarmListenerHelper.write(_output,par_listener);
			_output.write_string(par_listenerId);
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
	 * Template listener registration carries no shorts or filter, only the reference and the id
	 * string.
	 */
	public boolean addAlarmTemplateListener(MWAMDBAlarmTemplateListener par_AlarmTemplListener, 
											String par_listenerId)
	{
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("addAlarmTemplateListener", true);
			MWAMDBAlarmTemplateListenerHelper.write(_output,par_AlarmTemplListener);
			_output.write_string(par_listenerId);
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
	 * Counterpart of addAlarmTemplateListener with the same two-argument layout.
	 */
	public boolean removeAlarmTemplateListener(MWAMDBAlarmTemplateListener par_listener, 
											   String par_listenerId)
	{
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("removeAlarmTemplateListener", true);
			MWAMDBAlarmTemplateListenerHelper.write(_output,par_listener);
			_output.write_string(par_listenerId);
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
	 * Disposition listeners use the same two-argument layout through their own helper.
	 */
	public boolean addAlarmDispListener(MWAMDBAlarmDispListener par_AlarmDispListener, 
										String par_listenerId)
	{
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("addAlarmDispListener", true);
			MWAMDBAlarmDispListenerHelper.write(_output,par_AlarmDispListener);
			_output.write_string(par_listenerId);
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
	 * Counterpart of addAlarmDispListener with the same layout.
	 */
	public boolean removeAlarmDispListener(MWAMDBAlarmDispListener par_listener, 
										   String par_listenerId)
	{
		RETRY_LOOP:
		while (true)
		{
			org.omg.CORBA.portable.OutputStream _output = _request("removeAlarmDispListener", true);
			MWAMDBAlarmDispListenerHelper.write(_output,par_listener);
			_output.write_string(par_listenerId);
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
