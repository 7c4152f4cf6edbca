/*
 * Remote CORBA interface for alarm templates: add, fetch, modify and delete, with fetch and delete
 * keyed by three identifying strings.
 */
package com.novell.managewise.am.db.template;

import com.novell.managewise.am.base.mwAlarmTemplateStruct;

public interface MWAMTemplate extends org.omg.CORBA.Object
	{
		int AddTemplate(mwAlarmTemplateStruct struct);
		mwAlarmTemplateStruct GetTemplate (String resourceID, String alarmName, String alarmObjID);
		int ModifyTemplate(mwAlarmTemplateStruct struct);
		int DeleteTemplate (String resourceID, String alarmName, String alarmObjID);
	}
