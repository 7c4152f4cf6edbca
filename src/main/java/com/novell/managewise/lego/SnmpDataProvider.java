/*
 * Shares one SNMP API thread and lazily opened IP and IPX sessions among all callers, counted by a
 * use count. sendRequest records the listener under the request id and then sends the PDU. The
 * library calls callback, which only queues the reply. A separate reply thread takes each reply
 * off the queue and hands it to the probe registered for its id. Each getSnmpDataProvider call
 * must be matched by one close; the last close shuts the sessions, stops the API thread and closes
 * the queue, which ends the reply thread.
 */
package com.novell.managewise.lego;

import Snmp2.SnmpAPI;
import Snmp2.SnmpClient;
import Snmp2.SnmpException;
import Snmp2.SnmpPDU;
import Snmp2.SnmpSession;

import com.novell.utility.Deque;
import com.novell.utility.trace.Tracer;

import java.util.Hashtable;

// This class is a singleton wrapper for the SnmpAPI
//
class SnmpDataProvider implements SnmpClient, Runnable
{
	/**
	 * Session whose run logs any Throwable at VERBOSE rather than letting it escape the session
	 * thread.
	 */
	static class PropertiesProbeSnmpSession extends SnmpSession
	{
		public PropertiesProbeSnmpSession(SnmpAPI api)
		{
			super(api);
		}
		public void run()
		{
			try
			{
				super.run();
			}
			catch (Throwable t)
			{
				LegoLog.Server.out(Tracer.VERBOSE, "PropertiesProbeSnmpSession.run() had an exception - " +
						t.getMessage(), t);
			}
		}
	}


	/**
	 * Non-null only between the first getSnmpDataProvider and the close that brings the use count
	 * back to zero.
	 */
	private static SnmpDataProvider singleton = null;

	// Synchronize on this object to create/destroy the singleton.
	private static Object lock = new Object();

	/**
	 * Hand-off from the library callback to the reply thread, created with capacity 128.
	 */
	private Deque m_replyQueue;
	/**
	 * Number of getSnmpDataProvider calls not yet matched by close; changed only while holding
	 * lock.
	 */
	int m_useCount;

	SnmpSession m_ipSession;
	SnmpSession m_ipxSession;
	SnmpAPI m_api;
	/**
	 * Maps a request id, as an Integer, to the SNMPPropertiesProbe waiting for it; an entry leaves
	 * when its reply arrives or on the final close.
	 */
	Hashtable m_pendingRequestsTable = new Hashtable();
	/**
	 * getRequestId pre-increments this, so the first id it hands out is 2.
	 */
	int m_requestId = 1;

	/**
	 * Pairs a reply PDU with the request id the library reported, so the reply thread can find the
	 * listener.
	 */
	static class SNMPResponse
	{
		SnmpPDU m_replyPDU;
		int m_requestId;
		public SNMPResponse(SnmpPDU replyPDU, int requestId)
		{
			m_replyPDU = replyPDU;
			m_requestId = requestId;
		}
	}


	/**
	 * The reply thread starts before the API thread exists; it blocks on the empty queue until
	 * callbacks arrive.
	 */
	protected SnmpDataProvider()
	{
		m_useCount = 0;
		m_replyQueue = new Deque(128, "SnmpDataProvider Queue");
		new Thread(this, "SnmpDataProviderReplyThread.").start();
	}

	/**
	 * Creation and initialization both happen under lock, so concurrent first callers get the same
	 * fully started instance.
	 */
	public static SnmpDataProvider getSnmpDataProvider()
		throws SnmpException
	{
		Tracer t1 = LegoLog.Server;
		boolean dbg = t1.traceEnabled(Tracer.DEBUG1);
		
		synchronized (lock)
		{
			if (singleton == null)
			{
				if (dbg)
				{
					t1.out(Tracer.DEBUG1, "SnmpDataProvider.getSnmpDataProvider () call : Creating new singleton instance..");
				}
				singleton = new SnmpDataProvider();
				singleton.initializeSnmpAPI();
			}
			singleton.m_useCount++;
			
			if (dbg)
			{
				t1.out(Tracer.DEBUG1, "SnmpDataProvider.getSnmpDataProvider () call completed. m_useCount : " + singleton.m_useCount);
			}
			return singleton;
		}
	}

