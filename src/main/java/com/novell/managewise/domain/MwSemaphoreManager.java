package com.novell.managewise.domain;

import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceDataAccessor;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.synchronization.SemaphoreManager;
import com.novell.utility.synchronization.SemaphoreManagerRemote;

import java.net.InetAddress;

/**
 * Only start has an effect; stop, pause and resume do nothing.
 */
public class MwSemaphoreManager implements ManageableService
{
    //-----------------------------------------------------------------------
    /**
     * The servicemanager will interpret the command line parameter string
     * as  parameters to pass into the semaphore manager's start method
     * in the following order.
     * <p> args[0] = Domain
     * <p> args[1] = NamingService address
     */
    public static ManageableService start(ServiceDataAccessor sda, String[] args)
                                          throws Throwable
    {
        // Translate by adding default tag to match runtime naming requirements.
        String domain = buildSemaphoreManagerName(args.length > 0 ? args[0] : null);

        // Just make sure the Naming Service is setup
        String namingServiceAddress =
                            buildNamingServiceAddress(args.length > 1 ? args[1] : null);

        // Order is domain name, then naming service address. Missing arguments default to the
        // local host's address.
        String[] startArgs = { domain, namingServiceAddress };
        return SemaphoreManagerRemote.start(sda, startArgs);
    }

    //-----------------------------------------------------------------------
    public void stop(ServiceStatusChangeListener l)
    {
        // Do nothing
    }

    public void pause(ServiceStatusChangeListener l)
    {
        // Do nothing
    }

    public void resume(ServiceStatusChangeListener l)
    {
        // Do nothing
    }

    //-----------------------------------------------------------------------
    public static synchronized SemaphoreManager getSemaphoreManager(String domain,
                                                                    String namingServiceAddress)
                                                                        throws Throwable
    {
        // Names are built exactly as in start, so a client finds the manager started for the same
        // domain.
        domain = buildSemaphoreManagerName(domain);
        namingServiceAddress = buildNamingServiceAddress(namingServiceAddress);

        return SemaphoreManagerRemote.getInstance(domain, namingServiceAddress);
    }

    //-----------------------------------------------------------------------
    /**
     * Builds the semaphore manager name for the specified domain.
     *
     * @param domain The name of the domain to build an object for.  If
     *               <code>domain</code> is null, the local host's address is
     *               used.
     *
     * @return The new SemaphoreManager name for use when starting a
     *         a new SemaphoreManager instance.
     */
    private static String buildSemaphoreManagerName(String domain)
        throws Throwable
    {
        String prefix = "Semaphore Manager";
        if (domain == null)
        {
            domain = InetAddress.getLocalHost().getHostAddress();
        }
        else if (domain.equalsIgnoreCase(MwDomainDefs.LOCAL_DOMAIN_URL))
        {
            // The local domain URL is matched ignoring case and replaced by the server's RBS
            // context.
            domain = RoleServiceforServer.getInstance()
                                            .findServerRBSContext();
        }
        return prefix + "[" + domain + "]";
    }

    //-----------------------------------------------------------------------
    /**
     * Builds the NamingService address to use when starting or acquiring a
     * reference to a SemaphoreManager instance.
     *
     * @param input The naming service address; null, empty or "LOCALHOST"
     *              is replaced by the local host's IP address.
     * @return The new NamingService address.
     */
    private static String buildNamingServiceAddress(String input)
        throws Throwable
    {
        // Null, empty or "LOCALHOST" in any case becomes the local IP address. Any other value,
        // including a host name, passes through unchanged. Failure to resolve the local host
        // propagates to the caller.
        if ( (input == null) ||
             (input.length() == 0) ||
             (input.equalsIgnoreCase("LOCALHOST")) )
        {
            // Just make sure the Naming Service is setup using an IP address.
            return InetAddress.getLocalHost().getHostAddress();
        }
        else
        {
            return input;
        }
    }
}
