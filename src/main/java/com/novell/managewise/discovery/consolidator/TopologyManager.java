package com.novell.managewise.discovery.consolidator;

import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceDataAccessor;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* 	The TopologyManager is the main client class for the Topology Manager.
*/
public class TopologyManager extends Thread implements ManageableService
{   
	ServiceDataAccessor m_Status;
	String[] m_Param;
	boolean m_Ready;
	DiscoveryDatFileThread m_DatFileThread;
	TopologyManagerRecFileThread m_RecFileThread;


	
	/**
	 * 	Invoked for debugging.
	 */
	public static void main(String[] argv)
	{
		// Without arguments, a fixed set of debug options is used.
		if (argv.length < 1)
		{
			String name = "041499-1";
			argv = new String[] {
				"-dat", "dat\\" + name + ".dat",
				"-record", "rec\\" + name + ".rec",
				"-debug",
				"-log", "log\\" + name + ".log",
				"-exit",
				"-database","jdbc://MW_DBA:<password>@localhost:2638/com.sybase.jdbc.SybDriver/sybase:Tds:",
			};
		}

		TopologyManager tm = (TopologyManager) start(null,argv);

		try {
			tm.join();
		}
		catch (InterruptedException e) {
			//thread killed
		}

		// Ends the VM once the service thread has finished.
		System.exit(0);
	}



	// ***************************************************
	// public IntegrationServices api
	// ***************************************************

	/**
	* 	Initializes the Topology Manager service.
	* 	@param argv The command line option String array.
	* 	@return true on success or false on failure.
	* 	@see #clean
	*/
	public synchronized static boolean init(String argv[])
	{
		return Option.init(argv);
	}


	/**
	* 	Cleans and closes the Topology Manager service.
	* 	@see #init
	*/
	public synchronized static void clean()
	{
		Option.clean();
	}


	/**
	* 	Returns a new DiscoveryDatFile.
	* 	@return A new DiscoveryDatFile.
	*/
	public synchronized static DiscoveryDatFile getDatFile()
	{
		return new DiscoveryDatFile();
	}

	public synchronized static DatabaseOp getDatabaseOp()
	{
		return Option.dbop;
	}

	/**
	 * 	Returns whether or not the Topology Manager service is initialized.
	 * 	@return true if the Topology Manager service is initialized and false otherwise.
	 */
	public synchronized static boolean isInitialized()
	{
		// Any positive Option.init counts as initialized.
		if (Option.init <= 0) {
			return false;
		}
		else {
			return true;
		}
	}



	// ***************************************************
	// ManageableService api
	// ***************************************************

	/**
	* 	Defines a ManageableService API start() method.
	* 	@param dataAccessor Used internally by the registry.
	* 	@param argv The initialization parameters.
	* 	@see #run
	* 	@see com.novell.utility.servicemanager.ServiceStatusChangeListener
	* 	@see com.novell.utility.servicemanager.ServiceDataAccessor
	*/
	public static ManageableService start(ServiceDataAccessor dataAccessor, String argv[])
	{
		TopologyManager tm = new TopologyManager(dataAccessor,argv);
		tm.start();

		// wait for a successful (or failed) run before continuing
		synchronized(tm)
		{
			try {
				// Blocks until run() has started the worker threads (m_Ready) or has ended, for
				// instance after initialization fails.
				while (!tm.m_Ready && tm.isAlive()) {
					tm.wait();
				}
			}
			catch (InterruptedException e) {
			}
		}

		return tm;	// ManageableService
	}


	/**
	* 	Defines a ManageableService API stop() method.
	* 	@param listener Not used.
	* 	@see com.novell.utility.servicemanager.ServiceStatusChangeListener
	*/
	public void stop(ServiceStatusChangeListener listener)
	{
		// Shutting down the worker threads lets the joins in run() return, so run() can reach its
		// final notifyAll.
		if (m_RecFileThread != null) {
			m_RecFileThread.shutdown();
		}

		if (m_DatFileThread != null) {
			m_DatFileThread.shutdown();
		}

		// let run() notify() with SERVICE_STOPPED stateChange
		synchronized(this)
		{
			try {
				// Returns once run() has set SERVICE_STOPPED and ended.
				while (isAlive()) {
					wait();
				}
			}
			catch (InterruptedException e) {
			}
		}
	}


