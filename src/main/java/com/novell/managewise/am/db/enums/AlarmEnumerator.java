/*
 * Declares the remote alarm cursor, which can count, page forward or back by a count, skip, reset
 * and stop.
 */
package com.novell.managewise.am.db.enums;

import com.novell.managewise.am.base.mwAlarmStruct;

public interface AlarmEnumerator extends org.omg.CORBA.Object {
	long getCount();
	mwAlarmStruct[] getNext(long count);
	mwAlarmStruct[] getPrevious(long count);
	void reset();
	void skip(long count);
	void stopEnum();
}
