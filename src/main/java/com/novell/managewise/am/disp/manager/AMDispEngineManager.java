/*
 * Loads a set of disposition engines and hands each incoming alarm to them. The constructor fixes
 * the domain, the domain agent host and the property file path. start reads dispmgr.properties to
 * build engines by class name, or falls back to three built-in engines, then starts each one and
 * stores it in dispEngines by name. connectToAMServer, which main calls after start, connects to
 * the alarm server and subscribes this object with amFilter. notifyAlarm finds the alarm's
 * AlarmDisp and queues the alarm on every engine that accepts it. The static start and
 * startForADomain build and start a manager without connecting it.
 */
package com.novell.managewise.am.disp.manager;

import com.novell.managewise.am.sp.core.AMSPManager;
import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmDisp;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.cache.disposition.AlarmDispRetriever;
import com.novell.managewise.am.cache.disposition.AlarmDispRetrieverFactory;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.am.disp.iface.AbstractDispositionEngine;
import com.novell.managewise.am.sp.core.IAlarmSubscriber;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 *
 * This class runs the disposition engines like snmtp mail notifier,
 * application launcher, alarm forwarder.
 * The disposition engine initially takes defaults settings unless they are
 * overriden by the properties file.
 */

public class AMDispEngineManager implements IAlarmSubscriber, ManageableService {

    /**
     * Created by start and passed to subscribe in connectToAMServer.
     */
    AlarmFilter amFilter;
    /**
     * Created by start, so connectToAMServer must not run before start.
     */
    AMServer amserver;
    String propDirectorty = "";
    String propFileName = "/dispmgr.properties";
    /**
     * Maps an engine name to its started AbstractDispositionEngine. It is filled by loadDispEngine
     * and read by notifyAlarm, and getDispEngines returns this same table.
     */
    Hashtable dispEngines = new Hashtable();
    String domainAgentHost = null, domainName = null;
    
    // Names of different Disposition engines
    final static String SNMTP_MAIL_CLASS = "com.novell.managewise.am.disp.smtpmail.SMTPMailNotification";
    final static String APPLICATION_LAUNCHER_CLASS = "com.novell.managewise.am.disp.launcher.ApplicationLauncher";
    final static String ALARM_FORWARDER_CLASS = "com.novell.managewise.am.disp.forwarder.AlarmForwarder";
    /**
     * These names are the dispEngines keys for the default engines.
     */
    final static String SNMTP_MAIL_NAME = "SMTP Mail notifier";
    final static String APPLICATION_LAUNCHER_NAME = "Application launcher";
    final static String ALARM_FORWARDER_NAME = "Alarm Forwarder";
    
    // Tracer
    static TraceLevel TRACER_DEFAULT = Tracer.DEBUG5;
    /**
     * Static and shared by every manager; created lazily by getTracer.
     */
    static Tracer tracer = null;
    static String MODULE_NAME = "AMDispEngineManager";



    public Hashtable getDispEngines() {
        return dispEngines;
    }
    
    /** Gets tracer. */
    public static Tracer getTracer() {
        if (tracer == null) {
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
        }
        return tracer;
    }

    public static void printMessage(String msg, TraceLevel level) {
        Tracer tracer = getTracer();
        
        if (tracer != null) {
            tracer.out(level, msg);
        } else {
            System.out.println("[" + MODULE_NAME + "] " + msg);
        }
    }    
    
    public static void printMessage(String msg) {
        printMessage(msg, TRACER_DEFAULT);
    }    
    
    public AMDispEngineManager() {
        this(null, null, "");
    }
    public AMDispEngineManager(String domainName, String domainHost, String propDirecory) {
        tracer = getTracer();
        
        // Load the host address
        if  (domainName == null)
            this.domainName = HostUtils.getLocalHostAddress();
        else
            this.domainName = domainName;
        
        
        if (domainHost == null)
            this.domainAgentHost = HostUtils.getLocalHostAddress();
        else
            this.domainAgentHost = domainHost;
        
        this.propDirectorty = propDirecory;
        // An empty directory leaves the default resource-style path "/dispmgr.properties"; any
        // other value is prefixed to it.
        if (propDirecory.equals(""))
            this.propFileName = "/dispmgr.properties";
        else
            this.propFileName = propDirecory + "/dispmgr.properties";
        
        if (tracer.traceEnabled(Tracer.BRIEF)) {
            printMessage("K2 Domain Name: " + domainName, Tracer.BRIEF);
            printMessage("K2 Domain Agent : " + domainHost, Tracer.BRIEF);
            printMessage("Property file used : " + propFileName, Tracer.BRIEF);
        }
    }
    
