package com.novell.managewise.pingconsole;

import java.io.Serializable;

/**
* A <code>PingTargetEntry</code> represents a named entity and information
* about the entity to be pinged, along with its current status.
*
*/


public final class PingTargetEntryImpl extends _PingTargetEntryImplBase implements Serializable, PingTargetEntryConstants
{
	// The name assigned to this entry
	private String name;

	// The address of the entry.
 	private String address;

	// The mac address of the entry
 	private String macAddress;

	// The name of the ping server that maintains this entry.
 	private String serverName;

	// The address of the ping server that maintains this entry.
 	private String serverAddress;

	// The service name that will be used to ping this entry.
 	private String serviceName;

	// The port number in case of IP host, port is not relevent for
	// other protocols, so use 0 for those protocols
 	private int port;

	public int type = 1;

	// The total number of Echo Request packets sent to this entry
 	private int sentPackets;

	// The total number of Echo Reply packets received from this entry
 	private int recvPackets;

	// Interval in which the ping requests will be sent
 	private int interval;

	// Interval Unit
 	private int intervalUnit = INTERVAL_SEC;

	// Time within which an Echo Reply packet must be received from this
	// entry, otherwise that Echo Request packet will be deemed timed out.
 	private int timeout;

	// Timeout Unit
 	private int timeoutUnit = TIMEOUT_MSEC;

	// Number of retries that will be performed before this entry
	// is marked as failed
 	private int retries;

	// State of the entry. Indicates whether ping requests are being sent
	// to this entry.
 	private boolean enabled = true;

	// The round trip delay time. Any value greater than one means that
	// round trip delay time is known and is valid.
 	private int rtd;

	// Min RTD observed so far
	private int minRTD = 1;

	// true if the minRTD has been set at least once. This variable is used to
	// obtain a starting reference for the minRTD
	private boolean minRTDReceived;

	// true if the maxRTD has been set at least once. This variable is used to
	// obtain a starting reference for the maxRTD
	private boolean maxRTDReceived;

	// Max RTD observed so far
	private int maxRTD = 1;

	// Whether the entry can be pinged successfully.
	private int status;

	// Set to <code>true</code> whenever the values of this entry are modified
	private boolean updated;

	// Set to <code>true</code> if an alarm should be generated when the
	// status of this entry changes
 	private boolean alarmOnStatusChange;

	// The date and time when status of this entry last changed to down
 	private String downTime = new String();

	// The date and time when status of this entry last changed to up
 	private String upTime = new String();

	// Index of this entry into the ping table maintained by the service
	private int tableIndex = -1;

	// Entries are created through the newPingTargetEntryImpl factory
	private PingTargetEntryImpl(String anEntryName, String anEntryAddress, String aServiceName)
	{
		// equals() calls address().equals and serviceName().equals on the entry passed to it, so
		// these two must stay non-null.
		address = anEntryAddress;
		// Set macaddress to a default invalid value if user didnt set it
		macAddress = "00-00-00-00-00-00";
		// The name is optional, so a missing name becomes an empty one
		name = anEntryName;
		if (name == null)
			name = "";

		serviceName = aServiceName;

		// These are the default values, just to be safe
		interval = DEFAULT_INTERVAL;
		// toString() labels the interval in seconds and the timeout in milliseconds, so these
		// defaults read as 30 s and 5000 ms.
		timeout = DEFAULT_TIMEOUT;
		return;
	}

	// Factory methods
	public static PingTargetEntryImpl newPingTargetEntryImpl(String anEntryName,
										  					String anEntryAddress, String aServiceName)
	{
		// Only the name may be null; the constructor turns a null name into an empty string.
		if ((anEntryAddress == null) || (aServiceName == null))
			throw new IllegalArgumentException("Null passed for one or both of targetAddress and serviceName");

		return new PingTargetEntryImpl(anEntryName, anEntryAddress, aServiceName);
	}

