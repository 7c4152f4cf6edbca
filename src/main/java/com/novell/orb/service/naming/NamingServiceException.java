package com.novell.orb.service.naming;

/** The NamingServer could not be reached. */
public class NamingServiceException extends Exception
{
    public NamingServiceException(String message)
    {
        super(message);
    }
}
