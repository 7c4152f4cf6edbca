package com.novell.managewise.lego;

import com.novell.managewise.utility.cache.CacheObjectRemovedEvent;
import com.novell.managewise.utility.cache.CacheObjectRemovedListener;
import com.novell.managewise.utility.cache.ObjectCache;
import com.novell.utility.trace.Tracer;

import java.util.Hashtable;
import java.util.Properties;

//
// A Session represents a Client's session to a MW2 Proxy
//
class Session implements ProxyListener
{
	static final int NO_OF_ZOMBIE_SESSIONS = 5;
	static final int ZOMBIE_SESSION_TIMEOUT = 60 * 30; // 30 minutes
	static boolean staticVariablesInitialized = false;
	static Hashtable m_sessions = null;
	static ObjectCache m_zombieSessions = null;
	
	public static synchronized void initializeStaticVariables()
	{
		if (staticVariablesInitialized == false)
		{
			m_sessions = new Hashtable();
			m_zombieSessions = new ObjectCache(ZOMBIE_SESSION_TIMEOUT, NO_OF_ZOMBIE_SESSIONS);
			m_zombieSessions.addCacheObjectRemovedListener(new SessionCacheEventListener());
			staticVariablesInitialized = true;
		}
	}
	
	Properties m_protocolProperties;
	LegoProperties m_properties;
	int m_agentGetId;
	int m_agentSetId;
	ServerSession m_getSession;
	ServerSession m_setSession;
	public int m_useCount;
	public int m_sessionState;

	private boolean m_corbaFailure;

	// State variables for Session.
	protected static int SESSION_NOT_ACTIVE = 0;
	protected static int SESSION_ACTIVE = 1;
	protected static int SESSION_ZOMBIE = 2;
	protected static int SESSION_CLOSED = 3;
	
	public static Session getSession(final Properties protocolProperties) throws ProxyAddressNotSetException
	{
		Tracer t1 = LegoLog.Client;
		boolean v = t1.traceEnabled(Tracer.VERBOSE);
		boolean b = t1.traceEnabled(Tracer.BRIEF);
		boolean d1 = t1.traceEnabled(Tracer.DEBUG1);
		
		if (staticVariablesInitialized == false)
		{
			initializeStaticVariables();
		}
		
		String protocol = protocolProperties.getProperty( "PROTOCOL", "SNMP") ;
		if( protocol.equalsIgnoreCase( "SNMP") )
		{
			// Check to see if a session with this property is already present.
			// 
			SNMPProperties props = new SNMPProperties(protocolProperties);
		
			// check to see if the target address is set.
			// 
			String targetAddress = protocolProperties.getProperty( "TARGET_ADDRESS");

			// backward compatibility - target IP address
			if (targetAddress == null)
			{
				if (v)
				{
					t1.out(Tracer.VERBOSE, "Protocol Properties key TARGET_IP_ADDRESS has been changed to TARGET_ADDRESS. Look at Protocol.properties in lego.jar for more information.");
				}
				// try with TARGET_IP_ADDRESS
				targetAddress = protocolProperties.getProperty( "TARGET_IP_ADDRESS");
			}
			if (targetAddress == null)
			{
				throw new ProxyAddressNotSetException("TARGET_ADDRESS not set in protocol properties.");
			}

			// Getting a session from Hashtable m_sessions/objectCache should be
			// atomic operation - Enclosing these remove/put actions on m_sessions 
			// and ObjectCache inside synchronized block.
			Session session = null;
			synchronized(m_sessions)
			{
				Object object = m_sessions.get(props);
				if (object == null)
				{
					if (d1)
					{
						t1.out(Tracer.DEBUG1, "Session does not exist in active sessions list with target address : " + props.m_targetAddress);
					}
					// Check if this session is present in m_zombieSessions
					session = (Session) m_zombieSessions.remove(props);

					if (session != null)
					{
						if (session.m_sessionState != SESSION_ZOMBIE && b)
						{
							t1.out(Tracer.BRIEF, "A session in zombie sessions list is not in zombie state." +
									" Session : " + session.hashCode() + " Current Session State : " + 
									session.m_sessionState);
						}
						if (d1)
						{
							t1.out(Tracer.DEBUG1, "Session :" + session.hashCode() +
									" from ZombieSessionsList is used. Target Address(from zombie) : " +
									session.m_properties.m_targetAddress + " Requested Target Address : " +
									targetAddress);
						}
					}
					else
					{
						session = new Session(protocolProperties, props);
					}

					// Add this session into m_sessions. Now the session is ACTIVE.
					
					object = m_sessions.put(props, session);
					if (object != null && b)
					{
						t1.out(Tracer.BRIEF, "Created a new session and m_sessions.put() returned old session object with same key."
								+ " New Object : " + session.hashCode() + 
								" Old Object : " + object.hashCode());
					}
				}
				else
				{
					session = (Session) object;
					if (session.m_sessionState != SESSION_ACTIVE && b)
					{
						t1.out(Tracer.BRIEF, "A session in active sessions list is not in active state." +
								" Session : " + session.hashCode() + " Current Session State : " + 
								session.m_sessionState);
					}
				}
		
				// The session object is active now.
				session.m_useCount++;
				session.m_sessionState = SESSION_ACTIVE;
			}
			return session;
		} else {
			if (v) {
				t1.out(Tracer.VERBOSE, "Protocol : " + protocol + " is not supported by lego.");
			}
			throw new ProxyAddressNotSetException("Protocol : " + protocol + " is not supported by lego.");
		}
	}

