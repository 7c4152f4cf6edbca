package com.novell.managewise.lsm.daemon;

import com.novell.managewise.lsm.cache.IfInfo;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.MonitoredSegRec;

/**
 * Owns one background thread that serves queued FetchRequests in arrival order and hands each
 * result to Daemon.setIndices.
 */
public class Fetcher implements Runnable
{
    private Daemon daemon;
    private Thread fetcherThread;
    private DaemonLegoManager legoManager;
    private LSMCache lsmCache;
    /**
     * Overwritten on each loop pass by the fetcher thread. getCurrentRequest returns whatever
     * request was taken last.
     */
    private FetchRequest currentRequest;
    private DaemonList requestList;
    /**
     * Read only at the top of the run loop.
     */
    private boolean killThread = false;
    private String nameOfFetcher;

    public Fetcher(Daemon daemon, LSMCache lsmCache)
    {
	this.daemon = daemon;
	this.lsmCache = lsmCache;
	// Both collaborators are created before the thread starts, because run() uses requestList and
	// legoManager immediately.
	legoManager = new DaemonLegoManager(this, lsmCache);
	requestList = new DaemonList();

	fetcherThread = 
	    new Thread(this, "com.novell.managewise.lsm.daemon.Fetcher)");
	// Starting the thread here hands this object to it before the constructor returns.
	fetcherThread.setDaemon(true);
	fetcherThread.start();
    }


    public void run()
    {	
/*
  Get an element from the DaemonList
  */
	while (!killThread)
	{
	    Daemon.println("getting next request...");
	    // Blocks while the queue is empty.
	    currentRequest = requestList.get();
	    Daemon.println("Fetcher Debug: AFter get..");
/*
  Skip the request if the agent is no longer pollable.
  */
	    if (!lsmCache.isRMONPollable(currentRequest.agentID,
					 currentRequest.segID
		))
	    {
		Daemon.println("Fetcher:: Checking before sending request - This agent is not pollable. Ignoring this request");
		continue;
	    }
	    Daemon.println("Fetcher:: Checking before sending request - This agent is pollable. Sending this request");

	    Daemon.println("next request's agentID is"+currentRequest.agentID);

	    Daemon.println("  waiting for response");


	    // The values passed on below are read back from currentRequest's fields after this call.
	    legoManager.getResponse(currentRequest);

	    printIfInfo("Respose IfInfo[]....", currentRequest.ifInfo2BFilled);

	    Daemon.println("AgentID :"+currentRequest.agentID+" agentType:"+currentRequest.agentType);

	    // check again if this agent is still pollable, otherwise
	    // discard the response
	  if (!lsmCache.isRMONPollable(currentRequest.agentID,
					 currentRequest.segID
		))
	  {
	      Daemon.println("Fetcher:: Checking after getting response - This agent is not pollable. Ignoring this response");
	      continue;
	   }
	    Daemon.println("Fetcher:: Checking after getting response - This agent is pollable. Sending this response");
	// addressUsed and agentType are passed as the request holds them, which is null and 0 if never
	// set.
	daemon.setIndices(currentRequest.agentID, currentRequest.segID,
			  currentRequest.ifInfo2BFilled,
			  currentRequest.addressUsed,
			  currentRequest.indicesRequested,
			  currentRequest.agentType,
			  currentRequest.cacheID,
			  currentRequest.rmonRec);
	}
    Daemon.println("Important: Fetcher thread coming down...");
    }//run

    /**
     * infoList must be non-null. Each entry's fields go into one trace line.
     */
    private void printIfInfo(String msg , IfInfo[] infoList)
    {
	Daemon.println(msg);
	for(int i = 0; i< infoList.length; i++)
	{
	    Daemon.println("MAC Address : " + infoList[i].macAddr +
			       " ifIndex : " + infoList[i].ifIndex +
			       " ifStatus :" + infoList[i].ifStatus +
			       " Stats Index: " + infoList[i].statIndex +
			       " Matrix Control Index : " +
			       infoList[i].matrixCtrlIndex +
			       " Host control Index:" +
			       infoList[i].hostCtrlIndex +
			       " Weekly history" + 
			       infoList[i].weeklyHistIndex +
			       " short history :" +
			       infoList[i].shortHistIndex +
			       " long history :" + 
			       infoList[i].longHistIndex + 
			       " Version :" +
			       infoList[i].version + 
			       " Speed : " +
			       infoList[i].ifSpeed +
			       " protocolDistIndex=" + infoList[i].protocolDistIndex+
			       "PStat Index=" + infoList[i].stdTRPStatIndex +
			       "MLStat Index=" +  infoList[i].stdTRMLStatIndex);
	}
    }
/**
    Puts a request into the DaemonList.
    It builds a request object based on the information it receives.
    <code>LSMCache</code> or other class wishing to use the <code>Fetcher</code>
    instance to fetch information for agent stats.  This method is generally
    used to initiate the fetching of data for the specified agent ID.
    @param agentID The agent of interest
    @param ifInfo2BeFilled The <code>IfInfo<code> objects to be filled.  The fields that
    need to be set are whatever fields are being fetched by the method.
    @param indicesRequested Depending on what indices are to be fetched the indices
    are represented by bits.  It indicates what stats are of interest.
    @param rmonRec The monitored segment record
    @param segID The segment ID
    @param cacheID CacheID identifies the segment which is using
    this indices
    @see FetchRequest
    @see IfInfo
 */


    public void getIndices(long agentID, IfInfo[] ifInfo2BeFilled, 
			   int indicesRequested, 
			   MonitoredSegRec rmonRec,
			   long segID,
			   Object cacheID)
    {
	// Returns right after queueing. The request is served later on the fetcher thread, in arrival
	// order.
	FetchRequest newRequest = new FetchRequest(agentID,
						   ifInfo2BeFilled, 
						   indicesRequested, 
						   rmonRec,
						   segID,
						   cacheID);
	
        requestList.put(newRequest);
    }

/**
   Returns the current FetchRequest associated with the instance.

 */

    public FetchRequest getCurrentRequest()
    {
	return currentRequest;
    }

/**
    Sets the Fetcher instance to be not active.
 */

    public void shutDown()
    {
	// Takes effect at the next loop check, after the current request completes.
	killThread = true;
    }

    public void printRequestQs()
    {
	requestList.printThisQ();
    }
}
