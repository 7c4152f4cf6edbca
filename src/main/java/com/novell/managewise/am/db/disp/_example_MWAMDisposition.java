/*
 * Skeleton subclass that accepts every call and does nothing. The int operations return 0, the
 * value DispositionServer uses for failure, and GetDisposition returns null rather than an empty
 * struct.
 */
package com.novell.managewise.am.db.disp;

import com.novell.managewise.am.base.mwAlarmDispStruct;

/**
 * Placeholder implementation; every method returns a default value.
 */
public class _example_MWAMDisposition extends _MWAMDispositionImplBase {
	public _example_MWAMDisposition(String name) {
		super(name);
	}
	public _example_MWAMDisposition() {
	}
	public int AddDisposition(mwAlarmDispStruct dispStruct) {
		return 0;
	}
	public mwAlarmDispStruct GetDisposition(java.lang.String id, java.lang.String managerName, java.lang.String deviceId) {
		return null;
	}
	public int ModifyDisposition(mwAlarmDispStruct dispStruct) {
		return 0;
	}
	public int DeleteDisposition(java.lang.String id, java.lang.String managerName, java.lang.String deviceId) {
		return 0;
	}
}
