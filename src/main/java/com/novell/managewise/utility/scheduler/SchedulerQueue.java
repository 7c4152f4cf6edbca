package com.novell.managewise.utility.scheduler;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * The tasks of a Scheduler in order of their next execution time; tasks due at the same time
 * keep the order in which they were added. An entry that is due is moved to the ready list,
 * from which one executor claims it; after the run it is rescheduled or removed. The caller
 * holds the queue's monitor.
 */
class SchedulerQueue
{
    private final LinkedList m_waiting = new LinkedList();
    private final LinkedList m_ready = new LinkedList();
    private final LinkedList m_running = new LinkedList();

    SchedulerQueueEntry addTask(ScheduleTask task)
    {
        SchedulerQueueEntry entry = new SchedulerQueueEntry(task);
        insert(entry);
        return entry;
    }

    private void insert(SchedulerQueueEntry entry)
    {
        ListIterator i = m_waiting.listIterator();
        while (i.hasNext()) {
            if (((SchedulerQueueEntry) i.next()).m_nextExecutionTime > entry.m_nextExecutionTime) {
                i.previous();
                break;
            }
        }
        i.add(entry);
    }

    /**
     * @return the waiting entry due first, or null
     */
    SchedulerQueueEntry getFirstQueueEntry()
    {
        return m_waiting.isEmpty() ? null : (SchedulerQueueEntry) m_waiting.getFirst();
    }

    /**
     * @return the number of waiting entries
     */
    int size()
    {
        return m_waiting.size();
    }

    void taskIsReady(SchedulerQueueEntry entry)
    {
        m_waiting.remove(entry);
        m_ready.addLast(entry);
    }

    /**
     * Claims the first ready entry.
     */
    SchedulerQueueEntry getReadyQueueEntry()
    {
        if (m_ready.isEmpty())
            return null;
        m_running.addLast(m_ready.getFirst());
        return (SchedulerQueueEntry) m_ready.removeFirst();
    }

    ScheduleTask getScheduleTask(SchedulerQueueEntry entry)
    {
        return entry.m_task;
    }

    void removeQueueEntry(SchedulerQueueEntry entry)
    {
        entry.m_task = null;
        m_waiting.remove(entry);
        m_ready.remove(entry);
        m_running.remove(entry);
    }

    /**
     * Puts a claimed entry back at its task's next execution time, unless the task was
     * cancelled meanwhile.
     */
    void reschedule(SchedulerQueueEntry entry)
    {
        m_running.remove(entry);
        if (entry.m_task == null)
            return;
        entry.m_nextExecutionTime = entry.m_task.getNextExecutionTime();
        insert(entry);
    }

    /**
     * Cancels every entry of the task, including one that is running.
     */
    void removeTask(ScheduleTask task)
    {
        LinkedList[] lists = {m_waiting, m_ready, m_running};
        for (int l = 0; l < lists.length; l++) {
            for (ListIterator i = lists[l].listIterator(); i.hasNext(); ) {
                SchedulerQueueEntry entry = (SchedulerQueueEntry) i.next();
                if (entry.m_task == task) {
                    entry.m_task = null;
                    if (l < 2)
                        i.remove();
                }
            }
        }
    }

    void close()
    {
        removeAll(m_waiting);
        removeAll(m_ready);
        removeAll(m_running);
    }

    private static void removeAll(LinkedList entries)
    {
        for (ListIterator i = entries.listIterator(); i.hasNext(); )
            ((SchedulerQueueEntry) i.next()).m_task = null;
        entries.clear();
    }
}
