package com.novell.managewise.maps.atlasmanager;

import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionLogger;
import com.novell.managewise.maps.atlasdb.AtlasDbAccess;
import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.cmdserver.AtlasServerEventListener;
import com.novell.managewise.maps.cmdserver.AtlasServerEventListenerThread;
import com.novell.managewise.maps.cmdserver.CmdServerObjThread;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.trace.Tracer;

import java.sql.Connection;
import java.util.ResourceBundle;

/**
 * This is the main entry point for the Atlas Manager Process. It creates the
 * following threads.
 * <p>
 * CmdServer :-
 * To accept the client requests for getting the maps.
 * <p>
 * DOPThread :-
 * To automatically add,delete,or update the objects
 * in the database.
 * <p>
 * AtlasEventListenerThread :- To listen for objects being rediscovered and
 * update the objects in the database that are associated with the rediscovered
 * object.
 */
public class AtlasManager implements ManageableService, Runnable {

	private String[] args;

	protected ServiceStatusChangeListener sscl;

	/**
	 * The instance of Atlas Dynamice Object Processor class This object manages
	 * Generics and also manages the trap events.
	 */
	protected DOP atDynamicObjectProcessor;

	/** Rebuilds the whole topology again from the scrath. */
	protected AtlasServerRebuild atRebuild;

	/** The server object that accepts all the client requests. */
	protected CmdServerObjThread serverObj;

	/** An object that sends events to the other clients. */
	protected AtlasServerEventSender atEventSender;

	/** Generic Event Listener to listen for the events from the other clients. */
	protected AtlasServerEventListener  eventListener;

	/**
	 * The event thread that receives the events from other applications to
	 * change the topology.
	 */
	private AtlasServerEventListenerThread eventListenerThread;

	private Thread serverEventThread;

	private Thread rebuildThread;

	private Thread atReader;

	private Thread cmdServer;

	private Thread atDynamicProcessor;

	private boolean deleteHistory = true;

	private AtlasManagerExceptionHandler exceptionHandler;

	private static final Tracer s_tracer =
            Tracer.getTracer("AtlasManager", "AtlasManager", Tracer.BACKGROUND);

	public AtlasManager(String[] args) throws Exception {

		this.args = args;

		// The database tables are filled before anything else starts, so a failure here throws out
		// of the constructor before any thread is started.
		initDatabase();
		atEventSender = new AtlasServerEventSender();


		if (AtlasHelper.isPropertyEnabled("DebugPrint"))
			Debug.enableConsoleOut();

		if (AtlasHelper.isPropertyEnabled("DebugLog"))
			Debug.openLogFile("atlasserver.log");


                /* Initialize Exception Logging  */
				ManageWiseExceptionLogger.startLogging(
                        "AtlasManager",
                        ResourceBundle.getBundle("com.novell.managewise"
                                                 +".maps.tracer"
						 +".AtlasTracerResources")
			.getString("SubSystemId"));

		// The event listener thread starts during construction, before initServices, and before
		// the exception handler is registered.
		startEventListenerThread();
		exceptionHandler = new AtlasManagerExceptionHandler(this);
		ExceptionHandlerImpl.getExceptionSubscriber()
      .addExceptionListener(exceptionHandler, ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);

	}// End of Server Object Creation


        protected void startEventListenerThread(){
		eventListenerThread = new AtlasServerEventListenerThread();
		serverEventThread = new Thread(eventListenerThread,
						"AtlasEventListenerThread");
		serverEventThread.start();
	}

	/**
	 * Opens a connection, fills the subtype table, then the type table, then the subtype table by
	 * priority, and closes the connection.
	 */
	private void initDatabase() throws Exception  {
		Connection db = null;
		db = AtlasDbAccess.openDatabase(null);

		AtlasDbAccess.fillSubTypeTable(db);
		AtlasDbAccess.fillTypeTable(db);
		AtlasDbAccess.fillSubTypeTableBasedOnPriority(db);

		db.close();
	}

	/**
	 * Starts the threads for Handling the requests from the client.
	 */

	public void startCmdServer() {
		serverObj = new CmdServerObjThread();
		cmdServer = new Thread(serverObj,"CmdServer");
		cmdServer.start();
	}

  /**
   * Null before startCmdServer and after shutDownCmdServer.
   */
  public Thread getCmdServer()
  {
    return cmdServer;
  }


	/** Logs that finalization ran. */

