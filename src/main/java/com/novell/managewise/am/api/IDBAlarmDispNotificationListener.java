package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AlarmDisp;

/*
	This is the interface that the receiving component must implement in order to receive
	notifications of alarm state/severity changes.
*/

public interface IDBAlarmDispNotificationListener  { 
	/**
 	* This function will be called whenever an alarm's state/severity changes.
 	* @param 	alarm  the Alarm that changed its state/severity
 	* @param 	changeID   the kind of change
   */
	public boolean notifyAlarmDispChanges ( AlarmDisp alarm , int changeID ) ;
}
