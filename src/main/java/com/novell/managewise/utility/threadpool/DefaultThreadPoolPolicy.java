package com.novell.managewise.utility.threadpool;

/**
 * How a DefaultThreadPool grows and shrinks: it keeps at least the minimum number of threads and
 * never more than the maximum. When more tasks wait than there are idle threads plus the queue
 * threshold, it starts up to growBy more threads; a thread beyond the minimum that has been idle
 * for idleTimeout seconds ends.
 */
public class DefaultThreadPoolPolicy
{
    int m_minThreads;
    int m_maxThreads;
    int m_queueThreshold;
    int m_growBy;
    int m_idleTimeout;

    public DefaultThreadPoolPolicy(int minThreads, int maxThreads)
    {
        this(minThreads, maxThreads, 0, 1, 60);
    }

    public DefaultThreadPoolPolicy(int minThreads, int maxThreads, int queueThreshold,
                                   int growBy, int idleTimeout)
    {
        m_minThreads = minThreads;
        m_maxThreads = Math.max(1, maxThreads);
        m_queueThreshold = queueThreshold;
        m_growBy = Math.max(1, growBy);
        m_idleTimeout = idleTimeout;
    }
}
