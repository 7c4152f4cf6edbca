/*
 * Delivers cache events to clients on one daemon thread and keeps the list of client registrations
 * by box and segment. Producers such as LsmSnmpDialogController and ServicesFetcher call
 * notifyEvent, which puts the event into eventQ. run takes events one at a time and dispatches
 * them by id: 1 and 2 go to the listener of a DaemonRequest, 4 goes to every client registered on
 * the segment or on segment 0, and 29 and 30 go to a single listener gated by bits in its events
 * field. Registering and deregistering are synchronized; the query methods and run read the Vector
 * without that lock.
 */
package com.novell.managewise.lsm.cache;

import com.novell.managewise.lsm.LSMUtilities;

import java.util.Enumeration;
import java.util.Vector;

public class NotifyHandler 
    implements LSMCacheConstants, Runnable
{
	public NotifyHandler ()
	{
		// The thread starts after the field initializers have created eventQ and the registration
		// list.
		notifyThread = new Thread (this, "LSM-Notifier Thread");
		notifyThread.setDaemon (true);
		notifyThread.start ();
	}

	public void shutDown()
	{
		try {
			// Exceptions from interrupt are ignored, and the fields are cleared regardless.
			notifyThread.interrupt();
		}
		catch (Exception e) {
		}
		notifyThread = null;
		connectStatusClients = null;
		eventQ = null;
	}

	public boolean isSegOnConnectNotifyList (long segID)
	{
		// True if any registration, from any client, names this segment.
		Enumeration enumeration = connectStatusClients.elements();
		while (enumeration.hasMoreElements ())
		{
			ConnectNotify next = (ConnectNotify)enumeration.nextElement ();
			if (next.segId == segID)
				return true;
		}

		return false;
	}

	public boolean isAnyClientRegistered (long boxID, long segID)
	{
		Enumeration enumeration = connectStatusClients.elements();
		while (enumeration.hasMoreElements ())
		{
			ConnectNotify next = (ConnectNotify)enumeration.nextElement ();
			if (next.boxId == boxID)
				if (next.segId == segID)
					return true;
		}

		return false;
	}

	// true if the client has deregistered and has no registration left
	protected boolean isClientNotInterested (LSMCacheEventListener client)
	{
		boolean result = false;
		// 0xff is the value DeregisterUpdateWnd writes, so this is true only after a
		// deregistration that left the client with no entry in the list.
		if (client.events == 0xff)
		{
			result = true;
			Enumeration enumeration = connectStatusClients.elements();
			while (enumeration.hasMoreElements ())
			{
				ConnectNotify notify = (ConnectNotify)enumeration.nextElement();
				if (notify.client == client)
				{
					result = false;
					break;
				}
			}
		}
		return result;
	}

	public synchronized void RegisterUpdateWnd(Object client, long boxId,
		long segId, boolean notifyNeeded)
	{
		LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(" UMA i have been registered ").append((LSMCacheEventListener)client).toString ());
		connectStatusClients.addElement (
			new ConnectNotify(client, boxId, segId, notifyNeeded));
	}

	/**
	 * Collects each distinct segment id the client has registered, as a Long, matching the client
	 * by reference; with forCacheGet true nothing is added and the result is empty.
	 */
	public Vector giveSegIdsRegByClient (Object targetClient, boolean forCacheGet)
	{
                Vector listOfSegs = new Vector (25);
                Object client = null;
		Enumeration enumeration = connectStatusClients.elements ();
		while (enumeration.hasMoreElements ())
		{
			ConnectNotify next = (ConnectNotify) enumeration.nextElement ();
			client = next.client;
			if (client == targetClient)
				if (!forCacheGet)
					if (!listOfSegs.contains (new Long (next.segId)))
                        			listOfSegs.addElement (new Long (next.segId));
		}
       		return listOfSegs;

	}

	public synchronized boolean DeregisterUpdateWnd(LSMCacheEventListener client,
		long segId, long boxId)
	{
		boolean stoppedMonitoring = false;
		// events is set to 0xff before searching, even if no registration matches, which marks the
		// client as deregistered for the event 29 check and for isClientNotInterested.
		client.events = 0xff;
		LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(" UMA lsm cache i have dergistered").append(client).toString ());
		Enumeration enumeration = connectStatusClients.elements();
		while (enumeration.hasMoreElements ())
		{
			ConnectNotify next = (ConnectNotify)enumeration.nextElement ();
			if (next.client == client)
			{
				if (boxId == 0) // no box given: match on the segment only
				{
					if (next.segId == segId)
					{
						stoppedMonitoring = true;
						// Breaking out right after the removal means the Enumeration is never
						// advanced over the modified Vector.
						connectStatusClients.removeElement (next);
					}
                }
				else
				{
	                if (next.segId == segId)
    	               	if (next.boxId == boxId)
        	               	{
									stoppedMonitoring=true;
									LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, "a client being removed");
									connectStatusClients.removeElement (next);
									break;
								}
				}
				// The search stops once a matching registration has been removed; other
				// registrations of the same client stay in the list.
				if (stoppedMonitoring)
					break;
			}
		}
		return stoppedMonitoring;
	}

	public void notifyEvent (LSMEvent event)
	{
		eventQ.put (event);
	}

	public void run()
	{
		if (LSMCache.shutDownCalled) {
			return;
		}	
		do {
			// A null from eventQ ends the thread; exceptions thrown by a client's handler are
			// swallowed so one failing client does not stop delivery to the others.
			LSMEvent next = (LSMEvent)eventQ.get ();
            if (next == null)
				break;
			Vector listOfClients = new Vector ();

			switch (next.eventId)
			{
				case 1:
				case 2:
					{
                      	LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(" UMA  the event is ").append(next.eventId).toString());
						try{
							DaemonRequest daemonRequest = (DaemonRequest) next.client;
							LSMCacheEventListener listener = 
								daemonRequest.LSMClient;
							// Events whose request id no longer matches the listener's validity
							// are dropped, so results for a superseded request never reach the
							// client.
							if (daemonRequest.requestId == listener.getValidity()) {
								LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(" UMA  calling the client with ").append(next.eventId).toString());
		 						listener.handleEvent(next.eventId, 
								next.param);
							}
						}catch(Exception ee){}
					}
					break;
				case 4:
				{
					Enumeration enumeration = connectStatusClients.elements ();
					while (enumeration.hasMoreElements ())
					{
						ConnectNotify next1 = (ConnectNotify) enumeration.nextElement ();
						// param[0] must be a Long segment id; registrations with segment 0 receive
						// event 4 for every segment.
						if ((next1.segId == ((Long)next.param[0]).longValue ()) ||
							(next1.segId == 0 /*Global Cache*/ ))
						{
							// A client registered several times for matching segments still gets
							// one call, tracked by reference in listOfClients.
							boolean found = false;
							Enumeration enumeration1 = listOfClients.elements ();
							while (enumeration1.hasMoreElements ())
							{
								if (next1.client == enumeration1.nextElement ())
								{
									found = true;
									break;
								}
							}
							if (!found) {
								LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, "sending message to client");
								listOfClients.addElement (next1.client);
								try{
									((LSMCacheEventListener)next1.client).handleEvent(4, next.param);
								}catch(Exception se){}
							}
						}
					}
					break;
				}
				// snmp properties change
				case 29:
				{
					try{
						LSMCacheEventListener listener = 
							(LSMCacheEventListener)next.client;
						LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(" UMA  the events of client is").append(listener.events).toString());
						if (listener.events != 0xff)
						{
							// Bits 1 and 4 (mask 5) must both be set for delivery, and the XOR
							// then toggles them; for example, events 7 delivers and becomes 2,
							// while events 1 does not deliver and becomes 4.
							if((listener.events & 5) == 5)
								listener.handleEvent(next.eventId, next.param);
							listener.events = listener.events ^ 5;
						}
					}catch(Exception exc){}
					break;
				}
				case 30:
				{
					try{
						LSMCacheEventListener serclient = 
						(LSMCacheEventListener)next.client;
						LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer("client event status before notifing on services available ").append(serclient.events).toString());
						// Deregistered clients with no registration left are skipped before the
						// bits are touched.
						if (isClientNotInterested(serclient))
							break;
						// Same scheme with mask 9: events 9 delivers and becomes 0, while events 8
						// does not deliver and becomes 1.
						if((serclient.events & 9) == 9) {
							LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, "I am calling seghp so not my problem!");
							serclient.handleEvent(next.eventId, next.param);
						}
						serclient.events = serclient.events ^ 9;
					}
					catch(Exception ee){}
					break;
				}
			} // end switch
		} while (true);
	}

	private Thread								notifyThread;
	/**
	 * Shared with every producer through notifyEvent; run is the only method here that takes from
	 * it.
	 */
	private BlockingQueue				eventQ = new BlockingQueue (20);
	private Vector								connectStatusClients = new Vector ();
}
