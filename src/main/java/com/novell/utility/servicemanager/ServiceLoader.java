/*
 * Runs the service manager: the constructor parses the configuration into Service records, main
 * registers the loader with the naming service and starts every record marked yes, and the remote
 * operations then find records by name and act on them. A record counts as started while its
 * instance is non-null, and its state code is set both by the loader and by the service, which
 * receives the record as its listener. Each public instance operation synchronizes on the loader,
 * so remote calls run one at a time, and the nested calls from startService and unloadService
 * re-enter the lock they already hold.
 */
package com.novell.utility.servicemanager;

import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.file.FileUtilities;
import com.novell.utility.servicemanager.ServiceManagerPackage.MethodNotFoundException;
import com.novell.utility.servicemanager.ServiceManagerPackage.NoSuchClassException;
import com.novell.utility.servicemanager.ServiceManagerPackage.ServiceManagerException;
import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The service manager daemon: java com.novell.utility.servicemanager.ServiceLoader
 * [configuration-file [service-manager-name]]. It registers itself with the naming service of
 * this host (under "Novell:MW:ServiceLoader" by default), starts the services that its
 * configuration marks, lists them, and then serves Start and Stop until it is ended.
 *
 * The configuration (ServiceLoader.cfg, in the working directory or else the one shipped on
 * the class path) has one line per service: its name, "yes" or "no" for starting it with the
 * loader, the class with the static start(ServiceStatusChangeListener or ServiceDataAccessor,
 * String[]), and the arguments passed to start ("..." holds an argument with blanks). A line
 * "name property key [value]" after the service's line gives it a service property. A # starts a
 * comment.
 */
public class ServiceLoader extends _ServiceManagerImplBase
{
    public static final String DEFAULT_NAME = "Novell:MW:ServiceLoader";
    static final String CONFIGURATION = "ServiceLoader.cfg";
    /**
     * Indexed by the state codes 0 to 3, so a code outside that range makes setState and main's
     * listing throw ArrayIndexOutOfBoundsException.
     */
    static final String[] STATES = { "stopped", "stopping", "running", "starting" };
    static Tracer tracer = Tracer.getTracer("LDR", "Service Loader", Tracer.BACKGROUND);

    /**
     * Holds Service records in configuration order, which is also the order of autostart and of
     * getServiceList; find scans it and returns the first record with the name, so a later
     * duplicate can't be reached.
     */
    private Vector services = new Vector();

    /** A configured service and its state; the service reports its state changes to it. */
    class Service implements ServiceDataAccessor
    {
        String name;
        String className;
        /**
         * startService passes a clone, so a service that changes its array can't alter what a
         * later start receives.
         */
        String[] args;
        boolean autostart;
        /**
         * Null until loadService succeeds and again after unloadService, so the next load calls
         * Class.forName once more.
         */
        Class serviceClass;
        /**
         * Non-null from a successful start until stopService; this, not state, is what the
         * operations test to decide whether a service is running.
         */
        ManageableService instance;
        int state;
        Hashtable properties = new Hashtable();

        public void setState(int state)
        {
            this.state = state;
            tracer.out(Tracer.VERBOSE, name + " is " + STATES[state]);
        }

        public Hashtable getServiceProperties()
        {
            return properties;
        }
    }

