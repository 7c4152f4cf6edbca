package com.novell.utility.synchronization;

/**
 * A named counting semaphore shared through a SemaphoreManager. waitForSignal waits while the
 * count is 0 and then takes one; signal gives one back, up to the maximum.
 */
public interface Semaphore extends org.omg.CORBA.Object
{
    boolean waitForSignal();
    boolean signal();
    int count();
}