	Session(Properties props, SNMPProperties properties)
	{
		Tracer t = LegoLog.Client;
		boolean dbg = t.traceEnabled(Tracer.DEBUG1);
		
		if (dbg)
		{
			t.out(Tracer.DEBUG1, "Session " + this.hashCode() + " Created for ProtocolProperties : " + props );
		}
		
		m_protocolProperties = props;

		m_properties = properties;

		// NCP authentication uses a local NCP transport instead of the configured proxy.
		Properties ncpProps = null;
		String rauthen = properties.getReadAuthentication();
		String wauthen = properties.getWriteAuthentication();

		if ("NCP".equalsIgnoreCase(rauthen)
				|| "NCP".equalsIgnoreCase(wauthen)) {
			ncpProps = (Properties) m_protocolProperties.clone();
			ncpProps.put("SNMP_TRANSPORT", "NCP");
			ncpProps.put("PROXY_ADDRESS", "<<LOCAL>>");
		}

		if ("NCP".equalsIgnoreCase(rauthen)) {
			m_getSession = ServerSession.getServerSession(ncpProps);
		} else {
			m_getSession = ServerSession.getServerSession(m_protocolProperties);
		}

		if ("NCP".equalsIgnoreCase(wauthen)) {
			m_setSession = ServerSession.getServerSession(ncpProps);
		} else {
			m_setSession =  ServerSession.getServerSession(m_protocolProperties);
		}

		m_getSession.addProxyListener(this);
		m_setSession.addProxyListener(this);

		m_corbaFailure = false;
	}

	public Integer addDataRequest(DataRequest request)
		throws com.novell.managewise.lego.ProxyAddressNotSetException, ProxyNotRespondingException
	{
		try
		{
			// Request type 1 is a SET request
			if(request.getRequestDataBlock().getRequestType() == DataBlock.s_SET)
			{
				if (m_agentSetId == 0)
				{
					synchronized(this)
					{
						if (m_agentSetId == 0)
						{
							m_agentSetId = m_setSession.createAgentSession(m_protocolProperties);
						}
					}
				}

				return m_setSession.addDataRequest(request, m_agentSetId);
			}
			else
			{
				if (m_agentGetId == 0)
				{
					synchronized(this)
					{
						if (m_agentGetId == 0)
						{
							m_agentGetId = m_getSession.createAgentSession(m_protocolProperties);
						}
					}
				}

				return m_getSession.addDataRequest(request, m_agentGetId);
			}
		}
		catch (ProxyNotRespondingException pnre)
		{
			ProxyNotResponding(m_protocolProperties);
			throw pnre;
		}
	}

