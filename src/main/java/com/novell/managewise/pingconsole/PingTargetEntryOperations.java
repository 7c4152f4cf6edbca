package com.novell.managewise.pingconsole;

/**
* The Operations interface for PingTargetEntry. This interface must
* be implemented by any class that implements a PingTargetEntry
* interface.
*
*/


public interface PingTargetEntryOperations
{
	// The name assigned to this entry
	public void name(String aName);
	public String name();

	// The address of the entry.
	public void address(String anAddress);
	/**
	 * PingTargetEntryImpl matches entries on address and service name, so setting either changes
	 * which list entries compare equal.
	 */
	public String address();

	// The mac address of the entry.
	public void macAddress(String aMacAddress);
	public String macAddress();

	// The service name that will be used to ping this entry.
	public void serviceName(String aServiceName);
	public String serviceName();

	// The port number in case of IP host, port is not relevent for other
	// protocols
	public void port(int aPortNumber);
	public int port();

	// The total number of Echo Request packets sent to this entry
	public void sentPackets(int someSentPackets);
	/**
	 * PingTargetEntryImpl also has increment and reset methods for both packet counters, which
	 * this interface leaves out.
	 */
	public int sentPackets();

	// The total number of Echo Reply packets received from this entry
	public void recvPackets(int someRecvPackets);
	public int recvPackets();

	// Interval in which the ping requests will be sent
	public void interval(int anInterval);
	public int interval();

	// Interval Unit
	public void intervalUnit(int intervalUnit);
	public int intervalUnit();

	// Time within which an Echo Reply packet must be received from this
	// entry, otherwise that Echo Request packet will be deemed timed out.
	public void timeout(int aTimeout);
	public int timeout();

	// Timeout Unit
	public void timeoutUnit(int timeoutUnit);
	public int timeoutUnit();

	// Number of retries that will be performed before this entry
	// is marked as failed
	public void retries(int aRetryCount);
	public int retries();

	// State of the entry. Indicates whether ping requests are being sent
	// to this entry.
	public void enabled(boolean isEnabled);
	public boolean enabled();

	// The round trip delay time.
	public void rtd(int rtdValue);
	public int rtd();

	// The minimum RTD recorded so far
	public void minRTD(int minRTDValue);
	/**
	 * In PingTargetEntryImpl the setter keeps the smallest value passed rather than the last one,
	 * and stores 0 as 1.
	 */
	public int minRTD();

	// The maximum RTD recorded so far
	public void maxRTD(int maxRTDValue);
	/**
	 * In PingTargetEntryImpl the setter keeps the largest value passed, and only the first value
	 * maps 0 to 1.
	 */
	public int maxRTD();

	// Whether the entry is reachable or not.
	public void status(int entryStatus);
	public int status();

	// Set to <code>true</code> if an alarm should be generated when the
	// status of this entry changes
	public void alarmOnStatusChange(boolean shouldAlarm);
	public boolean alarmOnStatusChange();

	// The date and time when status of this entry last changed to down
	public void downTime(String theDownTime);
	public String downTime();

	// The date and time when status of this entry last changed to up
	public void upTime(String theUpTime);
	public String upTime();
}
