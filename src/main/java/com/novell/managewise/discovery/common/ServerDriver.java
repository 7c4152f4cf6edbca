/*
 * Wraps one CORBA-exported server queue for callers in the same process. The constructor does all
 * the setup. Under the shared lock it creates the process-wide ORB and BOA, but only for the first
 * driver. It then creates a CommonServerExportedImplementation, registers it with the BOA, stores
 * it in commonInstance and decrements the shared server count. Every queue method is synchronized
 * on the driver and throws ServerNotInitializedException while commonInstance is null, which it
 * stays if any setup step failed. IsServerInitialized also waits on a shared all-exported flag, so
 * callers poll it before using the queue.
 */
package com.novell.managewise.discovery.common;

import com.novell.utility.trace.Tracer;

public class ServerDriver extends Thread {
    /**
     * Set only at the end of a successful constructor; null means setup gave up or a CORBA
     * SystemException was thrown.
     */
    public CommonServerExportedImplementation commonInstance = null;
    private String theNameOfTheServer;
    private static CommonInter Inter
            = new CommonInter("com.novell.managewise.discovery.common.resource.CommonFile");
    private static Tracer tracer = Tracer.getTracer("Discovery", "CommonFile",
                                                    Tracer.BACKGROUND);
    private static String temp;
    public ServerDriver(String theServerName) {
        theNameOfTheServer = theServerName;
        try {
            // Only the first driver to get here builds the ORB and BOA; later drivers see
            // commonServicesInitialized and go straight to creating their own implementation.
            synchronized (CorbaCommonServicesStuff.lock) {
                if (!CorbaCommonServicesStuff.commonServicesInitialized) {
                    // The pre-decrement allows at most 49 tries: the counter is 49 before the
                    // first try and the loop stops when it reaches 0. Each failed try sleeps 5
                    // seconds, so this can hold the lock for about four minutes.
                    int aCounter = 50;
                    while (CorbaCommonServicesStuff.aORB == null && --aCounter != 0) {
                        CorbaCommonServicesStuff.aORB = org.omg.CORBA.ORB.init(CorbaCommonServicesStuff.commandLineArgs, null);
                        if (CorbaCommonServicesStuff.aORB == null) {
                            Thread.yield();
                            try {
                                Thread.sleep(5000);
                            } catch (Exception e) {}
                        }
                    }
                    // Returning here leaves commonServicesInitialized false, so the next driver
                    // constructed retries the whole setup, while this driver keeps a null
                    // commonInstance.
                    if (CorbaCommonServicesStuff.aORB == null) {
                        temp = Inter.InterString("Err0");
                        tracer.out(Tracer.DEBUG10, temp);
                        return;
                    }
                    int aCounter1 = 50;
                    while (CorbaCommonServicesStuff.aBOA == null && --aCounter1 != 0) {
                        CorbaCommonServicesStuff.aBOA = CorbaCommonServicesStuff.aORB.BOA_init();
                        if (CorbaCommonServicesStuff.aBOA == null) {
                            Thread.yield();
                            try {
                                Thread.sleep(5000);
                            } catch (Exception e) {}
                        }
                    }
                    if (CorbaCommonServicesStuff.aBOA == null) {
                        temp = Inter.InterString("Err0");
                        tracer.out(Tracer.DEBUG10, temp);
                        return;
                    }
                    // Set only once both the ORB and the BOA exist, so later constructors can rely
                    // on aBOA.
                    CorbaCommonServicesStuff.commonServicesInitialized = true;
                }
            }
            CommonServerExportedImplementation instance
                    = new CommonServerExportedImplementation(theNameOfTheServer);
            if (instance == null) {
                temp = Inter.InterString("Err1");
                tracer.out(Tracer.DEBUG10, temp);
                return;
            }
            synchronized (CorbaCommonServicesStuff.lock) {
                CorbaCommonServicesStuff.aBOA.obj_is_ready(instance);
            }
            // Published only after obj_is_ready, so the queue methods never reach an unregistered
            // implementation.
            commonInstance = instance;
            // Decremented once for each driver whose registration succeeded; drivers that failed
            // earlier leave the count unchanged.
            synchronized (CorbaCommonServicesStuff.serversLock) {
                CorbaCommonServicesStuff.totalNumberOfServers--;
            }
        } catch (org.omg.CORBA.SystemException ex) {
            tracer.out(Tracer.DEBUG10, ex.getMessage());
        }
    }

    public void run() {
    }

    /**
     * All seven queue methods follow this pattern: a null commonInstance is traced with the "Msg0"
     * resource message and turned into ServerNotInitializedException.
     */
    public synchronized void PushObjectIntoServerQueue(PassedObject value)
            throws ServerNotInitializedException {
        if (commonInstance == null) {
            temp = Inter.InterString("Msg0");
            tracer.out(Tracer.DEBUG10, temp);
            throw new ServerNotInitializedException(temp);
        }
        commonInstance.PushObjectIntoServerQueue(value);
    }

    public synchronized Object PopObjectFromServerQueue()
            throws ServerNotInitializedException {
        if (commonInstance == null) {
            temp = Inter.InterString("Msg0");
            tracer.out(Tracer.DEBUG10, temp);
            throw new ServerNotInitializedException(temp);
        }
        return commonInstance.PopObjectFromServerQueue();
    }

    /**
     * Unlike push and pop, this method and the ones after it work on the implementation's theQueue
     * directly.
     */
    public synchronized Object
            PeekIntoTheFirstObjectFromServerQueue()
                    throws ServerNotInitializedException {
        if (commonInstance == null) {
            temp = Inter.InterString("Msg0");
            tracer.out(Tracer.DEBUG10, temp);
            throw new ServerNotInitializedException(temp);
        }
        return commonInstance.theQueue.Peek();
    }

    public synchronized void PopNObjectsFromServerQueue(int n)
            throws ServerNotInitializedException {
        if (commonInstance == null) {
            temp = Inter.InterString("Msg0");
            tracer.out(Tracer.DEBUG10, temp);
            throw new ServerNotInitializedException(temp);
        }
        commonInstance.theQueue.PopNObjects(n);
    }

    public synchronized boolean CheckIfServerQueueIsEmpty()
            throws ServerNotInitializedException {
        if (commonInstance == null) {
            temp = Inter.InterString("Msg0");
            tracer.out(Tracer.DEBUG10, temp);
            throw new ServerNotInitializedException(temp);
        }
        return commonInstance.theQueue.empty();
    }

    public synchronized void PurgeTheServerQueue()
            throws ServerNotInitializedException {
        if (commonInstance == null) {
            temp = Inter.InterString("Msg0");
            tracer.out(Tracer.DEBUG10, temp);
            throw new ServerNotInitializedException(temp);
        }
        commonInstance.theQueue.RemoveAllElements();
    }

    public synchronized int GetServerQueueSize()
            throws ServerNotInitializedException {
        if (commonInstance == null) {
            temp = Inter.InterString("Msg0");
            tracer.out(Tracer.DEBUG10, temp);
            throw new ServerNotInitializedException(temp);
        }
        return commonInstance.theQueue.GetQueueSize();
    }

    /**
     * A driver that registered successfully still reports false until the shared
     * allServersExported flag, read under exportLock, is set.
     */
    public synchronized boolean IsServerInitialized() {
        if (commonInstance != null) {
            boolean status = false;
            synchronized (CorbaCommonServicesStuff.exportLock) {
                if (CorbaCommonServicesStuff.allServersExported) {
                    status = true;
                }
            }
            return (status);
        }
        return (false);
    }
}

//#########################END OF SERVERDRIVER CLASS############################
