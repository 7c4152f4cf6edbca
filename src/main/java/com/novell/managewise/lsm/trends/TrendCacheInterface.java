package com.novell.managewise.lsm.trends;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.utility.trace.Tracer;

import java.util.Properties;

/**
 * <p>
 * This class manages communicates with the LSM cache for both getting and
 * setting data to and from the cache. It provides all other classes with
 * information about the LSM datastructure for the specific object selected
 * in the snapin frame.
 * </p>
 *
 */
class TrendCacheInterface implements TrendConstants
{
    private Tracer tracer;
    private TrendController controller;
    private LSMCache cache;
    private Shell shell;
    private CacheListener cacheListener;
    private MonitoredSegRec rmon;
    private ObjectEntry selectedObject;
    private ObjInfo objectInfo;
    private boolean registeredWithCache;
    private TrendLockObject lockObject;

    /**
     * Constructs a TrendCacheInterface given a Tracer, TrendController,
     * Shell, and TrendLockObject.
     *
     * @param   Tracer tracer: the tracer used for output
     * @param   TrendController controller: the controller passed into the
     *                                      view snapin
     * @param   Shell shell: reference to the management console shell
     * @param   LockObject lockObject: the lock shared with the
     *                                 CacheStartUpThread
     */
    public TrendCacheInterface(Tracer tracer, TrendController controller,
                               Shell shell, TrendLockObject lockObject)
    {
        this.tracer = tracer;
        this.controller = controller;
        this.shell = shell;
        this.lockObject = lockObject;
        registeredWithCache = false;
        cacheListener = new CacheListener();
    }

    /**
     * Starts the cache operations by creating another thread to contact the
     * cache and get the object info. This method then tells the cache to
     * query the agent for information about this object.
     *
     * @param   ObjectEntry passedObject: reference to the ObjectEntry passed
     *                                    into the view snapin
     * @param   boolean refresh: true if this is the result of a refresh
     */
    public void startCacheOperations(ObjectEntry passedObject, boolean refresh)
    {
        // Each start replaces rmon with a fresh record, so values read through the getters come
        // from this start, not from an earlier object.
        selectedObject = passedObject;
        rmon = new MonitoredSegRec();
        // get a reference to the cache
        if(cache == null)
        {
            cache = LSMCache.getLSMCacheReference(shell, selectedObject);
        }
        // A refresh queries synchronously on the caller's thread and uses the objectInfo set by
        // the start-up thread of an earlier non-refresh start, so a refresh must not be the first
        // call.
        if (refresh)
        {
            cache.refresh(selectedObject);
            queryCache();
        }
        else
        {
            // Returns at once; building the cache runs in the background and the outcome reaches
            // the controller through its callbacks.
            new CacheStartUpThread(this).start();
        }
    }

