/*
 * Connects one client to an SNMP trap receiver and forwards each trap it delivers. connect builds
 * an inner subscriber that fetches the receiver instance, sets domain, agent host and version on
 * it, and starts it. subscribe then registers under a generated id and stores the client, and each
 * SNMPData the receiver hands over is passed on to that client. The receiver reference and the
 * connection count are static, so every instance shares them, while the inner subscriber and
 * client belong to one instance. Calls go connect, then subscribe; unsubscribe and disconnect
 * reverse them.
 */
package com.novell.managewise.am.snmp.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.snmp.base.SNMPData;
import com.novell.managewise.am.snmp.iface.SNMPTrapReceiverSubscriber;
import com.novell.managewise.am.snmp.receiver.SNMPTrapReceiver;

import java.text.NumberFormat;

public class AMSNMPTrapAgent
{
	class TrapReceiverSubscriber implements SNMPTrapReceiverSubscriber
	{
		public TrapReceiverSubscriber (String domainName, String agentHost)
		{
			trapReceiver = SNMPTrapReceiver.getSNMPTrapReceiverInstance ();
			trapReceiver.setDomainAndAgentHost (domainName, agentHost);
			// The version is set on the receiver class, not on this instance, so it affects every
			// user of the shared receiver.
			SNMPTrapReceiver.setVersion (snmpVersion);
			trapReceiver.start ();
		}
		public void stop ()
		{
			if (trapReceiver != null)
				trapReceiver.stop ();
		}

		public void ignoreUnknownTraps (boolean bIgnore)
		{
			if (trapReceiver != null)
				SNMPTrapReceiver.ignoreUnknownTraps (bIgnore);
		}

		/**
		 * Always reports true to the receiver, whether or not a client is stored to receive the
		 * data.
		 */
		public boolean notifySNMPData (SNMPData snmpDataObj)
		{
			if (snmpAgentClient != null)
			{
				snmpAgentClient.notifySNMPData (snmpDataObj);
			}
			return true;
		}
		
		/**
		 * Registers this inner object, not the passed client; data reaches whichever client the
		 * outer instance stored in snmpAgentClient.
		 */
		public void subscribe (AMSNMPTrapAgentSubscriber snmpAgentClient, String subId)
		{
			trapReceiver.subscribe (this, subId);
		}

		public void unsubscribe (String subId)
		{
			trapReceiver.unsubscribe (subId);
		}
	}
	static SNMPTrapReceiver trapReceiver = null;
	AMSNMPTrapAgentSubscriber snmpAgentClient;
	TrapReceiverSubscriber receiver;
	/**
	 * Bitwise OR of both flags, so by default version 1 and version 2 traps are both accepted; it
	 * is applied only when connect creates the subscriber, so setVersion must come before connect.
	 */
	short snmpVersion = (short) (SNMPTrapReceiver.SNMP_VERSION_1_TRAP | SNMPTrapReceiver.SNMP_VERSION_2_TRAP);
	String subId="";

	/**
	 * Shared by all instances: each connect adds one, even when the subscriber already exists.
	 */
	static int noOfConnection;

	public AMSNMPTrapAgent ()
	{
	}

	public void setVersion (short snmpVersion)
		throws AMException
	{
		this.snmpVersion = snmpVersion;
	}
	public void connect (String domainName, String agentHost)
		throws AMException
        {
 		try
		{
			if (receiver == null)
			{
				receiver = new TrapReceiverSubscriber (domainName,agentHost);
			}

			noOfConnection++;
		}
		catch (org.omg.CORBA.SystemException se)
		{
			 throw 
				new AMException ("AMSNMPTrapAgent - connect: " + se);
		}
        }

	public void disconnect ()
		throws AMException
        {
		// Only the call that brings the count to zero stops the receiver: after two connects, the
		// first disconnect leaves 1 and returns, the second reaches 0 and stops; a negative count
		// returns without decrementing.
		if ((noOfConnection < 0) || ((--noOfConnection) != 0))
			return;
		if (receiver != null)
		{
			receiver.stop ();
			receiver = null;
		}
        }

	public void subscribe (AMSNMPTrapAgentSubscriber snmpAgentClient, String moduleName)
		throws AMException
	{
		if (receiver == null)
			throw new AMException ("AMSNMPTrapAgent - Not connected ");

		try
		{
			long time = System.currentTimeMillis();
			NumberFormat formatter = NumberFormat.getInstance();
			// The id is the module name plus the current milliseconds formatted with the default
			// locale's number format, so subscriptions made at different milliseconds get
			// different ids.
			subId = moduleName + " - " + formatter.format(time);
			receiver.subscribe (snmpAgentClient, subId);
			this.snmpAgentClient = snmpAgentClient;
		}
		catch (org.omg.CORBA.SystemException se)
		{
			 throw 
				new AMException ("AMSNMPTrapAgent - subscribe: " + se);
		}
	}

	public void unsubscribe ()
		throws AMException
	{
		receiver.unsubscribe (subId);
		snmpAgentClient = null;
	}

	public void ignoreUnknownTraps (boolean bIgnore)
	{
		if (receiver != null)
			receiver.ignoreUnknownTraps (bIgnore);
	}
}
