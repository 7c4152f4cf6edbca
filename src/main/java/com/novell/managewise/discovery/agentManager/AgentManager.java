/*
 * Runs the SN3 agent: main reads settings, optionally connects to the consolidator, loads the rule
 * files, starts this thread and then the three reader threads. The readers add records to m_oq,
 * and run works through the queue by index, waiting while it is empty. process sends
 * NodeDiscoveryRec and NdsNameObject records through SNMP queries and directory-name lookups
 * before send passes the result on. stopFlag and the reader threads tie run, stop and the service
 * entry points together, and stop closes them down in a fixed order.
 */
package com.novell.managewise.discovery.agentManager;

import com.novell.managewise.discovery.bridge.DatFileReader;
import com.novell.managewise.discovery.bridge.TextFileReader;
import com.novell.managewise.discovery.common.ClientDriver;
import com.novell.managewise.discovery.common.CorbaErrorHandler;
import com.novell.managewise.discovery.common.PassedObject;
import com.novell.managewise.discovery.consolidator.NdsName;
import com.novell.managewise.discovery.consolidator.TopologyManager;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibParserDriver;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.NoNodeException;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.NotifyDefines;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.NotifyFileException;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.WrongFormatException;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ruleFileOutOfOrderException;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.trace.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

/**
 * The SN3 agent: its readers (SLP bindery names, the discovery data file and the static address
 * file) queue the nodes and servers found; this thread asks each node's agent for the MIB objects
 * of the third-party rules (SNMPQueryModule, MibParserDriver) and each server for its directory
 * name (GetNDSName), and sends what it learns to the "Consolidator" object server, or with
 * USE_CORBA=NO (the default) straight into the topology database.
 * Started as java ...AgentManager [properties-file [consolidator-address]] or as a service.
 */
public class AgentManager extends Thread implements CorbaErrorHandler, ManageableService {
    /**
     * Records are read by position and not removed, so run keeps its own index into the queue.
     */
    public ObjectQ m_oq;
    /**
     * Static, so one flag controls the loops of every thread that checks it; start clears it and
     * stop sets it.
     */
    public static boolean stopFlag = false;

    static AgentManager agentManagerThread = null;
    static ServiceStatusChangeListener sscl = null;
    /**
     * Set from TopologyManager.init so stop calls clean only after a successful init.
     */
    static boolean tmInitStatus = false;
    private static String propertyFile = null;
    private static String consolidatorAddr = null;
    private static Tracer tracer = Tracer.getTracer("Discovery", "SN3Agent", Tracer.BACKGROUND);
    private static AgentInter Inter = new AgentInter("com.novell.managewise.discovery.agentManager.resource.AgentFile");

    Properties m_properties;
    ClientDriver m_clientDriver;
    SNMPQueryModule m_snmpQueryModule;
    GetSlpNames m_slpThread;
    DatFileReader m_datFileThread;
    TextFileReader m_textFileThread;

