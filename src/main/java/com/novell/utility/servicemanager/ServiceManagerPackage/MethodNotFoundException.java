package com.novell.utility.servicemanager.ServiceManagerPackage;

/** The class of a service has no static start(listener, String[]) method. */
public class MethodNotFoundException extends org.omg.CORBA.UserException
{
    public MethodNotFoundException(String reason)
    {
        super(reason);
    }
}
