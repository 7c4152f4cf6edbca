package com.novell.managewise.utility.scheduler;

import com.novell.managewise.utility.threadpool.DefaultThreadPool;
import com.novell.managewise.utility.threadpool.DefaultThreadPoolPolicy;
import com.novell.managewise.utility.threadpool.ThreadPool;
import com.novell.utility.trace.Tracer;

import java.util.Date;

/**
 * Runs ScheduleTasks at their next execution time. One controller thread waits on the queue and
 * hands ready work to the pool, or runs it itself when no pool is given. Queue access is guarded
 * by the m_tasks monitor.
 */
public class Scheduler
{
    Tracer tracer = Tracer.getTracer("Scheduler", "Scheduler", Tracer.BACKGROUND);

    private ThreadPool m_threadPool = null;
    private Thread m_controlThread = null;
    private boolean m_closed = false;

    private Runnable m_taskExecutor = null;
    private SchedulerQueue m_tasks = null;
    private String m_name = null;

    private static int m_schedulerCount = 0;

    public Scheduler()
    {
        this(null, null);
    }

    public Scheduler(ThreadPool threadPool)
    {
        this(threadPool, null);
    }

    public Scheduler(ThreadPool threadPool, String name)
    {
        m_threadPool = threadPool;

        if (name == null) {
           m_name = schedulerName();
        } else {
           m_name = name;
        }

        m_taskExecutor = new ExecuteTask();

        m_controlThread = new Thread(new Controller(), m_name + ":Controller");

        // The queue has to exist before start(), because the controller locks m_tasks as soon as
        // it runs.
        m_tasks = new SchedulerQueue();
        // start the controller thread
        m_controlThread.start();

    }

    /**
       Adds a task to the schedule.

       @param task Task to execute
    */
    public void addScheduleTask(ScheduleTask task)
    {
        // A negative time means the task has no next run, so it is refused rather than queued. A
        // time of 0 is accepted.
        if (task.getNextExecutionTime() < 0)
            throw new IllegalArgumentException("Task initial execution time has to be greater than 0");

        synchronized (m_tasks) {
            // After close() a new task is dropped without any error.
            if (!m_closed) {
                // add a new task
                SchedulerQueueEntry entry = m_tasks.addTask(task);
                if(tracer.traceEnabled(Tracer.DEBUG10))
                    tracer.out(Tracer.DEBUG10, "task added: " + entry + " " + task);
                if (m_tasks.getFirstQueueEntry() == entry) {
                    // this task was inserted first, and was inserted before the
                    // control thread found
                    // the original first entry. Notify the control thread
                    // of this so it removes the task from its wait and then run
                    // the task based on the new one
                    if(tracer.traceEnabled(Tracer.DEBUG10))
                        tracer.out(Tracer.DEBUG10, "task is first: ");

                    // Only the controller waits on m_tasks, so a single notify is enough to make
                    // it recompute its wait from the new head.
                    m_tasks.notify();
                } else {
                    if(tracer.traceEnabled(Tracer.DEBUG10))
                        tracer.out(Tracer.DEBUG10, "task is not first: ");
                }
            }
        }
    }
    // End of Add Scheduler task

    /**
       Cancels a pending task.

       @param task The task to cancel.
    */
    public void cancelScheduleTask(ScheduleTask task)
    {
        synchronized (m_tasks) {
            // The controller is not woken here. If the cancelled task was first, the controller
            // wakes at the old time and recomputes its wait from the current head.
            m_tasks.removeTask(task);
            // remove all instances of task

            if(tracer.traceEnabled(Tracer.DEBUG10))
                tracer.out(Tracer.DEBUG10, "Cancelling task : " + task +
                           " Task Size : " + m_tasks.size());
        }
    }

    public void close()
    {
        synchronized (m_tasks) {
            m_closed = true;
            m_tasks.close();

            if(tracer.traceEnabled(Tracer.DEBUG10))
                tracer.out(Tracer.DEBUG10, "notified called in close: ");

            // Without this notify, a controller waiting on an empty queue would never wake up to
            // see m_closed.
            m_tasks.notify();
            // wake the controller thread so it sees the scheduler is closed
        }
    }

    /**
     * Synchronized on the class so that schedulers created without a name get distinct numbers.
     */
    private static synchronized String schedulerName()
    {
        m_schedulerCount++;
        return "Schdeuler-" + Integer.toString(m_schedulerCount);
    }

    class Controller implements Runnable
    {
        Tracer tracer = Tracer.getTracer("Controller", "Controller", Tracer.BACKGROUND);

        public void run()
        {
            boolean taskReady = false;

            while (!m_closed) {
                synchronized (m_tasks) {
                    try {
                        if (m_tasks.size() <= 0) {
                            m_tasks.wait();
                            // no tasks are currently scheduled, so wait
                        } else {
                            SchedulerQueueEntry entry = m_tasks.getFirstQueueEntry();
                            // always wakeup based on the fist entries' execution
                            // time

                            Date d = new Date();

                            // Example: head due at 10500 ms and now is 10200 ms, so the controller
                            // waits 300 ms. A notify from add or reschedule ends the wait early
                            // and the head is read again.
                            long timeLeft = entry.m_nextExecutionTime - d.getTime();
                            // get the time until this event should execute

                            if(tracer.traceEnabled(Tracer.DEBUG10))
                                tracer.out(Tracer.DEBUG10, "timeLeft: " + timeLeft);

                            if (timeLeft > 0) {
                                m_tasks.wait(timeLeft);
                                // need to wait still...
                            } else {
                                if(tracer.traceEnabled(Tracer.DEBUG10))
                                    tracer.out(Tracer.DEBUG10, "taskready: " + entry);

                                // The entry is only marked ready inside the lock. ExecuteTask
                                // later claims it through getReadyQueueEntry.
                                m_tasks.taskIsReady(entry);
                                taskReady = true;
                            }
                        }
                    } catch (InterruptedException ie) {
                        // do nothing...
                    }
                }

                // Dispatch happens after the lock is released. Without a pool, the controller runs
                // the task itself, so no other task starts until it returns.
                if (taskReady) {
                    if (m_threadPool != null) {
                        m_threadPool.addTask(m_taskExecutor);
                    } else {
                        m_taskExecutor.run();
                    }
                    taskReady = false;
                }
            }
        }
    }

