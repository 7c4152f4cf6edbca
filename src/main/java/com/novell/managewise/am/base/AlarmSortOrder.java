/*
 * Holds the sort key and direction for alarm lists as public fields, with the BY_ constants naming
 * keys and ASCENDING/DESCENDING naming directions.
 */
package com.novell.managewise.am.base;

public class AlarmSortOrder {
    public static final short BY_ALARM_TIME = 1;
    public static final short BY_ALARM_STATE = 2;
    public static final short BY_ALARM_SEVERITY = 3;
    public static final short BY_ALARM_CATEGORY = 4;
    public static final short BY_ALARM_TYPE = 5;
    public static final short BY_ALARM_GENERATOR_TYPE = 6;

    public static final short ASCENDING = 1;
    public static final short DESCENDING = 2;

    /**
     * Both fields start at 1, which means sort by alarm time in ascending order.
     */
    public short sortOrderBy = 1;
    public short sortOrderType = 1;

}
