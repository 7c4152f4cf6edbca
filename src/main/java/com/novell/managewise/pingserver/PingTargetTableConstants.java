package com.novell.managewise.pingserver;

/**
 *
 * PingTargetTableConstants Interface is used to initialize the constants
 */
public interface PingTargetTableConstants
{
	public static final int INITIAL_TARGET_TABLE_SIZE = 50;
	public static final int INITIAL_CLIENTID_LIST_SIZE = 25;

	public static final int INITIAL_CLIENT_LIST_SIZE = 10;

	/**
	 * Same load factor that java.util.HashMap uses by default.
	 */
	public static final float DEFAULT_LOADFACTOR = (float)0.75;

	// for error messages
	public static final String RESOURCE_BUNDLE_NAME = "PingServerResources";

	// for return values from various methods
	public static final int LOAD_TARGETS_ERROR = -1;
	/**
	 * Each load error has its own negative code so callers can tell which load failed. NO_ERROR is
	 * 0 and success is positive.
	 */
	public static final int LOAD_CLIENTIDS_ERROR = -2;
	public static final int LOAD_TARGETS_CLIENTIDS_ERROR = -3;
	public static final int NO_ERROR = 0;
	public static final int LOAD_TARGETS_SUCCESS = 1;

	// for pingOnce request return values
	public static final int PING_REQUEST_SUCCESSFUL = 0;
	/**
	 * Ping-once results use 0 for success and a distinct negative code for each failure reason.
	 */
	public static final int UNIDENTIFIED_CLIENT = -1;
	public static final int PINGING_AT_SERVER_STOPPED = -2;
	public static final int PING_DRIVER_NOT_AVAILABLE = -3;
	public static final int PING_NUM_RETRIES_ERROR = -4;

	// for segments variables
	public static final int INITIAL_SEGMENT_LIST_SIZE = 10;

	public static final int CLIENTS_PER_SEGMENT = 5;
	public static final int CLIENTS_PER_SEGMENT_INCREMENT = 3;

	// for constants which are either segmentID or nodeID
	public static final long INVALID_SEGMENT_ID = -12345;
	/**
	 * Sentinels for a missing segment or node. PingTableKey.equals switches to client-specific
	 * matching when the argument's nodeID equals INVALID_NODE_ID.
	 */
	public static final long INVALID_NODE_ID = -23456;
}
