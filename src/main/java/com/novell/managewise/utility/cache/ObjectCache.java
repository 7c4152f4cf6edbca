package com.novell.managewise.utility.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A bounded, timed cache. An entry that is not used (get or put) within the timeout is pruned,
 * and when the cache holds more entries than its limit the least recently used ones are pruned;
 * a timeout or limit of 0 means none. Each prune asks approvePruning first, which a subclass may
 * override to keep an entry. Every entry that leaves the cache, pruned or removed, is told to the
 * CacheObjectRemovedListeners. A pruner thread drops the timed-out entries in the background.
 */
public class ObjectCache
{
    private final LinkedHashMap m_map = new LinkedHashMap(16, 0.75f, true);
    private final Vector m_listeners = new Vector();
    private long m_timeout;
    private int m_limit;
    private final int m_prunerPriority;
    private Thread m_pruner = null;
    private boolean m_disposed = false;

    /**
     * @param timeout seconds an unused entry is kept, 0 for ever
     * @param limit the most entries kept, 0 for no limit
     */
    public ObjectCache(int timeout, int limit)
    {
        this(timeout, limit, Thread.NORM_PRIORITY);
    }

    /**
     * @param prunerPriority the thread priority of the pruner
     */
    public ObjectCache(int timeout, int limit, int prunerPriority)
    {
        m_limit = limit;
        m_prunerPriority = prunerPriority;
        setTimeout(timeout);
    }

    public ObjectCache(int timeout, int limit, ObjectCacheEventHandler eventHandler)
    {
        this(timeout, limit);
        if (eventHandler != null)
            addCacheObjectRemovedListener(eventHandler);
    }

    public void addCacheObjectRemovedListener(CacheObjectRemovedListener listener)
    {
        m_listeners.addElement(listener);
    }

    /**
     * Called before an entry is pruned; the entry stays when this returns false.
     */
    public boolean approvePruning(CachePrunerEntry entry)
    {
        return true;
    }

    public Object get(Object key)
    {
        Entry entry;
        synchronized (m_map) {
            entry = (Entry) m_map.get(key);
            if (entry == null)
                return null;
            if (!entry.expired()) {
                entry.m_used = System.currentTimeMillis();
                return entry.m_value;
            }
        }
        return prune(key, CacheObjectRemovedEvent.TIMED_OUT) ? null : entry.m_value;
    }

    public void put(Object key, Object value)
    {
        synchronized (m_map) {
            m_map.put(key, new Entry(value));
        }
        pruneOverLimit();
    }

    public Object remove(Object key)
    {
        Entry entry;
        synchronized (m_map) {
            entry = (Entry) m_map.remove(key);
        }
        if (entry == null)
            return null;
        fire(CacheObjectRemovedEvent.REMOVED, key, entry.m_value);
        return entry.m_value;
    }

    public void clear()
    {
        Object[] entries;
        synchronized (m_map) {
            entries = m_map.entrySet().toArray();
            m_map.clear();
        }
        for (int i = 0; i < entries.length; i++) {
            Map.Entry e = (Map.Entry) entries[i];
            fire(CacheObjectRemovedEvent.REMOVED, e.getKey(), ((Entry) e.getValue()).m_value);
        }
    }

    /**
     * Stops the pruner and empties the cache.
     */
    public void dispose()
    {
        synchronized (m_map) {
            m_disposed = true;
            m_map.notifyAll();
        }
        clear();
    }

    public void setTimeout(int seconds)
    {
        synchronized (m_map) {
            m_timeout = seconds * 1000L;
            if (m_timeout > 0 && m_pruner == null && !m_disposed) {
                m_pruner = new Thread(new Pruner(), "ObjectCache pruner");
                m_pruner.setDaemon(true);
                m_pruner.setPriority(m_prunerPriority);
                m_pruner.start();
            }
            m_map.notifyAll();
        }
    }

    public void setObjectLimit(int limit)
    {
        synchronized (m_map) {
            m_limit = limit;
        }
        pruneOverLimit();
    }

    private void pruneOverLimit()
    {
        Object[] keys;
        int excess;
        synchronized (m_map) {
            excess = (m_limit > 0) ? m_map.size() - m_limit : 0;
            if (excess <= 0)
                return;
            keys = m_map.keySet().toArray();
        }
        // the keys come least recently used first
        for (int i = 0; i < keys.length && excess > 0; i++) {
            if (prune(keys[i], CacheObjectRemovedEvent.OVER_LIMIT))
                excess--;
        }
    }

    void pruneTimedOut()
    {
        ArrayList keys = new ArrayList();
        synchronized (m_map) {
            for (Iterator i = m_map.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry e = (Map.Entry) i.next();
                if (((Entry) e.getValue()).expired())
                    keys.add(e.getKey());
            }
        }
        for (int i = 0; i < keys.size(); i++)
            prune(keys.get(i), CacheObjectRemovedEvent.TIMED_OUT);
    }

    /**
     * Approval is asked without holding the cache, so approvePruning may use the cache.
     */
    private boolean prune(Object key, int reason)
    {
        if (!approvePruning(new DefaultCachePrunerEntry(key)))
            return false;
        Entry entry;
        synchronized (m_map) {
            entry = (Entry) m_map.remove(key);
        }
        if (entry != null)
            fire(reason, key, entry.m_value);
        return entry != null;
    }

    private void fire(int reason, Object key, Object value)
    {
        CacheObjectRemovedEvent event = new CacheObjectRemovedEvent(this, reason, key, value);
        Object[] listeners = m_listeners.toArray();
        for (int i = 0; i < listeners.length; i++)
            ((CacheObjectRemovedListener) listeners[i]).cacheObjectRemoved(event);
    }

    private class Entry
    {
        final Object m_value;
        long m_used = System.currentTimeMillis();

        Entry(Object value)
        {
            m_value = value;
        }

        boolean expired()
        {
            return m_timeout > 0 && System.currentTimeMillis() - m_used >= m_timeout;
        }
    }

    private class Pruner implements Runnable
    {
        public void run()
        {
            while (true) {
                synchronized (m_map) {
                    if (m_disposed)
                        return;
                    try {
                        m_map.wait(m_timeout > 0 ? Math.max(1000, m_timeout / 2) : 0);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (m_disposed)
                        return;
                }
                pruneTimedOut();
            }
        }
    }
}
