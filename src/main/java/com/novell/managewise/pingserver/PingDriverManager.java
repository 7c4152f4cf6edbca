package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingOnceClientInterface;
import com.novell.managewise.pingconsole.PingTargetEntryImpl;
import com.novell.managewise.utility.scheduler.Scheduler;
import com.novell.managewise.utility.threadpool.DefaultThreadPool;
import com.novell.managewise.utility.threadpool.DefaultThreadPoolPolicy;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/*
 *  Ping driver manager : holds the names of ping drivers. For each service
 *  being pinged there is a corresponding ping driver that does the actual
 *  pinging. This class reads a list of ping drivers from a resource bundle
 *  and does the actual instantiation and scheduling of the drivers.
 */

public final class PingDriverManager implements PingDriverConstants {
	private Hashtable driversLoaded;
	private Hashtable driverList;
	PingDriverLoader driverLoader;
	private ResourceBundle resource;

	private Scheduler scheduler;
	private DefaultThreadPool threadPool;
	private DefaultThreadPoolPolicy threadPoolPolicy;

	private static final int MIN_THREAD_COUNT_DEFAULT = 5;
	private static final int MAX_THREAD_COUNT_DEFAULT = 50;
	private static final int MIN_MAX_THREAD_COUNT = 5;

	private static final String PING_DRIVER_POOL = "PingDriverPool";
	private static final String PING_DRIVER_SCHEDULER = "PingDriverScheduler";

	/**
	 * These default pool and scheduler objects are replaced if initThreadPoolResources runs.
	 */
	public PingDriverManager(){
		driverList = new Hashtable(INITIAL_DRIVER_LIST_SIZE, DEFAULT_LOADFACTOR);
		driversLoaded = new Hashtable(AVAILABLE_NO_OF_DRIVERS, DEFAULT_LOADFACTOR);
		driverLoader = new PingDriverLoader();

		resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);

