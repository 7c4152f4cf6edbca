package com.novell.managewise.hsn.engine.client;

import java.util.Hashtable;

/**
 * Hands out one HSNDomainClient per status engine name.
 */
public class HSNClientService
{
	private static HSNClientService instance = new HSNClientService();

	private Hashtable clients = new Hashtable();

	public static HSNClientService getInstance()
	{
		return instance;
	}

	public synchronized HSNDomainClient getHSNDomainClient(String engineName, String domain)
	{
		HSNDomainClient client = (HSNDomainClient) clients.get(engineName);
		if (client == null)
		{
			client = new HSNDomainClient(engineName, domain);
			clients.put(engineName, client);
		}
		return client;
	}
}
