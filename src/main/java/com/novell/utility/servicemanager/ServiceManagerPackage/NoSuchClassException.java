package com.novell.utility.servicemanager.ServiceManagerPackage;

/** The class of a service could not be loaded. */
public class NoSuchClassException extends org.omg.CORBA.UserException
{
    public NoSuchClassException(String reason)
    {
        super(reason);
    }
}
