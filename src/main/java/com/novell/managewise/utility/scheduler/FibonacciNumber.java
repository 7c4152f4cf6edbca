package com.novell.managewise.utility.scheduler;

/**
 * Demo task of Scheduler.main: every interval milliseconds it prints the next Fibonacci number,
 * until the numbers pass the limit; then it asks not to run again.
 */
class FibonacciNumber implements ScheduleTask
{
    private final String m_limit;
    private final long m_interval;
    private long m_current = 0;
    private long m_next = 1;
    private long m_nextExecutionTime;

    FibonacciNumber(String limit, long interval)
    {
        m_limit = limit;
        m_interval = interval;
        m_nextExecutionTime = System.currentTimeMillis() + interval;
    }

    public long getNextExecutionTime()
    {
        return m_nextExecutionTime;
    }

    public void updateNextExecutionTime()
    {
        m_nextExecutionTime = (m_current > Long.parseLong(m_limit))
            ? -1 : System.currentTimeMillis() + m_interval;
    }

    public void run()
    {
        System.out.println(System.currentTimeMillis() + " Fibonacci(" + m_limit + "): " + m_current);
        long sum = m_current + m_next;
        m_current = m_next;
        m_next = sum;
    }

    public String toString()
    {
        return "Fibonacci(" + m_limit + ")";
    }
}
