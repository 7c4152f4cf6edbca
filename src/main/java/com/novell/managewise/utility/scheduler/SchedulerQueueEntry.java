package com.novell.managewise.utility.scheduler;

/**
 * The place of one task in a SchedulerQueue. The task is null once it has been cancelled.
 */
class SchedulerQueueEntry
{
    long m_nextExecutionTime;
    ScheduleTask m_task;

    SchedulerQueueEntry(ScheduleTask task)
    {
        m_task = task;
        m_nextExecutionTime = task.getNextExecutionTime();
    }

    public String toString()
    {
        return "SchedulerQueueEntry@" + Integer.toHexString(hashCode()) + "[" + m_nextExecutionTime + "]";
    }
}
