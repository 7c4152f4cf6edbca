package com.novell.managewise.utility;

import com.valrovio.vbroker.interceptor.ImplEventHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 * Access to the CORBA objects of a domain: registering services with the domain's naming
 * service and finding them there. One instance is kept per domain and naming-service host; a
 * null host is this machine, a null domain the server's own (default) domain.
 */
public abstract class CORBADomain
{
    private static Hashtable instances = new Hashtable();

    public static CORBADomain getInstance(String domainName)
    {
        return getInstanceForNamingServiceHost(domainName, null);
    }

    public static CORBADomain getInstanceForServerDefaultDomain()
    {
        return getInstanceForNamingServiceHost(null, null);
    }

    public static synchronized CORBADomain getInstanceForNamingServiceHost(String domainName,
        String hostNameOrAddr)
    {
        if (hostNameOrAddr == null || hostNameOrAddr.equalsIgnoreCase("localhost"))
        {
            try
            {
                hostNameOrAddr = InetAddress.getLocalHost().getHostAddress();
            }
            catch (UnknownHostException e)
            {
                hostNameOrAddr = "127.0.0.1";
            }
        }
        String key = domainName + "@" + hostNameOrAddr;
        CORBADomain domain = (CORBADomain)instances.get(key);
        if (domain == null)
        {
            // The implementation's class and constructor are package-private to its package.
            try
            {
                Constructor c = Class.forName("com.novell.managewise.utility.vbroker.VisiBrokerCORBADomain")
                    .getDeclaredConstructor(new Class[] { String.class, String.class });
                c.setAccessible(true);
                domain = (CORBADomain)c.newInstance(new Object[] { domainName, hostNameOrAddr });
            }
            catch (InvocationTargetException e)
            {
                if (e.getTargetException() instanceof RuntimeException)
                    throw (RuntimeException)e.getTargetException();
                throw new CORBADomainException("Could not set up CORBA access to \"" + hostNameOrAddr + "\".", e.getTargetException());
            }
            catch (Exception e)
            {
                throw new CORBADomainException("Could not set up CORBA access to \"" + hostNameOrAddr + "\".", e);
            }
            instances.put(key, domain);
        }
        return domain;
    }

    public abstract String getDomainName();
    public abstract void activateObject(org.omg.CORBA.Object obj);
    public abstract void deactivateObject(org.omg.CORBA.Object obj);
    public abstract void registerService(String repositoryTypeId, String serviceName, org.omg.CORBA.Object obj);
    public abstract void deregisterService(org.omg.CORBA.Object obj);
    public abstract org.omg.CORBA.Object localizeObject(org.omg.CORBA.Object obj);
    public abstract void registerEventHandler(org.omg.CORBA.Object obj, ImplEventHandler handler);
    public abstract void deregisterEventHandler(org.omg.CORBA.Object obj, ImplEventHandler handler);
    public abstract org.omg.CORBA.Object getServiceReference(String repositoryTypeId, String serviceName, String hostNameOrAddr);
    public abstract org.omg.CORBA.Object getServiceReference(String repositoryTypeId, String serviceName);
    public abstract void releaseServiceReference(org.omg.CORBA.Object obj);
    public abstract boolean isServiceRegistered(String repositoryTypeId, String serviceName, String hostNameOrAddr);
    public abstract boolean isServiceRegistered(String repositoryTypeId, String serviceName);
    public abstract void waitForShutdown();

    /** Setting up CORBA access, or registering with the naming service, failed. */
    public static class CORBADomainException extends LinkedRuntimeException
    {
        public CORBADomainException(String message, Throwable cause)
        {
            super(message, cause);
        }
    }

    /** The naming service of the domain could not be reached. */
    public static class CommunicationProblemException extends LinkedRuntimeException
    {
        public CommunicationProblemException(String message, Throwable cause)
        {
            super(message, cause);
        }
    }

    /**
     * No service is registered under the name asked for. It is one of the ORB's system
     * exceptions, as the callers that look a service up to see whether it runs expect.
     */
    public static class ServiceNotFoundException extends org.omg.CORBA.SystemException
    {
        public ServiceNotFoundException(String message, Throwable cause)
        {
            super(message, 0, org.omg.CORBA.CompletionStatus.COMPLETED_NO);
            initCause(cause);
        }
    }
}
