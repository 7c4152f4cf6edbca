/*
 * Stand-in for the service location (SLP) client library. There is no directory agent here: the
 * locator answers from the service URLs listed, separated by blanks, in the system property
 * slp.services (for example "service:rconprxy.novell://127.0.0.1:2037/SERVER1"), and finds
 * nothing when it is not set.
 */
package com.sun.net.slp;

import java.util.Vector;

public class ServiceLocationManager implements Locator
{
	public static ServiceLocationManager getLocator() throws ServiceLocationException
	{
		return new ServiceLocationManager();
	}

	/** The URLs whose type is serviceType, or serviceType with the naming authority given second. */
	public Vector findServices(String serviceType, String scope, String filter, String language) throws ServiceLocationException
	{
		Vector found = new Vector();
		for (String url : System.getProperty("slp.services", "").trim().split("\\s+"))
		{
			String type = url.startsWith("service:") && url.indexOf("://") > 0 ? url.substring(8, url.indexOf("://")) : null;
			if (serviceType.equals(type) || (serviceType + "." + scope).equals(type))
				found.addElement(new ServiceURL(url));
		}
		return found;
	}
}
