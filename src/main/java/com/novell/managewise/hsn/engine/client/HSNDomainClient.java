package com.novell.managewise.hsn.engine.client;

import com.novell.application.console.snapin.ObjectEntry;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the registrations of one domain's status engine: for each status type and level, the
 * callbacks and the object entries they watch. No status engine is part of this suite, so no
 * status change is ever delivered.
 */
public class HSNDomainClient
{
	private String engineName;
	private String domain;
	private Hashtable registrations = new Hashtable();

	HSNDomainClient(String engineName, String domain)
	{
		this.engineName = engineName;
		this.domain = domain;
	}

	public synchronized void registerForStatus(ObjectEntry[] entries, String statusType, int level, HSNStatusCallback callback)
	{
		Vector watched = (Vector) registrations.get(key(statusType, level, callback));
		if (watched == null)
		{
			watched = new Vector();
			registrations.put(key(statusType, level, callback), watched);
		}
		for (int i = 0; i < entries.length; i++)
			if (!watched.contains(entries[i]))
				watched.addElement(entries[i]);
	}

	public synchronized void deRegisterForStatus(ObjectEntry[] entries, String statusType, int level, HSNStatusCallback callback)
	{
		Vector watched = (Vector) registrations.get(key(statusType, level, callback));
		if (watched == null)
			return;
		for (int i = 0; i < entries.length; i++)
			watched.removeElement(entries[i]);
	}

	public synchronized void deRegisterAllForStatus(String statusType, int level, HSNStatusCallback callback)
	{
		registrations.remove(key(statusType, level, callback));
	}

	private static Vector key(String statusType, int level, HSNStatusCallback callback)
	{
		Vector key = new Vector(3);
		key.addElement(statusType);
		key.addElement(new Integer(level));
		key.addElement(callback);
		return key;
	}
}
