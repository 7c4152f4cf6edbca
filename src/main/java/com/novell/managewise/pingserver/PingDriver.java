package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingOnceClientInterface;
import com.novell.managewise.pingconsole.PingTargetEntryConstants;
import com.novell.managewise.pingconsole.PingTargetEntryImpl;
import com.novell.managewise.utility.scheduler.ScheduleTask;

import java.util.ResourceBundle;

/**
 *  Abstract ping driver:
 *  <ul>
 *  <li> Driver specific data and operations
 *  </ul>
 */
public abstract class PingDriver implements PingDriverConstants, 
                        PingTargetEntryConstants, ScheduleTask{
	/** 
	  * Name of the driver
	  */
	protected String name;

	/**
	 *  PingTargetEntry implementation
	 */
	protected PingTargetEntryImpl targetEntry;

	/**
	  * nodeID as String
	  */  
	protected String nodeId;

	/*
	 * A boolean to indicate thread is killed
	 */
	protected boolean threadKilled;

	/**
	 * Array of previous round trip delay samples
	 */
	protected int[] oldRTDs;

	/**
	 * Number of retries
	 */
	protected int noOfRetries;

	/**
	  * PingServer that actually writes the results to the repository.
	  */
	protected PingServer pingServer;

	/**
	 * If this driver is called for PingOnce callbacks are to be received
	 */
	protected PingOnceClientInterface pingOnceClientInterface;

	/**
	  * resource bundle for accessing message items 
	  */
	protected ResourceBundle resource;

	/*
	 * next execution time for this driver (start value is the creation time)
	 */
	protected long nextExecutionTime = (new java.util.Date()).getTime();

	/**
	 * Sample count and retry count come from PingServerResources. A non-numeric value falls back
	 * to NO_OF_RTD_SAMPLES and DEFAULT_NO_OF_RETRIES.
	 */
	public PingDriver() {
		try {
			resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME2);
			oldRTDs = new int[Integer.parseInt((
						PingServerUtility.getResourceString(resource,
						"NoOfRTDSamples")).trim())];
			noOfRetries = Integer.parseInt((PingServerUtility.getResourceString(
						resource,"NoOfRetries")).trim());
		}catch(NumberFormatException | NullPointerException e) {
			oldRTDs = new int[NO_OF_RTD_SAMPLES];
			noOfRetries = DEFAULT_NO_OF_RETRIES;
		}
		// -1 marks an empty sample slot, which getAverageRTD leaves out of the average.
		for (int i=0; i < oldRTDs.length; i++)
			oldRTDs[i] = -1;
	}

	public PingDriver(PingTargetEntryImpl entry, String serviceName) {
		targetEntry = entry;
		name = serviceName;
		try {
			resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME2);
			oldRTDs = new int[Integer.parseInt(
								PingServerUtility.getResourceString(resource,
								"NoOfRTDSamples"))];
			noOfRetries = Integer.parseInt(PingServerUtility.getResourceString(
												resource,"NoOfRetries"));
		}catch(NumberFormatException e) {
			oldRTDs = new int[NO_OF_RTD_SAMPLES];
			noOfRetries = DEFAULT_NO_OF_RETRIES;
		}
		for (int i=0; i < oldRTDs.length; i++)
			oldRTDs[i] = -1;
	}

	/* 
	 * Returns the name of the driver
	 */
	public String getDriverName() {
		return name;
	}

	/* 
	 * Gives a name to the driver
	 */
	public void setDriverName(String driverName) {
		// Set-once: a later non-null name is ignored while one is already held.
		if (driverName == null)
			throw new IllegalArgumentException(
							"Invalid argument(null) passed for driverName");
		if (name == null)
			name = driverName;
	}

	/**
	 *  update the Target object again 
	 */
	public void setTargetEntry(PingTargetEntryImpl targetEntry) {
		if (targetEntry == null)
			throw new IllegalArgumentException(
								"Invalid argument(null) passed for targetEntry");
		// Only the first entry is kept. A driver built with an entry keeps it.
		if (this.targetEntry == null)
			this.targetEntry = targetEntry;
	}

	/**
	  * Set pingServer object
	  */
	public void setPingServer(PingServer pingServer) {
		if (pingServer == null)
			throw new IllegalArgumentException(
								"Invalid argument(null) passed for pingServer");
		// Only the first ping server is kept. Later calls are ignored.
		if (this.pingServer == null)
			this.pingServer = pingServer;
	}

	/**
	  * PingOnceClientInterface object
	  */
	public void setPingOnceClientInterface(PingOnceClientInterface interf) {
		this.pingOnceClientInterface = interf;
	}

	/**
	  * Set nodeID of this driver; the value -23456 is ignored.
	  */
	public void setNodeId(long nodeID) {
		if (nodeID != PingTargetTableConstants.INVALID_NODE_ID)
			this.nodeId = String.valueOf(nodeID);
	}

	/**
	 * Kills thread
	 */
	public void killThread() {
		threadKilled = true;
	}

	/**
	 * It calculates the Average Round Trip Delay 
	 */
	protected int getAverageRTD(int rtd) {
		// Shifts the samples one slot older, drops the oldest, and averages the new rtd with the
		// stored ones. Slots holding -1 are empty. Example with 5 slots: the first call counts 4
		// empty slots and returns rtd. After a 10, a new 20 gives (10+20)/(5-3) = 15.
		int sum=0;
		int noOfAvailableSamples = 0;
		// Only slots 0..length-2 are checked for -1. The last slot is overwritten before it is
		// read, so it never counts.
		for (int i=oldRTDs.length-2; i >= 0; i--){
			if (oldRTDs[i] == -1)
				noOfAvailableSamples++;
			oldRTDs[i+1] = oldRTDs[i]; //feed forward
			if (oldRTDs[i+1] != -1)
				sum += oldRTDs[i+1];
		}
		oldRTDs[0] = rtd;
		int avgRTD = (sum + rtd)/(oldRTDs.length - noOfAvailableSamples);
		// An average of 0 is reported as 1.
		if (avgRTD == 0)
			return 1;
		else
			return avgRTD;
	}
	/**
	 *   Returns a name string
	 */
	public String toString(){
		return new String("Name = "+name);
	}

	/**
	 * The scheduler method calls this method to get the 
	 * next task execution time.
	 * @return time of the next scheduled ping task
	 */
	public long getNextExecutionTime() {
		// targetEntry must be set before the driver is scheduled, because it is read here.
		PingServerUtility.debugOut("PingDriver.getNextExecutionTime() "
			+ "called for: " + targetEntry.address() + " " + 
									targetEntry.serviceName());
		return nextExecutionTime;
	}
	
	/**
	 * called to setup the execution time of the next run of this driver 
	 */
	public void updateNextExecutionTime() {
		// A retries value of 0 marks a periodic target. The next run is now plus interval times
		// intervalUnit, in milliseconds.
		if ( targetEntry.retries() == 0 ) {
			nextExecutionTime = (new java.util.Date()).getTime() +
			(targetEntry.interval() * targetEntry.intervalUnit());
		} else {
			// this is a pingOnce.  Execute it ASAP.
			nextExecutionTime = -1;
		} 
	}

	// method must be overriden by the driver
	public abstract void run();
	
}
