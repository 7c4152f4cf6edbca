package com.novell.managewise.lego;

import Snmp2.SnmpAPI;
import Snmp2.SnmpException;
import Snmp2.SnmpOID;
import Snmp2.SnmpPDU;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Finds which of the numbered read community strings (READ_COMMUNITY_STRING1, 2, ...) an agent
 * answers: each is tried with an SNMPv1 GETNEXT of sysObjectID through the shared
 * SnmpDataProvider, and only those that get a reply are kept.
 */
public class SNMPPropertiesProbe
{
	private static final String READ_COMMUNITY_STRING = "READ_COMMUNITY_STRING";
	private static final String SYS_OBJECT_ID = ".1.3.6.1.2.1.1.2";

	private Vector m_validCommunityStrings = new Vector();
	/** The community string of each request still awaiting its reply, by request id */
	private Hashtable m_pendingRequests = new Hashtable();
	private Vector m_answered = new Vector();

	public SNMPPropertiesProbe()
	{
	}

	/**
	 * Probes the agent of the given properties and returns a copy of them whose numbered read
	 * community strings are only those that answered, renumbered from 1 in their former order.
	 */
	public synchronized Properties syncGetAgentProtocolProperties(Properties properties)
		throws SnmpException, InterruptedException
	{
		SNMPProperties snmpProperties = new SNMPProperties(properties);
		Vector candidates = new Vector();
		for (int i = 1; properties.getProperty(READ_COMMUNITY_STRING + i) != null; i++)
			candidates.addElement(properties.getProperty(READ_COMMUNITY_STRING + i));

		m_answered = new Vector();
		SnmpDataProvider provider = SnmpDataProvider.getSnmpDataProvider();
		try
		{
			// protocol 1 is IPX, anything else goes over IP
			int protocol = LegoProperties.IPX.equalsIgnoreCase(snmpProperties.getTransportProtocol()) ? 1 : 0;
			for (int i = 0; i < candidates.size(); i++)
			{
				SnmpPDU pdu = new SnmpPDU(provider.m_api);
				pdu.command = SnmpAPI.GETNEXT_REQ_MSG;
				pdu.version = SnmpAPI.SNMP_VERSION_1;
				pdu.community = (String)candidates.elementAt(i);
				pdu.remoteHost = snmpProperties.getTargetAddress();
				if (snmpProperties.getTargetPort() != -1)
					pdu.remotePort = snmpProperties.getTargetPort();
				if (snmpProperties.getNumberOfRetries() != -1)
					pdu.retries = snmpProperties.getNumberOfRetries();
				if (snmpProperties.getRetryTimeout() != -1)
					pdu.timeout = snmpProperties.getRetryTimeout();
				pdu.addNull(new SnmpOID(SYS_OBJECT_ID));
				pdu.reqid = provider.getRequestId();
				m_pendingRequests.put(new Integer(pdu.reqid), pdu.community);
				provider.sendRequest(pdu, this, protocol);
			}
			while (!m_pendingRequests.isEmpty())
				wait();
		}
		finally
		{
			m_pendingRequests.clear();
			provider.close();
		}

		Vector valid = new Vector();
		Properties result = (Properties)properties.clone();
		for (int i = 0; i < candidates.size(); i++)
		{
			result.remove(READ_COMMUNITY_STRING + (i + 1));
			if (m_answered.contains(candidates.elementAt(i)))
				valid.addElement(candidates.elementAt(i));
		}
		for (int i = 0; i < valid.size(); i++)
			result.put(READ_COMMUNITY_STRING + (i + 1), valid.elementAt(i));
		m_validCommunityStrings = valid;
		return result;
	}

	/**
	 * The read community strings that answered the last probe.
	 */
	public synchronized Vector getValidCommunityStrings()
	{
		return m_validCommunityStrings;
	}

	/**
	 * Called by the SnmpDataProvider with the reply to a probe, or with null when it timed out.
	 * Any reply, even an error, shows that the agent accepts the community string.
	 */
	public synchronized void setSnmpResponsePdu(SnmpPDU pdu, int requestId)
	{
		Object community = m_pendingRequests.remove(new Integer(requestId));
		if (community != null && pdu != null)
			m_answered.addElement(community);
		notifyAll();
	}
}
