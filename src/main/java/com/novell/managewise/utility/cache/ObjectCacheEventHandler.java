package com.novell.managewise.utility.cache;

/**
 * The event handler given to an ObjectCache when it is created; it hears of every entry that
 * leaves the cache.
 */
public interface ObjectCacheEventHandler extends CacheObjectRemovedListener
{
}
