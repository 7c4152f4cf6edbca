/*
 * Remote CORBA listener told of disposition changes as old and new structs with an operation code.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmDispStruct;

public interface MWAMDBAlarmDispListener extends org.omg.CORBA.Object
{
	public boolean notifyDispositionChanges(mwAlarmDispStruct cOldDisposition, mwAlarmDispStruct cNewDisposition,
			int dbOperation);
}
