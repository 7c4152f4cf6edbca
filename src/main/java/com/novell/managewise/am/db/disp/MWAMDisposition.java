package com.novell.managewise.am.db.disp;

import com.novell.managewise.am.base.mwAlarmDispStruct;

/**
 * Declares the four remote disposition operations that the server skeleton implements and the
 * client stub forwards; the three strings together identify one disposition.
 */
public interface MWAMDisposition extends org.omg.CORBA.Object {
	int AddDisposition(mwAlarmDispStruct dispStruct);
	mwAlarmDispStruct GetDisposition(String id, String managerName, String deviceId);
	int ModifyDisposition(mwAlarmDispStruct dispStruct);
	int DeleteDisposition(String id, String managerName, String deviceId);
}
