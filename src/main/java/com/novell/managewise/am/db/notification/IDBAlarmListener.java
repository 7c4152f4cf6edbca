/*
 * Local alarm listener taking old and new alarms and a code.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.Alarm;

public interface IDBAlarmListener
{
	boolean notifyAlarmChanges(Alarm oldAlarm,Alarm newAlarm,int changes);
}
