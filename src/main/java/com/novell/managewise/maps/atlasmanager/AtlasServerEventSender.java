/*
 * Publishes Atlas events to the notification service on the "/Atlas" channel. The constructor
 * resolves the server's RBS context and host name, creates the publisher, and then registers with
 * the Atlas event multicaster, so events sent there reach processEvent. Any setup failure surfaces
 * as an AtlasException before registration, so a partly built sender is not registered. shutdown
 * undoes the registration and releases the publisher.
 */
package com.novell.managewise.maps.atlasmanager;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasexceptions.AtlasException;
import com.novell.managewise.maps.cmdserver.AtlasEventMulticaster;
import com.novell.managewise.maps.cmdserver.AtlasServerSendEventListener;
import com.novell.managewise.notification.ManageWiseEventException;
import com.novell.managewise.notification.ManageWiseEventGenerator;
import com.novell.managewise.notification.ManageWiseEventPublisher;
import com.novell.managewise.notification.ManageWiseEventServiceFactory;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;
import com.novell.managewise.rbs.RoleServiceforServer;

import java.util.Vector;

/** This class is for sending Atlas Events. */
public class AtlasServerEventSender implements ManageWiseEventGenerator,

		AtlasServerSendEventListener {

	private ManageWiseEventPublisher publisher;

	/**
	 * Set only after setup succeeds, and cleared by channelDown and shutdown.
	 */
	boolean channelUp = false;

	public AtlasServerEventSender() throws AtlasException {

		/*
		 * Fail early if the role service is unavailable.
		 */
		RoleServiceforServer rbs = RoleServiceforServer.getInstance();
		if (rbs == null) {
			Debug
					.print("RoleServiceforServer getInstance returned NULL !!!");
			throw new AtlasException("RoleServiceforServer getInstance returned NULL");
		}

		String context = null;
		String eID = "NOFIL_TEST";
		String hostName = null;

		try {
			context = rbs.findServerRBSContext();
			Vector v = rbs.getDNSNames();
			// The first DNS name is preferred, and the first IP address is used only when no DNS
			// name is available.
			if (v.size() > 0) {
				hostName = (String) v.elementAt(0);
			}
			if (hostName == null) {
				v = rbs.getIPAddresses();
				if (v.size() > 0) {
					hostName = (String) v.elementAt(0);
				}
			}
			if (hostName == null) {
				Debug
					.print("Could not obtain the DNS Name or IP Address of the Server from RBS !!!");
				throw new AtlasException("Could not obtain the DNS Name or IP Address of the Server from RBS");
			}
		} catch (RbsException e) {
			Debug
			.print("ManageWise Domain Name returned NULL !!!");
			throw new AtlasException("RBS Exception for ManageWise Domain Name Lookup", e);
		}
		try {
			publisher = ManageWiseEventServiceFactory.getEventPublisher(this,
					context, "/Atlas", hostName, true, 100);
		} catch (ManageWiseEventException e) {

			Debug
					.print("Unable to setup ManageWiseEventPublisher !!!");

			throw new AtlasException("Unable to setup ManageWiseEventPublisher "
												+ "for AtlasServerEventSender", e);
		}

		channelUp = true;
		// Registration comes last, after the publisher exists, so processEvent cannot run against
		// a null publisher.
		AtlasEventMulticaster.getAtlasServerSendEventSubscriber()
				.addAtlasServerSendEventListener(this);
	}

        @Override
        public void channelDown(String event) {
		// Only the flag and a debug message change, and the publisher is kept.
		channelUp = false;
		Debug.print("Atlas Event Channel is down !!!");
	}

	public void shutdown() {
		channelUp = false;
		// Deregistering before shutting down the publisher stops new events from being forwarded
		// to a closed publisher.
		AtlasEventMulticaster.getAtlasServerSendEventSubscriber()
				.removeAtlasServerSendEventListener(this);
		publisher.shutdown();
	}

        @Override
        public void processEvent(ManageWiseAtlasEvent event) {

		try {
			// Send failures are printed and swallowed, so the caller never sees them.
			publisher.sendEvent(event);
		} catch (ManageWiseEventException e) {
			Debug
					.print("AtlasServerEventSender Exception in Event Processing. "
										+ event);
			e.printStackTrace();
		}
	}

}
