/*
 * Holds the key and direction for sorting alarms. It is built either from defaults or from an
 * mwAlarmSortPropertiesStruct, and toAlarmSortPropertiesStruct copies both values back into a new
 * struct.
 */
package com.novell.managewise.am.base;

public class AlarmSortProperties 
{
	public static final short BY_ALARM_TIME  = 1;	
	public static final short BY_ALARM_STATE = 2;	
	public static final short BY_ALARM_SEVERITY	 = 3;
	public static final short BY_ALARM_CATEGORY = 4;	
	public static final short BY_ALARM_TYPE	 = 5;
	public static final short BY_ALARM_GENERATOR_TYPE = 6;
	public static final short BY_ALARM_SUMMARY	 = 7;
	public static final short BY_ALARM_OWNER = 8;
	public static final short BY_ALARM_SRC = 9;	

	public static final short ASCENDING	 = 1;
	public static final short DESCENDING = 2;	

	/**
	 * The ASCENDING initializer does not last: the no-arg constructor calls clear(), which sets
	 * DESCENDING. The struct constructor skips clear() but overwrites both fields.
	 */
	short sortBy = BY_ALARM_TIME;
	short sortOrder = ASCENDING;

	/**
	* Resets the sort properties to sorting by alarm time, descending.
	*/

	public void clear() {
		sortBy = BY_ALARM_TIME;
		sortOrder = DESCENDING;
	}
	/**
	* Creates AlarmSortProperties.
	*/

	public AlarmSortProperties() {
		clear();
	}
	public AlarmSortProperties(mwAlarmSortPropertiesStruct AlarmSortPropertiesstruct) {
		sortBy = AlarmSortPropertiesstruct.sortBy ;
		sortOrder = AlarmSortPropertiesstruct.sortOrder ;
	}
	/**
	 * No check is made against the BY_ or order constants. Any short is stored and copied into the
	 * struct unchanged.
	 */
	public void setSortBy(short sortBy) {
		this.sortBy = sortBy;
	}
	public void setSortOrder(short sortOrder) {
		this.sortOrder = sortOrder;
	}
	public short getSortBy() {
		 return sortBy;
	}
	
	public short getSortOrder() {
		 return sortOrder;
	}
	
	public mwAlarmSortPropertiesStruct toAlarmSortPropertiesStruct()
	{
		mwAlarmSortPropertiesStruct  AlarmSortPropertiesStruct = new mwAlarmSortPropertiesStruct();
		AlarmSortPropertiesStruct .sortBy = sortBy;
		AlarmSortPropertiesStruct .sortOrder = sortOrder;

		return AlarmSortPropertiesStruct;
	}
}
