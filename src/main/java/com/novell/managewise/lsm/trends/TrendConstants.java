/*
 * Shared int and String constants for the Trends view classes: chart and toolbar command codes,
 * trend modes, time spans in seconds, error codes, state bit flags, sizes and date patterns.
 * Implementing classes read them unqualified; for example, the cache listener tests SHUTDOWN_STATE
 * against the shared lock value, and TrendFileMenu switches on the menu commands.
 */
package com.novell.managewise.lsm.trends;

/**
 * <p>
 * This interface provides public constants to all the classes
 * in the LSM Trends View.
 * </p>
 *
 */
public interface TrendConstants
{

    // chart commands
    public static final int INCREMENT_Y_AXIS = 4096;
    public static final int DECREMENT_Y_AXIS = 4097;
    public static final int HORIZONTAL_GRID = 4098;
    public static final int VERTICAL_GRID = 4099;

    // trend modes
    public static final int REAL_TIME = 0x98;
    public static final int LONG_TERM = 0x99;

    // calculation and time constants
    public static final int INDICES = 7;
    /**
     * Applied before dividing by ifSpeed, so the quotient is a percentage: 1,250,000 bits * 100 /
     * 10,000,000 gives 12.
     */
    public static final int REAL_TIME_UTIL_RATIO = 100;
    /**
     * The calculators write this for a sample with missing input, and they treat any negative
     * input as invalid.
     */
    public static final int INVALID_DATA = -1;
    public static final int ONE_MINUTE = 60;
    /**
     * Spans are in seconds; a month is a fixed 30 days (2,592,000) and a year a fixed 365 days
     * (31,536,000), with no leap days.
     */
    public static final int ONE_HOUR = 60*ONE_MINUTE;
    public static final int ONE_DAY = 24*ONE_HOUR;
    public static final int ONE_WEEK = 7*ONE_DAY;
    public static final int ONE_MONTH = 30*ONE_DAY;
    public static final int ONE_YEAR = 365*ONE_DAY;

    // exceptions for the TrendView
    public static final int  UNINITIALIZED_DATA_DEFINITION_EXCEPTION = 0x8000;
    public static final int  PROXY_ADDRESS_NOT_SET_EXCEPTION = 0x8001;
    public static final int  PROXY_NOT_RESPONDING_EXCEPTION = 0x8002;
    public static final int  ILLEGAL_TREND_DATE_ARGUMENT_EXCEPTION = 0x8003;
    /**
     * TrendCacheInterface reports this when registerUpdateWnd fails, and SEGMENT_NOT_MONITORED
     * when the object info is not monitored.
     */
    public static final int  NOT_REGISTERED = 0X8004;
    public static final int  SEGMENT_NOT_MONITORED = 0X8005;

    public static final String TRACER_ID = "Segment Trends";
    public static final String TRACER_BACKEND_ID = "Segment Trends Backend";
    public static final String SNAPIN_ID = "com.novell.managewise.lsm.trends";
    /**
     * TrendFileMenu appends the shell frame's hashCode to this prefix, so each console window gets
     * its own event ID.
     */
    public static final String SNAPIN_EVENT_ID = "Segment_Trends_";
    public static final String MENU_LOCATION = "View";
    public static final String FILE_MENU_LOCATION = "File";

    // sizing constants
    public static final int BUTTON_WIDTH = 27;
    /**
     * ToolBarButton returns these as its preferred size, which keeps buttons square.
     */
    public static final int BUTTON_HEIGHT = 27;
    public static final int HELP_BUTTON_WIDTH = 66;
    public static final int HELP_BUTTON_HEIGHT = 23;

    public static final int LIST_WIDTH = 100;
    public static final int LIST_HEIGHT = 100;
    public static final int PROFILE_PANEL_WIDTH = 350;
    public static final int PROFILE_PANEL_HEIGHT = 300;

    // state constants
    public static final int INITIAL_STATE = 0x01;
    public static final int READY_STATE = 0x02;
    /**
     * The states are distinct bits that can be combined, so callers test a flag with a mask:
     * (value & SHUTDOWN_STATE) > 0.
     */
    public static final int SHUTDOWN_STATE = 0x04;
    public static final int SUSPENDED_STATE = 0x08;

    // command constants
    public static final int SET_STATUS = 0x5000;
    public static final int SET_AGENT_NAME = 0x5001;
    /**
     * TrendFileMenu acts on these two commands only and ignores the rest.
     */
    public static final int ENABLE_MENU_TOOLBAR = 0x5002;
    public static final int DISABLE_MENU_TOOLBAR = 0x5003;
    public static final int CHANGE_TOOLBAR_TO_UNSTACK = 0x5004;
    public static final int CHANGE_TOOLBAR_TO_STACK = 0x5005;
    public static final int CHANGE_MENU_TO_UNSTACK = 0x5006;
    public static final int CHANGE_MENU_TO_STACK = 0x5007;
    public static final int RESET_STATE = 0x5008;
    public static final int ENABLE_PARTIAL_MENU_TOOLBAR = 0x5009;
    public static final int DISABLE_PARTIAL_MENU_TOOLBAR = 0x500A;
    public static final int ENABLE_TOOLBAR_COMBO = 0x500B;
    public static final int DISABLE_TOOLBAR_COMBO = 0x500C;

    public static final int DEFAULT_LOWER_THRESHOLD = 0;
    public static final int DEFAULT_UPPER_THRESHOLD = -1;
    public static final int UTIL_UPPER_THRESHOLD = 100;

    // date format constants
    public static final String HOUR_FORMAT = "HH:mm";
    public static final String DAY_FORMAT = "EEE dd";
    public static final String MONTH_FORMAT = "MMM dd";

    public static final String DAY_PATTERN = "dd MMM yyyy";
    public static final String MONTH_PATTERN = "MMM yyyy";
    public static final String YEAR_PATTERN = "yyyy";
    public static final String NUMBER_PATTERN = "0.00";
}
