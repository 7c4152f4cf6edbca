/*
 * Remote CORBA listener receiving old and new alarm structs and an operation code.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmStruct;

public interface MWAMDBAlarmHSNListener extends org.omg.CORBA.Object
{
	public boolean notifyAlarmChanges(mwAlarmStruct cOldAlarm, mwAlarmStruct cNewAlarm, int dbOperation);
}
