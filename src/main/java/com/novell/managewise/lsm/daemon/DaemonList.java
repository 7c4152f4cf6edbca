package com.novell.managewise.lsm.daemon;

import java.util.Vector;

/**
 * FIFO queue with one consumer, the fetcher thread. Any thread may put requests into it.
 */
class DaemonList
{
    /**
       This class is used by the fetcher thread.  It holds an internal
       <code>Vector</code> to maintain FIFO order.
     */
    private Vector vector;

    /**
       The Object used to synchronize the queue.  It is needed when putting
       into the queue when the queue might be empty.
       @see Fetcher
     */
    private Object waitObject;

    /**
       Instantiate a <code>DaemonList</code> object.  Currently defaults the
       <code>Vector</code> size to 20. */
    public DaemonList()
    {
	waitObject = new Object();
	vector = new Vector(20);
    }

    /**
       Gets an element from the front of the queue.
       @returns A request object for the client.
       @see Fetcher
       @see FetchRequest
     */
    public FetchRequest get()
    {
	// The empty check and the wait share waitObject's lock with put, so a request added between
	// them cannot be missed.
	synchronized(waitObject)
	{
	    while(vector.isEmpty())
		enterWait();
	}

	FetchRequest request;
	synchronized (vector)
	{
	    request = (FetchRequest)vector.elementAt(0);
	    vector.removeElementAt(0);
	}
	return request;
    }

    /**
       If the queue is empty put the thread in wait until a request object is
       put into the queue.
     */
    public void enterWait()
    {
	Daemon.println("Q is empty. Waiting for requests");
	try
	{
	    // Callers must hold waitObject's lock or wait() throws IllegalMonitorStateException; get
	    // holds it.
	    waitObject.wait();
	}
	catch(InterruptedException e)
	{
	    Daemon.println("Thread interrupted..printing trace");
	    Daemon.printStackTrace(e);
	}

    }


    /**
      After putting an object into the queue, a thread that is waiting with
      respect to the empty condition is notified.
     */
    public void notifyWaiters()
    {
	Daemon.println("Q has a request. notifying all");
	// Wakes only one waiter, which suffices for the single fetcher thread. Must be called while
	// holding waitObject, as put does.
	waitObject.notify();
    }


    /**
       Put a request into the <code>DaemonList</code>.
       @param request The request object to be put into the queue.
       @see Fetcher
       @see FetchRequest
     */

    public void put(FetchRequest request)
    {
	Daemon.println("Sync Problem Debug: size of fetch Q: " + vector.size());
	Daemon.println("Sync Problem Debug: notifying...");
	synchronized (waitObject)
	{
	    vector.addElement(request);
	    notifyWaiters();
	}
    }

    public synchronized void printThisQ()
    {
	synchronized ( vector )
	{
	    int size = vector.size();
	    FetchRequest request;
	    Daemon.println("size of the vector"+size);
	    Daemon.println("Agent ID                      IndicesRequired");
	    for(int index = 0 ; index < size ; index++)
	    {
		request = (FetchRequest)vector.elementAt(index);
		Daemon.println(""+request.agentID+"                    "+
				   request.indicesRequested);
	    }
	}
    }
}