    private Properties loadPropertyFile() {
        //load properties
        Properties props = new Properties();
        InputStream in = AMSPManager.openPropertyFile(propFileName, AMDispEngineManager.class);
        // A missing file makes start fall back to the default engines.
        if (in == null) {
            if (tracer.traceEnabled(TRACER_DEFAULT)) {
                printMessage("File not found : " + propFileName);
            }
            return null;
        }
        
        try {
            // On a read error the message is traced and the possibly partly loaded Properties is
            // still returned, so start does not fall back to the defaults.
            props.load(in);
        } catch (IOException e) {
            printMessage("Error occured when reading from the input stream" + e);
        }
        
        return props;
    }
    
    private void loadDispEnginesFromTheProperty(Properties props) {
        StringTokenizer tokens = null;
        String value = null;
        String tokenValue = null;
        String engineName = null, engineClass = null;
        // TotalEngines is required once a file is found. Integer.parseInt throws
        // NumberFormatException if it is absent or not numeric, and start does not catch this.
        int i = 0, tokenNo = 1, total = Integer.parseInt(props.getProperty("TotalEngines"));
        
        for (i = 1; i <= total; i++) {
            // Entries take the form DispEngine_1=Mail,com.x.MailEngine, with i running from 1 to
            // TotalEngines. A missing entry is skipped, and tokens after the second are read but
            // ignored.
            value = props.getProperty("DispEngine_" + i);
            
            if (value != null) {
                tokens = new StringTokenizer(value, ",");
                tokenNo = 1;
                tokenValue = null;
                while (tokens.hasMoreTokens()) {
                    tokenValue = tokens.nextToken();
                    if (tokenNo == 1)
                        engineName = tokenValue;
                    if (tokenNo == 2) 
                        engineClass = tokenValue;
                    tokenNo++;
                }
                // engineName and engineClass are declared outside the loop, so an entry with fewer
                // than two tokens reuses values left over from the previous entry.
                loadDispEngine(engineClass, engineName);
                
            }
        }        
    }
    
    private void loadDefaultDispEngines() {
        
        loadDispEngine(SNMTP_MAIL_CLASS, SNMTP_MAIL_NAME);
        loadDispEngine(APPLICATION_LAUNCHER_CLASS, APPLICATION_LAUNCHER_NAME);
        loadDispEngine(ALARM_FORWARDER_CLASS, ALARM_FORWARDER_NAME);
        
    }
    
    private void loadDispEngine(String engineClass, String engineName) {
        AbstractDispositionEngine engine;
        
        engine = loadEngineClass(engineClass);
        if(engine != null) {
            // The engine is started before it is stored. Because the table is keyed by name, a
            // repeated name replaces the earlier entry in the table.
            engine.start();
            dispEngines.put(engineName, engine);
            if(tracer.traceEnabled(TRACER_DEFAULT)) {
                printMessage("Started " + engineName);
            }
        }
        else {
            if(tracer.traceEnabled(TRACER_DEFAULT)) {
                printMessage("Failed to load : " + engineName + " [ " + engineClass + " ]");
            }
        }
    }
        
    /**
     * Builds an instance through the public no-argument constructor. A missing class, a class that
     * is not an AbstractDispositionEngine, or one that cannot be instantiated is printed to
     * stdout, and the method returns null.
     */
    private AbstractDispositionEngine loadEngineClass(String classname) {
        Class dispEngineClass = null;
        
        try {
            dispEngineClass = Class.forName(classname);
            try {
                return (AbstractDispositionEngine)dispEngineClass.newInstance();
                
            } catch (ClassCastException castExcp) {
                System.out.println(castExcp);
            } catch (IllegalAccessException accessError) {
                System.out.println(accessError);
            } catch (InstantiationException instErr) {
                System.out.println(instErr);
            }
        } catch (ClassNotFoundException notFoundExcp)  {
            System.out.println(notFoundExcp);
        }
        return null;
    }
    
    public void start() throws AMException {
        Properties props = null;
        
        amFilter = new AlarmFilter();
        // start only prepares the filter and server objects and loads the engines; it does not
        // connect or subscribe.
        amserver = new AMServer();
        // Start the disposition engines, if the properties are undefined 
        // default engines are started
        props = loadPropertyFile();
        if (props != null) {
            loadDispEnginesFromTheProperty(props);
        } else {
            loadDefaultDispEngines();
        }
        
    }
    
