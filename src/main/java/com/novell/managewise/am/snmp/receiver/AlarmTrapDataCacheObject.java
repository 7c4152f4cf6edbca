/*
 * Holds one trap lookup result for the cache, with bFound true only when a non-null result was
 * given.
 */
package com.novell.managewise.am.snmp.receiver;

import com.novell.managewise.am.base.AlarmTrapData;

public class AlarmTrapDataCacheObject
{
	AlarmTrapData trapData;
	boolean bFound = false;

	public AlarmTrapDataCacheObject(AlarmTrapData trapData)
	{
		if(trapData !=null)
		{
			this.trapData = trapData;
			bFound = true;
		}
	}

	public AlarmTrapData getTrapData()
	{
		return trapData;
	}

}
