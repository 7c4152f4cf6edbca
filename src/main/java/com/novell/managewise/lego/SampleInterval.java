package com.novell.managewise.lego;

import java.util.Enumeration;
import java.util.Hashtable;

public class SampleInterval 
{

	private int m_refreshRate;	
	private long m_NextRefreshTime;
	/**
	 * Create a SampleInterval that refreshes every given number of seconds.
	 */
	public SampleInterval(int seconds) 
	{
		super();
		// The rate is kept in milliseconds, so 30 seconds becomes 30000 and the first refresh
		// falls due 30000 ms after construction.
		m_refreshRate = seconds * 1000;
		m_NextRefreshTime = System.currentTimeMillis() + m_refreshRate;
	}
	
    private Hashtable m_AgentTransactions = new Hashtable();
    
    /**
     * Add an agent transaction to the SampleInterval container.
     *
     * @param agentTransaction the custom transaction to be added to the collection
     */
    public void addAgentTransaction(AgentTransaction agentTransaction) 
    {
    
		// Transactions are keyed by session id, so adding a second transaction with the same id
		// replaces the first.
		m_AgentTransactions.put(agentTransaction.getSessionId(),agentTransaction);
    }

	/**
	 * delete an instance of an AgentTransaction from the list of AgentTransactions which
	 * belong to this SampleInterval
	 *
	 * @param sessionid  the session id of the AgentTransaction object instance to be deleted
	 *
	 * @return the deleted AgentTransaction object instance.  Returns null if the
	 *		sessionId supplied is invalid.
	 *
	 */
	public AgentTransaction deleteAgentTransaction(java.lang.Integer sessionid) 
	{
		AgentTransaction txn = null;

		// An unknown id is only logged, and the caller gets null back.
		if(m_AgentTransactions.containsKey(sessionid))
		{
			txn = (AgentTransaction) m_AgentTransactions.remove(sessionid);
		}
		else
			System.out.println("SampleInterval: invalid session ID ("+sessionid.toString()+") used in deleteAgentTransaction()");


		return txn;
	}
	/**
	 * Check whether the next refresh time has been reached; if so, schedule the
	 * following one.
	 * @return boolean
	 * @param msec long
	 */
	public boolean isRefreshTime(long msec) 
	{
		// The due time moves forward by exactly one interval from the previous due time, not from
		// msec, so the schedule does not drift. If the caller is several intervals late, repeated
		// calls keep returning true until the schedule catches up.
		if (m_NextRefreshTime <= msec) 
		{
			m_NextRefreshTime += m_refreshRate;
			return true;
		}
		return false;
	}
	/**
	 * suspend the AgentTransaction.
	 *
	 * @param sessionid  the session id of the AgentTransaction object instance to be suspended
	 */
	public void suspendAgentTransaction(Integer sessionid) 
	{
		if (m_AgentTransactions.containsKey(sessionid)) 
		{
			((AgentTransaction) m_AgentTransactions.get(sessionid)).setSuspend(true);
		}
		else
		{
			System.out.println("SampleInterval: invalid session ID ("+sessionid.toString()+") used in suspendAgentTransaction()");
		}
	}
	/**
	 * resume the AgentTransaction.
	 *
	 * @param sessionid  the session id of the AgentTransaction object instance to be resumed
	 */
	public void resumeAgentTransaction(Integer sessionid) 
	{
		if (m_AgentTransactions.containsKey(sessionid)) 
		{
			((AgentTransaction) m_AgentTransactions.get(sessionid)).setSuspend(false);
		}
		else
		{
			System.out.println("SampleInterval: invalid session ID ("+sessionid.toString()+") used in resumeAgentTransaction()");
		}
	}
	/**
	 * Return the refresh rate in seconds.
	 * @return int
	 */
	public int getRefreshRate() 
	{
		// Integer division returns the seconds given to the constructor, for example 30000 / 1000
		// = 30.
		return (m_refreshRate / 1000);
	}
	/**
	 * Return an Enumeration of all the AgentTransactions in the collection.
	 *
	 * @return Enumeration (of AgentTransactions)
	 */

	 public Enumeration getAgentTransactions()
	 {
	    return m_AgentTransactions.elements();
	 }
	/**
	 * Remove all AgentTransactions from the SampleInterval collection.
	 */
	public void removeAllElements() 
	{

		m_AgentTransactions.clear();
	}
}
