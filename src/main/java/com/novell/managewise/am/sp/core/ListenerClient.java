package com.novell.managewise.am.sp.core;

import com.novell.managewise.am.base.Alarm;

/**
 * Title:   AM (Alarm Manager)
 *
 * Description:  Alarm Listener Client Service Provider
 */

public interface ListenerClient
{
	/**
	 * Receives each non-null alarm that ListenerClientServiceProvider forwards.
	 */
	public void notify(Alarm alarm);
}