    class ExecuteTask implements Runnable
    {
        Tracer tracer = Tracer.getTracer("ExecuteTask", "ExecuteTask", Tracer.BACKGROUND);

        public void run()
        {
            SchedulerQueueEntry entry = null;

            ScheduleTask task = null;

            synchronized (m_tasks) {
                // A scheduler closed between dispatch and execution runs nothing.
                if (m_closed)
                    return;
                // if the scheduler was closed before this could execute, just
                // bail

                entry = m_tasks.getReadyQueueEntry();
                // find the first ready event

                if (entry == null) {
                    if(tracer.traceEnabled(Tracer.DEBUG1))
                        tracer.out(Tracer.DEBUG1, "QueueEntry is null...this shouldn't be happening...unless the scheduler is closed");
                    return;
                }

                // An entry with no task is removed, so it is not handed out again.
                task = m_tasks.getScheduleTask(entry);
                // no task found for this queue event, so remove it
                if (task == null) {
                    m_tasks.removeQueueEntry(entry);
                    if(tracer.traceEnabled(Tracer.DEBUG1))
                        tracer.out(Tracer.DEBUG1, "Task for ready QueueEntry is null...QueueEntry : " + entry);
                    return;
                }
            }

            if(tracer.traceEnabled(Tracer.DEBUG10))
                tracer.out(Tracer.DEBUG10, "task run: " + entry + " " + task);

            boolean ok = true;

            try {
                // The lock is not held while the task runs, so add and cancel calls are not
                // blocked by a long-running task.
                task.run();
                // run the task. if this task has been cancelled, the task
                // should exit
            } catch (Exception e) {
                if(tracer.traceEnabled(Tracer.DEBUG1))
                    tracer.out(Tracer.DEBUG1, "Scheduler task : " + task + " threw an exception.", e);
                // A task that throws is neither updated nor rescheduled; its entry is removed
                // below.
                ok = false;
            }

            if (ok)
                task.updateNextExecutionTime();
            // update the task time

            if (!ok || task.getNextExecutionTime() < 0) {
                // if an exception occurred, or there is no next time set...
                // remove the task

                synchronized (m_tasks) {
                    m_tasks.removeQueueEntry(entry);
                    if(tracer.traceEnabled(Tracer.DEBUG10)) {
                        tracer.out(Tracer.DEBUG10, "Removing Scheduler task : " +
                                   task + ", Queue Entry : " + entry);
                        tracer.out(Tracer.DEBUG10, "Task Size : " + m_tasks.size());
                    }

                }
            } else {
                // the exectuion time was updated, so need to reschedule this
                // task
                synchronized (m_tasks) {
                    // reschedule places the entry by its updated time. A notify is needed only
                    // when the entry becomes the head, because the controller's wait is based on
                    // the head.
                    m_tasks.reschedule(entry);

                    if (m_tasks.getFirstQueueEntry() == entry) {
                        // the entry was rescheduled, and is now the first
                        // scheduled task, so notify the scheduler to determine
                        // what needs to be done

                        if(tracer.traceEnabled(Tracer.DEBUG10))
                            tracer.out(Tracer.DEBUG10, "notified called: ");

                        m_tasks.notify();
                    }
                }
            }
        }
    }
    // end execute task

    public static void main(String[] args)
    {
        // Demo: two Fibonacci tasks and ten prime tasks with second arguments 100, 110, ..., 190,
        // followed by 20 s for them to run; then the scheduler is closed, so the program ends.
        Scheduler s = new Scheduler(new DefaultThreadPool(
                                        new DefaultThreadPoolPolicy(2, 10, 8, 4, 24),
                                        "Scheduler Thread Pool"));

        s.addScheduleTask(new FibonacciNumber("100", 500));
        s.addScheduleTask(new FibonacciNumber("1000", 200));

        int time = 100;
        for (int loop = 0; loop < 10; loop++) {
            s.addScheduleTask(new PrimeNumber(Integer.toString(time), time, s));
            time = time+10;
        }

        try {
            Thread.sleep(20000);
        } catch (Exception e) {

        }
        s.close();
    }

    static Class schedulerClass;
    /**
     * Converts a missing class into NoClassDefFoundError, so callers need no checked exception
     * handling.
     */
    static Class classForName (String name)
    {
        try {
            return Class.forName (name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError (ex.getMessage());
        }
    }



    private static Scheduler singleton = null;

    public static Scheduler getDefaultInstance()
        {

        // The second null check inside the class lock stops two callers that both passed the first
        // check from each creating an instance. The default instance has no pool, so its tasks run
        // on its controller thread.
        if (singleton == null) {
            synchronized (
                          (schedulerClass != null)
                          ? schedulerClass
                          : (schedulerClass = classForName ("com.novell.managewise.utility.scheduler.Scheduler"))
                          ) {
                if (singleton == null)
                    singleton = new Scheduler(null, "DefaultSingleton");
            }
        }
        return singleton;
    }

}
