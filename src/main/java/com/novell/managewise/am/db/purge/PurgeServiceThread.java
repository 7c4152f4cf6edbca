/*
 * Background thread that runs one once-only purge, using the first service parameter as the
 * property directory, or the classpath file when there is none, and then sets the service state to
 * 0.
 */
package com.novell.managewise.am.db.purge;

import com.novell.utility.servicemanager.ServiceDataAccessor;

class PurgeServiceThread extends Thread
{
    ServiceDataAccessor serviceData;
    String parm[];
    
    PurgeServiceThread(ServiceDataAccessor serviceData, String parm[]) {
        
        super("AM Purge Service Thread");
        this.serviceData = serviceData;
        this.parm = parm;
    }

    
    private void purge() {
        
        if (parm.length > 0)
            new AutoPurgeManager(parm[0], true);
        else
            new AutoPurgeManager("", true);
    }
    
    public synchronized void run() {
        
        purge();
        serviceData.setState(0);
    }
    
}
