package com.novell.managewise.utility.threadpool;

/**
 * Runs tasks on pooled threads.
 */
public interface ThreadPool
{
    /**
     * Queues a task; a pool thread runs it.
     */
    void addTask(Runnable task);

    /**
     * Drops the queued tasks and ends the threads once their current task is done.
     */
    void close();
}