	/**
	 * The casts assume SnmpAPI is a Thread, as setName and start require.
	 */
	private synchronized void initializeSnmpAPI()
	{
		m_api = new SnmpAPI()
		{
			public void run()
			{
				try
				{
					super.run();
				}
				catch (Throwable t)
				{
					LegoLog.Server.out(Tracer.VERBOSE, "SnmpAPI.run() throwed an exception - " +
							t.getMessage(), t);
				}
			}
		};
		((Thread)m_api).setName("SnmpDataProviderAPI");
		((Thread)m_api).start();
	}

	/**
	 * Opened on the first IPX request only; the null check makes later calls no-ops.
	 */
	private synchronized void initializeIPXSession()
		throws SnmpException
	{
		if (m_ipxSession != null)
		{
			return;
		}
		
		Tracer t1 = LegoLog.Server;
		boolean dbg = t1.traceEnabled(Tracer.DEBUG1);
		
		if (dbg)
		{
			t1.out(Tracer.DEBUG1, "Iniatializing ipx session for SnmpPropertiesProbe...");
		}
		
		m_ipxSession = new PropertiesProbeSnmpSession(m_api);
		m_ipxSession.client = this;
		m_ipxSession.version = SnmpAPI.SNMP_VERSION_1;
		// protocol 1 selects the IPX transport
		m_ipxSession.protocol = 1;
		m_ipxSession.setSocketParms(2000, 1);
		((Thread)m_ipxSession).setName("IPX SnmpDataProvider");	
		m_ipxSession.open();
	}

	/**
	 * Same as the IPX session but with the default protocol, so it carries IP traffic.
	 */
	private synchronized void initializeIPSession()
		throws SnmpException
	{
		if (m_ipSession != null)
		{
			return;
		}
		
		m_ipSession = new PropertiesProbeSnmpSession(m_api);
		m_ipSession.client = this;
		m_ipSession.version = SnmpAPI.SNMP_VERSION_1;
		((Thread)m_ipSession).setName("IP SnmpDataProvider");
		m_ipSession.setSocketParms(2000, 1);
		m_ipSession.open();
	}

	/**
	 * Closing the queue makes run see a null reply and exit; clearing singleton lets the next
	 * getSnmpDataProvider build a fresh instance with new threads.
	 */
	public void close()
	{
		synchronized (lock)
		{
			Tracer t1 = LegoLog.Server;
			boolean dbg = t1.traceEnabled(Tracer.DEBUG1) ;
			
			if (dbg)
			{
				t1.out(Tracer.DEBUG1, "SnmpDataProvider.close () call : Current use count : " + m_useCount);
			}
			
			m_useCount--;
			if (m_useCount == 0)
			{
				// Close this object
				synchronized (this)
				{
					if (m_ipSession != null)
					{
						m_ipSession.close();
					}
					if (m_ipxSession != null)
					{
						m_ipxSession.close();
					}
					((Thread)m_api).stop();
					m_replyQueue.close();
					m_pendingRequestsTable.clear();

					m_ipSession = null;
					m_ipxSession = null;
					m_api = null;
					singleton = null;
				}
			}
		}
	}


	/**
	 * Synchronized so concurrent callers never receive the same id.
	 */
	public synchronized int getRequestId()
	{
		return ++m_requestId;
	}