	/**
	* 	Not implemented.
	* 	@see com.novell.utility.servicemanager.ServiceStatusChangeListener
	*/
	public void pause(ServiceStatusChangeListener dataAccessor){ }


	/**
	* 	Not implemented.
	* 	@see com.novell.utility.servicemanager.ServiceStatusChangeListener
	*/
	public void resume(ServiceStatusChangeListener dataAccessor) {	}




	// ***************************************************
	// package api
	// ***************************************************
	/**
	* 	Stores the Status object and the argument vector, prefixed with the
	* 	service properties as options, for init().
	* 	@param status The Status object.
	* 	@param param The argument vector.
	*/
	TopologyManager(ServiceDataAccessor status, String[] param)
	{
		// thread name
		super("Topology Manager");

		//prepend parameters
		Vector v = new Vector();
		// Each service property becomes "-key" followed by its value, and an empty value yields
		// only the flag. These options come before param. For example, {dat="x.dat", debug=""}
		// produces "-dat", "x.dat", "-debug" (Hashtable order is unspecified).
		if (status != null)
		{
			Hashtable h = status.getServiceProperties();
			if (h != null)
			{
				Enumeration keys = h.keys();
				while (keys.hasMoreElements())
				{
					String key = (String) keys.nextElement();
					v.addElement("-" + key);

					String d = (String) h.get(key);
					if (d.equals("") == false) {
						v.addElement(d);
					}
				}
			}
		}
  
		// param must not be null.
		String[] p = new String[v.size() + param.length];
		v.copyInto(p);
		System.arraycopy(param,0,p,v.size(),param.length);
		m_Status = status;
		m_Param = p;
	}


	/**
	 * 	@see com.novell.utility.servicemanager.ServiceStatusChangeListener
	 * 	@see <a href="#init">init</a>
	 */
	public void run()
	{
			if (m_Status != null) {
				m_Status.setState(3);	// SERVICE_STARTING
			}

			if (init(m_Param))
			{

				// start threads
				if (Option.dat != null) {
					m_DatFileThread = new DiscoveryDatFileThread();
					m_DatFileThread.start();
				}
				if (Option.play != null)
				{
					m_RecFileThread = new TopologyManagerRecFileThread();
					m_RecFileThread.start();
				}

				if (m_Status != null) {
					m_Status.setState(2);		// SERVICE_RUNNING
				}

				// wake-up Topology Manager start() for SERVICE_RUNNING
				synchronized(this) {
					// Releases the wait in start() once both threads are running.
					m_Ready = true;
					notifyAll();
				}


				// main running thread stops by calling stop() of the terminate threads
				// join() is interruptable
				if (m_DatFileThread != null)
				{
					try{
						// run() stays here until both worker threads end. Only then is Option
						// cleaned.
						m_DatFileThread.join();
					}
					catch (InterruptedException e) {
						//thread killed
					}
				}
				if (m_RecFileThread != null)
				{
					try {
						m_RecFileThread.join();
					}
					catch (InterruptedException e) {
						//thread killed
					}
				}

				if (m_Status != null) {
					m_Status.setState(1);		// SERVICE_STOPPING
				}

				// clean up Option
				clean();

			}
			else
			{
				Misc.log("Unable to initialize Topology Manager");
			}


			if (m_Status != null) {
				// Reached on both the success and the failure path, so a waiting start() or stop()
				// is always released.
				m_Status.setState(0);			// SERVICE_STOPPED
			}

			// wake-up Topology Manager start() for SERVICE_STOPPED
			synchronized(this) {
				notifyAll();
			}
	}


}
