/*
 * Shared constants for the stations view: command and menu IDs, sampling and refresh settings,
 * error codes given to the controller, and the lock-state bits that StationsCacheInterface tests
 * and clears.
 */
package com.novell.managewise.lsm.stations;

public interface StationsConstants {
	
	/**
	 * Message IDs are numbered from 20480 upward so they stay apart from the small integer
	 * settings below.
	 */
	static final int SHOW_ALL = 20480;
	static final int SHOW_TOPN = 20481;

	static final int REQUEST_SIZE = 20;
	static final int OWNER_STRING_SIZE = 127;
	static final int REGULAR_SAMPLE_TIME = 50;
	static final int INITIAL_SAMPLE_TIME = 2;
	static final int REFRESH_RATE = 15;
	static final int INITIAL_REFRESH_RATE = 5;

	static final int START_HOST_LIMIT = 500;
	static final int START_REFRESH_RATE = 15;
	static final int HOST_INCREMENT = 500;
	static final int REFRESH_RATE_INCREMENT = 5;

	static final String STATIONS_ID = "LSMStations_";

	static final int DISABLE_MENU_TOOLBAR = 20482;
	static final int ENABLE_MENU_TOOLBAR = 20483;
	static final int MENU_SELECTION = 20484;
	static final int TOOLBAR_SELECTION = 20485;

	static final String STATIONS_UNIQUEID = "com.novell.managewise.lsm.stations";
	static final String TRACER_ID = "Stations";

	static final String ALL_STATIONS_MENU = "All_Stations_Menu_Item";
	static final String TOPN_STATIONS_MENU = "Stations_TopN_Menu";
	static final String PACKETS_IN_MENU = "PacketsIn";
	static final String PACKETS_OUT_MENU = "PacketsOut";
	static final String BYTES_IN_MENU = "BytesIn";
	static final String BYTES_OUT_MENU = "BytesOut";
	static final String ERRORS_MENU = "Errors";
	static final String BROADCASTS_MENU = "Broadcasts";
	static final String MULTICASTS_MENU = "Multicasts";
	static final String TOOLBAR_COMBOBOX = "ComboBox";
	static final String TOOLBAR_HELP = "Help";
	static final String STATIONS_MENU_LOCATION = "View";

	/**
	 * Relative path with Windows separators, so it is resolved against the working directory.
	 */
	static final String STATIONS_SERIALIZE_FILE_NAME = ".\\resources\\mw\\stations.ser";
	
	/**
	 * SEGMENT_NOT_MONITORED and NOT_REGISTERED are passed to the controller's handleQueryError by
	 * StationsCacheInterface.
	 */
	static final int NULL_OBJ_INFO = 20486;
	static final int SEGMENT_NOT_MONITORED = 20487;
	static final int NOT_REGISTERED = 20488;
	
	/**
	 * Exception codes use a separate range starting at 32768.
	 */
	static final int UNINITIALIZED_DATA_DEFINITION_EXCEPTION = 32768;
	static final int PROXY_ADDRESS_NOT_SET_EXCEPTION = 32769;
	static final int PROXY_NOT_RESPONDING_EXCEPTION = 32770;

	static final int ROWS_ADDED_EVENT_INTERVAL = 25;
	static final int ROWS_UPDATED_EVENT_INTERVAL = 30;

	/**
	 * Column counts for the two agent kinds.
	 */
	static final int NUMBER_RMONPLUS_COLUMNS = 13;
	static final int NUMBER_RMON_COLUMNS = 10;
	
	static final int SET_AGENT_STATUS = 20489;
	static final int SET_AGENT_NAME = 20490;
	static final int SET_INITIAL_OPTIONS = 20491;

	/**
	 * Close commands start at 36864, a range of their own.
	 */
	static final int CLOSE = 36864;
	static final int CLOSE_AND_REFRESH = 36865;
	static final int CLOSE_AND_CHANGE_PROPERTIES = 36866;

	/**
	 * Each state is one distinct bit, so a lock value can hold several at once and each is tested
	 * with a mask, as in value & SHUTDOWN_STATE.
	 */
	static final int INITIAL_STATE = 1;
	static final int READY_STATE = 2;
	static final int SHUTDOWN_STATE = 4;
	static final int SUSPENDED_STATE = 8;
}