		//Create default pool and scheduler here
		threadPoolPolicy = new DefaultThreadPoolPolicy(
			MIN_THREAD_COUNT_DEFAULT, MAX_THREAD_COUNT_DEFAULT);	
		threadPool = new DefaultThreadPool (
			threadPoolPolicy, "defaultpingdriverpool");
		scheduler = new Scheduler(
			threadPool, "defaultscheduler");
	}

	void initThreadPoolResources() {
		int lMaxPingThreads = MAX_THREAD_COUNT_DEFAULT;
		Properties props = new Properties();

		try {
			NumberFormat fmtr = NumberFormat.getNumberInstance();

			// get parameters for thread pool max number of threads
			props.load(getClass().getResourceAsStream(
				"/" + RESOURCE_BUNDLE_NAME2 + ".properties"));

			lMaxPingThreads =
				fmtr.parse(props.getProperty("MaximumPingThreads")).intValue();

			// The configured maximum is clamped: values up to 0 become 50, 1 to 4 become 5, and
			// values above 50 become 50. For example, 3 becomes 5 and 80 becomes 50.
			if (lMaxPingThreads <= 0) {
				lMaxPingThreads = MAX_THREAD_COUNT_DEFAULT;
			} else if (lMaxPingThreads < MIN_MAX_THREAD_COUNT) {
				lMaxPingThreads = MIN_MAX_THREAD_COUNT;
			} else if (lMaxPingThreads > MAX_THREAD_COUNT_DEFAULT) {
				lMaxPingThreads = MAX_THREAD_COUNT_DEFAULT;
			}
		} catch (MissingResourceException exception) {

		} catch(ParseException e) {
			PingServerUtility.debugOut("PingDriverManager.initThreadPoolResources():: parse exception handled: " + e);

		} catch(Exception exception) {
			PingServerUtility.debugOut("PingDriverManager.initThreadPoolResources():: exception handled: " + exception);
		}

		PingServerUtility.debugOut("PingDriverManager.initThreadPoolResources()::" +
			"Maximum number of threads in pool is: " + lMaxPingThreads);

		cleanup();
		threadPoolPolicy = new DefaultThreadPoolPolicy(
			MIN_THREAD_COUNT_DEFAULT, lMaxPingThreads);	

		threadPool = new DefaultThreadPool (threadPoolPolicy, PING_DRIVER_POOL);
		scheduler = new Scheduler(threadPool, PING_DRIVER_SCHEDULER);
	}

	/**
	 *  Starts monitoring the responsiveness of the given target host for the
	 *  specified service. <br>
	 *  The ping driver that is appropriate for the given service is retrieved
	 *  and is invoked supplying it with the nodeID etc,. to report the status
	 *  back to the pingServer.
	 */
	public void pingTheTarget(PingServer pingServer,
							PingTargetEntryImpl targetEntry, PingTableKey key)
									throws PingDriverNotAvailableException{
		PingDriver driver = null;
		driver = getPingDriver(targetEntry);
		if (driver != null) {
			// The driver is stored under key before its set-once fields are filled.
			driverList.put(key, driver);
			driver.setDriverName(targetEntry.serviceName());
			driver.setTargetEntry(targetEntry);
			driver.setPingServer(pingServer);
			driver.setNodeId(key.getNodeID());

			scheduler.addScheduleTask(driver);

		}else {
			// TCP is used only when the service has no entry in the driver list. A listed driver
			// that fails to instantiate leaves nothing scheduled.
			if (PingServerUtility.getResourceString(resource,
										targetEntry.serviceName()) == null){
				//service name is not an existing protocoland
				//hence use the TCP/IP driver to ping 
                        	driver = new PingTCPDriver(targetEntry,
                                                       targetEntry.serviceName());
				driver.setPingServer(pingServer);
				driver.setNodeId(key.getNodeID());
				driverList.put(key, driver);
				scheduler.addScheduleTask(driver);
			}
		}
	}

	/**
	 *  Pings the given target host once for the specified service. <br>
	 *  The ping driver that is appropriate for the given service is retrieved
	 *  and is invoked; the result is reported back through the given
	 *  PingOnceClientInterface.
	 */
	public void pingOnceTheTarget(PingTargetEntryImpl targetEntry,
							PingOnceClientInterface pingOnceClientInterface)
									throws PingDriverNotAvailableException{
		// Ping-once drivers are not stored in driverList, so killPingThread cannot reach them. No
		// PingServer or node id is set on them.
		PingDriver driver = null;
		driver = getPingDriver(targetEntry);
		if (driver != null) {
			driver.setDriverName(targetEntry.serviceName());
			driver.setTargetEntry(targetEntry);
			driver.setPingOnceClientInterface(pingOnceClientInterface);

			scheduler.addScheduleTask(driver);

		}else {
			if (PingServerUtility.getResourceString(resource,
										targetEntry.serviceName()) == null){
				//service name is not an existing protocoland
				//hence use the TCP/IP driver to ping 
                        	driver = new PingTCPDriver(targetEntry,
                                                       targetEntry.serviceName());
				driver.setPingOnceClientInterface(pingOnceClientInterface);
				scheduler.addScheduleTask(driver);
			}
		}
	}

	/**
	 *  Kills the thread associated with the given keyID.
	 */
	public void killPingThread(PingTableKey key) {
		PingDriver driver = null;

		if ( key==null)
			return;

		if ((driver = (PingDriver)driverList.get(key)) != null) {
			// if this is the DHCP driver then deregister from
			// the PingDHCPReceiver before killing this thread
			if ("DHCP".equals(key.getServiceName())) 
				((PingDHCPDriver)driver).deregisterFromReceiver();
			scheduler.cancelScheduleTask(driver);
			// a disabled driver waits in run() until notified
			driver.killThread();
			synchronized (driver) {
				driver.notify();
			}
		}
		
		// Removal also runs when no driver was found for key.
		driverList.remove(key);
	}
	
	/**
	  * Looks up a running ping thread; the driver itself is left unchanged.
	  */
	public void updatePingThread(PingTableKey key) {
		PingDriver driver = null;

		if ( key==null)
			return;

		driver = (PingDriver) driverList.get(key);
	}
	
	/**
	 *  Returns the thread associated with the given keyID.
	 *
	 */
	public PingDriver getPingThread(PingTableKey key) {
		return (PingDriver)driverList.get(key);
	}


	/**
	 *  Close open resources. 
	 */
	void cleanup() {
		if (threadPool != null) threadPool.close();
		if (scheduler != null) scheduler.close();
	}

	/**
	 *  Loads and returns the ping driver object responsible for sending the
	 *  ping request and get back the response from the target host.
	 */
	private PingDriver getPingDriver(PingTargetEntryImpl targetEntry)
											throws PingDriverNotAvailableException {
		PingDriver driver = null;
		Class driverClass = null;
		String driverName = null;
		String serviceName = targetEntry.serviceName();

		//First try to find previously created ping driver clsss
		if ((driverClass = (Class)driversLoaded.get(serviceName)) != null) {
			driverName = driverClass.getName();
			try {
				driver = (PingDriver) driverClass.newInstance();
			} catch (InstantiationException instExcep) {
				return null;
			} catch (IllegalAccessException illExcep) {
				return null;
			}
		} else {	//Previously not created driver class load it now
			driverName =  PingServerUtility.getResourceString(resource,
																serviceName);
			try {
				if (driverName != null) {
					driverClass = driverLoader.loadDriver ( driverName );
					driver = (PingDriver) driverClass.newInstance();
					// The class is cached only after an instance was created successfully.
					driversLoaded.put(serviceName, driverClass);
				}
			} catch (ClassNotFoundException cnfe) {
				//This may occur when class file(s) are not
				//available in the ping server's classpath
				String exceptionString =
				new StringBuffer("Driver for pinging ")
				.append(serviceName)
				.append("service is not available")
				.toString();
				// A missing class is reported to the caller. Instantiation errors return null
				// instead.
				throw new PingDriverNotAvailableException(exceptionString);
			} catch (InstantiationException instExcep) {
				return null;
			} catch (IllegalAccessException illExcep) {
				return null;
			}
		}

		return driver;
	}

	public String toString(){
		return new String("DriverList = "+driverList);
	}

    public static void main(String args[]) {
	}
}
