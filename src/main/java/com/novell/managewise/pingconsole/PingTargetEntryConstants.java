package com.novell.managewise.pingconsole;

/**
 * An interface that assigns constant values to 
 * various parameters used in the PingPool client
 * console and servant. 
 */

public interface PingTargetEntryConstants {

    /**
     * This is the name of the ResourceBundle file. Clients
     * use this info to load the file and access its key,
     * value pairs.
     */
    public static final String RESOURCE_BUNDLE_NAME = 
                               "com.novell.managewise.pingconsole.PingConsoleBundle";

    /**
     * A constant IP address of 127.0.0.1
     * used to do a name ping. (self-ping)
     */
    public static final String LOCAL_HOST_IP_ADDRESS = "127.0.0.1";

    /**
     * Defines the index of the filter box.
     */
    public static final int FILTER_INDEX = -2;

    /**
     * Defines the index of the IP tabbed pane/service
     * param editable dialog.
     */
    public static final int IP = 0;

    /**
     * Defines the index of the IPX tabbed pane/service
     * param editable dialog.
     */
    public static final int IPX = 1;

    /**
     * defines the second time unit 
     */
    public static final int INTERVAL_SEC = 1000;

    /**
     * defines the minute time unit
     */
    public static final int INTERVAL_MIN = 60000;

    /**
     * defines the hour time unit
     */
    public static final int INTERVAL_HOUR = 3600000;

    /**
     * The default number of retries.
     */
    public static final int RETRIES = 2;

    /**
     * The millisecond time unit of the timeout field.
     */
    public static final int TIMEOUT_MSEC = 1;

    /**
     * The second time unit of the timeout field.
     */
    public static final int TIMEOUT_SEC = 1000;
   
    /**
     * The status values of a target.
     */
    public static final int STATUS_UNKNOWN = 0;
    /**
     * STATUS_UNKNOWN is 0, so an int status left at its Java default reads as unknown. Up and down
     * are 1 and 2.
     */
    public static final int STATUS_UP = 1;
    /**
     * The interval constants are milliseconds: INTERVAL_SEC and INTERVAL_MIN are the only units
     * PingServerConfiguration accepts, so INTERVAL_HOUR fails there.
     */
    public static final int STATUS_DOWN = 2;

    /**
     * The default time interval in between pings.
     */
    public static final int DEFAULT_INTERVAL = 30;

    /**
     * The default timeout period during which PingPool waits
     * for a ping response, before deciding that a host is down.
     */
    public static final int DEFAULT_TIMEOUT = 5000;

    /**
     * The maximum value for the ping interval
     * that a user can specify.
     */
    public static final int MAX_PING_INTERVAL = 65535;

    /**
     * The maximum value for the timeout
     * value that a user can specify.
     */
    public static final int MAX_TIMEOUT = 65535;

    /**
     * The default round trip delay value assigned
     * to a ping service when it is first added to the
     * list of targets for a RESgroup.
     */
    public static final int DEFAULT_RTD = 1;

    /**
     * This value is returned for an invalid
     * service parameter entered by the user.
     */
    public static final int INVALID_SERVICE_PARAMETER = -1;

    /**
     * This value is used to return the value for a 
     * duplicate pingHostName entered by the user.
     */
    public static final int DUPLICATE_SERVICE_PARAMETER = -2;

    /**
     * This value is returned when a service
     * has been added.
     */
    public static final int SERVICE_ADDED = 0;
   
}
