package com.novell.utility.synchronization;

import org.omg.CORBA.portable.ObjectImpl;

public abstract class SemaphoreManagerHelper
{
    /** A reference to a semaphore manager as a SemaphoreManager; null for null or another type. */
    public static SemaphoreManager narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof SemaphoreManager)
            return (SemaphoreManager)obj;
        if (!obj._is_a(id()))
            return null;
        _st_SemaphoreManager stub = new _st_SemaphoreManager();
        stub._set_delegate(((ObjectImpl)obj)._get_delegate());
        return stub;
    }

    public static String id()
    {
        return "IDL:synchronization/SemaphoreManager:1.0";
    }
}