	// Checks for equality of PingTargetEntries based on the address and
	// service name. It will check the server address if requested.
	// Doesnt  check for name equality, if it checks for name equality
	//equals might not work for entries that belong to the same server but
	// have diffrent names
	public boolean equals(PingTargetEntryImpl anEntry, boolean checkServerAddress)
	{
		PingTargetEntryImpl entry = anEntry;
		// The argument and its address and service name must be non-null. Name, port and counters
		// play no part in the match.
		if (entry.address().equals(address) && entry.serviceName().equals(serviceName))
		{
			// The argument's server address must be non-null when the flag is set. Entries that
			// differ only in server address match only when the flag is false.
			if (checkServerAddress && entry.serverAddress().equals(serverAddress))
				return true;
			else if (!checkServerAddress)
				return true;
		}

		return false;
	}

	/**
	 * This form always compares server addresses, while PingTargetEntryList.indexOf uses the
	 * two-argument form with false.
	 */
	public boolean equals(Object anEntry)
	{
		return equals((PingTargetEntryImpl) anEntry, true);
	}

	/**
	 * Unlike the constructor, this stores a null name as given.
	 */
	public void name(String aName)
	{
		name = aName;
	}

	public String name()
	{
		return name;
	}

	public void address(String anAddress)
	{
		address = anAddress;
	}

	public String address()
	{
		return address;
	}

	public void macAddress(String aMacAddress)
	{
		macAddress = aMacAddress;
	}

	public String macAddress()
	{
		return macAddress;
	}

	public String serverName()
	{
		return serverName;
	}

	/**
	 * A null argument leaves the server name unset, so a later call can still set it.
	 */
	public void serverName(String aServerName)
	{
		// Server Name can be set once when an entry is added to a server
		if (serverName == null)
			serverName = aServerName;
	}

	public String serverAddress()
	{
		return serverAddress;
	}

	public void serverAddress(String aServerAddress)
	{
		// Server Address can be set once when an entry is added to a server
		if (serverAddress == null)
			serverAddress = aServerAddress;
	}

	public void serviceName(String aServiceName)
	{
		serviceName = aServiceName;
	}

	public String serviceName()
	{
		return serviceName;
	}

	public void port(int aPortNumber)
	{
		port = aPortNumber;
	}

	public int port()
	{
		return port;
	}


	public void incrSentPackets()
	{
		sentPackets++;
	}

	public void sentPacketsToZero()
	{
		sentPackets = 0;
	}

	public void sentPackets(int someSentPackets)
	{
		sentPackets = someSentPackets;
	}

	public int sentPackets()
	{
		return sentPackets;
	}

	public void incrRecvPackets()
	{
		recvPackets++;
	}

	/**
	 * No bounds are checked, and a negative count lowers the total.
	 */
	public void incrRecvPacketsBy(int recvPacketCount)
	{
		recvPackets += recvPacketCount;
	}


	public void recvPacketsToZero()
	{
		recvPackets = 0;
	}

	public void recvPackets(int someRecvPackets)
	{
		recvPackets = someRecvPackets;
	}

	public int recvPackets()
	{
		return recvPackets;
	}

	public void interval(int anInterval)
	{
		interval = anInterval;
	}

	public int interval()
	{
		return interval;
	}

	public void intervalUnit(int intervalUnit)
	{
		this.intervalUnit = intervalUnit;
	}

	public int intervalUnit()
	{
		return intervalUnit;
	}

	public void timeout(int aTimeout)
	{
		timeout = aTimeout;
	}

	public int timeout()
	{
		return timeout;
	}

	public void timeoutUnit(int timeoutUnit)
	{
		this.timeoutUnit = timeoutUnit;
	}

	public int timeoutUnit()
	{
		return timeoutUnit;
	}

	public void retries(int aRetryCount)
	{
		retries = aRetryCount;
	}

	public int retries()
	{
		return retries;
	}

