/*
 * Stand-in for the service location (SLP) client library: the locator's lookup.
 * See ServiceLocationManager for where the answers come from.
 */
package com.sun.net.slp;

import java.util.Vector;

public interface Locator
{
	/** Returns a Vector of ServiceURL of the given service type; scope and filter are not used. */
	Vector findServices(String serviceType, String scope, String filter, String language) throws ServiceLocationException;
}