    public static void main(String[] args) {
        // The first argument is the properties file and the second the consolidator address.
        if (args.length >= 1)
            propertyFile = args[0];
        if (args.length >= 2)
            consolidatorAddr = args[1];
        else {
            try {
                // With no address given, the local host's address is used; if that cannot be
                // found, nothing is started.
                consolidatorAddr = InetAddress.getLocalHost().getHostAddress();
            } catch (Exception e) {
                tracer.report(Tracer.ERROR, Tracer.SYNCHRONOUS, Inter.InterString("AM2"), e);
                return;
            }
        }
        agentManagerThread = new AgentManager("sn3a.agentManager");
        AgentManager am = agentManagerThread;
        // Properties and the queue come before everything else, because the CORBA switch, file
        // names and frequency all come from them.
        am.m_properties = am.buildProperties();
        am.m_oq = new ObjectQ(am.m_properties);

        String useCorba = am.m_properties.getProperty("USE_CORBA");
        // CORBA is used only when USE_CORBA is YES in any case; otherwise m_clientDriver stays
        // null and send writes to the database.
        if (useCorba != null && useCorba.equalsIgnoreCase("YES")) {
            ClientDriver cdr = new ClientDriver(am, am.m_properties.getProperty("CONSOLIDATOR_SERVER_CONNECTION_NAME"),
                    Integer.MAX_VALUE, consolidatorAddr);
            if (!cdr.getclientOrbInitialized()) {
                tracer.out(Tracer.DEBUG1, Inter.InterString("AM4"));
                return;
            }
            // Waits by yielding until the client is ready or the driver reports a timeout, with no
            // sleep in between.
            while (!cdr.getClientisInitialized() && !cdr.isTimmedOut())
                Thread.yield();
            // A timeout here ends main before the rules, this thread or the readers are started.
            if (!cdr.getClientisInitialized()) {
                tracer.report(Tracer.ERROR, Tracer.SYNCHRONOUS, Inter.InterString("AM5") + " " + consolidatorAddr);
                return;
            }
            am.m_clientDriver = cdr;
        }

        // the third-party rules: the rule files after the CORBA switch, the notify file
        String[] ruleArgs = { am.m_clientDriver == null ? "-NOCORBA" : consolidatorAddr,
                am.m_properties.getProperty("RULE_FILE_NAME") };
        NotifyDefines notify = new NotifyDefines();
        notify.aliasData = am.m_properties.getProperty("NOTIFY_FILE_NAME");
        try {
            MibParserDriver.Init(ruleArgs, new NotifyDefines[] { notify }, am.m_clientDriver);
            // m_snmpQueryModule is set only when Init succeeds; any failure below leaves it null
            // and process then skips the SNMP steps.
            am.m_snmpQueryModule = new SNMPQueryModule(new MibParserDriver(), propertyFile);
        } catch (NoNodeException e) {
            tracer.out(Tracer.DEBUG1, Inter.InterString("AM9") + " " + Inter.InterString("AMA0") + e.GetNotFoundList()
                    + Inter.InterString("AMA1") + e.GetNotParseList() + Inter.InterString("AMA2"));
        } catch (WrongFormatException e) {
            tracer.out(Tracer.DEBUG1, Inter.InterString("AMA3") + " " + Inter.InterString("AMA4"));
        } catch (NotifyFileException e) {
            tracer.out(Tracer.DEBUG1, Inter.InterString("AMA5") + " " + Inter.InterString("AMA6"));
        } catch (ruleFileOutOfOrderException e) {
            tracer.out(Tracer.DEBUG1, Inter.InterString("AMA7"));
        } catch (Exception e) {
            tracer.out(Tracer.DEBUG1, Inter.InterString("AMA8") + " " + e);
        }
        if (am.m_snmpQueryModule == null)
            tracer.out(Tracer.BRIEF, Inter.InterString("AM8"));

        // This thread starts before the readers, so it is already waiting when they begin to queue
        // records.
        am.start();

        // the readers: the data file through the Topology Manager's options, then the address file
        String datFileName = am.m_properties.getProperty("DAT_FILE_NAME");
        // For example a data file "A.DAT" and a DATABASE_URL "u" give the arguments -dat A.DAT
        // -database u.
        Vector allargs = new Vector();
        allargs.addElement("-dat");
        allargs.addElement(datFileName);
        if (am.m_properties.getProperty("DATABASE_URL") != null) {
            allargs.addElement("-database");
            allargs.addElement(am.m_properties.getProperty("DATABASE_URL"));
        }
        if (am.m_properties.getProperty("SMGR_NAME") != null) {
            allargs.addElement("-smgr");
            allargs.addElement(am.m_properties.getProperty("SMGR_NAME"));
        }
        String[] initArgs = new String[allargs.size()];
        allargs.copyInto(initArgs);
        tmInitStatus = TopologyManager.init(initArgs);

        // Long.MAX_VALUE is kept when SCHEDULING_FREQUENCY is missing or not a number, since
        // parseLong throws in both cases.
        long frequency = Long.MAX_VALUE;
        try {
            frequency = Long.parseLong(am.m_properties.getProperty("SCHEDULING_FREQUENCY"));
        } catch (Exception e) {
            tracer.out(Tracer.DEBUG1, Inter.InterString("AMA9") + e + " " + Inter.InterString("AMAN0"));
        }
        am.m_slpThread = new GetSlpNames(frequency, "sn3a.GetSlpNames", am);
        am.m_slpThread.start();

        // The data and address file readers are started after the SLP thread, each with this
        // manager as its target.
        am.m_datFileThread = new DatFileReader("sn3a.DatFileReader", datFileName, DatFileReader.SN3AGENT, am);
        tracer.out(Tracer.DEBUG4, Inter.InterString("AMAN1"));
        am.m_datFileThread.start();
        tracer.out(Tracer.DEBUG4, Inter.InterString("AMAN2"));

        am.m_textFileThread = new TextFileReader("sn3a.TextFileReader", am.m_properties.getProperty("IP_ADDRESS_FILE_NAME"),
                DatFileReader.SN3AGENT, am);
        tracer.out(Tracer.DEBUG4, Inter.InterString("AMAN3"));
        am.m_textFileThread.start();
        tracer.out(Tracer.DEBUG4, Inter.InterString("AMAN4"));
    }

