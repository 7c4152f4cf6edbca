/*
 * Starts the Atlas command server and API server objects, publishes them under names built from
 * the server's role-based domain, and keeps a thread parked until shutdown. run() resolves the
 * domain, creates and registers both objects, then blocks in waitForEvent() until shutDown() tears
 * the objects down and calls signal(). handleException() restarts whichever object raised an error
 * of value 2, counting retries for each object separately, and reports a FATAL event once that
 * object's count exceeds the limit. main() starts the thread and joins it, so the process lives
 * until shutdown.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.exceptionhandler.ExceptionGenerator;
import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ExceptionListener;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlashelper.AtlasHelper;
import com.novell.managewise.maps.atlasmanager.AtlasShutdownServiceListener;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.managewise.utility.CORBADomain;
import com.valrovio.vbroker.interceptor.HandlerRegistry;

/**
 * CmdServerObjThread is a thread that runs Atlas Server code.
 * This class handles restarts of the server objects and cleans them up
 * when it is shut down.
 */
public class CmdServerObjThread implements Runnable, AtlasShutdownServiceListener, ExceptionListener {

    AtlasCmdServerObj ifcCmd;
    AtlasApiServerImpl apiImpl;
    HandlerRegistry registry;
    AtlasServerHandler atHandler;
    private int ifcCmdRetryCount;
    /**
     * Counts are compared with <=, so each object can be restarted one more time than this limit;
     * with a limit of 2, restarts happen at counts 0, 1 and 2, and count 3 is reported as FATAL.
     */
    private int noOfRetriesAllowed = AtlasHelper.getNoOfRetryCount();
    private int apiServerRetryCount;
    private ExceptionGenerator exceptionGen = ExceptionHandlerImpl.getExceptionGenerator();
    String domainName;
    CORBADomain corbaDomain;
    /**
     * The flag keeps a signal() that comes before wait() from being lost, because waitForEvent()
     * checks it before waiting.
     */
    private boolean signalled = false;

