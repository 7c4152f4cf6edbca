package com.novell.utility;

import java.util.LinkedList;

/**
 * A blocking queue between threads. Producers add at either end, consumers take from the front
 * and wait while it is empty. Once closed, adding throws IllegalStateException and
 * blockingGetFirst returns null at once, waking every waiting consumer.
 */
public class Deque
{
    private final LinkedList m_items = new LinkedList();
    private final String m_name;
    private boolean m_closed = false;

    /**
     * @param blockSize the expected number of entries
     */
    public Deque(int blockSize)
    {
        this(blockSize, "Deque");
    }

    public Deque(int blockSize, String name)
    {
        m_name = name;
    }

    public synchronized void putLast(Object item)
    {
        if (m_closed)
            throw new IllegalStateException(m_name + " is closed");
        m_items.addLast(item);
        notify();
    }

    public synchronized void putFirst(Object item)
    {
        if (m_closed)
            throw new IllegalStateException(m_name + " is closed");
        m_items.addFirst(item);
        notify();
    }

    /**
     * Takes the first entry, waiting until there is one.
     *
     * @return the entry, or null once the queue is closed (or the wait is interrupted)
     */
    public synchronized Object blockingGetFirst()
    {
        while (m_items.isEmpty() && !m_closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                return null;
            }
        }
        return m_closed ? null : m_items.removeFirst();
    }

    public synchronized void close()
    {
        m_closed = true;
        m_items.clear();
        notifyAll();
    }

    public synchronized boolean isClosed()
    {
        return m_closed;
    }

    public synchronized int getSize()
    {
        return m_items.size();
    }

    public String toString()
    {
        return m_name;
    }
}
