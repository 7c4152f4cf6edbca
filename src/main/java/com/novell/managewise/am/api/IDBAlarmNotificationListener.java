/*
 * Callback whose one method takes two Alarm values and an int.
 */
package com.novell.managewise.am.api;

import com.novell.managewise.am.base.Alarm;

public interface IDBAlarmNotificationListener
{
  boolean notifyAlarmChanges(Alarm acAlarm, Alarm acAlarmNew, 
							int changes);
}
