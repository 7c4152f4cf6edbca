/*
 * Polls SNMP agents on a schedule. The constructor picks an SNMP stack from the properties and
 * starts a daemon thread. addDataBlock turns a block into a PDU, files its AgentTransaction in a
 * SampleInterval bucket keyed by refresh rate, records the session's rate in m_SessionIdTable and
 * sends at once. About once a second run resends the PDU of every transaction in each due bucket
 * that is neither awaiting a reply nor suspended, and replies are forwarded through
 * transactionComplete to the RemoteDataServer. Suspend, resume, close and refresh find the bucket
 * through the session table, and closeDataCollector tears everything down under the processing
 * lock.
 */
package com.novell.managewise.lego;

import com.novell.utility.trace.Tracer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class DataCollector implements Runnable
{
	/**
	 * One bucket per distinct refresh rate in milliseconds, created on demand by
	 * GetSampleIntervalBucket and removed only by closeDataCollector.
	 */
	public Vector m_SampleIntervals = new Vector();
	public SNMPInterface m_SNMPInterface;
	public RemoteDataServer m_RemoteDataServer;
	/**
	 * Session id to refresh rate; suspend, resume, close and refresh use the rate to find the
	 * session's bucket.
	 */
	private Hashtable m_SessionIdTable = new Hashtable();
	Thread m_Thread;
	/**
	 * Lock shared by deleteSessionIdFromTable, closeDataCollector and the send loop of
	 * ProcessTransactions, so a shutdown can't interleave with a send pass.
	 */
	private Object processing = new Object();
	/**
	 * Checked by run before and after each pass, and again by ProcessTransactions under the lock.
	 */
	private boolean m_serverClosed = false;
	SNMPProperties m_snmpProperties;
	public DataCollector( Properties aProperties, RemoteDataServer aRemoteDataServer )
	{
		m_RemoteDataServer = aRemoteDataServer;

		// Create SNMPStack
		String proxy;
		// SNMP_TRANSPORT wins, then TRANSPORT_PROTOCOL, then "IP"; only "NCP", in any case,
		// selects NCPSnmpStack and every other value selects AdventSNMPStack.
		proxy = aProperties.getProperty("SNMP_TRANSPORT", aProperties.getProperty("TRANSPORT_PROTOCOL", "IP") );
		if ( proxy.equalsIgnoreCase("NCP") )
			m_SNMPInterface = new NCPSnmpStack();
		else
			m_SNMPInterface = new AdventSNMPStack();

		m_SNMPInterface.setProtocolProperties(aProperties);
		// Named after the transport, for example "IP-DataCollector"; as a daemon it doesn't keep
		// the JVM alive.
		m_Thread = new Thread( this, proxy+"-"+"DataCollector" );
		m_Thread.setDaemon( true );
		m_Thread.start( );
	}

	/**
	 * A repeated id overwrites its previous rate.
	 */
	public void addSessionIdToTable( Integer aId, int aRefreshRate)
	{
		m_SessionIdTable.put( aId, new Integer( aRefreshRate ) );
	}

	public void deleteSessionIdFromTable( Integer aId)
	{
		synchronized (processing)
		{
			if (m_SessionIdTable.containsKey(aId))
				m_SessionIdTable.remove( aId );
			else
				if  (LegoLog.Server.traceEnabled(Tracer.DEBUG1))
				LegoLog.Server.out( Tracer.DEBUG1, "DataCollector: Invalid session ID : " + aId);
		}
	}

	/**
	 * Linear search on the exact rate; unlike FindSampleIntervalBucket it appends a new bucket
	 * when none matches, so the first block at 5000 ms creates a 5000 bucket and later ones reuse
	 * it.
	 */
	private SampleInterval GetSampleIntervalBucket( int aMilliseconds )
	{
		int i;
		for ( i=0;i<m_SampleIntervals.size();i++)
		{
			SampleInterval tSampleInterval = (SampleInterval) m_SampleIntervals.elementAt(i);
			if ( tSampleInterval.getRefreshRate() == aMilliseconds )
				return tSampleInterval;
		}
		// add a SampleInterval object for this bucket
		SampleInterval tSampleInterval = new SampleInterval(aMilliseconds);
		m_SampleIntervals.addElement( tSampleInterval );
		return tSampleInterval;
	}
	private SampleInterval FindSampleIntervalBucket( int aMilliseconds )
	{
		int i;
		for ( i=0;i<m_SampleIntervals.size();i++)
		{
			SampleInterval tSampleInterval = (SampleInterval) m_SampleIntervals.elementAt(i);
			if ( tSampleInterval.getRefreshRate() == aMilliseconds )
				return tSampleInterval;
		}
		return null;
	}
	/**
	 * Agent id to SNMPProperties; ids come from a counter that starts at 1 and are not reused
	 * after close.
	 */
	Hashtable m_agentSessions = new Hashtable();
	int m_agentSessionCounter;
	/**
	 * The stack and this table get the same properties; the returned id is what the public
	 * addDataBlock takes.
	 */
	synchronized public int createAgentSession( Properties aProperties )
	{
		SNMPProperties tProperties = new SNMPProperties( aProperties );
		m_SNMPInterface.createAgentSession( tProperties );
		m_agentSessionCounter++;
		m_agentSessions.put( new Integer(m_agentSessionCounter), tProperties );
		if( LegoLog.Server.traceEnabled(Tracer.VERBOSE) )
		{
			LegoLog.Server.out( Tracer.VERBOSE, "DataCollector.createAgentSession() Created session id : "+ m_agentSessionCounter + " for target address : " + tProperties.m_targetAddress );
		}
		return m_agentSessionCounter;
	}
	synchronized public void closeAgentSession( int anAgentId )
	{
		if( LegoLog.Server.traceEnabled(Tracer.VERBOSE) )
		{
			LegoLog.Server.out( Tracer.VERBOSE, "DataCollector.closeAgentSession() Closing session id : "+ anAgentId  );
		}
		m_agentSessions.remove( new Integer(anAgentId) );
	}
	public void addDataBlock( DataBlock aBlock, int aRefreshRate, int anAgentId )
	{
		SNMPProperties tProperties = (SNMPProperties) m_agentSessions.get( new Integer(anAgentId) );
		// An unknown agent id only logs at VERBOSE, and null properties are passed on to
		// createPDU.
		if( tProperties == null && LegoLog.Server.traceEnabled(Tracer.VERBOSE) )
			LegoLog.Server.out( Tracer.VERBOSE, "No Agent properties with Agent ID : " + anAgentId, new Exception( "Exception for debugging." ) );
		addDataBlock( aBlock, aRefreshRate, tProperties );
	}

	private void addDataBlock( DataBlock aBlock, int aRefreshRate, SNMPProperties aSnmpProperties )
	{
		// Marked as awaiting a reply because it is sent immediately below, so ProcessTransactions
		// skips it while the flag stays set.
		AgentTransaction tAgentTransaction = new AgentTransaction(this,aBlock.getSessionId());
		tAgentTransaction.setAwaitingReply( true );

		// call CreatePDU.
		Object tPDU = m_SNMPInterface.createPDU(aBlock,aSnmpProperties);
		tAgentTransaction.setPDU( tPDU );

		// Get a SampleInterval bucket.
		SampleInterval tSampleInterval = GetSampleIntervalBucket( aRefreshRate );

		// Add the AgentTransaction to the SampleInterval bucket.
		tSampleInterval.addAgentTransaction( tAgentTransaction );

		// Recorded so the session's bucket can be found again by rate.
		addSessionIdToTable( aBlock.getSessionId(), aRefreshRate );

		// Use the PDU to do an immediate sendPDU.
		m_SNMPInterface.sendPDU( tAgentTransaction.getPDU(), tAgentTransaction );
	}
	/**
	 * Session id to rate to bucket; an unknown id only logs at DEBUG1.
	 */
	public void suspendRequest( Integer aId )
	{
		Integer tInteger = (Integer) m_SessionIdTable.get( aId );
		if ( tInteger != null )
		{
			SampleInterval hSI = null;
			hSI = FindSampleIntervalBucket( tInteger.intValue( ) );
			if ( hSI != null )
				hSI.suspendAgentTransaction( aId );
		}
		else
			if  (LegoLog.Server.traceEnabled(Tracer.DEBUG1))
				LegoLog.Server.out( Tracer.DEBUG1, "DataCollector: Invalid session ID : " + aId);

	}
	public void closeRequest( Integer aId )
	{
		Integer tInteger = (Integer) m_SessionIdTable.get( aId );
		if ( tInteger != null )
		{
			SampleInterval hSI = null;
			hSI = FindSampleIntervalBucket( tInteger.intValue( ) );
			if ( hSI != null )
			{
				// Delete session from the Vector
				AgentTransaction at = hSI.deleteAgentTransaction( aId );
				Object anSnmpPDU = at.getPDU();
				m_SNMPInterface.closePDU(anSnmpPDU);
			}
			// The table entry is removed even when no bucket matched the rate.
			deleteSessionIdFromTable(aId);
		}
		else
			if  (LegoLog.Server.traceEnabled(Tracer.DEBUG1))
				LegoLog.Server.out( Tracer.DEBUG1, "DataCollector: Invalid session ID : " + aId);
	}
	public void resumeRequest( Integer aId )
	{
		Integer tInteger = (Integer) m_SessionIdTable.get( aId );
		if ( tInteger != null )
		{
			SampleInterval hSI = null;
			hSI = FindSampleIntervalBucket( tInteger.intValue( ) );
			if ( hSI != null )
				hSI.resumeAgentTransaction( aId );
		}
		else
			if  (LegoLog.Server.traceEnabled(Tracer.DEBUG1))
				LegoLog.Server.out( Tracer.DEBUG1, "DataCollector: Invalid session ID : " + aId);
	}
	public void closeDataCollector( )
	{
		synchronized (processing)
		{
			if ( !m_serverClosed )
			{
				m_serverClosed = true;
				if ( LegoLog.Server.traceEnabled(Tracer.DEBUG1))
				{
					LegoLog.Server.out( Tracer.DEBUG1,
						"DataCollector:closeDataCollector(). Closing DataCollector...." );
				}
				m_SNMPInterface.close();

				// Always takes element 0 and removes it, draining the buckets; each PDU is closed
				// after the stack itself has been closed.
				while ( m_SampleIntervals.size() > 0 )
				{
					SampleInterval tSampleInterval = (SampleInterval) m_SampleIntervals.elementAt(0);
					Enumeration tEnum = tSampleInterval.getAgentTransactions();
		            while (tEnum.hasMoreElements())
					{
	                	AgentTransaction tAgentTransaction =
		    				(AgentTransaction ) tEnum.nextElement();
		    			Object tPDU = tAgentTransaction.getPDU();
		    			m_SNMPInterface.closePDU(tPDU);
					}
		            tSampleInterval.removeAllElements();
					m_SampleIntervals.removeElementAt(0);
				}
				// From here on transactionComplete hits a NullPointerException, which it catches
				// and logs only when the server isn't closed.
				m_RemoteDataServer = null;
			}
		}
	}
	public void refresh( Integer aId )
	{
		Integer tInteger = (Integer) m_SessionIdTable.get( aId );
		if ( tInteger != null )
		{
			SampleInterval hSI = null;
			hSI = FindSampleIntervalBucket( tInteger.intValue( ) );
			if ( hSI != null )
			{
				Enumeration aEnum;
    			aEnum = hSI.getAgentTransactions();
    			while ( aEnum.hasMoreElements() )
    			{
    				AgentTransaction at = (AgentTransaction) aEnum.nextElement();
					if ( at.getSessionId().equals(aId) )
        			{
						// Sends only to a matching transaction not awaiting a reply and stops
						// after the first send; unlike ProcessTransactions it ignores the
						// suspended flag.
						if ( at.isAwaitingReply( ) != true )
	    				{
		    				at.setAwaitingReply( true );

		    				// Get the PDU.
 							Object anSnmpPDU = at.getPDU();

 							// send the PDU.
 							m_SNMPInterface.sendPDU( anSnmpPDU, at );
							break;
						}
    				}
				}
			}
		}
		else
			if  (LegoLog.Server.traceEnabled(Tracer.DEBUG1))
				LegoLog.Server.out( Tracer.DEBUG1, "DataCollector: Invalid session ID : " + aId);
	}

	public void transactionComplete( AgentTransaction aTransaction, DataBlock aDataBlk )
	{
		try{
			// ClientNotRespondingException drops the reply without logging.
			m_RemoteDataServer.sendReplyDataBlock( aDataBlk );
		}catch(ClientNotRespondingException e){
			return;
		}catch(NullPointerException e)
		{
			if (!m_serverClosed && LegoLog.Server.traceEnabled(Tracer.VERBOSE))
				LegoLog.Server.out( Tracer.VERBOSE, "Server not closed, but m_RemoteDataServer is null. " , e);
		}
	}

	public void run()
	{
		for( ; ; )
		{
			try
			{
				// sleep for one second
				Thread.sleep( 1000 );
			}
			catch ( Exception e)
			{
				// An interrupted sleep is logged and the loop goes on.
				LegoLog.Server.out( Tracer.VERBOSE, "Exception occured while Transaction Processing thread was sleeping.", e );
			}
			if (m_serverClosed) return;
			ProcessTransactions();
			if (m_serverClosed) return;
		}
	}
	public void ProcessTransactions( )
	{
		int i = 0;

		// Count taken once, so a bucket added during the pass waits for the next pass.
		int tCount = m_SampleIntervals.size();
		long tNow = System.currentTimeMillis();

		for( i=0; i < tCount ; i++ )
		{
			SampleInterval tSI = (SampleInterval) m_SampleIntervals.elementAt(i);
			// Buckets with rate 0 are never polled; their transactions are sent only by
			// addDataBlock and refresh.
			if ( ( tSI.getRefreshRate() != 0 ) &&
				( tSI.isRefreshTime( tNow ) ) )
			{
				synchronized (processing)
				{
					// Rechecked under the lock because closeDataCollector may have run since run's
					// check.
					if (m_serverClosed)return;
					Enumeration aEnum = tSI.getAgentTransactions();
					while (aEnum.hasMoreElements())
					{
						AgentTransaction at = (AgentTransaction) aEnum.nextElement();

						// A transaction still awaiting a reply is not sent a second request, and
						// suspended ones wait for resumeRequest.
						if (!at.isAwaitingReply() && !at.isSuspended())
						{
							// Set AwaitingReply to true.
							at.setAwaitingReply(true);

							// Get the PDU.
							Object anSnmpPDU = at.getPDU();

							// send the PDU.
							m_SNMPInterface.sendPDU( anSnmpPDU, at);
						}
					}
				}
			}
		}
	}
}
