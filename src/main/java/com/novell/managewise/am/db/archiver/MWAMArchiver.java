package com.novell.managewise.am.db.archiver;

import com.novell.managewise.am.base.mwAlarmStruct;

/**
 * Remote alarm archive operations. ArchiverServer returns the new alarm ID from AddAlarm, and 1
 * for success or 0 for failure from the other int operations.
 */
public interface MWAMArchiver extends org.omg.CORBA.Object
	{
		long AddAlarm(mwAlarmStruct struct);
		mwAlarmStruct GetAlarm(long alarmID);
		int ModifyAlarm(mwAlarmStruct struct);
		int DeleteAlarm(long alarmID);
		long[] addAlarms(mwAlarmStruct[] structs);
		void modifyAlarms(mwAlarmStruct[] structs);
		void deleteAlarms(long[] alarmIDs);
		void deleteAllAlarms();
	}
