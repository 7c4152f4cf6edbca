package com.novell.utility.servicemanager;

import java.util.Hashtable;

/** The service manager's record of one service, as the service sees it. */
public interface ServiceDataAccessor extends ServiceStatusChangeListener
{
    /** The service's properties from the service manager's configuration (key to value, "" for none). */
    Hashtable getServiceProperties();
}
