/*
 * A demo Scheduler task that prints one prime in ascending order on each run and cancels itself
 * once the candidate passes the limit, which is parsed from its string on every run.
 */
package com.novell.managewise.utility.scheduler;

/**
 * Demo task of Scheduler.main: every interval milliseconds it prints the next prime number;
 * past the limit it cancels itself through its scheduler.
 */
class PrimeNumber implements ScheduleTask
{
    private final String m_limit;
    private final long m_interval;
    private final Scheduler m_scheduler;
    private int m_candidate = 2;
    private long m_nextExecutionTime;

    PrimeNumber(String limit, long interval, Scheduler scheduler)
    {
        m_limit = limit;
        m_interval = interval;
        m_scheduler = scheduler;
        m_nextExecutionTime = System.currentTimeMillis() + interval;
    }

    public long getNextExecutionTime()
    {
        return m_nextExecutionTime;
    }

    /**
     * A fixed interval after each run; the task ends only through the cancel in run.
     */
    public void updateNextExecutionTime()
    {
        m_nextExecutionTime = System.currentTimeMillis() + m_interval;
    }

    public void run()
    {
        // The check comes before printing, so with limit 10 the task prints 2, 3, 5, 7, reaches 11
        // and cancels on the following run.
        if (m_candidate > Integer.parseInt(m_limit)) {
            m_scheduler.cancelScheduleTask(this);
            return;
        }
        System.out.println(System.currentTimeMillis() + " Prime(" + m_limit + "): " + m_candidate);
        boolean prime;
        // Trial division by every d with d*d <= candidate; from 7 it rejects 8, 9 and 10 and stops
        // at 11, which neither 2 nor 3 divides.
        do {
            m_candidate++;
            prime = true;
            for (int d = 2; d * d <= m_candidate && prime; d++)
                prime = (m_candidate % d != 0);
        } while (!prime);
    }

    public String toString()
    {
        return "Prime(" + m_limit + ")";
    }
}
