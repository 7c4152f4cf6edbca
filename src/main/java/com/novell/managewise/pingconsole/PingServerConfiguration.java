package com.novell.managewise.pingconsole;

/**
 * A convenience class that has PingPool server configuration
 * informaton.
 */

public final class PingServerConfiguration 
        implements java.io.Serializable, PingClientConstants {

    /**
     * A flag that tells whether an alarm is raised
     * when the status of a target changes.
     */
    private boolean alarmOnStatusChange;
    
    /**
     * The update interval, counted in updateIntervalUnit.
     * Default is 5.
     */
    private int updateInterval = DEFAULT_UPDATE_INTERVAL;

    /**
     * The time unit for the updateInterval, in milliseconds.
     * This could have a value of 1000 (second) or 60000 (minute).
     */
    private int updateIntervalUnit = UPDATE_INTERVAL_SEC;

    /**
     * A flag which stops/resumes all pings in
     * a resource group.
     */
    private boolean stopPinging;

    /**
     * The public constructor.
     */
    public PingServerConfiguration() {
        // Defaults are alarms on, pinging not stopped and a 5 x 1000 ms interval, i.e. 5 seconds.
        alarmOnStatusChange = true;
    }

    /**
     * used by newPingServerConfiguration
     */
    private PingServerConfiguration(int ui, int uiu, boolean alarm, boolean stop) {
        // This constructor does no checks; newPingServerConfiguration validates the arguments
        // before calling it.
        updateInterval = ui;
        updateIntervalUnit = uiu;
        alarmOnStatusChange = alarm;
        stopPinging = stop;
    }
    
    /**
     * factory that returns a new PingServerConfiguration instance.
     */
    public static PingServerConfiguration newPingServerConfiguration(int ui, int uiu,
                                                                     boolean alarm, boolean stop) {
        // The effective period is ui x uiu milliseconds, e.g. ui 2 with uiu 60000 gives 120000 ms.
        // Zero or negative ui and any unit other than 1000 or 60000 are rejected.
        if(ui<= 0)
            throw new IllegalArgumentException("Invalid argument for updateInterval, should be > 0");
        if(uiu != UPDATE_INTERVAL_SEC && 
           uiu != UPDATE_INTERVAL_MIN)
            throw new IllegalArgumentException("Invalid argument for updateIntervalUnit");
        return new PingServerConfiguration(ui, uiu, alarm, stop);
    }

    /**
     * Gets the update interval.
     * @return int - The update interval.
     */
    public int getUpdateInterval() {
        return updateInterval;
    }

    /**
     * Sets the update interval.
     * @param i - The update interval, must be > 0.
     */
    public void setUpdateInterval(int i) {
        // This applies the same rule as the factory, so updateInterval stays above zero.
        if(i<= 0)
            throw new IllegalArgumentException("Invalid argument for updateInterval, should be > 0");
        updateInterval = i;
    }

    /**
     * Gets the time unit of the update interval.
     * @return - int 1000 (second) or 60000 (minute)
     */
    public int getUpdateIntervalUnit() {
        return updateIntervalUnit;
    }

    /**
     * Sets the time unit of the update interval.
     * @param d 1000 (second) or 60000 (minute)
     */
    public void setUpdateIntervalUnit(int d) {
        // Only seconds or minutes are accepted; the hour value 3600000 is rejected here.
        if(d != UPDATE_INTERVAL_SEC && 
           d != UPDATE_INTERVAL_MIN)
            throw new IllegalArgumentException("Invalid argument for updateIntervalUnit");
        updateIntervalUnit = d;
    }

    /**
     * Gets whether an alarm is raised on a status change.
     * @return boolean
     */
    public boolean getAlarmOnStatusChange() {
        return alarmOnStatusChange;
    }

    /**
     * Sets whether an alarm is raised on a status change.
     * @param alarmOnStatusChange
     */
    public void setAlarmOnStatusChange(boolean alarmOnStatusChange) {
        // There is no validation; any boolean is stored.
        this.alarmOnStatusChange = alarmOnStatusChange;
    }

    /**
     * get the status of the flag that stops/resumes  pings in 
     * a resource group.
     * @return boolean
     */
    public boolean getStopPinging() {
		return stopPinging;
	}

	/**
     * sets the status of the flag that stops/resumes  pings in 
     * a resource group.
     * @param b
     */
	public void setStopPinging(boolean b) {
		stopPinging = b;
	}

}
