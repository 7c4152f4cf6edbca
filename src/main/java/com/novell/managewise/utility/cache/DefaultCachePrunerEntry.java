package com.novell.managewise.utility.cache;

/**
 * The pruner entry of an ObjectCache: object 1 is the key of the entry.
 */
public class DefaultCachePrunerEntry implements CachePrunerEntry
{
    private final Object m_object1;

    DefaultCachePrunerEntry(Object key)
    {
        m_object1 = key;
    }

    public Object getObject1()
    {
        return m_object1;
    }
}
