/*
 * Finds alarm trap data by trap OID string through an AMTrapData client and keeps results in a
 * static ObjectCache of 50 entries. A cache miss in get calls getAlarmTrapDataFromDB, which
 * connects first if there is no client. A failed connect or lookup sets tApi back to null, so the
 * next miss tries to connect again.
 */
package com.novell.managewise.am.snmp.receiver;

import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.utility.cache.ObjectCache;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class AlarmTrapDataRetriever {
	protected static String domainName = null, domainAgentHost = null;
	protected static AMTrapData tApi = null;
	protected static AlarmTrapData amTrap = null;
	private static final int CACHE_SIZE = 50;
	private static ObjectCache trapDataCache = null;

	private static void connectToAlarmManager() {
		if (tApi == null) {
			try {
				// If setDomainAndAgentHost was never called, the domain and agent host both become
				// the local host address.
				if (domainName == null) {
					getLocalAddress();
				}
				tApi = new AMTrapData();
				tApi.connect(domainName, domainAgentHost);
			} catch (Exception ex) {
				tApi = null;
			}
		}
	}

	public static void setDomainAndAgentHost(String name, String host) {
		domainName = name;
		domainAgentHost = host;
	}

	/**
	 * On UnknownHostException both fields keep their earlier values, so connect may get null.
	 */
	private static void getLocalAddress() {
		try {
			InetAddress addr = InetAddress.getLocalHost();

			domainAgentHost = addr.getHostAddress();
			domainName = addr.getHostAddress();
		} catch (UnknownHostException e) {
		}
	}

	private static void setCacheSize(int size) {
		if (trapDataCache == null) {
			// Only the first call creates the cache, so later sizes are ignored.
			trapDataCache = new ObjectCache(0, size);
		}
	}

	private static AlarmTrapData getAlarmTrapDataFromDB(String trapOid) {

		if (tApi == null) {
			connectToAlarmManager();
		}
		try {
			if (tApi == null)
				return null;
			return tApi.getTrapData(trapOid);
		} catch (AMException ex) {
			// The null result from this failed lookup is not cached in get, because tApi is now
			// null.
			tApi = null;
			return null;
		}
	}

	/**
	 * A null lookup result from a working connection is cached as well, so the same OID is not queried again while its entry
	 * stays in the cache. The very first call only creates the cache and skips the read.
	 */
	public static AlarmTrapData get(String trapOid) {
		AlarmTrapDataCacheObject cObj = null;
		if (trapDataCache == null)
			setCacheSize(CACHE_SIZE);
		else
			cObj = (AlarmTrapDataCacheObject) trapDataCache.get(trapOid);
		if (cObj == null) {
			cObj = new AlarmTrapDataCacheObject(getAlarmTrapDataFromDB(trapOid));
			if (tApi != null)
				trapDataCache.put(trapOid, cObj);
		}
		return cObj.getTrapData();
	}

}
