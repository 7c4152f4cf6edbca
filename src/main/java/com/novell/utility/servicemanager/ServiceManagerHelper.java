package com.novell.utility.servicemanager;

import org.omg.CORBA.portable.ObjectImpl;

public abstract class ServiceManagerHelper
{
    /** A reference to a service manager as a ServiceManager; null for null or another type. */
    public static ServiceManager narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof ServiceManager)
            return (ServiceManager)obj;
        if (!obj._is_a(id()))
            return null;
        _st_ServiceManager stub = new _st_ServiceManager();
        stub._set_delegate(((ObjectImpl)obj)._get_delegate());
        return stub;
    }

    public static String id()
    {
        return "IDL:servicemanager/ServiceManager:1.0";
    }
}
