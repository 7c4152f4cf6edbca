package com.novell.managewise.utility.scheduler;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class SchedulerTest
{
    /** The demo: every task's lines come in time order, and each task stops at its limit. */
    @Test
    void mainRunsTheDemoTasksInTimeOrder() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Scheduler.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = buffer.toString().trim().split("\n");
        long last = 0;
        List primes = new ArrayList(), fibonacci = new ArrayList();
        for (String line : lines) {
            String[] f = line.trim().split(" ");
            assertTrue(Long.parseLong(f[0]) >= last, line);
            last = Long.parseLong(f[0]);
            if (f[1].equals("Prime(100):"))
                primes.add(f[2]);
            if (f[1].equals("Fibonacci(1000):"))
                fibonacci.add(f[2]);
        }
        assertEquals(25, primes.size());
        assertEquals("97", primes.get(24));
        assertEquals(List.of("0", "1", "1", "2", "3", "5", "8", "13", "21", "34", "55", "89", "144",
                             "233", "377", "610", "987"), fibonacci);
    }

    static class Task implements ScheduleTask
    {
        final String m_name;
        final List m_log;
        long m_time;
        long m_interval;
        int m_runs;

        Task(String name, long delay, long interval, int runs, List log)
        {
            m_name = name;
            m_time = System.currentTimeMillis() + delay;
            m_interval = interval;
            m_runs = runs;
            m_log = log;
        }

        public long getNextExecutionTime()
        {
            return m_time;
        }

        public void updateNextExecutionTime()
        {
            m_time = (--m_runs > 0) ? m_time + m_interval : -1;
        }

        public void run()
        {
            m_log.add(m_name);
        }
    }

    @Test
    void tasksRunInTimeOrderAndAreRescheduledUntilCancelled() throws Exception
    {
        List log = Collections.synchronizedList(new ArrayList());
        Scheduler s = new Scheduler();
        Task repeating = new Task("r", 100, 200, 10, log);
        s.addScheduleTask(new Task("c", 350, 0, 1, log));
        s.addScheduleTask(new Task("b", 250, 0, 1, log));
        s.addScheduleTask(repeating);
        s.addScheduleTask(new Task("a", 50, 0, 1, log));
        Thread.sleep(650);
        s.cancelScheduleTask(repeating);
        Thread.sleep(500);
        s.close();
        // r at 100, 300, 500; cancelled before 700
        assertEquals(List.of("a", "r", "b", "r", "c", "r"), log);
        Task none = new Task("x", 0, 0, 1, log);
        none.m_time = -1;
        assertThrows(IllegalArgumentException.class, () -> s.addScheduleTask(none));
    }
}
