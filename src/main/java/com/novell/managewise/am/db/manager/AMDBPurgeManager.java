/*
 * Builds an AutoPurgeManager inside a Runnable so that it starts on its own thread. The directory
 * and start-now flag given to the constructor are passed to AutoPurgeManager only when run
 * executes.
 */
package com.novell.managewise.am.db.manager;

import com.novell.managewise.am.db.purge.AutoPurgeManager;

public class AMDBPurgeManager implements Runnable {

    private String propFileDirectory = "";
    private boolean startNowOption = false;

    AutoPurgeManager purgeMgr;

    public AMDBPurgeManager() {
        System.out.println("Use the other constructor");
    }

    public AMDBPurgeManager(String configFileDirectory, 
                            boolean startNow) {
        propFileDirectory = configFileDirectory;
        startNowOption = startNow;
    }

    public void run() {
        purgeMgr = new AutoPurgeManager(propFileDirectory, startNowOption);
    }

    public static void main(String[] args) {
        // main passes an empty directory and false for start-now.
        AMDBPurgeManager am = new AMDBPurgeManager("", false);
        Thread t1 = new Thread(am, "AMDBPurgeManager");
        t1.start();
    }
}
