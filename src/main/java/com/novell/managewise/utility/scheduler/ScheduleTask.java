package com.novell.managewise.utility.scheduler;

/**
 * A task that a Scheduler runs at its next execution time (milliseconds since 1970).
 */
public interface ScheduleTask extends Runnable
{
    /**
     * @return the time of the next run, or a negative value for none
     */
    long getNextExecutionTime();

    /**
     * Called after each run that did not throw, to move the next execution time on.
     */
    void updateNextExecutionTime();
}
