package com.novell.managewise.am.sp.core;

import com.novell.managewise.am.base.Alarm;

/**
 * Title:        MW
 *
 * Description:  Alarm Sub System
 */

public interface IAlarmSubscriber
{
	/**
	 * Receives one alarm delivered to this subscriber.
	 */
	public abstract void notifyAlarm(Alarm alarm);
}
