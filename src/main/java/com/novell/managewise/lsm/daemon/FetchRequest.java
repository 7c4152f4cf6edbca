package com.novell.managewise.lsm.daemon;

import com.novell.managewise.lsm.cache.Address;
import com.novell.managewise.lsm.cache.IfInfo;
import com.novell.managewise.lsm.cache.MonitoredSegRec;

/**
   Used by the Daemon class to fill this information related to 
   fetching stats.  The data contained in this object specifies what to fetch 
   and what agent to fetch:
 */

public class FetchRequest
{
    /**
     * Fields are public so the fetcher side can read and fill them directly.
     */
    public long agentID;
    public int indicesRequested;
    /**
     * The caller's array is stored, not copied, so anything written into it is visible through the
     * caller's own reference.
     */
    public IfInfo ifInfo2BFilled[];
    public Object cacheID;
    /**
       The segment ID.
     */
    public long segID;

    /**
     * Computed once from indicesRequested in the constructor and not updated if that field is
     * changed later.
     */
    public int requestedIndicesCount;

    /**
       The <code>Address</code> object used to fetch indices.
    */

    public Address addressUsed;

    /**
     * Stays 0, and addressUsed stays null, until the setters are called.
     */
    public int agentType;

    public int indicesFetched;

    public MonitoredSegRec rmonRec;

    /*
      Fills the appropiate fields of the request object for the LSM daemon.
      @param agentID The agent identifier for the agent being used in the
      request.
      @param ifInfo2BFilled The <code>IfInfo<code> objects to be filled.
      @param indicesRequested An int indicating which indices are to be
      fetched.
      @param rmonRec The monitored segment record.
      @param segID The segment ID.
      @param cacheID Identifies the cache entry the request is made for.
      @see Daemon
      @see LSMCache
     */
    public FetchRequest(long agentID,
			IfInfo[] ifInfo2BFilled,
			int indicesRequested,
			MonitoredSegRec rmonRec,
			long segID,
			Object cacheID)
    {
	this.agentID = agentID;
	this.ifInfo2BFilled = ifInfo2BFilled;
	this.indicesRequested = indicesRequested;
	this.cacheID = cacheID;
	this.rmonRec = rmonRec;
	this.segID = segID;
	requestedIndicesCount = 
	    DaemonUtility.getRequestedIndicesCount(indicesRequested);
    }

    /**
       Sets the address used, which in turn will be used by
       <code>Daemon</code> to let <code>LSMCache</code> know what address
       to use
    */
    public void setAddress(Address address2Use)
    {
	this.addressUsed = address2Use;
    }

    /**
       Sets the type of the agent.
    */

    public void setAgentType(int agentType)
    {
	this.agentType = agentType;
    }

}