    public ServiceLoader(String name, Reader configuration) throws IOException, ServiceManagerException
    {
        super(name);
        StreamTokenizer in = new StreamTokenizer(configuration);
        // Every character above space forms words, double quotes delimit one word that may hold
        // blanks, # drops the rest of the line, and line ends come back as tokens that close each
        // entry.
        in.resetSyntax();
        in.wordChars(33, 255);
        in.whitespaceChars(0, 32);
        in.quoteChar('"');
        in.commentChar('#');
        in.eolIsSignificant(true);
        Vector words = new Vector();
        // Going on while words are pending handles a last line with no line end: at end of file
        // the buffered words are processed once, the buffer empties, and the next end of file ends
        // the loop.
        while (in.nextToken() != StreamTokenizer.TT_EOF || !words.isEmpty())
        {
            if (in.ttype != StreamTokenizer.TT_EOL && in.ttype != StreamTokenizer.TT_EOF)
            {
                words.addElement(in.sval);
                continue;
            }
            // Example: "alpha property port 25" maps port to 25 in alpha's properties, and "alpha
            // property debug" maps debug to "". A property line naming a service not yet listed
            // makes find throw, which ends the constructor.
            if (words.size() >= 3 && words.elementAt(1).equals("property"))
            {
                Service s = find((String)words.elementAt(0));
                s.properties.put(words.elementAt(2), words.size() > 3 ? words.elementAt(3) : "");
            }
            else if (words.size() >= 3)
            {
                // Example: alpha yes demo.Alpha -d "a b" gives autostart true, class demo.Alpha
                // and args {-d, a b}; any second word but yes, in any case, leaves autostart
                // false. Lines under three words match neither branch and are dropped.
                Service s = new Service();
                s.name = (String)words.elementAt(0);
                s.autostart = ((String)words.elementAt(1)).equalsIgnoreCase("yes");
                s.className = (String)words.elementAt(2);
                s.args = new String[words.size() - 3];
                for (int i = 0; i < s.args.length; i++)
                    s.args[i] = (String)words.elementAt(i + 3);
                services.addElement(s);
            }
            words.removeAllElements();
        }
        configuration.close();
    }

    /** The service manager registered under name (the default when null) with the naming service on host. */
    public static ServiceManager connectToServiceManager(String host, String name)
    {
        // narrow yields null when the naming service returns null or a reference that is not a
        // service manager.
        return ServiceManagerHelper.narrow(CORBADomain.getInstanceForNamingServiceHost(null, host)
            .getServiceReference(ServiceManagerHelper.id(), name == null ? DEFAULT_NAME : name));
    }

    Service find(String serviceName) throws ServiceManagerException
    {
        for (int i = 0; i < services.size(); i++)
            if (((Service)services.elementAt(i)).name.equals(serviceName))
                return (Service)services.elementAt(i);
        throw new ServiceManagerException("No service named " + serviceName);
    }

    public synchronized void loadService(String serviceName) throws NoSuchClassException, ServiceManagerException
    {
        Service s = find(serviceName);
        if (s.serviceClass == null)
        {
            try
            {
                s.serviceClass = Class.forName(s.className);
            }
            catch (Throwable t)
            {
                // Any Throwable, including errors raised while linking or initializing the class,
                // becomes NoSuchClassException carrying its text.
                throw new NoSuchClassException(serviceName + ": class " + s.className + " could not be loaded: " + t);
            }
        }
    }

    public synchronized void startService(String serviceName)
        throws NoSuchClassException, MethodNotFoundException, ServiceManagerException
    {
        Service s = find(serviceName);
        if (s.instance != null)
            throw new ServiceManagerException(serviceName + " is already running");
        loadService(serviceName);
        Method start = null;
        Class[] listeners = { ServiceStatusChangeListener.class, ServiceDataAccessor.class };
        // Tries the ServiceStatusChangeListener signature first, then ServiceDataAccessor;
        // getMethod finds only public methods, and a failed lookup just moves on to the next one.
        for (int i = 0; i < listeners.length && start == null; i++)
        {
            try
            {
                start = s.serviceClass.getMethod("start", new Class[] { listeners[i], String[].class });
            }
            catch (Throwable t)
            {
            }
        }
        if (start == null)
            throw new MethodNotFoundException(serviceName + ": " + s.className + " has no static start(listener, String[])");
        // Starting is set before the call so the service, which gets the record as its listener,
        // can replace it while start runs.
        s.setState(3);
        try
        {
            // The target is null, so only a static start succeeds; an instance method fails here
            // and is reported as a failed start.
            s.instance = (ManageableService)start.invoke(null, new Object[] { s, s.args.clone() });
        }
        catch (Throwable t)
        {
            s.setState(0);
            // Unwraps the exception thrown inside start so the message names the service's own
            // failure, not the reflection wrapper.
            if (t instanceof InvocationTargetException)
                t = ((InvocationTargetException)t).getTargetException();
            throw new ServiceManagerException(serviceName + " failed to start: " + t);
        }
        if (s.instance == null)
        {
            s.setState(0);
            throw new ServiceManagerException(serviceName + " did not start");
        }
        // Running is set only if the service left the state at starting; if it reported another
        // state during start, such as stopped (0), that value stands.
        if (s.state == 3)
            s.setState(2);
    }

