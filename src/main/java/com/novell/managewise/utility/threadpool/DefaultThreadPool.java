/*
 * Runs queued Runnables on daemon threads whose number the policy bounds. addTask appends to a
 * shared list and wakes one worker, and it starts growBy more threads when there are none or the
 * backlog outgrows the idle threads plus the queue threshold. Workers take tasks first in, first
 * out; those above the minimum quit after idling idleTimeout seconds. m_tasks is both the queue
 * and the lock for every counter.
 */
package com.novell.managewise.utility.threadpool;

import java.util.LinkedList;

/**
 * A thread pool that follows a DefaultThreadPoolPolicy. Its threads are daemons named after the
 * pool.
 */
public class DefaultThreadPool implements ThreadPool
{
    private final DefaultThreadPoolPolicy m_policy;
    private final String m_name;
    private final LinkedList m_tasks = new LinkedList();
    private int m_threads = 0;
    private int m_idle = 0;
    /**
     * Only grows, so thread names stay unique after threads quit.
     */
    private int m_started = 0;
    private boolean m_closed = false;

    public DefaultThreadPool(DefaultThreadPoolPolicy policy, String name)
    {
        m_policy = policy;
        m_name = name;
        synchronized (m_tasks) {
            startThreads(policy.m_minThreads);
        }
    }

    public void addTask(Runnable task)
    {
        synchronized (m_tasks) {
            if (m_closed)
                return;
            m_tasks.addLast(task);
            // With 2 idle threads and threshold 3, the sixth waiting task starts more threads,
            // capped at maxThreads.
            if (m_threads == 0 || m_tasks.size() > m_idle + m_policy.m_queueThreshold)
                startThreads(m_policy.m_growBy);
            m_tasks.notify();
        }
    }

    public void close()
    {
        synchronized (m_tasks) {
            m_closed = true;
            // Queued tasks are dropped; idle workers wake and quit, and busy ones quit after their
            // current task.
            m_tasks.clear();
            m_tasks.notifyAll();
        }
    }

    private void startThreads(int count)
    {
        for (int i = 0; i < count && m_threads < m_policy.m_maxThreads; i++) {
            Thread t = new Thread(new Worker(), m_name + "-" + (++m_started));
            t.setDaemon(true);
            m_threads++;
            t.start();
        }
    }

    private class Worker implements Runnable
    {
        public void run()
        {
            while (true) {
                Runnable task;
                synchronized (m_tasks) {
                    long idleSince = System.currentTimeMillis();
                    while (m_tasks.isEmpty() && !m_closed) {
                        long left = m_policy.m_idleTimeout * 1000L
                            - (System.currentTimeMillis() - idleSince);
                        // Only threads above the minimum time out, and left counts from when
                        // waiting began, so a wakeup with no task does not restart the clock.
                        if (m_threads > m_policy.m_minThreads && left <= 0) {
                            m_threads--;
                            return;
                        }
                        m_idle++;
                        try {
                            m_tasks.wait(m_threads > m_policy.m_minThreads ? left : 0);
                        } catch (InterruptedException e) {
                        } finally {
                            m_idle--;
                        }
                    }
                    if (m_closed) {
                        m_threads--;
                        return;
                    }
                    task = (Runnable) m_tasks.removeFirst();
                }
                // Runs outside the lock so tasks can be queued and taken meanwhile; a
                // RuntimeException is printed and the worker goes on.
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
