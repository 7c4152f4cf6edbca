package com.novell.utility.synchronization;

import com.novell.utility.synchronization.SemaphoreManagerPackage.SMException;

/**
 * Hands out named semaphores: alloc gives the semaphore of that name, made with the initial and
 * maximum count on first use; each alloc is matched by a free; list gives them all.
 */
public interface SemaphoreManager extends org.omg.CORBA.Object
{
    Semaphore alloc(String name, int initialValue, int maxValue) throws SMException;
    void free(Semaphore sem);
    Semaphore[] list();
}
