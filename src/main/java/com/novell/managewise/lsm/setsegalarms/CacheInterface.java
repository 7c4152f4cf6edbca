/*
 * A thin delegate that forwards the alarm package's calls to one LSMCache given at construction.
 * The calls cover RMON segment queries, listener registration and deregistration over a
 * begin/previous time window, and SNMP property checks.
 */
package com.novell.managewise.lsm.setsegalarms;

import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;

/**
 *
 * This class acts as an interface between the alarm handling classes of
 * the Set Seg Alarms package and the LSM cache
 *
 */
public class CacheInterface {

    LSMCache cache;

    public CacheInterface(LSMCache cache)
    {
        this.cache = cache;
    }

    public int querySegmentInfo(ObjInfo oiInput, MonitoredSegRec mSegRec, int rmonVer, LSMCacheEventListener callbackObj)
    {
        // Returns whatever status code the cache's queryRMONInfo returns, unchanged.
        return cache.queryRMONInfo(oiInput, mSegRec, rmonVer, callbackObj);
    }

    public void registerForLSMEvents(LSMCacheEventListener lsmEL, long beginTime, long previousTime)
    {
        // Registration always passes true as the fourth argument; deregistration takes only the
        // listener and the two times.
        cache.registerUpdateWnd(lsmEL,
                                   beginTime, previousTime, true);
    }

    public void deregisterForLSMEvents(LSMCacheEventListener lsmEL, long beginTime, long previousTime)
    {
        cache.deregisterUpdateWnd(lsmEL, beginTime, previousTime);
    }

    public void checkProperties(MonitoredSegRec mSegRec, LSMCacheEventListener tmp)
    {
        cache.checkSNMPProperties(mSegRec, tmp);
    }
}