    /**
     * Handles a cache response. If the cache returned a good query result then
     * this method sets the agent name and passes the good response to the
     * controller. If the query result was not good then this method sends
     * the appropriate error response to the controller.
     *
     * @param   MonitoredSegRec rec: the segment object data from the cache
     * @param   int queryResult: the result of the query performed on the cache
     */
    private void processCacheResponse(MonitoredSegRec rec, int queryResult)
    {
        // The agent name is passed to the controller before the result is checked, so it is set on
        // errors as well as on success.
        tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer().append("TrendCacheInterface: Setting agent name to: ").append(rec.agentName).toString());
        controller.setAgentName(rec.agentName);
        // 0 is the only good result; any other value goes to handleQueryError unchanged.
        if(queryResult == 0)
        {
            controller.handleGoodResponse();
        }
        else
        {
            controller.handleQueryError(queryResult);
        }
    }

    /**
     * Handle a "connected response" message passed by the cache. On a "connected
     * response" the interface just gets the MonitoredSegRec and the agent name.
     * Then the controller is notified of a good response.
     *
     * @param   Object[] eventData: the event data from the cache
     */
    private void handleConnectedResponse(Object[] eventData)
    {
        // eventData[1] must hold a MonitoredSegRec. Replacing rmon also changes the segID and
        // rmonID that later deregistration uses.
        rmon = (MonitoredSegRec)eventData[1];
        controller.setAgentName(rmon.agentName);
        controller.handleGoodResponse();
    }

    /**
     * Handle a "not connected response" message passed by the cache. On a
     * "not connected response" this method gets the MonitoredSegRec and
     * the agent name from the data. Then the controller is notified of a
     * "not connected response".
     *
     * @param   Object[] eventData
     */
    private void handleNotConnectedResponse(Object[] eventData)
    {
        rmon = (MonitoredSegRec)eventData[1];
        controller.setAgentName(rmon.agentName);
        controller.handleIfError(rmon.ifStatus, rmon.macAddr, rmon.agentName);
    }

    /**
     * Handle the cache indicating that the primary agent has changed.
     * Calls the controllers <code>closeOperations</code> method, deregisters
     * from the cache, and then queries the cache again with the new data.
     *
     * @param   Object[] eventData
     */
    private void handlePrimaryAgentChange(Object[] eventData)
    {
        // Order matters: the controller closes first, then the listener is deregistered under the
        // old record's ids, and only then queryCache registers again.
        controller.closeOperations(true);
        if (registeredWithCache)
        {
            cache.deregisterUpdateWnd(cacheListener,rmon.segID,rmon.rmonID);
            registeredWithCache = false;
        }
        queryCache();
    }

    //
    // Handles a change of the SNMP properties; a "not connected" status is ignored.
    //
    private void handlePropsChange(  Object[]  eventData )
    {
        // eventData[0] must be an Integer. A not-connected status leaves rmon and the controller
        // untouched; any other status is handled as a connected response.
        if((( Integer )eventData[0]).intValue()==2) // LSMII_IF_NOT_CONNECTED
        {
            return;
        }
        handleConnectedResponse(eventData);
    }

    /**
     * Returns a referenced to the local LSM cache.
     *
     * @return LSMCache cache: the cache reference held by this interface
     */
    public LSMCache getCacheReference()
    {
        return cache;
    }

    /**
     * Returns the data link type of the segment being monitored by this
     * snapin.
     *
     * @return <code>int segmentType</code>: the type of the segment being
     *                                       monitored by this view
     */
    public int getSegmentType()
    {
       // This getter and the others that read rmon throw NullPointerException after shutDown,
       // which nulls rmon.
       return rmon.dataLinkType;
    }

    public long getIfSpeed()
    {
       return rmon.ifSpeed;
    }

    /**
     * Shuts down the interface by clearing all references and deregistering
     * with the LSM cache.
     */
    public void shutDown()
    {
        // The listener is invalidated before deregistration and before references are nulled, so
        // an event arriving meanwhile is dropped rather than touching cleared fields.
        cacheListener.invalidateListener();
        // Deregistration only happens after a successful registration and uses the ids of the
        // current rmon.
        if (registeredWithCache)
        {
            cache.deregisterUpdateWnd(cacheListener,rmon.segID,rmon.rmonID);
            registeredWithCache = false;
        }
        cacheListener = null;
        cache = null;
        rmon = null;
        shell = null;
        controller = null;
        selectedObject = null;
        objectInfo = null;
        tracer = null;
    }

    /**
     * returns a Properties object containing the protocol information about
     * the agent.
     *
     * @return <code>Properties properties</code>: the protocol information
     */
    public Properties getAgentProperties()
    {
        return rmon.getProtocolProperties();
    }

    /**
     * returns the index of the interface corresponding to this RMON.
     *
     * @return <code>int ifIndex</code>: the agent RMON index
     */
    public int getIfIndex()
    {
        return rmon.ifIndex;
    }

    /**
     * returns the index to the short history control of the RMON agent.
     *
     * @return <code>int histControlIndex</code>: the agent RMON index
     */
    public int getHistoryControlIndex()
    {
        return rmon.shortHistIndex;
    }

    /**
     * returns the index to the statistics control of the RMON agent.
     *
     * @return <code>int statIndex</code>: the statistics control index
     */
    public int getStatsIndex()
    {
        return rmon.statIndex;
    }

    /**
     * returns the index to the token ring promiscuous stats of the RMON
     * agent.
     *
     * @return <code>int pStatIndex</code>: the promiscuous stats control index
     */
    public int getPStatsIndex()
    {
        return rmon.stdTRPStatIndex;
    }

    /**
     * returns the index to the token ring multiline stats of the RMON
     * agent.
     *
     * @return <code>int mlStatIndex</code>: the multiline stats control index
     */
    public int getMLStatsIndex()
    {
        return rmon.stdTRMLStatIndex;
    }

    /**
     * returns the name of the agent.
     *
     * @return <code>String agentName</code>: the name of the agent
     */
    public String getAgentName()
    {
        return rmon.agentName;
    }

    /**
     * returns the RMON type of the agent.
     *
     * @return <code>int rmonType</code>: the type of the RMON
     */
    public int getAgentType()
    {
        return rmon.rmonType;
    }

    /**
     * calls the LSMCache objects checkSNMPProperties method with the
     * current segment record and the cache listener.
     */
    public void checkAgentProperties()
    {
        cache.checkSNMPProperties(rmon, cacheListener);
    }

    /**
     * returns the objectInfo's segment name.
     *
     * @return <code>String segName</code>: the segment name
     */
    public String getSegmentName()
    {
        // objectInfo is set only by the start-up thread, so it is null before that thread runs and
        // after shutDown.
        return objectInfo.objName;
    }

    /**
     * returns the MAC Address of the agent.
     *
     * @return <code>String macAddress</code>: the agents mac address
     */
    public String getAgentMACAddress()
    {
        return rmon.macAddr;
    }

    /**
     * returns the version of the currently monitored agent.
     *
     * @return <code>String version</code>: the agent version
     */
    public String getAgentVersion()
    {
        return rmon.version;
    }

    /**
     * queries the cache for the RMON information and registers the cache
     * listener for updates. If the registration fails the controller is
     * notified of the error, otherwise the query result is processed.
     */
    private void queryCache()
    {
        // The query runs before registration, but the registration outcome decides what happens:
        // if registration fails, the query result is discarded and NOT_REGISTERED is reported.
        int queryResult;

        // query cache for snmp operations
        queryResult = cache.queryRMONInfo( objectInfo,
                                            rmon,
                                            INDICES,
                                            cacheListener);

        // Registers under the segID and rmonID held in rmon after the query.
        if (!cache.registerUpdateWnd(cacheListener, rmon.segID,
                                     rmon.rmonID, true))
        {
            registeredWithCache = false;
            controller.handleQueryError(NOT_REGISTERED);
        }
        else
        {
            registeredWithCache = true;
            processCacheResponse(rmon, queryResult);
        }
    }

    /**
     * This method stops the cache operations by invalidating the cache
     * listener (so incoming events are not handled), and deregistering
     * the cacheListener with the cache.
     */
    public void stopOperations()
    {
        // Unlike shutDown, this keeps all references and the cache handle.
        cacheListener.invalidateListener();
        if (registeredWithCache)
        {
            cache.deregisterUpdateWnd(cacheListener,rmon.segID,rmon.rmonID);
            registeredWithCache = false;
        }
    }

    /**
     * This inner class is derived from the LSMCacheEventListener and
     * is use by the TrendCacheInterface class to receive event information
     * from the LSM Cache.
     */
    class CacheListener extends LSMCacheEventListener
    {
        /**
         * Invalidates this listener so that any events received
         * afterwards are ignored.
         */
        public void invalidateListener()
        {
            invalidate();
        }

        /**
         * This method handles the incoming events based on the messageType.
         * It synchronizes on the lock object so that events received after
         * the shutdown bit is set are not handled.
         *
         * @param   int messageType: the type of value passed back by the cache
         * @param   Object[] userData: the event data
         */
        public void handleEvent(int messageType, Object[] userData)
        {
            // Shares its lock with CacheStartUpThread, so event handling and the end of start-up
            // never interleave, and the shutdown bit is read under the same lock.
            synchronized(lockObject)
            {
                // Masks out the SHUTDOWN_STATE bit (0x04), so a combined value such as 0x06 still
                // counts as shut down.
                if ((lockObject.getValue() & SHUTDOWN_STATE) > 0)
                {
                    return;
                }
                switch(messageType)
                {
                case 1: // LSMII_IF_CONNECTED
                    tracer.out(LSMUtilities.TRACER_DEBUG,"got LSMII_IF_CONNECTED");
                    handleConnectedResponse(userData);
                    break;
                case 2: // LSMII_IF_NOT_CONNECTED
                    tracer.out(LSMUtilities.TRACER_DEBUG,"got LSMII_IF_NOT_CONNECTED");
                    handleNotConnectedResponse(userData);
                    break;
                case 4: // LSMII_PRIMARY_AGENT_CHANGE
                    tracer.out(LSMUtilities.TRACER_DEBUG,"got LSMII_PRIMARY_AGENT_CHANGE");
                    // The listener is invalidated before handlePrimaryAgentChange re-queries and
                    // re-registers this same listener object.
                    invalidateListener();
                    handlePrimaryAgentChange(userData);
                    break;
                case 29: // LSM_SNMP_PROPS_CHANGE
                    tracer.out(LSMUtilities.TRACER_DEBUG,"got LSM_SNMP_PROPS_CHANGE in HandleEvent");
                    handlePropsChange(userData);
                    break;
                // Unknown message types are only traced and change no state.
                default:
                    tracer.out(LSMUtilities.TRACER_DEBUG,"got Unknown message from Cache ");
                    break;
                }
            }
        }
    }


    /**
     * This one time thread is spawned by the TrendCacheInterface class
     * to start the cache operation. In a background thread, it builds
     * the cache and then gets the ObjectInfo for this view. Then the
     * thread notifies the TrendCacheInterface to start the query operations.
     */
    static class CacheStartUpThread extends Thread
    {
        private TrendCacheInterface owner;

        /**
         * Constructs a CacheStartUpThread given a TrendCacheInterface.
         * Makes a reference to the given interface.
         *
         * @param  TrendCacheInterface owner: the creator of this thread
         */
        CacheStartUpThread(TrendCacheInterface owner)
        {
            this.owner = owner;
        }

        /**
         * manages the background operations for building the cache
         * and obtaining the object information. Once all required
         * information is obtained, this method redirects control
         * back to the interface.
         */
        public void run()
        {
            // These slow calls run outside the lock so that cache events are not blocked. A
            // shutdown during them is caught by the check that follows.
            owner.cache.buildCache(owner.selectedObject);
            owner.objectInfo =
                    owner.cache.getSelectedLSMObjects(owner.selectedObject);
            synchronized (owner.lockObject)
            {
                if ((owner.lockObject.getValue() & SHUTDOWN_STATE) > 0)
                {
                    return;
                }
                // Checks run in order: a non-zero objectStatus wins over the monitored flag, and
                // the cache is queried only when both checks pass.
                if (owner.objectInfo.objectStatus != 0)
                {
                    owner.tracer.out(LSMUtilities.TRACER_TESTING,
                       "TrendCacheInterface: invalid objinfo");
                    owner.controller.
                       handleInvalidObjectStatusError(owner.objectInfo.
                          objectStatus);
                }
                else if (owner.objectInfo.isMonitored != true)
                {
                    owner.tracer.out(LSMUtilities.TRACER_TESTING,"Segment not monitored");
                    owner.controller.handleQueryError(SEGMENT_NOT_MONITORED);
                }
                else
                {
                    // queryCache runs while the lock is held, so cache events that arrive during
                    // the query wait until it finishes.
                    owner.queryCache();
                }
            }
        }
    }
}
