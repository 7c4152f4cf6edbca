/*
 * Shares one session per server id among callers and counts its users under the lock of the static
 * table. It creates its RemoteDataClient on first use and registers each data request under a
 * locally numbered id. Suspend, resume, close and refresh calls go to the remote client only for
 * ids it has registered, and reply blocks are routed back to their request by that id. When the
 * last user closes, or the proxy stops responding, the session leaves the table and is marked
 * closed; in the latter case its proxy listeners are also notified.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

class ServerSession
	implements ProxyListener, LegoClient
{
    /**
     * Maps a server id string to its shared session; it also serves as the lock guarding use
     * count, session state and the listener map.
     */
    static Hashtable serverSessionTable = new Hashtable();


    private int m_sessionId;
    private Properties m_protocolProperties;
    private RemoteDataClient m_RemoteDataClient;
    /**
     * Maps each request session id to its DataRequest, so that incoming reply blocks can be routed
     * back to the right request.
     */
    private Hashtable m_SessionTable = new Hashtable();

    /**
     * Maps each listener to a Counter, so a listener added twice is counted twice and needs two
     * removes before it is dropped.
     */
    private Hashtable m_ProxyListeners = new Hashtable(5, 2);
    private int m_useCount;
    private int m_sessionState;
    private String m_serverId;

    /**
     * Only ACTIVE and CLOSED are ever assigned; a freshly constructed object holds the default 0,
     * which is NOT_ACTIVE, until getServerSession sets it active.
     */
    private static int SESSION_NOT_ACTIVE = 0;
    private static int SESSION_ACTIVE = 1;
    private static int SESSION_ZOMBIE = 2;
    private static int SESSION_CLOSED = 3;

    static ServerSession getServerSession(Properties protocolProperties)
    {

        // SNMP_TRANSPORT wins over TRANSPORT_PROTOCOL, and the protocol falls back to IP when
        // neither key is set.
        String protocol = protocolProperties.getProperty("SNMP_TRANSPORT");
        if (protocol == null)
            protocol = protocolProperties.getProperty("TRANSPORT_PROTOCOL", "IP");
        String address = protocolProperties.getProperty("PROXY_ADDRESS");
        if (address == null) {
            if (LegoLog.Client.traceEnabled(Tracer.VERBOSE))
                LegoLog.Client.out(Tracer.VERBOSE,"Protocol Properties key MWSERVER_IP_ADDRESS has been changed to PROXY_ADDRESS. Look at Protocol.properties in lego.jar for more information.");
            address = protocolProperties.getProperty("MWSERVER_IP_ADDRESS");
        }

        String serverId = protocol + "://" + address;
        String domain = protocolProperties.getProperty("PROXY_DOMAIN");
        if (domain != null)
        {
            serverId += "/" + domain;
        }
        ServerSession ss;
        // Find-or-create and the increment share one lock, so concurrent callers for the same id
        // get one instance, and each call must later be matched by exactly one close().
        synchronized (serverSessionTable)
        {
            ss = (ServerSession) serverSessionTable.get(serverId);
            if (ss == null)
            {
                ss = new ServerSession(protocolProperties);
                ss.m_serverId = serverId;
                serverSessionTable.put(serverId, ss);
            }
            ss.m_useCount++;
            ss.m_sessionState = SESSION_ACTIVE;
        }

        return ss;
    }
    protected ServerSession(Properties	protocolProperties)
    {
        if (LegoLog.Client.traceEnabled(Tracer.VERBOSE))
            LegoLog.Client.out(Tracer.VERBOSE,"Creating ServerSession " + hashCode() + " for " +
                                "ProtocolProperties : " + protocolProperties);
        m_protocolProperties = protocolProperties;
    }

    /**
     * Synchronized so that concurrent addDataRequest calls get distinct ids; numbering starts at 0
     * and rises by one per call.
     */
    private synchronized Integer getSessionId()
    {
        return new Integer(m_sessionId++);
    }
    /**
         *  Check if the underlying session is active.
         */
    boolean sessionActive()
    {
        // Read under the table lock because close() and ProxyNotResponding change the state under
        // that same lock.
        synchronized (serverSessionTable)
        {
            if (m_sessionState != SESSION_ACTIVE)
                return false;
        }
        return true;
    }
    /**
     *  Create the RemoteDataClient if it does not exist yet. Construction
     *  failures are logged, leaving the client unset.
     */
    private synchronized void createRemoteDataClient() throws ProxyAddressNotSetException,
        ProxyNotRespondingException
    {
        if (m_RemoteDataClient != null)
            return;
        try
        {
            // Any failure is only logged, so the field stays null and the next caller that finds
            // it null tries construction again.
            m_RemoteDataClient = new RemoteDataClient(m_protocolProperties, this);
        }
        catch (Exception e)
        {
            LegoLog.Client.out(Tracer.VERBOSE,"RemoteDataClient constructor exception", e);
        }
    }
    public void closeAgentSession(int aSessionId)
    {
        // Once the session is no longer active the call does nothing, and remote failures are
        // logged rather than thrown.
        if (sessionActive() == false)
            return;
        try
        {
            m_RemoteDataClient.closeAgentSession(aSessionId);
        }
        catch (LegoException e)
        {
            LegoLog.Client.out(Tracer.DEBUG1,"Unable to closeAgentSession : " + aSessionId, e);
        }
    }
    /**
     *  return a sessionId to be used for this agent
     */
    public int createAgentSession(Properties properties) throws ProxyAddressNotSetException, ProxyNotRespondingException
    {
        if (sessionActive() == false)
            throw new ProxyNotRespondingException("This session is already closed");
        try
        {
            if (m_RemoteDataClient == null)
                createRemoteDataClient();
            return m_RemoteDataClient.createAgentSession(properties);
        }
        catch (ProxyNotRespondingException e)
        {
            // Removing the entry makes the next getServerSession for this server build a fresh
            // session; this instance's own state is left unchanged.
            serverSessionTable.remove(m_serverId);
            throw e;
        }
    }
    /**
     *  Register a data request and pass its request block to the remote data client.
     *
     *  @param request The data request to be added
     *  @param sessionId The agent session the request belongs to
     *  @return the session id assigned to the request
     */
    public Integer addDataRequest(DataRequest request, int sessionId)
        throws ProxyAddressNotSetException, ProxyNotRespondingException
    {
        if (sessionActive() == false)
            throw new ProxyNotRespondingException("This session is already closed");
        if (m_RemoteDataClient == null)
            createRemoteDataClient();
        // The id is stamped into the request block so reply blocks carry it back to
        // sendReplyDataBlock; the sessionId argument is the separate agent session id from
        // createAgentSession.
        Integer requestSessionId = getSessionId();
        m_SessionTable.put(requestSessionId, request);
        request.getRequestDataBlock().setSessionId(requestSessionId);
        m_RemoteDataClient.addDataRequestBlock(request.getRequestDataBlock(), request.getDataRetrievalRate(), sessionId);
        return requestSessionId;
    }

    public void suspendRequest(DataRequest request)
    {
        Integer sessionId = request.m_requestData.getSessionId();
        try
        {
            // Only ids present in the session table are forwarded; a null or unknown id is logged
            // and the call is ignored.
            validateSessionId(sessionId);
        }
        catch (InvalidSessionIDException ese)
        {
            LegoLog.Client.out(Tracer.VERBOSE,ese.getMessage(), ese);
            return;
        }
        m_RemoteDataClient.suspendRequest(sessionId);
    }
    public void resumeRequest(DataRequest request)
    {
        Integer sessionId = request.m_requestData.getSessionId();
        try
        {
            validateSessionId(sessionId);
        }
        catch (InvalidSessionIDException ese)
        {
            LegoLog.Client.out(Tracer.VERBOSE,ese.getMessage(), ese);
            return;
        }
        m_RemoteDataClient.resumeRequest(sessionId);
    }
	public void closeRequest(DataRequest request)
	{
		Integer sessionId = request.m_requestData.getSessionId();
		try
		{
			validateSessionId(sessionId);
		}
		catch(InvalidSessionIDException ese)
		{
			LegoLog.Client.out(Tracer.VERBOSE,ese.getMessage(),ese);
			return;
		}
		m_RemoteDataClient.closeRequest(sessionId);
		// Removed only after the remote close, so any later reply for this id is dropped in
		// sendReplyDataBlock.
		m_SessionTable.remove(sessionId);
	}
	public void sendReplyDataBlock(DataBlock replyDataBlock)
	{
		// called from remote data client when replyblock gets populated
		Integer sessionId = replyDataBlock.getSessionId();
		// Replies that arrive after the session closed, or for ids no longer in the table, are
		// discarded.
		if (sessionActive())
		{
            DataRequest request = (DataRequest)m_SessionTable.get(sessionId);
            if (request != null)
	            request.setReplyDataBlock(replyDataBlock);
		}
	}
	public Properties getProtocolProperties()
	{
		return m_protocolProperties;
	}
	public void refresh(DataRequest request)
	{
		// No remote client means nothing has been requested yet, so there is nothing to refresh.
		if (m_RemoteDataClient == null)
			return;
		Integer sessionId = request.m_requestData.getSessionId();
		try
		{
			validateSessionId(sessionId);
		}
		catch(InvalidSessionIDException ese)
		{
			LegoLog.Client.out(Tracer.VERBOSE,ese.getMessage(),ese);
			return;
		}
		m_RemoteDataClient.refresh(sessionId);
	}
	private void validateSessionId(Integer sessionId) throws InvalidSessionIDException
	{
		if ( (sessionId==null) || (m_SessionTable.containsKey(sessionId) == false) )
		{
			throw new InvalidSessionIDException("session Id: " + sessionId + " not found in session table");
		}
	}
	public void close()
	{
	    if (LegoLog.Client.traceEnabled(Tracer.DEBUG1))
			LegoLog.Client.out(Tracer.DEBUG1,"ServerSession.close() " + hashCode() + " m_useCount : " + m_useCount);
		synchronized (serverSessionTable)
		{
		    // After the final close or a proxy failure the state is CLOSED, so further calls only
		    // log and return.
		    if (m_sessionState != SESSION_ACTIVE)
		    {
				if (LegoLog.Client.traceEnabled(Tracer.VERBOSE))
					LegoLog.Client.out(Tracer.VERBOSE,"ServerSession : " + hashCode() + " Calling close on an object which is not in active state. State : " + m_sessionState);
				return;
		    }
		    if (m_useCount < 1)
		    {
				if (LegoLog.Client.traceEnabled(Tracer.VERBOSE))
					LegoLog.Client.out(Tracer.VERBOSE,"ServerSession  : " + hashCode() + " Number of Session.close() method calls is more than expected.");
				return;
			}
			// For example, three getServerSession calls for one id give a count of 3; the first
			// two close calls only decrement, and the third tears the session down.
			m_useCount--;
			if (m_useCount > 0)
				return;

			serverSessionTable.remove(m_serverId);
			m_sessionState = SESSION_CLOSED;

			m_SessionTable.clear();
			m_ProxyListeners.clear();

		}
		if (LegoLog.Client.traceEnabled(Tracer.DEBUG1))
			LegoLog.Client.out(Tracer.DEBUG1,"Closing ServerSession " + hashCode() + " for "+
							"ProtocolProperties : " + m_protocolProperties);

		// The remote client is shut down outside the table lock, after the session has already
		// left the table and been marked closed.
		if (m_RemoteDataClient != null) {
			m_RemoteDataClient.closeRemoteDataClient();

			m_RemoteDataClient = null;
		}
	}

	public void addProxyListener(ProxyListener listener)
	{
	    synchronized (serverSessionTable)
	    {
			Counter c = (Counter) m_ProxyListeners.get(listener);
			if (c == null)
			{
			    c = new Counter();
			    c.count = 1;
			    m_ProxyListeners.put(listener, c);
			}
			else
			{
			    c.count++;
			}
	    }
	}
	public void removeProxyListener(ProxyListener listener)
	{
	    synchronized (serverSessionTable)
	    {
			Counter c = (Counter) m_ProxyListeners.get(listener);
			if (c != null)
			{
			    // A count of 1 removes the listener entirely; a higher count is only decremented.
			    if (c.count < 2)
			    {
				m_ProxyListeners.remove(listener);
			    }
			    else
			    {
				c.count--;
			    }
			}
	    }
	}
    public void ProxyNotResponding(Properties protocolProperties)
    {
	Hashtable listeners;
        synchronized (serverSessionTable)
        {
	    serverSessionTable.remove(m_serverId);
	    // Listeners are copied under the lock and called after it is released, so a callback can
	    // add or remove listeners without changing the map being iterated.
	    listeners = (Hashtable)m_ProxyListeners.clone();
	    m_sessionState = SESSION_CLOSED;
	    m_SessionTable.clear();
        }
	Enumeration e = listeners.keys();
	while (e.hasMoreElements())
	{
	    ((ProxyListener)e.nextElement()).ProxyNotResponding(protocolProperties);
	}
    }
}