	@Override
        public void finalize() {
		try {
			Debug.print(" AtlasManager finalize method called ");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Stops the server. */

        @Override
        public void stop(ServiceStatusChangeListener sscl) {

                // shutdownAll catches every Exception itself, so state 0 is set after it unless an
                // Error escapes.
                sscl.setState(1);
		shutdownAll();
                sscl.setState(0);
	}

  /**
   * Returns at once if the command server was never started. Otherwise it blocks until the
   * CmdServer thread ends, then clears both fields so startCmdServer can create fresh ones.
   */
  protected void shutDownCmdServer() throws Exception
  {
    try
    {
		if(serverObj == null)
			return;
      serverObj.shutDown();
      cmdServer.join();

      serverObj = null;
      cmdServer = null;
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * Does nothing if the rebuild thread was never created or has already ended.
   */
  protected void shutDownRebuildThread() throws Exception
  {
    try
    {
			if(rebuildThread == null)
				return;

			if(!rebuildThread.isAlive())
				return;

      atRebuild.shutDown();
      rebuildThread.join();
      rebuildThread = null;
    }
    catch (Exception e)
    {
      throw e;
    }
  }
	/**
	 * Unlike the other shutdown steps, this one prints its exception instead of rethrowing, so
	 * shutdownAll goes on to the later steps.
	 */
	protected void shutDownDynamicProcessor()
	{
		try
		{
			if(atDynamicProcessor == null)
				return;

			if(!atDynamicProcessor.isAlive())
				return;

			atDynamicObjectProcessor.shutDown();
			atDynamicProcessor.join();
			atDynamicProcessor = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void shutDownEventSender()
	{
		if(atEventSender != null)
		{
			atEventSender.shutdown();
			atEventSender = null;
		}
	}

	protected void shutDownEventListenerThread() throws Exception{
		try
		{
			if(eventListenerThread == null)
				return;
		       eventListenerThread.shutDown();
		       serverEventThread.join();

				eventListenerThread = null;
				serverEventThread = null;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Components stop in a fixed order: command server, dynamic processor, rebuild, event
	 * listener, then event sender. An exception from an earlier step skips every later step,
	 * including removing the exception listener.
	 */
	protected void shutdownAll()
	{
		try
		{
			shutDownCmdServer();
			shutDownDynamicProcessor();
			shutDownRebuildThread();
			shutDownEventListenerThread();
			shutDownEventSender();
			ExceptionHandlerImpl.getExceptionSubscriber()
        .removeExceptionListener(exceptionHandler, ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
			ExceptionHandlerImpl.getExceptionSubscriber().shutdown();
			exceptionHandler = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Starts the thread that update the topology for the dynamic objects such
	 * as trap generators, vpn-servers.
	 */
	public void startAtlasDynamicObjectProcessorThread() {
		// deleteHistory must already be set by the "-history" option; initServices parses all
		// arguments before it gets here.
		atDynamicObjectProcessor = DOP.getInstance(this,deleteHistory);
		atDynamicProcessor = new Thread(atDynamicObjectProcessor,
                        "DOPThread");
		atDynamicProcessor.start();
	}

        @Override
        public void resume(ServiceStatusChangeListener sscl) {}

	/**
	 * Rebuilding the topology at startup is no longer supported; only prints
	 * a notice.
	 */
	protected void rescan() {

		try {

			System.out.println("AtlasManager: -Rebuild flag no longer supported. " +
				"Invoke rebuild from console.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

        /**
         * wait() releases this object's monitor, so other synchronized calls are not blocked while
         * the thread is parked. An interrupt prints the trace and ends run().
         */
        @Override
        public synchronized void run() {

            sscl.setState(2);
              initServices();
                /* Wait on this object so that the thread does not leave run(). */
                try
                {
                    wait();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

        }

    /**
     * Because i is incremented in the loop test, args[i - 1] is the current option and args[i] is
     * the next one. "-no" consumes its operand with the extra increment.
     */
    public void initServices(){
        boolean manager = true;
        boolean cmdserver = true;
        boolean notifier = true;
        boolean rebuild = false;

        int i = 0;

        while (i++ < args.length) {
            if (args[i - 1].equalsIgnoreCase("-rebuild")) {
                rebuild = true;
            } else if (args[i - 1].equalsIgnoreCase("-history")) {
                deleteHistory = false;

            } else if (args[i - 1].equalsIgnoreCase("-no")) {

                // If "-no" is the last argument, args[i] throws, and the process exits with status
                // 0.
                try {
                    String service = args[i].toUpperCase();
                    if (service.equalsIgnoreCase("MANAGER")) {
                        manager = false;

                    } else if (service.equalsIgnoreCase("CMDSERVER")) {
                        cmdserver = false;

                    } else if (service.equalsIgnoreCase("NOTIFIER")) {
                        notifier = false;

                    } else {
                        Debug
                                .print(" Usage  : -no Manager or -no cmdServer or -no Notifier [-history] ");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Debug.print(" Usage : -sleep 10 ");
                    System.exit(0);
                }
                i++;

            } else {
                // An unknown option disables all services and stops parsing, but a "-rebuild" seen
                // before it still causes rescan to run.
                System.out.println(" Usage ");
                System.out.println("Available Options ");
                System.out.println("-no Manager    Disables the topology build");
                System.out.println("-no cmdServer  Disables the client Interaction");
                System.out.println("-rebuild       Rebuilds the whole topology again from scrath");
                System.out.println(" For Details see documentation ");
                manager = false;
                cmdserver = false;
                notifier = false;
                break;
            }

        }
        if (cmdserver)
            startCmdServer();
        if (rebuild) {
            rescan();
            System.out.println(" Rebuild Thread exited ....");
        }
        if (manager) {
            startAtlasDynamicObjectProcessorThread();
        }
    }

    /**
     * State 3 is set before construction. sscl is assigned before t.start() so that run() sees it
     * when it sets state 2.
     */
    public static ManageableService start(
            final ServiceStatusChangeListener ssl,
            final String[] args) throws Exception {
        ssl.setState(3);
        AtlasManager am = new AtlasManager(args);
        Thread t = new Thread(am, "AtlasManager");
        am.sscl = ssl;
        t.start();
        return                   am;
    }

        @Override
        public void pause(ServiceStatusChangeListener sscl) {
    }

	/**
	 * Runs initServices on the calling thread without run(), so sscl is never set and no state
	 * changes are reported.
	 */
	public static void main(String[] args) {

		try {
			new AtlasManager(args).initServices();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
