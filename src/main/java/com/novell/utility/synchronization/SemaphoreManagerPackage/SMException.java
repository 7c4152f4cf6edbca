package com.novell.utility.synchronization.SemaphoreManagerPackage;

/** A semaphore could not be allocated. */
public class SMException extends org.omg.CORBA.UserException
{
    public SMException(String reason)
    {
        super(reason);
    }
}
