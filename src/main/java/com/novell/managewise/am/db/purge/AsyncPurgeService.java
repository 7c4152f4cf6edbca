package com.novell.managewise.am.db.purge;

import com.novell.managewise.am.db.access.PurgeInterface;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceDataAccessor;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;

/**
 * Service-manager entry point that runs one purge on a background thread, so start returns without
 * waiting for the purge.
 */
public class AsyncPurgeService implements ManageableService
{
    
    AsyncPurgeService() {
    }
    
    
    public void startPurge(ServiceDataAccessor serviceData, String parm[]) {
        
        // The state is set before the thread starts; the thread sets it to 0 once its purge
        // returns.
        serviceData.setState(2);

        PurgeServiceThread t = new PurgeServiceThread(serviceData, parm);
        t.start();
    }


	/**
	 * Stop the service by stopping any purge in progress.
	 * 
	 * @param listener
	 *            not used.
	 *             
	 */
	public void stop(ServiceStatusChangeListener listener) {
	    // Only asks a running purge to stop; the listener is never called.
	    PurgeInterface.stopPurgeNow();
	}

	/**
	 * Pausing is not supported; does nothing.
	 * 
	 * @param listener
	 *            not used.
	 *             
	 */
	public void pause(ServiceStatusChangeListener listener) {
	}

	/**
	 * Resuming is not supported; does nothing.
	 * 
	 * @param listener
	 *            not used.
	 *             
	 */
	public void resume(ServiceStatusChangeListener listener) {
	}
	
	/**
	 * Perform the start action. Creates an instance and starts 
	 * the purge in a background thread.
	 * 
	 * @param serviceData  a wrapper of service data
	 * @param parm service parameters
	 *
	 */
	public static ManageableService start(ServiceDataAccessor serviceData, String parm[]) {

	    AsyncPurgeService service = new AsyncPurgeService();
	    service.startPurge(serviceData, parm);
	    return service;
	}

}
