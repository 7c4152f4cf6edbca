package com.novell.utility.servicemanager;

/**
 * A service that a service manager runs. Its class also has a static
 * start(ServiceStatusChangeListener or ServiceDataAccessor, String[]) that returns it.
 */
public interface ManageableService
{
    void stop(ServiceStatusChangeListener listener);
    void pause(ServiceStatusChangeListener listener);
    void resume(ServiceStatusChangeListener listener);
}