	public void suspendRequest(DataRequest request)
	{
		if(request.getRequestDataBlock().getRequestType() == DataBlock.s_SET)
		{
			m_setSession.suspendRequest(request);
		}
		else
		{
			m_getSession.suspendRequest(request);
		}
	}


	public void resumeRequest(DataRequest request)
	{
		if(request.getRequestDataBlock().getRequestType() == DataBlock.s_SET)
		{
			m_setSession.resumeRequest(request);
		}
		else
		{
			m_getSession.resumeRequest(request);
		}
	}


	public void closeRequest(DataRequest request)
	{
		if(request.getRequestDataBlock().getRequestType() == DataBlock.s_SET)
		{
			m_setSession.closeRequest(request);
		}
		else
		{
			m_getSession.closeRequest(request);
		}
	}


	public Properties getProtocolProperties()
	{
		return m_protocolProperties;
	}


	public void refresh(DataRequest request)
	{
		if(request.getRequestDataBlock().getRequestType() == DataBlock.s_SET)
		{
			m_setSession.refresh(request);
		}
		else
		{
			m_getSession.refresh(request);
		}
	}

	static class SessionCacheEventListener implements CacheObjectRemovedListener
	{
		public void cacheObjectRemoved(CacheObjectRemovedEvent event)
		{
			Tracer t1 = LegoLog.Client;
			boolean d1 = t1.traceEnabled(Tracer.DEBUG1);

			int reason = event.getReason();
			Session session = null;
			boolean sessionShouldBeRemoved = false;
			session = (Session) event.getValue();
			if (d1)
			{
				t1.out(Tracer.DEBUG1, "Session removed from cache : " + session.hashCode() + ". CacheOjectRemovedEvent reason : " + reason);
			}
			// Reason 1 means the session was taken out of the cache for reuse.
			if (reason != 1)
			{
				// Close the session properly

				try
				{
					// Close the CORBA connection with MW2 Proxy 
					// if the session is in ZOMBIE state. 
					// Also mark the session's state as CLOSED. But do this atomically.
					synchronized (m_sessions)
					{
						if (session.m_sessionState == SESSION_ZOMBIE)
						{
							session.m_sessionState = SESSION_CLOSED;
							// The Session will not be available anywhere and can be closed completely.
							sessionShouldBeRemoved = true;
							if (d1)
							{
								t1.out(Tracer.DEBUG1, "Session removed from cache will be closed completely (includes CORBA) : " + event.getKey());
							}
						}
						else if (t1.traceEnabled(Tracer.BRIEF))
						{
							t1.out(Tracer.BRIEF, "CachePruner called cacheObjectRemoved on a Session object which is not zombie state. Session : " + 
									session.hashCode() + " Current Session State : " + session.m_sessionState);
						}
					}

					// This is outside the synchronized block so the lock is not held
					// while the sessions are being closed.
					if (sessionShouldBeRemoved)
					{
						if (session.m_agentGetId != 0)
						{
							session.m_getSession.closeAgentSession(session.m_agentGetId);
						}
						if (session.m_agentSetId != 0)
						{
							session.m_setSession.closeAgentSession(session.m_agentSetId);
						}

						session.m_getSession.removeProxyListener((ProxyListener)session);
						session.m_setSession.removeProxyListener((ProxyListener)session);
						session.m_getSession.close();
						session.m_setSession.close();
					}
				}
				catch (Exception e)
				{
					t1.out(Tracer.VERBOSE, "Session : " + session.hashCode() + 
							" Exception while closing the Session which was in the zombie list." + 
							" Message : " + e.getMessage(), e);
				}
			}
		}
	}

