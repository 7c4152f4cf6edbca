package com.novell.utility.servicemanager.ServiceManagerPackage;

/** A service manager operation failed: the service is unknown, or its start, stop, pause or resume failed. */
public class ServiceManagerException extends org.omg.CORBA.UserException
{
    public ServiceManagerException(String reason)
    {
        super(reason);
    }
}
