/*
 * Serves counting semaphores by name to clients of the ORB. alloc, free and list run under this
 * manager's lock and keep the table of names and each semaphore's user count. waitForSignal and
 * signal lock only the one semaphore, so a blocked waiter does not hold up the manager. start
 * registers an instance with the naming service, and getInstance looks one up by name.
 */
package com.novell.utility.synchronization;

import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceDataAccessor;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.synchronization.SemaphoreManagerPackage.SMException;

import java.util.Hashtable;

/**
 * The semaphore manager served over the ORB: processes that alloc the same name share one
 * counting semaphore, which lives until each alloc has been freed.
 */
public class SemaphoreManagerRemote extends _SemaphoreManagerImplBase implements ManageableService
{
    /**
     * Maps each name to its NamedSemaphore; it is read and changed only in the synchronized
     * methods.
     */
    private Hashtable semaphores = new Hashtable();
    private CORBADomain domain;

    class NamedSemaphore extends _SemaphoreImplBase
    {
        String name;
        int count;
        int maxValue;
        /**
         * How many allocs of this semaphore are not yet freed; it is changed only under the
         * manager's lock.
         */
        int users;

        NamedSemaphore(String name, int count, int maxValue)
        {
            this.name = name;
            this.count = count;
            this.maxValue = maxValue;
        }

        public synchronized boolean waitForSignal()
        {
            // Loops because notifyAll wakes every waiter, and only as many as the count allows may
            // take one.
            while (count == 0)
            {
                try
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    // An interrupted waiter gives up without taking from the count.
                    return false;
                }
            }
            count--;
            return true;
        }

        /** false when the count is already at its maximum. */
        public synchronized boolean signal()
        {
            if (count >= maxValue)
                return false;
            count++;
            notifyAll();
            return true;
        }

        public synchronized int count()
        {
            return count;
        }
    }

    SemaphoreManagerRemote(String name, CORBADomain domain)
    {
        super(name);
        this.domain = domain;
    }

    /**
     * Registers a semaphore manager: args[0] is its name, args[1] the address of the naming
     * service (this host when missing).
     */
    public static ManageableService start(ServiceDataAccessor sda, String[] args)
    {
        // The state is set once before the service is registered and once after; args[0] must be
        // present.
        if (sda != null)
            sda.setState(3);
        CORBADomain domain = CORBADomain.getInstanceForNamingServiceHost(null, args.length > 1 ? args[1] : null);
        SemaphoreManagerRemote manager = new SemaphoreManagerRemote(args[0], domain);
        domain.registerService(SemaphoreManagerHelper.id(), args[0], manager);
        if (sda != null)
            sda.setState(2);
        return manager;
    }

    /** The semaphore manager registered under name with the naming service at namingServiceAddress. */
    public static SemaphoreManager getInstance(String name, String namingServiceAddress)
    {
        return SemaphoreManagerHelper.narrow(CORBADomain.getInstanceForNamingServiceHost(null, namingServiceAddress)
            .getServiceReference(SemaphoreManagerHelper.id(), name));
    }

    public synchronized Semaphore alloc(String name, int initialValue, int maxValue) throws SMException
    {
        NamedSemaphore sem = (NamedSemaphore)semaphores.get(name);
        if (sem == null)
        {
            // The range is checked only when the name is new. A later alloc of an existing name
            // returns it with its current count, whatever values it passes: alloc("a", 1, 2)
            // followed by alloc("a", 5, 1) gives the same semaphore.
            if (initialValue < 0 || initialValue > maxValue)
                throw new SMException("Semaphore " + name + ": initial value " + initialValue + " is not within 0.." + maxValue);
            sem = new NamedSemaphore(name, initialValue, maxValue);
            semaphores.put(name, sem);
        }
        sem.users++;
        return sem;
    }

    public synchronized void free(Semaphore sem)
    {
        // Ignores anything not registered under its name, so a free after the last one removed the
        // semaphore changes nothing.
        if (!(sem instanceof NamedSemaphore) || semaphores.get(((NamedSemaphore)sem).name) != sem)
            return;
        NamedSemaphore named = (NamedSemaphore)sem;
        // When the last user frees it, the name is dropped and the servant is deactivated; a later
        // alloc of the name makes a fresh semaphore.
        if (--named.users == 0)
        {
            semaphores.remove(named.name);
            domain.deactivateObject(named);
        }
    }

    public synchronized Semaphore[] list()
    {
        Semaphore[] all = new Semaphore[semaphores.size()];
        semaphores.values().toArray(all);
        return all;
    }

    public void stop(ServiceStatusChangeListener listener)
    {
        domain.deregisterService(this);
        if (listener != null)
            listener.setState(0);
    }

    public void pause(ServiceStatusChangeListener listener)
    {
    }

    public void resume(ServiceStatusChangeListener listener)
    {
    }
}
