/*
 * Declares the remote interface of a service manager; ServiceLoader defines each of these methods,
 * and connectToServiceManager gives clients a reference narrowed to this type. Each operation but
 * getServiceList names a service as the configuration does, and in ServiceLoader an unknown name
 * ends in ServiceManagerException.
 */
package com.novell.utility.servicemanager;

import com.novell.utility.servicemanager.ServiceManagerPackage.MethodNotFoundException;
import com.novell.utility.servicemanager.ServiceManagerPackage.NoSuchClassException;
import com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException;

/**
 * A service manager: loads, starts, stops, pauses, resumes and unloads the services it knows by
 * name, and lists them.
 */
public interface ServiceManager extends org.omg.CORBA.Object
{
    void loadService(String serviceName) throws NoSuchClassException, ServiceManagerException;
    void startService(String serviceName) throws NoSuchClassException, MethodNotFoundException, ServiceManagerException;
    void stopService(String serviceName) throws ServiceManagerException;
    void pauseService(String serviceName) throws ServiceManagerException;
    void resumeService(String serviceName) throws ServiceManagerException;
    void unloadService(String serviceName) throws ServiceManagerException;
    ServiceData[] getServiceList() throws ServiceManagerException;
}
