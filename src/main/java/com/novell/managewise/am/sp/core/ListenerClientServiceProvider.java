/*
 * Adapts a local ListenerClient callback into a service provider. Alarms that arrive through
 * notifyAlarm are handed straight to that listener. addToSserviceProvider registers this object,
 * under its client name and a filter, with a named remote provider in the same domain, so that
 * provider can send it alarms.
 */
package com.novell.managewise.am.sp.core;

import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmFilter;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/**
 * Title:   AM (Alarm Manager)
 *
 * Description:  Alarm Listener Client Service Provider
 */

public class ListenerClientServiceProvider extends AMSP
{

   protected String clientName;
   String domainName;
   String domainHost;
   ListenerClient listener;

	public ListenerClientServiceProvider(String spName, String host, String clientName, ListenerClient listener)
	{
		super(spName, host, clientName, null, false,false);
		this.clientName = clientName;
		// Domain host and domain name both take the host passed in, and that host becomes the
		// domain used when a provider's object name is built.
		this.domainHost = host;
		this.domainName = host;
		this.listener = listener;
	}

	public String getInsertAfterSPName()
	{
		return( null );
	}


	public void notifyAlarm(Alarm alarm)
	{
		// A null alarm is dropped here and never reaches the listener.
		if( alarm == null )
		{
			return;
		}

		listener.notify( alarm );
	}

	public void addToSserviceProvider(ORB orb, String serviceProviderName, AlarmFilter filter) throws MWAMSPException
	{
		try
		{
			// Binds to the remote provider by an object name made from the domain and the target
			// provider name; a SystemException here or in the call below is passed on to the
			// caller unchanged.
			MWAMSP amsp = MWAMSPHelper.bind(orb, AMSP.createSPObjectName( domainName , serviceProviderName));
			try
			{
				// The filter is converted to its wire struct, so it must be non-null; the remote
				// provider records this object under clientName.
				amsp.addListenerSP( this, clientName, filter.toAlarmFilterStruct());
			}
			catch(MWAMSPException e)
			{
				throw e;
			}
		}
		catch(SystemException se)
		{
			// remote service provider not reachable; passed on to the caller
			throw se;
		}
	}
}