	public void finalize() throws Throwable
	{
		Tracer t1 = LegoLog.Client;
		boolean d1 = t1.traceEnabled(Tracer.DEBUG1);
		boolean v = t1.traceEnabled(Tracer.VERBOSE);

		if (d1)
		{
			t1.out(Tracer.DEBUG1, this.hashCode() + " Session.finalize() call start...");
		}
		// Close session - This method is added so that no session objects
		// are stored on the Proxy side when the process goes away without
		// calling close on the Session.
		// This method should never be called in normal conditions. If the session
		// objects are kept and close() is never called, this Failsafe method should 
		// close the session.

		// The session should have been closed properly by the prior call to Session.close()
		
		if (m_sessionState == SESSION_CLOSED)
		{
			if (d1)
			{
				t1.out(Tracer.DEBUG1, this.hashCode() + " Session.finalize() call end (1)...");
			}
			return;
		}
		if (v)
		{
			t1.out(Tracer.VERBOSE, "Session.finalize() called in invalid state .... " + this.hashCode() + " Session State : " + m_sessionState + ". Probably the application is shutting down.");
		}

		m_getSession.removeProxyListener((ProxyListener)this);
		m_setSession.removeProxyListener((ProxyListener)this);
		m_getSession.close();
		m_setSession.close();

		if (v)
		{
			t1.out(Tracer.VERBOSE, "Session.finalize() for Session " + this.hashCode());
		}
		if (d1)
		{
			t1.out(Tracer.DEBUG1, this.hashCode() + " Session.finalize() call end (2)...");
		}
	}

	public void close()
	{
		Tracer t1 = LegoLog.Client;

		// remove this from the m_sessions table and add to the zombie cache
		// once the last user has closed it.
		
		synchronized (m_sessions)
		{
			if (m_sessionState != SESSION_ACTIVE && t1.traceEnabled(Tracer.VERBOSE))
			{
				t1.out(Tracer.VERBOSE, "Session.close() called on session which is not in active state. Session : " + this.hashCode() + " Current Session State : " + m_sessionState);
			}

			// If there is an extra close() call on the client side even after 
			// Finalize is called, this should not go negative.
			if (m_useCount < 1)
			{
				if (t1.traceEnabled(Tracer.BRIEF))
				{
					t1.out(Tracer.BRIEF, "Session  : " + this.hashCode() + " Number of Session.close() method calls is more than expected.");
				}
				return;
			}
		
			m_useCount--;
			if (m_corbaFailure)
			{
				return;
			}

			if (m_useCount == 0)
			{
				// remove from m_sessions Hashtable
				m_sessions.remove(m_properties);
				// add this to the Session cache.
				this.m_sessionState = SESSION_ZOMBIE;
				if (t1.traceEnabled(Tracer.DEBUG1))
				{
					t1.out(Tracer.DEBUG1, "Putting session : " + this.hashCode() + " in zombie sessions list.");
				}
				m_zombieSessions.put(m_properties, this);
			}
		}
		if (t1.traceEnabled(Tracer.DEBUG1))
		{
			t1.out(Tracer.DEBUG1, "Session.close() called .... " + this.hashCode());
		}
	}
	
	public void addProxyListener(ProxyListener listener)
	{
		m_setSession.addProxyListener(listener);
		m_getSession.addProxyListener(listener);
	}
	
	public void removeProxyListener(ProxyListener listener)
	{
		m_setSession.removeProxyListener(listener);
		m_getSession.removeProxyListener(listener);
	}

	public void ProxyNotResponding(Properties props)
	{
		// m_corbaFailure is read inside synchronized(m_sessions) in Session.close() method.
		synchronized(m_sessions)
		{
			m_corbaFailure = true;
			m_zombieSessions.remove(m_properties);
			m_sessions.remove(m_properties);
		}

		LegoLog.Client.out(Tracer.VERBOSE, "ClientSession.ProxyNotResponding().");
	}
}
