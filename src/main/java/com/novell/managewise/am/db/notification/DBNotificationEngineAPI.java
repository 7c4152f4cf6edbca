/*
 * Client-side link to the remote DB notification supplier. connect resolves the agent host to an
 * IP address, finds the supplier's CORBA reference through the naming service for the domain, and
 * stores it; the three change methods then convert the domain objects to structs and call the
 * supplier. Until connect succeeds, remoteObj is null and change calls do nothing.
 */
package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.utility.CORBADomain;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.omg.CORBA.SystemException;

// ///////////////////// CLASS DB Notification Engine API  /////////////////////
//
//
// This Class is having the API to give out the notification when
// DB changes happen.
//
/////////////////////////////////////////////////////////////////////////////


public class DBNotificationEngineAPI
{

	/**
	 * Codes sent to the supplier; they share values with DBEvent's ADDED, DELETED, MODIFIED and
	 * MODIFIED_FROM_* codes.
	 */
	public static final int DELETED = 2;
	public static final int MODIFIED = 5;
	public static final int ADDED = 1;
	public static final int CHANGED_FROM_ACTIVE = 6;
	public static final int CHANGED_FROM_INACTIVE = 7;
	public static final int UNKNOWN = 10;

	String subscriberName;
	String hostIP;
	String domainName;
	String domainAgentHost;
	MWAMDBNotificationSupplier remoteObj;
	CORBADomain corbaDomain;

	public void connect(String domain, String host) throws AMException
	{
		// domainName marks an established connection; disconnect clears it so connect can run
		// again.
		if (domainName != null)
		{
			throw new AMException("AMDBNotification  : Already connected to a server");
		}
		try
		{
			this.hostIP = InetAddress.getByName(host).getHostAddress();
			this.domainAgentHost = this.hostIP;
		} catch (UnknownHostException ue)
		{
			domainAgentHost = null;
			throw new AMException("AMDBNotification - connect: " + ue.toString());
		}

		domainName = domain;

		corbaDomain = CORBADomain.getInstanceForNamingServiceHost(domainName, domainAgentHost);
		try
		{
			remoteObj = MWAMDBNotificationSupplierHelper.narrow(corbaDomain.getServiceReference(
					MWAMDBNotificationSupplierHelper.id(), HostUtils.createRemoteObjectName(
							domainName, "DBNotificationSupplier")));
		} catch (SystemException se)
		{
			remoteObj = null;
			domainAgentHost = null;
			domainName = null;
			throw new AMException("AMDBNotification - Unsubscribe :  Unable to unregister");
		}
	}

	/**
	 * Clears only the domain and host; remoteObj and corbaDomain are kept, so change calls still
	 * reach the previous supplier.
	 */
	public void disconnect() throws AMException
	{
		domainAgentHost = null;
		domainName = null;
	}

	/**
	 * This routine is API to the alarm database. Notifies a change
	 * using the Alarm objects.
	 */
	public boolean alarmChanged(Alarm oldAlarm, Alarm newAlarm, int dbChanges)
	{
		if (remoteObj != null)
		{
			remoteObj.alarmChanged(oldAlarm.toAlarmStruct(), newAlarm.toAlarmStruct(), dbChanges);
		}
		// Returns true whether or not a remote call was made.
		return true;
	}

	public boolean templateChanged(AlarmTemplate cTemplate, int dbChanges)
	{
		if (remoteObj != null)
		{
			// The same template struct is sent as both old and new value; dispositionChanged does
			// likewise.
			remoteObj.templateChanged(cTemplate.toAlarmTemplateStruct(), cTemplate
					.toAlarmTemplateStruct(), dbChanges);
		}
		return true;
	}

	public boolean dispositionChanged(AlarmDisp aDisp, int dbChanges)
	{
		if (remoteObj != null)
		{
			remoteObj.dispositionChanged(aDisp.toAlarmDispStruct(), aDisp.toAlarmDispStruct(),
					dbChanges);
		}
		return true;
	}

}
