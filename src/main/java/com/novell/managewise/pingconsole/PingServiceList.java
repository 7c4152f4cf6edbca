/*
 * Holds Service objects in a Hashtable keyed by each service's name, so adding a name that is
 * already present replaces the earlier service, and a null name throws NullPointerException.
 */
package com.novell.managewise.pingconsole;

import com.novell.managewise.pingserver.Service;

import java.util.Enumeration;
import java.util.Hashtable;

public class PingServiceList
{
	public PingServiceList()
	{
	}

	private Hashtable services = new Hashtable();

	public PingServiceList(Service[] services)
	{
		this();

		int n = services.length;
		for (int i = 0; i < n; i++)
		{
			// When the array holds duplicate names, the later entry wins.
			this.services.put(services[i].name, services[i]);
		}
	}

	public void addService( Service s )
	{
	    services.put(s.name, s);
	}

	public Service getService( String name )
	{
	    return (Service)services.get( name );
	}

	public Enumeration elements() {
		return services.elements();
	}
}
