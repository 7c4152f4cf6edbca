/*
 * Declares a single shutDown callback for stoppable Atlas services.
 */
package com.novell.managewise.maps.atlasmanager;

public interface AtlasShutdownServiceListener
{
	public void shutDown();
}