    public AgentManager(String name) {
        super(name);
    }

    /**
     * The defaults, then the properties file.
     */
    Properties buildProperties() {
        // Defaults are set first, so keys in the properties file override them; without a file, or
        // when loading fails, the defaults stay.
        Properties p = new Properties();
        p.put("CONSOLIDATOR_SERVER_CONNECTION_NAME", "Consolidator");
        p.put("AGENT_MANAGER_CONNECTION_NAME", "SN3Agent");
        p.put("USE_CORBA", "NO");
        p.put("DAT_FILE_NAME", "SYS:\\NMDISK\\NETXPLOR.DAT");
        p.put("RULE_FILE_NAME", "MibCompiler.rule");
        p.put("NOTIFY_FILE_NAME", "MibNotify.txt");
        p.put("NXPINI_FILE_PATH", "SYS:\\NMDISK\\NXP.INI");
        try {
            if (propertyFile != null)
                p.load(new FileInputStream(propertyFile));
        } catch (IOException e) {
            tracer.out(Tracer.DEBUG1, Inter.InterString("AM0"));
        }
        tracer.out(Tracer.DEBUG1, Inter.InterString("AM1") + p);
        return p;
    }

    /**
     * Takes each object the readers queue, from the first not yet processed, until stopped.
     */
    public synchronized void run() {
        // index counts the records already handled, so each queued record is processed once.
        int index = 0;
        while (!stopFlag) {
            // Runs synchronized on this, so wait releases the lock until a notify; stop wakes it
            // with notifyAll after setting stopFlag.
            while (!stopFlag && index >= m_oq.size()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    tracer.out(Tracer.DEBUG1, Inter.InterString("AMAN5"));
                }
            }
            tracer.out(Tracer.DEBUG10, Inter.InterString("AMAN7") + m_oq.objectAddedToQ);
            tracer.out(Tracer.DEBUG10, Inter.InterString("AMAN8") + index);
            while (!stopFlag && index < m_oq.size()) {
                tracer.out(Tracer.DEBUG10, Inter.InterString("AMAN6"));
                try {
                    // Any Throwable is caught and logged so one bad record does not end the
                    // thread.
                    process(m_oq.elementAt(index));
                } catch (Throwable t) {
                    tracer.out(Tracer.DEBUG1, t.toString());
                }
                index++;
            }
        }
        tracer.out(Tracer.DEBUG1, Inter.InterString("AMR8"));
    }

    void process(Object obj) {
        // The SNMP steps run in a fixed order: set the address, collect the OIDs, query them, then
        // clear the address for the next node.
        if (obj instanceof NodeDiscoveryRec) {
            NodeDiscoveryRec rec = (NodeDiscoveryRec) obj;
            if (m_snmpQueryModule != null) {
                m_snmpQueryModule.setAddrInfo(rec.m_node.transport, rec.m_node.l3address, rec.m_node.l2address,
                        rec.m_node.communityStrings);
                m_snmpQueryModule.getOids();
                m_snmpQueryModule.queryOids();
                m_snmpQueryModule.resetAddrInfo();
            }
            // A directory name is sent only when the lookup finds one; disconnect follows either
            // way.
            GetNDSName names = new GetNDSName(rec.m_node.l3address, rec.m_node.transport);
            tracer.out(Tracer.DEBUG10, Inter.InterString("AMR1"));
            String ndsName = names.getNDSName();
            if (ndsName != null) {
                tracer.out(Tracer.DEBUG10, Inter.InterString("AMR2"));
                NdsNameObject nameObj = new NdsNameObject(names.getServerBinderyName(), rec.m_node.transport,
                        rec.m_node.l3address, rec.m_node.l2address, ndsName, rec.m_node.communityStrings);
                nameObj.setDiscoveryRecord(rec.m_discoveryRec);
                send(nameObj);
            }
            tracer.out(Tracer.DEBUG10, Inter.InterString("AMR3"));
            names.disconnect();
        } else if (obj instanceof NdsNameObject) {
            NdsNameObject nameObj = (NdsNameObject) obj;
            tracer.out(Tracer.DEBUG10, Inter.InterString("AMAN9"));
            GetNDSName names = new GetNDSName(nameObj.m_binderyName, nameObj.m_transport);
            tracer.out(Tracer.DEBUG10, Inter.InterString("AMR1"));
            nameObj.m_ndsName = names.getNDSName();
            if (nameObj.m_ndsName != null) {
                tracer.out(Tracer.DEBUG10, Inter.InterString("AMR2"));
                nameObj.m_l3Address = names.getAddr();
                // Network information is fetched only for IP records that ask for a subnet mask,
                // and only when SNMP was loaded.
                if (nameObj.needSubnetMask && m_snmpQueryModule != null && "IP".equalsIgnoreCase(nameObj.m_transport))
                    m_snmpQueryModule.getNetworkInfo(nameObj);
                send(nameObj);
            }
            tracer.out(Tracer.DEBUG10, Inter.InterString("AMR3"));
            names.disconnect();
        } else {
            tracer.out(Tracer.DEBUG1, Inter.InterString("AMR0"));
        }
    }

    /**
     * To the consolidator when connected, else into the database.
     */
    void send(NdsNameObject nameObj) {
        // Without a consolidator connection, the record is written straight to the database and
        // any failure is only logged.
        if (m_clientDriver == null) {
            try {
                new NdsName(nameObj).update();
            } catch (Throwable t) {
                tracer.out(Tracer.DEBUG1, Inter.InterString("AMR6"));
            }
            return;
        }
        try {
            // The object is serialized to a byte array and wrapped in a PassedObject for the
            // client queue.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(nameObj);
            oos.close();
            m_clientDriver.PushObjectIntoClientQueue(new PassedObject(baos.toByteArray()));
            tracer.out(Tracer.DEBUG10, Inter.InterString("AMR4"));
        } catch (IOException e) {
            tracer.out(Tracer.DEBUG1, Inter.InterString("AMR5") + e);
        }
    }

    public void CorbaConnectionLost() {
        // A lost consolidator connection stops the whole agent.
        stop(sscl);
    }

    public static ManageableService start(ServiceStatusChangeListener listener, String[] args) {
        // The listener is told state 3 before main runs and state 2 after it returns.
        sscl = listener;
        if (sscl != null)
            sscl.setState(3);
        // Clearing the flag lets run loop again after an earlier stop.
        stopFlag = false;
        main(args);
        if (sscl != null)
            sscl.setState(2);
        // The thread main created is returned; on a first run that fails before creating it, this
        // is null.
        return agentManagerThread;
    }

    public void stop(ServiceStatusChangeListener listener) {
        if (sscl != null)
            sscl.setState(1);
        // The flag is set before the threads are woken, so each one sees it and leaves its loop.
        stopFlag = true;
        // notifyAll needs the monitor of this, which run waits on.
        synchronized (this) {
            notifyAll();
        }
        try {
            if (m_slpThread != null) {
                synchronized (m_slpThread) {
                    m_slpThread.notifyAll();
                }
                // The SLP thread is woken and joined, the address reader joined, the data reader
                // shut down, and then this thread is joined.
                m_slpThread.join();
            }
            if (m_textFileThread != null)
                m_textFileThread.join();
            if (m_datFileThread != null)
                m_datFileThread.shutdown();
            join();
        } catch (InterruptedException e) {
            tracer.out(Tracer.DEBUG1, Inter.InterString("AMR7"));
        }
        // The Topology Manager is cleaned once, and the flag is cleared so a later stop skips it.
        if (tmInitStatus) {
            TopologyManager.clean();
            tmInitStatus = false;
        }
        if (sscl != null)
            sscl.setState(0);
    }

    /**
     * Pause and resume do nothing, so the agent keeps running.
     */
    public void pause(ServiceStatusChangeListener listener) {
    }

    public void resume(ServiceStatusChangeListener listener) {
    }
}
