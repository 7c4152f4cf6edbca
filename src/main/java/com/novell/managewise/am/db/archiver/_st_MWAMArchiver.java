/*
 * Client stub for the archiver. Each method opens a request named after the operation with a reply
 * expected, and writes its argument with the same helper or primitive writer the skeleton reads it
 * back with. It then invokes and decodes the result the same way. No operation declares a user
 * exception, so _invoke gets no holder, and any exception other than TRANSIENT reaches the caller.
 */
package com.novell.managewise.am.db.archiver;

import com.novell.managewise.am.base.alarmSeqHelper;
import com.novell.managewise.am.base.idSeqHelper;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.base.mwAlarmStructHelper;

import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * Client stub. Each call is marshalled, sent, and its result read back from the reply; a
 * TRANSIENT failure repeats the call.
 */
public class _st_MWAMArchiver extends ObjectImpl
	implements MWAMArchiver
	{
		protected MWAMArchiver _wrapper;

		public MWAMArchiver _this()
		{
			return this;
		}

		public String[] _ids()
		{
			return __ids;
		}

		/**
		 * Same repository ID as the skeleton, so both sides agree on the interface.
		 */
		private static String[] __ids = {"IDL:com/novell/managewise/am/db/archiver/MWAMArchiver:1.0"};

		public long AddAlarm(mwAlarmStruct struct)
		{
			while (true)
			{
				try
				{
					// The request is rebuilt on every pass of the loop, so a retry sends a fresh
					// copy of the arguments.
					OutputStream _output = _request("AddAlarm", true);
					mwAlarmStructHelper.write(_output, struct);
					InputStream _input = _invoke(_output, null);
					// Reads the new alarm ID as a longlong; ArchiverServer returns 0 when storing
					// fails.
					return _input.read_longlong();
				}
				catch (TRANSIENT _exception)
				{
					continue;
				}
			}
		}

		public mwAlarmStruct GetAlarm(long alarmID)
		{
			while (true)
			{
				try
				{
					OutputStream _output = _request("GetAlarm", true);
					_output.write_longlong(alarmID);
					InputStream _input = _invoke(_output, null);
					return mwAlarmStructHelper.read(_input);
				}
				catch (TRANSIENT _exception)
				{
					continue;
				}
			}
		}

		public int ModifyAlarm(mwAlarmStruct struct)
		{
			while (true)
			{
				try
				{
					OutputStream _output = _request("ModifyAlarm", true);
					mwAlarmStructHelper.write(_output, struct);
					InputStream _input = _invoke(_output, null);
					// Reads the 32-bit result, which ArchiverServer sets to 1 or 0.
					return _input.read_long();
				}
				catch (TRANSIENT _exception)
				{
					continue;
				}
			}
		}

		public int DeleteAlarm(long alarmID)
		{
			while (true)
			{
				try
				{
					OutputStream _output = _request("DeleteAlarm", true);
					_output.write_longlong(alarmID);
					InputStream _input = _invoke(_output, null);
					return _input.read_long();
				}
				catch (TRANSIENT _exception)
				{
					continue;
				}
			}
		}

		public long[] addAlarms(mwAlarmStruct[] structs)
		{
			while (true)
			{
				try
				{
					OutputStream _output = _request("addAlarms", true);
					alarmSeqHelper.write(_output, structs);
					InputStream _input = _invoke(_output, null);
					// Decodes the ID sequence that the skeleton writes from the array addAlarms
					// returns.
					return idSeqHelper.read(_input);
				}
				catch (TRANSIENT _exception)
				{
					continue;
				}
			}
		}

		public void modifyAlarms(mwAlarmStruct[] structs)
		{
			while (true)
			{
				try
				{
					OutputStream _output = _request("modifyAlarms", true);
					alarmSeqHelper.write(_output, structs);
					// The reply carries no value, but invoking still waits for it, so an UNKNOWN
					// raised by the server surfaces here.
					_invoke(_output, null);
					return;
				}
				catch (TRANSIENT _exception)
				{
					continue;
				}
			}
		}

		public void deleteAlarms(long[] alarmIDs)
		{
			while (true)
			{
				try
				{
					OutputStream _output = _request("deleteAlarms", true);
					idSeqHelper.write(_output, alarmIDs);
					_invoke(_output, null);
					return;
				}
				catch (TRANSIENT _exception)
				{
					continue;
				}
			}
		}

		public void deleteAllAlarms()
		{
			while (true)
			{
				try
				{
					OutputStream _output = _request("deleteAllAlarms", true);
					_invoke(_output, null);
					return;
				}
				catch (TRANSIENT _exception)
				{
					continue;
				}
			}
		}
	}
