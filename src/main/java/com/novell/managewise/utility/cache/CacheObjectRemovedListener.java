package com.novell.managewise.utility.cache;

import java.util.EventListener;

/**
 * Told of every entry that leaves an ObjectCache.
 */
public interface CacheObjectRemovedListener extends EventListener
{
    void cacheObjectRemoved(CacheObjectRemovedEvent event);
}
