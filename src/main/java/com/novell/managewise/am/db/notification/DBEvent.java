/*
 * Carries one database change: an old and new record of alarm, alarm template or disposition kind,
 * the change code, and a type tag set by whichever constructor was used. Only the pair matching
 * type is filled and the other two pairs stay null, so readers should switch on type first.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.base.mwAlarmTemplateStruct;

public class DBEvent
{

	// DB Database types for which the notification can be given out
	public static final int ALARM = 1;
	public static final int ALARMTEMPLATE = 2;
	public static final int ALARMDISP = 3;

	public mwAlarmStruct oldAlarm;
	public mwAlarmStruct newAlarm;
	public mwAlarmTemplateStruct oldAlarmTemplate;
	public mwAlarmTemplateStruct newAlarmTemplate;
	public mwAlarmDispStruct oldAlarmDisp;
	public mwAlarmDispStruct newAlarmDisp;
	public int type;
	public int dbChanges;

	/**
	 * DELETED_ACTIVE/INACTIVE and MODIFIED_FROM_ACTIVE/INACTIVE split deletes and modifies by the
	 * record's former active state; FOR_HSN_ONLY serves as a modify-type selector in
	 * AlarmListenerAccount.
	 */
	public static final short ADDED = 1;
	public static final short DELETED = 2;
	public static final short DELETED_ACTIVE = 3;
	public static final short DELETED_INACTIVE = 4;
	public static final short MODIFIED = 5;
	public static final int MODIFIED_FROM_ACTIVE = 6;
	public static final int MODIFIED_FROM_INACTIVE = 7;
	public static final int FOR_HSN_ONLY = 30;
	public static final int UNKNOWN = 100;

	public DBEvent(mwAlarmStruct oldAlarm, mwAlarmStruct newAlarm, int dbChanges)
	{
		this.oldAlarm = oldAlarm;
		this.newAlarm = newAlarm;
		this.dbChanges = dbChanges;
		this.type = ALARM;
	}

	public DBEvent(mwAlarmTemplateStruct oldAlarmTemplate, mwAlarmTemplateStruct newAlarmTemplate, int dbChanges)
	{
		this.oldAlarmTemplate = oldAlarmTemplate;
		this.newAlarmTemplate = newAlarmTemplate;
		this.dbChanges = dbChanges;
		this.type = ALARMTEMPLATE;
	}

	public DBEvent(mwAlarmDispStruct oldAlarmDisp, mwAlarmDispStruct newAlarmDisp, int dbChanges)
	{
		this.oldAlarmDisp = oldAlarmDisp;
		this.newAlarmDisp = newAlarmDisp;
		this.dbChanges = dbChanges;
		this.type = ALARMDISP;
	}
}
