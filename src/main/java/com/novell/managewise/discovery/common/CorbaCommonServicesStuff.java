/*
 * Holds process-wide CORBA state as static fields: ORB, BOA, export flag, expected server count
 * and command-line arguments, with each flag guarded by its own lock object. As a thread, run
 * polls the server count every five seconds until it reads zero, marks all servers exported, then
 * hands control to the BOA's impl_is_ready, so aBOA must be set before the thread is started.
 */
package com.novell.managewise.discovery.common;

import com.novell.utility.trace.Tracer;

import org.omg.CORBA.BOA;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/**
 * Initialization of common CORBA entities
 */
public class CorbaCommonServicesStuff extends Thread {
    static public Object lock = new Object();
    static public boolean commonServicesInitialized = false;
    static public ORB aORB = null;
    static public BOA aBOA = null;
    static public Object exportLock = new Object();
    static public boolean allServersExported = false;
    static public Object serversLock = new Object();
    /**
     * Zero means no servers are pending; run leaves its polling loop only when it reads zero.
     */
    static public int totalNumberOfServers = 0;
    static public void setNumberOFServers(int aValue) {

        synchronized (serversLock) {
            totalNumberOfServers = aValue;
        }
    }
    static public void exportAllTheServices() {

        synchronized (exportLock) {
            allServersExported = true;
        }
    }

    public CorbaCommonServicesStuff(String aName) {
        super(aName);
    };

    public void run() {
        boolean serversPending;
        // just keep checking till all the servers are exported..
        synchronized (serversLock) {
            // A count of zero at start skips the loop entirely and goes straight to impl_is_ready.
            serversPending = (totalNumberOfServers == 0) ? false : true;
        }
        while (serversPending) {
            synchronized (serversLock) {
                serversPending = (totalNumberOfServers == 0) ? false :
                true;
            }
            // Yields, then sleeps five seconds; an interrupted sleep is ignored and the loop
            // simply checks again.
            Thread.yield();

            try {
                Thread.sleep(5000);
            } catch (Exception anException) {
            }
        }
        synchronized (exportLock) {
            allServersExported = true;
        }
        try {
            aBOA.impl_is_ready();
        } catch (SystemException ee) {
            // A failure from impl_is_ready is only traced, and the thread then ends.
            tracer.out(Tracer.DEBUG10, ee.getMessage());
        }
    }

    static public void setCommandLineArgs(String[] args) {
        commandLineArgs = args;
    }
    static public String[] commandLineArgs = null;
    static public Object aCommonStuffSynchronizer = new Object();
    static CorbaCommonServicesStuff aCommonStuff = null;
    private static CommonInter Inter = new com.novell.managewise.discovery
            .common.CommonInter("com.novell.managewise.discovery.common" +
            ".resource.CommonFile");
    private static Tracer tracer = Tracer.getTracer("Discovery", "CommonFile",
    Tracer.BACKGROUND);
    private static String temp;

}