    /** Calls stop, pause or resume of the running service. */
    Service control(String serviceName, String action) throws ServiceManagerException
    {
        Service s = find(serviceName);
        if (s.instance == null)
            throw new ServiceManagerException(serviceName + " is not running");
        try
        {
            // Any action other than stop or pause resumes; the three callers pass only stop, pause
            // and resume.
            if (action.equals("stop"))
                s.instance.stop(s);
            else if (action.equals("pause"))
                s.instance.pause(s);
            else
                s.instance.resume(s);
        }
        catch (Throwable t)
        {
            // When the service throws, the record is left untouched, so after a failed stop the
            // instance stays set and the service still counts as started.
            throw new ServiceManagerException(serviceName + " failed to " + action + ": " + t);
        }
        return s;
    }

    public synchronized void stopService(String serviceName) throws ServiceManagerException
    {
        Service s = control(serviceName, "stop");
        s.instance = null;
        // A service that reported "stopping" reports "stopped" itself when it is done.
        if (s.state != 1)
            s.setState(0);
    }

    public synchronized void pauseService(String serviceName) throws ServiceManagerException
    {
        control(serviceName, "pause");
    }

    public synchronized void resumeService(String serviceName) throws ServiceManagerException
    {
        control(serviceName, "resume");
    }

    public synchronized void unloadService(String serviceName) throws ServiceManagerException
    {
        Service s = find(serviceName);
        // Stopping first means a started service never has its class dropped; if the stop throws,
        // the class is kept too.
        if (s.instance != null)
            stopService(serviceName);
        s.serviceClass = null;
    }

    public synchronized ServiceData[] getServiceList()
    {
        ServiceData[] list = new ServiceData[services.size()];
        for (int i = 0; i < list.length; i++)
        {
            Service s = (Service)services.elementAt(i);
            list[i] = new ServiceData(s.name, s.className, s.state);
        }
        return list;
    }

    public static void main(String[] args)
    {
        String name = args.length > 1 ? args[1] : DEFAULT_NAME;
        ServiceLoader loader;
        CORBADomain domain;
        try
        {
            loader = new ServiceLoader(name, new InputStreamReader(
                FileUtilities.locateFileAsInputStream(args.length > 0 ? args[0] : CONFIGURATION)));
            domain = CORBADomain.getInstanceForServerDefaultDomain();
            domain.registerService(ServiceManagerHelper.id(), name, loader);
        }
        catch (Exception e)
        {
            tracer.report(Tracer.ERROR, Tracer.SYNCHRONOUS, name + " could not start: " + e, e);
            // A failure to read the configuration or to register ends the process with status -1;
            // the return after exit lets the compiler treat loader and domain as assigned below.
            System.exit(-1);
            return;
        }

        // A service that fails to start is reported, and the others start all the same.
        for (int i = 0; i < loader.services.size(); i++)
        {
            Service s = (Service)loader.services.elementAt(i);
            if (s.autostart)
            {
                try
                {
                    loader.startService(s.name);
                }
                catch (Exception e)
                {
                    tracer.report(Tracer.WARNING, Tracer.SYNCHRONOUS, e.getMessage());
                }
            }
        }

        // Listed after autostart, so each line shows the state each service had by then.
        ServiceData[] list = loader.getServiceList();
        System.out.println("Services of " + name + ":");
        for (int i = 0; i < list.length; i++)
            System.out.println("  " + list[i].name + " " + STATES[list[i].state] + " (" + list[i].className + ")");
        System.out.println(name + " ready");
        domain.waitForShutdown();
    }
}
