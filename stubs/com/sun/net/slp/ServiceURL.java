/*
 * Stand-in for the service location (SLP) client library: a service URL such as
 * service:bindery.novell://127.0.0.1/SERVER1.
 */
package com.sun.net.slp;

public class ServiceURL
{
	private final String url;

	public ServiceURL(String url)
	{
		this.url = url;
	}

	/** The part after the host and port, without its leading slash; null when there is none. */
	public String getURLPath()
	{
		int host = url.indexOf("://") + 3, path = url.indexOf('/', host);
		return path < 0 || path == url.length() - 1 ? null : url.substring(path + 1);
	}

	public String toString()
	{
		return url;
	}
}
