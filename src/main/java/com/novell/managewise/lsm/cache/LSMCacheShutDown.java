package com.novell.managewise.lsm.cache;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellLifecycleEvent;
import com.novell.application.console.snapin.ShellLifecycleListener;

// Listens for shell lifecycle events and shuts down the LSM cache
// when an event with ID 14 arrives.

public class LSMCacheShutDown implements ShellLifecycleListener{
    private Shell shell;
    public LSMCacheShutDown(Shell shell){
      this.shell = shell;
    }

     /**
      * Every other event ID is ignored. Shutdown goes through the static LSMCache.myself, which
      * must be set before this event arrives.
      */
     public synchronized void processEvent(ShellLifecycleEvent e) {
        if (e.getID() == 14) {
            LSMCache.myself.shutDown();
        }
    }
}
