package com.novell.managewise.lsm.daemon;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.Address;
import com.novell.managewise.lsm.cache.IfInfo;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.utility.trace.Tracer;

/**
   LSMDaemon class that fetches the rmon information for segments discovered via
   LSMCache and returns the appropriate data.  Class should only be used in
   conjunction with the LSMCache class.
 */
public class Daemon
{

    /**
     * Created in the constructor, so it is never null afterwards. Its thread is already running
     * before this constructor returns.
     */
    private Fetcher fetcher;
    private LSMCache lsmCache;
    /**
     * Shared by every Daemon and created lazily on the first trace call.
     */
    private static Tracer tracer;

    /**
       Instantiate a <code>Daemon</code> instance. The constructor creates
       a <code>Fetcher</code> instance.
       @param lsmCache the <code>LSMCache</code> instance to be associated
	    with this daemon.
     */
    public Daemon(LSMCache lsmCache)
    {
	this.lsmCache = lsmCache;
	// The fetcher's thread starts inside this call, and it reaches setIndices, which reads
	// lsmCache. lsmCache is therefore assigned first.
	fetcher = new Fetcher(this, lsmCache);
    }


    /*
      The tracing functions are not synchronized.
     */
    public static void println(Object o)
    {
	if(tracer == null)
	{
	    initialize();
	}
	// o must not be null, because toString() is called on it.
	tracer.out(LSMUtilities.TRACER_TESTING, o.toString());
    }
    public static void printStackTrace(Exception e)
    {
	if(tracer == null)
	{
	    initialize();
	}
	tracer.out(LSMUtilities.TRACER_TESTING, "LSMDaemon",e);
    }

    /**
       Used by the fetcher instance to set indices. If no connection could
       be made to the agent, the cache is told that it is not connected.

       @param agentID Agent ID of the agent whose indices are being set.
       @param segID ID of the segment.
       @param ifInfo2BFilled IfInfo array whose rmon index fields are filled by the call.
       @param activeAdress address of the interface from which connection
       could be made.
       @param indicesRequested indicates which indices were requested.
       @param agentType type of the agent.
       @param cacheID identifies the cache entry the request was made for.
       @param rmonRec the monitored segment record.
       @see IfInfo
       @see Address
       @see Fetcher

     */
    public void setIndices(long agentID, long segID,
			   IfInfo[] ifInfo2BFilled,
			   Address activeAdress,
			   int indicesRequested,
			   int agentType,
			   Object cacheID,
			   MonitoredSegRec rmonRec)
    {
	// Only element 0 decides the connection status, so ifInfo2BFilled must hold at least one
	// entry.
	boolean pollableFlag = true;
	// these status values mean no usable connection to the agent
	if( ifInfo2BFilled[0].ifStatus == 130 ||
	    ifInfo2BFilled[0].ifStatus == 0 ||
	    ifInfo2BFilled[0].ifStatus == 256)
	{
	    Daemon.println("Daemon couldn't connect to this agent. Polling this agent");
	    pollableFlag = false;
	    // activeAdress is passed through without being read on this path.
	    lsmCache.setRMONDevs(agentID, segID, ifInfo2BFilled, cacheID,
				 activeAdress, pollableFlag, rmonRec, agentType );
	}
	else
	{
	    // Only status 3 leaves the agent pollable. Any other status not handled above is passed on
	    // with the flag false.
	    if( ifInfo2BFilled[0].ifStatus != 3)
	    {
		pollableFlag = false;
	    }
	    // activeAdress and cacheID are dereferenced for logging, so both must be non-null on this
	    // path.
	    Daemon.println("Daemon:: calling setRmonDevs of LSMCache +fConnected="+pollableFlag+
			   " ifStatus="+ifInfo2BFilled[0].ifStatus + " active address:" +
			   activeAdress.getAddress());
	    Daemon.println("SetRMONDEVS response for cache ID : " +
			   (cacheID.toString()));
	    lsmCache.setRMONDevs(agentID, segID, ifInfo2BFilled, cacheID,
				 activeAdress, pollableFlag, rmonRec, agentType );
	}
    }

    /**
       Used by the {@link LSMCache} instance to initiate a request to get
       indices for an ifInfo object.
       @param agentID Agent ID of the agent that is of interest.
       @param segID ID of the segment.
       @param ifInfo2BeFilled IfInfo objects to be filled by the request
       @param rmonRec the monitored segment record.
       @param indicesRequested indicates which indices are requested
       @param cacheID identifies the cache entry the request is made for
       @see IfInfo
       @see LSMCache
     */

    public void getIndices(long agentID,
			   long segID,
			   IfInfo[] ifInfo2BeFilled,
			   MonitoredSegRec rmonRec,
			   int indicesRequested,
			   Object cacheID)
    {
	Daemon.println("getting the indices for agentID=" + agentID);
	Daemon.println("Request for cache ID: " + cacheID.toString());
	// This only queues the request and returns. The result comes back later through setIndices, on
	// the fetcher thread.
	fetcher.getIndices(agentID, ifInfo2BeFilled, indicesRequested,  rmonRec, segID, cacheID);
    }

    /**
       Shuts down the daemon fetcher thread.
       @see Fetcher
     */
    public void shutDown()
    {
	println("shutDown() called");
	// This only sets a flag. The fetcher thread checks it at the top of its loop, after finishing
	// the request it holds.
	if(fetcher != null)
	    fetcher.shutDown();
    }

    private static void initialize()
    {
	tracer = Tracer.getTracer("LSMDaemon", "Daemon");
    }

}