    protected void finalize() throws Throwable {
        try {
            System.out.println(" CmdServerObjThread: finalize called");
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }
    /**
     * start the Atlas server
     */
    public void run() {
        try {
            // This must come first: both start methods build names from domainName and register
            // through corbaDomain.
            setDomainName();
            startCmdServer();
            startApiImpl();
            System.out.println(ifcCmd + " is ready." + apiImpl + " is ready ");
            // Blocks here until shutDown() signals, so this thread stays alive while the servers
            // run.
            waitForEvent();
        } catch (Exception ex) {
            ex.printStackTrace();
            exceptionOccured(ex, ManageWiseExceptionEvent.FATAL);
        }
    }

    /**
     * suspend this thread while Atlas is running.
     */
    private synchronized void waitForEvent() {
        try {
            // The loop re-checks the flag so that a wakeup without signal() goes back to waiting.
            while (!signalled)
                wait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signal this thread to wake up and shutdown since we are doing shutdown.
     */
    private synchronized void signal() {
        signalled = true;
        notify();
    }

    /**
     * Start the atlas cmd server
     */

    private void startCmdServer() throws Exception {
        atHandler = new AtlasServerHandler("InterFace Object");
        // The published name is the domain plus ".Atlas CmdServer"; for domain "d" the name is
        // "d.Atlas CmdServer".
        ifcCmd = new AtlasCmdServerObj(domainName + "." + "Atlas CmdServer");
        // The event handler is attached before the object is registered as a service.
        startRegistry(ifcCmd);
        corbaDomain.registerService(AtlasCmdServerHelper.id(),(domainName + "." + "Atlas CmdServer"), ifcCmd);

    }

    private void startApiImpl() throws Exception {
        apiImpl = new AtlasApiServerImpl(domainName + "." + "Atlas ApiServer");
        corbaDomain.registerService(AtlasApiServerHelper.id(), (domainName + "." + "Atlas ApiServer"), apiImpl);
    }

    /**
     * register the event handler for the cmd server object
     *
     */
    private void startRegistry(AtlasCmdServerObj obj) throws Exception {
        corbaDomain.registerEventHandler(obj, atHandler);

    }
    
    /**
    * Get the domain name
    *
    */
    private void setDomainName() throws Exception {
        try {
            domainName = RoleServiceforServer.getInstance().findServerRBSContext();
		}
			catch (Exception e) {
            // The exception is rethrown, so corbaDomain is never set and run() reports the failure
            // as FATAL.
            domainName = "Nofil" ;
            throw e;
        }    
       
        corbaDomain = CORBADomain.getInstance(domainName);
    }
	
		public void exceptionOccured(Exception e, int error) {
			if (exceptionGen != null) {
				ManageWiseExceptionEvent event = new ManageWiseExceptionEvent(this, e, error, "AtlasManager.CommandServerThread");
				event.setDestination(ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
				exceptionGen.exceptionOccured(event);
			}
		}


    /**
     * called to shutdown the threads and cleanup.
     */
    public void shutDown() {
        try {
            // The inner try lets the API server and handler cleanup go on even when stopping the
            // command server fails.
            try {
                if (ifcCmd != null) {
                    ifcCmd.shutDown();
                    corbaDomain.deregisterService(ifcCmd);

                }
            } catch (Exception e) {
                exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
            }
            
            if (apiImpl != null) {
                apiImpl.shutDown();
                corbaDomain.deregisterService(apiImpl);
            }
     
			if (atHandler != null) {
				atHandler.shutDown();
				atHandler = null;
				registry = null;
			}
            // signal() is the last step; an exception in an earlier step outside the inner try
            // goes to the outer catch and skips it.
            signal();
        } catch (Exception e) {
            exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
        }
    }

    /**
     * called to shutdown an object and cleanup.
     * @param Obj the AtlasShutdownServiceListener which has to be shutdown.
     */
	 private void shutDown(AtlasShutdownServiceListener Obj) {
		try {
			Obj.shutDown();
			// The cast needs the listener to be a CORBA object; otherwise the ClassCastException
			// is caught and reported as GENERAL.
			corbaDomain.deregisterService((org.omg.CORBA.Object) Obj);
		} catch (Exception e) {
			exceptionOccured(e, ManageWiseExceptionEvent.GENERAL);
		}
	}


    /**
     * Handles the exceptions and restarts the failed server object if retries are left.
     * @param aEvent the ManageWiseExceptionEvent information
     */

    public void handleException(ManageWiseExceptionEvent aEvent) {
        Object src = aEvent.getSource();

        // Only events whose error value is 2 lead to a restart; all others are ignored here.
        if (aEvent.getError() == 2) {
            try {
                // Retry counts start at 0 and are only ever incremented, so retries do not reset
                // after a successful restart.
                if ((src == ifcCmd) && (ifcCmdRetryCount <= noOfRetriesAllowed)) {
                    shutDown(ifcCmd);
                    ifcCmdRetryCount ++ ;
                    startCmdServer();
                }
                if (src == apiImpl && apiServerRetryCount <= noOfRetriesAllowed) {
                    shutDown(apiImpl);
                    apiServerRetryCount++;
                    startApiImpl();
                } else if ((src == ifcCmd && ifcCmdRetryCount > noOfRetriesAllowed)
                        || (src == apiImpl && apiServerRetryCount > noOfRetriesAllowed)) {
                    exceptionOccured(aEvent.getException(), ManageWiseExceptionEvent.FATAL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while restarting is reported as SEVERE and is not retried here.
                exceptionOccured(e, ManageWiseExceptionEvent.SEVERE);
            }
        }

    } // end of handle Exception


    /* run the command server */
    public static void main(String[] args) {
        try {
            CmdServerObjThread thread = null;
            Thread cmdServerThread = null;
            thread = new CmdServerObjThread();
            cmdServerThread = new Thread(thread, "cmdServerThread");
            cmdServerThread.start();
            // join() keeps main waiting until run() returns after shutdown or a startup failure.
            cmdServerThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
