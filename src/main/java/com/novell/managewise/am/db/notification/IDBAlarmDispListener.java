/*
 * Local callback receiving a changed disposition and its change code.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.AlarmDisp;

public interface IDBAlarmDispListener
{
	boolean notifyAlarmDispChanges(AlarmDisp disp,int changes);
}
