package com.novell.managewise.utility.cache;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObjectCacheTest
{
    private static List listen(ObjectCache cache)
    {
        List events = new ArrayList();
        cache.addCacheObjectRemovedListener(e -> events.add(e.getKey() + ":" + e.getReason()));
        return events;
    }

    @Test
    void unusedEntriesTimeOut() throws Exception
    {
        ObjectCache cache = new ObjectCache(1, 0);
        List events = listen(cache);
        cache.put("a", "A");
        cache.put("b", "B");
        Thread.sleep(600);
        assertEquals("A", cache.get("a"));
        Thread.sleep(600);
        assertNull(cache.get("b"));
        assertEquals("A", cache.get("a"));
        assertEquals(List.of("b:" + CacheObjectRemovedEvent.TIMED_OUT), events);
        Thread.sleep(2200);
        // the pruner drops what nobody asks for
        assertEquals(List.of("b:2", "a:2"), events);
        cache.dispose();
    }

    @Test
    void theLeastRecentlyUsedGoesOverTheLimitUnlessPruningIsRefused()
    {
        ObjectCache cache = new ObjectCache(0, 3) {
            public boolean approvePruning(CachePrunerEntry entry)
            {
                return !"keep".equals(((DefaultCachePrunerEntry) entry).getObject1());
            }
        };
        List events = listen(cache);
        cache.put("keep", "K");
        cache.put("a", "A");
        cache.put("b", "B");
        cache.get("a");
        cache.put("c", "C");
        assertEquals(List.of("b:" + CacheObjectRemovedEvent.OVER_LIMIT), events);
        assertEquals("K", cache.get("keep"));
        assertEquals("A", cache.get("a"));
        assertEquals("K", cache.remove("keep"));
        assertEquals("keep:" + CacheObjectRemovedEvent.REMOVED, events.get(1));
        cache.setObjectLimit(0);
        cache.put("d", "D");
        assertEquals("D", cache.get("d"));
        assertEquals("C", cache.get("c"));
    }
}
