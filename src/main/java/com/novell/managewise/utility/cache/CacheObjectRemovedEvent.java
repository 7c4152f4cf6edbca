package com.novell.managewise.utility.cache;

import java.util.EventObject;

/**
 * An entry has left an ObjectCache, for the reason given by getReason.
 */
public class CacheObjectRemovedEvent extends EventObject
{
    /** The entry was taken out by remove() or clear(). */
    public static final int REMOVED = 1;
    /** The entry was not used within the cache's timeout. */
    public static final int TIMED_OUT = 2;
    /** The cache held more entries than its limit; the least recently used one went. */
    public static final int OVER_LIMIT = 3;

    private final int m_reason;
    private final Object m_key;
    private final Object m_value;

    CacheObjectRemovedEvent(ObjectCache cache, int reason, Object key, Object value)
    {
        super(cache);
        m_reason = reason;
        m_key = key;
        m_value = value;
    }

    public int getReason()
    {
        return m_reason;
    }

    public Object getKey()
    {
        return m_key;
    }

    public Object getValue()
    {
        return m_value;
    }
}