    private void connectToAMServer() throws AMException {
        try {
            // The connection must be open before subscribe registers this object as the alarm
            // subscriber.
            amserver.connect(domainName, domainAgentHost);
            amserver.subscribe(MODULE_NAME, null, this, amFilter);
            
        } catch (AMException e) {
            // could not subscribe!!
            printMessage("Could not subscribe to Alarm Manager");
            // Rethrown after tracing so that main stops.
            throw e;
        }
        
    }        
    
    private void disconnectFromAMServer() throws AMException {
        if (amserver != null) {
            // Unsubscribing comes before disconnecting, the reverse of the connect order.
            amserver.unsubscribe();
            amserver.disconnect();
        }
    }
            
    public void stop() throws AMException {
        
    }
    
    public void notifyAlarm(Alarm alarm) {
        AlarmDispRetriever dispRetriever = null;
        AlarmDisp alarmDisp = null;
        
        if (tracer.traceEnabled(TRACER_DEFAULT)) {
            printMessage("Entering : " + this.domainName + this.domainAgentHost);
        }
        
        // An alarm without an attached AlarmDisp must be an AlarmData, because the lookup below
        // casts it to read the generator type, category and alarm type.
        if (alarm.alarmDisp == null) {
            // if the alarmHolder doesnt contain alarmDisp, then get an AMAlarmDispRetriever
            dispRetriever = AlarmDispRetrieverFactory.getAlarmDispRetriever(domainName, domainAgentHost);
            if (dispRetriever == null)  {
                // With no retriever or no matching AlarmDisp, the alarm is ignored without any
                // trace message.
                return;
            }
            
            if (tracer.traceEnabled(TRACER_DEFAULT)) {
                printMessage("Got a AlarmDispRetriever");
            }
        
            // Get the AlarmDisp Properties for this alarmHolder
            alarmDisp = dispRetriever.get(((AlarmData)alarm).alarm_generator_type, ((AlarmData)alarm).alarm_category, 
                                                ((AlarmData)alarm).alarm_type);
            if (alarmDisp == null)  {
                return;
            }
            
            if (tracer.traceEnabled(TRACER_DEFAULT)) {
                printMessage("Got a AlarmDisp");
            }
            
        } else {
            alarmDisp = alarm.alarmDisp;
        }

        if(dispEngines.isEmpty()) {
            return;
        }
        Enumeration engines = dispEngines.elements();
        while(engines.hasMoreElements()) {
            AbstractDispositionEngine engine = (AbstractDispositionEngine)(engines.nextElement());
            if(engine != null) {
                // Each engine checks the alarm here, and addToQueue checks it again before
                // queueing. An engine that is not started drops the alarm inside addToQueue.
                if(engine.toBeProcessed(alarm, alarmDisp))
                    engine.addToQueue(alarm, alarmDisp);
            }
        }
    }
    
    public void Printline(String line) {
    }    

    public static void main(String args[]) {
        AMDispEngineManager manager = null;
        // No arguments uses the local host for both values, one argument uses it for both the
        // domain and the agent, and two or more use the first two.
        if (args.length == 0) {
            // use runtime domain and domain agent
            manager = new AMDispEngineManager();
        } else if (args.length == 1) {
            // use the same host name for both
            manager = new AMDispEngineManager(args[0], args[0], "");
        } else {
            manager = new AMDispEngineManager(args[0], args[1], "");
        }
        try {
            manager.start();
            manager.connectToAMServer();
        } catch(AMException e) {
            // Any AMException from start or connect ends main quietly.
            return;
        }
    }

    
    /**
     * The args array is not used. Returns null if startForADomain throws AMException.
     */
    public static ManageableService start(ServiceStatusChangeListener listener, String args[]) {
        try {
            return startForADomain(null, null, "", listener);
        } catch (AMException e) {
            return null;
        }
    }

    public static ManageableService startForADomain(String domain, String domainAgent, String dataDirectory, ServiceStatusChangeListener listener) throws AMException {
        
        AMDispEngineManager manager = new AMDispEngineManager(domain, domainAgent, dataDirectory);
        manager.start();
        // The listener is stored only after start succeeds; a failed start throws before the
        // manager is returned.
        manager.slistener = listener;
        return manager;
    }
    
    public ServiceStatusChangeListener slistener = null;
    public void pause(ServiceStatusChangeListener listener) {
    }
    
    public void resume(ServiceStatusChangeListener listener) {
    }
    
    /**
     * Lets service manager callers stop the manager without handling AMException; an AMException
     * from stop() is discarded.
     */
    public void stop(ServiceStatusChangeListener listener) {
        try {
            stop();
        } catch (AMException e) {
            
        }
    }    
}
