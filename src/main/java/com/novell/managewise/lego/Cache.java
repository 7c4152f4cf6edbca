/*
 * Caches values in two levels: a shared ObjectCache built from CACHE_TIMEOUT and CACHE_SIZE maps
 * each object entry to a Hashtable of values by name. get and both remove methods return quietly
 * when the entry has no table.
 */
package com.novell.managewise.lego;

import com.novell.managewise.utility.cache.ObjectCache;
import com.novell.utility.trace.Tracer;

import java.util.Hashtable;

/**
 * <p>Cache allows the caching of SNMP values.
 */
public class Cache
{
	private static int CACHE_TIMEOUT =  300; // cache timeout
	private static int CACHE_SIZE    =   10; // 10 cache entries

	private static int OBJECTENTRY_CACHE_SIZE = 10; // 10 cache entries per OE
	private static ObjectCache m_cache = new ObjectCache(CACHE_TIMEOUT, CACHE_SIZE);

	public static void put(Object objectEntry, String name, Object value)
	{
		if (LegoLog.Client.traceEnabled(Tracer.DEBUG3))
			LegoLog.Client.out(Tracer.DEBUG3, "\t\tCache.put(). OE : " + objectEntry + ". Name : " + name);

		Hashtable oeCache;
		// Lookup and creation share one lock so two concurrent puts for a new entry cannot each
		// create a table and have one overwrite the other, losing its value.
		synchronized (m_cache) {
			oeCache = (Hashtable)m_cache.get(objectEntry);
			if (oeCache ==  null) {
				oeCache = new Hashtable(OBJECTENTRY_CACHE_SIZE);
				m_cache.put(objectEntry, oeCache);
			}			
		}
		oeCache.put(name, value);
	}

	public static Object get(Object objectEntry, String name)
	{
		if (LegoLog.Client.traceEnabled(Tracer.DEBUG3))
			LegoLog.Client.out(Tracer.DEBUG3, "Cache.get(). OE : " + objectEntry +". Name : " + name);

		Hashtable oeCache = (Hashtable)m_cache.get(objectEntry);
		
		if (oeCache ==  null) {
			return null;
		}
		else {
			return oeCache.get(name);
		}
	}

	public static void remove(Object objectEntry, String name)
	{
		Hashtable oeCache = (Hashtable)m_cache.get(objectEntry);
		if (oeCache == null) {
			return;
		}
		else {
			oeCache.remove(name);
		}
	}

	/**
	 * Drops every cached name of the entry at once.
	 */
	public static void remove(Object objectEntry)
	{
		m_cache.remove(objectEntry);
	}

	public static void clear()
	{
		m_cache.clear();
	}


}