	/**
	 * A reqid below 1 is replaced, e.g. reqid 0 with the counter at 5 becomes 6; ids of 1 or more
	 * are kept. The listener is registered before sending so that a fast reply finds it.
	 */
	public synchronized void sendRequest(SnmpPDU pdu, SNMPPropertiesProbe listener, int protocol)
		throws SnmpException
	{
		Tracer t1 = LegoLog.Server;
		boolean d3 = t1.traceEnabled(Tracer.DEBUG3);
		
		if (pdu.reqid < 1)
		{
			pdu.reqid = getRequestId();
		}
		
		if (d3)
		{
			t1.out(Tracer.DEBUG3, "SnmpDataProvider.sendRequest() start --- request id : " + pdu.reqid + " protocol : " + protocol);
		}
		// FIXME - should timeout this map
		m_pendingRequestsTable.put(new Integer(pdu.reqid), listener);
		// protocol 1 is IPX, anything else goes over IP
		if (protocol == 1)
		{
			initializeIPXSession();
			m_ipxSession.send(pdu);
		}
		else
		{
			initializeIPSession();
			m_ipSession.send(pdu);
		}
		if (d3)
		{
			t1.out(Tracer.DEBUG3, "SnmpDataProvider.sendRequest() end --- request id : " + pdu.reqid + " protocol : " + protocol);
		}
	}

	/**
	 * Exceptions from a probe are logged and the loop goes on to the next reply.
	 */
	public void run()
	{
		boolean dbg = false;

		while (true)
		{
			Tracer t1 = LegoLog.Server;
			dbg = t1.traceEnabled(Tracer.DEBUG6);
			SNMPResponse resp = null;
			SNMPPropertiesProbe prober = null;

			try
			{
				resp = (SNMPResponse) m_replyQueue.blockingGetFirst();
				if (resp == null)
				{
					if (!m_replyQueue.isClosed())
					{
						LegoLog.Server.out(Tracer.VERBOSE, "Reply Queue returned null object but it is not closed.");
					}
					LegoLog.Server.out(Tracer.VERBOSE, "Shutting down SnmpDataProviderReplyThread");
					return;
				}
				// remove both fetches and unregisters, so a second reply with the same id finds no
				// listener and is only logged.
				prober = (SNMPPropertiesProbe) m_pendingRequestsTable.remove(new Integer(resp.m_requestId));
				if (prober != null)
				{
					if (dbg)
					{
						t1.out(Tracer.DEBUG6, prober.hashCode() + "SnmpDataProvider.run() calling the prober. reqid : " + resp.m_requestId + " pdu : " + resp.m_replyPDU);
					}
					prober.setSnmpResponsePdu(resp.m_replyPDU, resp.m_requestId);
				}
				else
				{
					LegoLog.Server.out(Tracer.VERBOSE, "SnmpDataProvider.run() - No listener registered for request id : " + resp.m_requestId);
				}
			}
			catch (Exception e)
			{
				LegoLog.Server.out(Tracer.VERBOSE, "Exception in SnmpDataProviderReplyThread. Exception Message : " + e.getMessage(), e);
			}
			catch (Throwable e)
			{
				e.printStackTrace();
				LegoLog.Server.out(Tracer.VERBOSE, "SnmpDataProviderReplyThread ended : " + this.hashCode());
			}
		}
	}
	
	/**
	 * Runs on a library thread and only enqueues, keeping that thread free. Replies from sessions
	 * other than the current two are logged and dropped.
	 */
	public boolean callback(SnmpSession session, SnmpPDU pdu, int reqId)
	{
		Tracer t1 = LegoLog.Server;
		boolean dbg = t1.traceEnabled(Tracer.DEBUG3);
		
		if (dbg)
		{
			t1.out(Tracer.DEBUG3, "SnmpDataProvider.callback() start called. reqid : " + reqId + " pdu : " + pdu);
		}
		if (session == m_ipSession || session == m_ipxSession)
		{	
			m_replyQueue.putLast(new SNMPResponse(pdu, reqId));
		}
		else
		{
			LegoLog.Server.out(Tracer.VERBOSE, "********* Hey Pat : Please help me out. Why did I come here?");
		}
		if (dbg)
		{
			t1.out(Tracer.DEBUG3, "SnmpDataProvider.callback() end called. reqid : " + reqId + " pdu : " + pdu);
		}
		return true;
	}


	/**
	 * Returns true for any input.
	 */
	public boolean authenticate(SnmpPDU arg1, String arg2)
	{
		return true;
	}


	/**
	 * m_api is null after the final close.
	 */
	public void debugPrint(String message)
	{
		m_api.debugPrint(message);
	}

}