	/**
	 * enabled() and this setter share this object's monitor, so a change made on one thread is
	 * seen by the next enabled() call on another.
	 */
	public synchronized void enabled(boolean isEnabled)
	{
		enabled = isEnabled;
	}

	public synchronized boolean enabled()
	{
		return enabled;
	}


	public void rtd(int rtdValue)
	{
		rtd = rtdValue;
	}

	public int rtd()
	{
		return rtd;
	}

	public void status(int entryStatus)
	{
		status = entryStatus;
	}

	public int status()
	{
		return status;
	}

	public synchronized void updated(boolean isUpdated)
	{
		updated = isUpdated;
	}

	public boolean updated()
	{
		return updated;
	}

	public synchronized void alarmOnStatusChange(boolean shouldAlarm)
	{
		alarmOnStatusChange = shouldAlarm;
	}

	public boolean alarmOnStatusChange()
	{
		return alarmOnStatusChange;
	}

	public void downTime(String theDownTime)
	{
		downTime = theDownTime;
	}

	public String downTime()
	{
		return downTime;
	}

	public void upTime(String theUpTime)
	{
		upTime = theUpTime;
	}

	public String upTime()
	{
		return upTime;
	}

	// Set the minimum round trip delay time. Keeps the smallest value seen;
	// a value of zero is stored as 1, following the convention of rtd()
	// that an RTD of 1 means that RTD is not known.
	public void minRTD(int minRTDValue)
	{
		// The first value is taken as the starting reference, whatever it is. Until then minRTD()
		// returns 1.
		if (!minRTDReceived)
		{
			minRTDReceived = true;
			minRTD = (minRTDValue == 0) ? 1 : minRTDValue;
		}
		else
		{
			// Example: with 40 stored, 25 replaces it and 60 does not. A later 0 is below 25 and
			// is stored as 1.
			if (minRTDValue < minRTD)
				minRTD = (minRTDValue == 0) ? 1 : minRTDValue;
		}
	}

	public int minRTD()
	{
		return minRTD;
	}

	// Set the maximum round trip delay time. Keeps the largest value seen;
	// a first value of zero is stored as 1, following the convention of
	// rtd() that an RTD of 1 means that RTD is not known.
	public void maxRTD(int maxRTDValue)
	{
		if (!maxRTDReceived)
		{
			maxRTDReceived = true;
			maxRTD = (maxRTDValue == 0) ? 1 : maxRTDValue;
		}
		else
		{
			// Only the first value maps 0 to 1. Example: a first 0 stores 1, then 30 replaces it
			// and 10 does not.
			if (maxRTDValue > maxRTD)
				maxRTD = maxRTDValue;
		}
	}

	public int maxRTD()
	{
		return maxRTD;
	}


	// Return the value of Ping Table Index of the server maintaining this entry
	public int tableIndex()
	{
		return tableIndex;
	}

	// Set the value of Ping Table Index of the server maintaining this entry
	public void tableIndex(int newTableIndex)
	{
		this.tableIndex = newTableIndex;

		tableIndex = newTableIndex;
	}

	// Decrement the value of Ping Table Index of the server maintaining this
	// entry
	public void decrementTableIndex()
	{
		// No lower bound is applied, so from the initial -1 this gives -2.
		this.tableIndex--;
	}

	public String toString()
	{
		// MAC address, port, server, retries, units and table index are left out of this text.
		return new String("Address = " + address + ", " +
						"Name = " + name + ", " +
						"Service Name = " + serviceName + ", " +
						"SentPks = " + sentPackets + ", " +
						"RecvPks = " + recvPackets + ", " +
						"Interval = " + interval  + "sec, " +
						"Timeout = " + timeout + "msec, " +
						"Enabled = " + enabled + ", " +
						"RTD = " + rtd + ", " +
						"Min RTD = " + minRTD + ", " +
						"Max RTD = " + maxRTD + ", " +
						"Down at " + downTime + ", " +
						"Up at " + upTime + ", " +
						"Status = " + status);
	}
}
