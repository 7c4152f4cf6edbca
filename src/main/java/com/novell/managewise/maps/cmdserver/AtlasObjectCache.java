/*
 * ObjectCache variant with its own pruning check. When asked to approve pruning an entry whose
 * first object is a Long, it passes that number to AtlasCache.getDoc with the string "0".
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.utility.cache.CachePrunerEntry;
import com.novell.managewise.utility.cache.DefaultCachePrunerEntry;
import com.novell.managewise.utility.cache.ObjectCache;

class AtlasObjectCache extends ObjectCache {
    AtlasCache cache;

    AtlasObjectCache(int maxCacheSize, int minCacheSize, AtlasCache cache) {
        super(maxCacheSize, minCacheSize);
        this.cache = cache;
    }

    /**
     * Returns true in every case, so no entry is ever kept back from pruning.
     */
    public boolean approvePruning(CachePrunerEntry prunerEntry) {
        if (prunerEntry instanceof DefaultCachePrunerEntry) {
            DefaultCachePrunerEntry entry = (DefaultCachePrunerEntry)prunerEntry;
            Object obj = entry.getObject1();
            if ((obj instanceof Long)) {
                this.cache.getDoc(((Long)obj).longValue(), String.valueOf(0));
            }
        }
        return true;
    }
}
