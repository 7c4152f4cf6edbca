/*
 * Client stub for MWAMTemplate. Each operation opens a request named after the operation, writes
 * its arguments, invokes it through the delegate set by MWAMTemplateHelper.narrow and reads the
 * result from the reply. The argument order and the struct helper match the skeleton's _execute,
 * which reads them back the same way. A TRANSIENT exception makes the operation call itself again
 * with the same arguments, for as long as TRANSIENT recurs.
 */
package com.novell.managewise.am.db.template;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.base.mwAlarmTemplateStructHelper;

import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class _st_MWAMTemplate extends ObjectImpl
	implements MWAMTemplate
	{
		protected MWAMTemplate _wrapper;

		public MWAMTemplate _this()
		{
			return this;
		}

		public String[] _ids()
		{
			return __ids;
		}

		private static String[] __ids = {"IDL:com/novell/managewise/am/db/template/MWAMTemplate:1.0"};

		public int AddTemplate(mwAlarmTemplateStruct struct)
		{
			try
			{
				// The second argument, true, asks for a reply, which carries the int result.
				OutputStream _output = _request("AddTemplate", true);
				mwAlarmTemplateStructHelper.write(_output, struct);
				InputStream _input = _invoke(_output, null);
				int _result = _input.read_long();
				return _result;
			}
			catch (TRANSIENT _exception)
			{
				return AddTemplate(struct);
			}
		}

		public mwAlarmTemplateStruct GetTemplate(String resourceID, String alarmName, String alarmObjID)
		{
			try
			{
				OutputStream _output = _request("GetTemplate", true);
				// Written in the order the skeleton reads them: resource ID, alarm name, alarm
				// object ID.
				_output.write_string(resourceID);
				_output.write_string(alarmName);
				_output.write_string(alarmObjID);
				InputStream _input = _invoke(_output, null);
				mwAlarmTemplateStruct _result = mwAlarmTemplateStructHelper.read(_input);
				return _result;
			}
			catch (TRANSIENT _exception)
			{
				return GetTemplate(resourceID, alarmName, alarmObjID);
			}
		}        

		public int ModifyTemplate(mwAlarmTemplateStruct struct)
		{
			try
			{
				OutputStream _output = _request("ModifyTemplate", true);
				mwAlarmTemplateStructHelper.write(_output, struct);
				InputStream _input = _invoke(_output, null);
				int _result = _input.read_long();
				return _result;
			}
			catch (TRANSIENT _exception)
			{
				return ModifyTemplate(struct);
			}
		}

		public int DeleteTemplate(String resourceID, String alarmName, String alarmObjID)
		{
			try
			{
				OutputStream _output = _request("DeleteTemplate", true);
				// Same order as GetTemplate, matching the skeleton's read order for
				// DeleteTemplate.
				_output.write_string(resourceID);
				_output.write_string(alarmName);
				_output.write_string(alarmObjID);
				InputStream _input = _invoke(_output, null);
				int _result = _input.read_long();
				return _result;
			}
			catch (TRANSIENT _exception)
			{
				return DeleteTemplate(resourceID, alarmName, alarmObjID);
			}
		}
	}
