package com.novell.managewise.hsn.engine.client;

import com.novell.application.console.snapin.ObjectEntry;

/**
 * Receives the status changes of the object entries registered with an HSNDomainClient.
 */
public interface HSNStatusCallback
{
	public void statusChanged(ObjectEntry objectEntry, Object status);
}
