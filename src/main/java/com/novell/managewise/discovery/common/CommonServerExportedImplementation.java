/*
 * Server-side servant that holds a CommonQueue. Remote pushes append objects and wake waiting
 * readers, while local readers block until something is queued. Every method synchronizes on the
 * servant, so wait and notifyAll share one monitor.
 */
package com.novell.managewise.discovery.common;

import com.novell.utility.trace.Tracer;

public class CommonServerExportedImplementation extends com.novell.managewise
        .discovery.common._CommonServerExportedImplBase {
    public CommonQueue theQueue;
    private static CommonInter Inter = new com.novell.managewise.discovery
            .common.CommonInter("com.novell.managewise.discovery.common" +
            ".resource.CommonFile");
    private static Tracer tracer = Tracer.getTracer("Discovery", "CommonFile",
    Tracer.BACKGROUND);
    private static String temp;

    /**
     * called to initialize the common server
     */
    CommonServerExportedImplementation(String serverName) {
        super(serverName);
        theQueue = new CommonQueue();
        temp = Inter.InterString("Msg1");
        tracer.out(Tracer.DEBUG10, temp);
    }

    public synchronized void PushObjectIntoServerQueue(com.novell.managewise
            .discovery.common.PassedObject anObject) {
        theQueue.Push(anObject);
        // Wakes any thread blocked in PopObjectFromServerQueue.
        notifyAll();
    }

    public synchronized Object PopObjectFromServerQueue() {
        // The size is rechecked after every wakeup, including one ended by an exception that is
        // ignored, so Pop is only called on a non-empty queue.
        while (theQueue.GetQueueSize() == 0) {
            try {
                wait();
            } catch (Exception anException) {
            }
        }
        return theQueue.Pop();
    }

    /**
     * Returns the number of queued objects, not a remaining capacity.
     */
    public synchronized int GetFreeSpaceFromServerQueue() {
        return theQueue.GetQueueSize();
    }
}
