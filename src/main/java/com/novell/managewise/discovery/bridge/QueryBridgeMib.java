/*
 * Runs the bridge agent. main() builds the properties (built-in defaults, then an optional file,
 * then community strings from an INI file), optionally connects a ClientDriver to the
 * consolidator, creates the shared BridgeObjectQ, starts this worker thread, initializes
 * TopologyManager, and starts a DatFileReader and a TextFileReader that are handed the queue. The
 * worker waits on its own monitor until the queue's objectAddedToBridgeQ index is not -1, then
 * processes each newly added BridgeInfoObject by SNMP refreshes and sends the result either to the
 * client driver queue or straight to the database through Bridge.update(). The first fully
 * processed entry starts a Scheduler that later calls processBridge again for aged entries. The
 * static stopFlag, set by stop(), is checked between steps by the worker and the Scheduler, and
 * start() wraps main() for a service manager, reporting state through the listener.
 */
package com.novell.managewise.discovery.bridge;

import com.novell.managewise.discovery.common.ClientDriver;
import com.novell.managewise.discovery.common.CorbaErrorHandler;
import com.novell.managewise.discovery.common.PassedObject;
import com.novell.managewise.discovery.consolidator.Bridge;
import com.novell.managewise.discovery.consolidator.TopologyManager;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceStatusChangeListener;
import com.novell.utility.trace.Tracer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

/**
 * Main class for:
 * <ul>
 * <li> Creating the <code>BridgeObjectQ</code> in which we store
 * <code>BridgeInfoObject's</code>.
 * <li> Starting the <code>DatFileReader</code> thread to read entries from
 * the NETXPLOR.DAT file and add <code>BridgeInfoObject's</code>
 * to the <code>BridgeObjectQ</code>.
 * <li> Starting the <code>TextFileReader</code> thread to read entries from
 * the bridge IP address file and add <code>BridgeInfoObject's</code>
 * to the <code>BridgeObjectQ</code>.
 * <li> Starting the <code>QueryBridgeMib</code> <U>this thread</U>.
 * <li> Processing each <code>BridgeInfoObject</code> in the
 * <code>BridgeObjectQ</code> -- fetching appropriate information for each
 * bridge by SNMP (e.g. Forwarding table, subnet mask, etc.) and sending the
 * final data to the consolidator server or the database.
 * <li> Starting the <code>Scheduler</code> thread.
 * </ul>
 */

public class QueryBridgeMib extends Thread implements CorbaErrorHandler, ManageableService {
    /**
     * The single agent instance; main(), processBridge(), sendDataViaCORBA() and stop() all reach
     * the worker, its queue, properties and client driver through this static field.
     */
    static QueryBridgeMib queryBridgeMibThread = null;
    private BridgeObjectQ m_boq;
    private static Tracer tracer = null;
    private static final boolean DEBUG = true;
    private String[] m_configuredStrings;
    /**
     * Set by buildProtocolProperties(); Long.MAX_VALUE marks "no refresh", and the Scheduler
     * returns at once for that value or for zero or below. The Scheduler compares it with
     * differences of System.currentTimeMillis() values.
     */
    private long m_schedFrequency;
    private static String NXPINI_FILE_PATH = null;
    private static String propertyFile = null;
    private static String consolidatorAddr = null;
    private static final String CONSOLIDATOR_SERVER_CONNECTION_NAME = "Consolidator";
    private static final String AGENT_MANAGER_CONNECTION_NAME = "BridgeAgent";
    public Properties m_properties;
    /**
     * Property key, not a file name; main() looks up the actual text file name under this key.
     */
    private static String BRIDGE_IP_ADDRESS_FILE_NAME = "BRIDGE_IP_ADDRESS_FILE_NAME";
    private static final String USE_CORBA = "USE_CORBA";
    private static final String NO = "no";
    private ClientDriver m_clientDriver;
    /**
     * Passed to ClientDriver as its connection timeout.
     */
    public static int TIME_OUT = Integer.MAX_VALUE;
    static TextFileReader textFileThread = null;
    static DatFileReader datFileThread = null;
    static Scheduler sch = null;
    /**
     * Shared stop signal: set by stop() and cleared by start(); the worker, processBridge() and
     * the Scheduler check it between steps.
     */
    static boolean stopFlag = false;
    static ServiceStatusChangeListener sscl = null;
    /**
     * Result of TopologyManager.init(); stop() calls TopologyManager.clean() only while this is
     * true and then clears it, so a second stop does not clean twice.
     */
    static boolean tmInitStatus = false;
    private static BridgeInter Inter = 
    	new BridgeInter("com.novell.managewise.discovery.bridge.resource.BridgeFile");
    public static void main(String[] args) {
        tracer = Tracer.getTracer("Bridge Agent", "Bridge Agent",
                Tracer.BACKGROUND);
        // Argument rules: with no arguments there is no property file and the local host address
        // is the consolidator; with one, it is the property file; with two or more, the first is
        // the file and the second the consolidator address, and any others are ignored.
        if (args.length < 2) {
            try {
                consolidatorAddr = InetAddress.getLocalHost().getHostAddress();
            } catch (Exception e) {
                tracer.report(Tracer.ERROR, Tracer.SYNCHRONOUS,
                        "Unable to get local host address; exiting....", e);
                return;
            }
            // assume that there has to be only the properties file name passed
            if (args.length == 1)
                propertyFile = args[0];
        } else if (args.length >= 2) {
            propertyFile = args[0];
            consolidatorAddr = args[1];
        }
        queryBridgeMibThread = 
        	new QueryBridgeMib("bridge.QueryBridgeMib");
        tracer.out(Tracer.DEBUG4, "Created the queryBridgeMib thread");
        // Must run after consolidatorAddr is set, because getDefaultProperties() stores it in a
        // Properties table, which rejects null values.
        queryBridgeMibThread.m_properties = queryBridgeMibThread
                .buildProtocolProperties();
        // Only YES (in any case) creates the client driver, and otherwise m_clientDriver stays
        // null. sendDataViaCORBA() uses the driver only when the value is YES.
        String property = queryBridgeMibThread.m_properties.getProperty(USE_CORBA);
        if (property != null && property.equalsIgnoreCase("YES")) {
            System.out.println("Creating the CORBA Client.....");
            // The connection name comes from the properties key of that name (default
            // "Consolidator"), not from the unused constant field.
            ClientDriver cdr = new ClientDriver(queryBridgeMibThread, 
                                                queryBridgeMibThread.m_properties.
                                                getProperty("CONSOLIDATOR_SERVER_CONNECTION_NAME"),
                                                TIME_OUT,
                                                consolidatorAddr);
        
            if (!cdr.getclientOrbInitialized()) {
                tracer.out(Tracer.DEBUG1, "Could not initialize client Orb");
                return;
            } 
          
            // wait until the connection succeeds or the client driver times out
            while (!cdr.getClientisInitialized()) {
                if (cdr.isTimmedOut())
                    break;
                Thread.yield();
            }
            // Checked again because the loop above ends both on success and on timeout.
            if (!cdr.getClientisInitialized()) {
                tracer.report(Tracer.ERROR, Tracer.SYNCHRONOUS, 
                              new StringBuffer("Timed out while trying to connect to the server ")
                              .append(consolidatorAddr)
                              .append(" .....")
                              .toString());
                return;
            }
            System.out.println("Connection to Consolidator established");
        
            queryBridgeMibThread.m_clientDriver = cdr;
        } else {
            queryBridgeMibThread.m_clientDriver = null;
        }
        
        // The queue must exist before start(), since run() reads m_boq as soon as the thread runs.
        queryBridgeMibThread.m_boq = 
        	new BridgeObjectQ(queryBridgeMibThread.m_properties);
        tracer.out(Tracer.DEBUG4, "Created the BridgeObjectQ");

        queryBridgeMibThread.start();
        tracer.out(Tracer.DEBUG4, "Started the queryBridgeMib thread");
        String datFileName = queryBridgeMibThread.m_properties
                .getProperty("DAT_FILE_NAME");
        String databaseUrl = queryBridgeMibThread.m_properties
                .getProperty("DATABASE_URL"); 
        String smgrName = queryBridgeMibThread.m_properties
                .getProperty("SMGR_NAME");
        
        // Builds TopologyManager's argument list; for example, with DATABASE_URL set and no
        // SMGR_NAME it is {"-dat", datFile, "-database", url, "-nocomm", "-nosysoid"}.
        Vector allargs = new Vector();
        allargs.addElement("-dat");
        allargs.addElement(datFileName);
        if (databaseUrl != null) {
            allargs.addElement("-database");
            allargs.addElement(databaseUrl);
        }
        if (smgrName != null) {
            allargs.addElement("-smgr");
            allargs.addElement(smgrName);
        }

        allargs.addElement("-nocomm"); // Don't want to talk to the server
        allargs.addElement("-nosysoid"); // Don't want to call SysOid Algorithm
        String[] initArgs = new String[allargs.size()];
        allargs.copyInto(initArgs);
        // Recorded so stop() knows whether TopologyManager.clean() is due.
        tmInitStatus = TopologyManager.init(initArgs);
        // Both readers get the same queue and the worker instance, so entries they add reach
        // run().
        datFileThread = new DatFileReader("bridge.DatFileReader",
                datFileName, DatFileReader.BRIDGEAGENT, queryBridgeMibThread.m_boq, queryBridgeMibThread);
        tracer.out(Tracer.DEBUG4, "Created the dat file reading thread");
        
        datFileThread.start();
        tracer.out(Tracer.DEBUG4, "Started the dat file reading thread");
        
        // Null when the key is absent from the properties; the value is passed on as is.
        String bridgeIpAddressFile = queryBridgeMibThread.m_properties.
        											getProperty(BRIDGE_IP_ADDRESS_FILE_NAME);
        textFileThread = 
        	new TextFileReader("bridge.TextFileReader", bridgeIpAddressFile, TextFileReader.BRIDGEAGENT,queryBridgeMibThread.m_boq,
        			queryBridgeMibThread);
        tracer.out(Tracer.DEBUG4, "Created the text file reading thread");
        textFileThread.start();
        tracer.out(Tracer.DEBUG4, "Started the text file reading thread");
    }
    
    /**
     * Constructor for this class
     */
    public QueryBridgeMib(String threadName) {
        super(threadName);
        tracer.out(Tracer.DEBUG4, Inter.InterString("QBM0"));
    }
    
    /**
     * run for the <code>QueryBridgeMIB</code> thread. Checks for bridges in
     * the <code>BridgeObjectQ</code> and processes each such bridge.
     */
    public synchronized void run() {
        // queInd is the index of the last entry handled; objectAddedToBridgeQ is a snapshot of the
        // highest index added since the last reset.
        int queInd, objectAddedToBridgeQ;
        boolean interruptedExc;
        tracer.out(Tracer.DEBUG4, Inter.InterString("QBM1"));
        queInd = -1;
        while (!stopFlag) {
            interruptedExc = false;
            // The loop re-checks after every wake-up; an interrupt, which stop() sends, ends the
            // whole thread rather than just this wait.
            while (m_boq.objectAddedToBridgeQ == -1) {
                try {
                    this.wait();
                } catch (InterruptedException irq) {
                    tracer.out(Tracer.DEBUG1, Inter.InterString("QBM2"));
                    interruptedExc = true;
                    break;
                }
            }
            if (interruptedExc == true)
                break;
            tracer.out(Tracer.DEBUG4, Inter.InterString("QBM3"));
            //END While there are no objects to use
            objectAddedToBridgeQ = m_boq.objectAddedToBridgeQ;
            tracer.out(Tracer.DEBUG1, Inter.InterString("QBM4")
                    + objectAddedToBridgeQ);
            m_boq.resetObjectAddedToBridgeQ();
            
            // For example, the first round has queInd -1 and a snapshot of 2, so it handles 0, 1
            // and 2; queInd is then set to 2, and a later snapshot of 4 handles 3 and 4. Each
            // entry is handled once by this thread.
            queInd++; // This thread should process objects starting from the next location
            // in the BridgeObjectQ
            tracer.out(Tracer.DEBUG10, Inter.InterString("QBM5") + queInd);
            
            // The bound is inclusive, because the snapshot is the index of the last entry added,
            // not a count.
            while (queInd <= objectAddedToBridgeQ) {
                if (stopFlag)
                    break;
                try{
                 // The Scheduler is created while sch is null, so it is started once, after the
                 // first entry that is fully processed.
                 processBridge((BridgeInfoObject)m_boq.elementAt(queInd),(sch == null),false);
                 queInd++;
                } catch(Throwable oup){
            		tracer.out(Tracer.DEBUG10, "Runtime exception.....");
            		tracer.out(Tracer.DEBUG10, "Ignoring this object...");
                	
            		// Ignore this entry and try to process the next one
                	queInd++;
                }
                
            }
            if (stopFlag == true)
                break;
            // Set to the last index of this batch, so the increment at the top of the loop starts
            // right after it.
            queInd = objectAddedToBridgeQ;
        }
        System.out.println("QueryBridgeMib thread ended");
    }
    
    /**
     * To process each bridge -- includes fetching the port IfIndex table, subnet
     * mask, forwarding table and stp port table.
     */
    synchronized void processBridge(BridgeInfoObject bridgeNode, boolean createScheduler,
    								boolean callFromScheduler) {
        // Synchronized on the agent instance: when the Scheduler thread calls it, the call waits
        // while run() holds this monitor, which run() gives up only inside wait().
        tracer.out(Tracer.DEBUG4, new StringBuffer(String.valueOf((Inter.InterString("QBM6")))).append(Misc.ipAddressToString(bridgeNode.m_bridgeObject.getIpAddr())).toString());
        	// Now get the port IfIndex mib information
        if(!stopFlag){
        	// stopFlag is checked before each SNMP step, so a stop leaves at most one step
        	// unfinished and skips the send.
        	bridgeNode.refreshPortIFTable();
        	// Now get the subnet mask if required
        	if(!stopFlag){
		        bridgeNode.getSubnetMask();
		        // The Scheduler skips entries whose MIB fetch time is 0; it is reset here, before
		        // the forwarding and STP tables are fetched.
		        bridgeNode.m_bridgeObject.setMIBFetchTime((long)0);
		        	// Now fetch the forwarding table, if required
		        if(!stopFlag){
			        bridgeNode.refreshFwdTable();
		                // Now fetch the STP Port Table
			        if(!stopFlag){
				        bridgeNode.refreshSTPPortTable();
				        // True only from run() while no Scheduler exists; Scheduler calls pass
				        // false, so one Scheduler is started after the first entry that gets this
				        // far.
				        if (createScheduler) {
				            sch = new Scheduler("bridge.Scheduler",
				                    queryBridgeMibThread.m_boq, queryBridgeMibThread,
				                    queryBridgeMibThread.m_schedFrequency);
				            sch.start();
				        }
				        sendDataViaCORBA(bridgeNode.m_bridgeObject);
				        // The tables are dropped once sent, so queued entries don't hold them
				        // between refreshes.
				        bridgeNode.m_bridgeObject.setPortIfTable(null);
				        bridgeNode.m_bridgeObject.setFdbTable(null);
				        bridgeNode.m_bridgeObject.setSTPTable(null);
			        }
		        }
        	}
        }
    }
    
    /**
     * To build the default properties for the bridge agent. We depend on the
     * properties file to get the number of times retry and retry timeout
     * information.
     */
    protected Properties buildProtocolProperties() {
        // Values from the property file are loaded over these defaults; a missing or unreadable
        // file is logged, and the defaults stay in effect.
        Properties defProperties = getDefaultProperties();
        try {
            if (propertyFile != null) {
                FileInputStream fileStub;
                fileStub = new FileInputStream(propertyFile);
                if (fileStub != null)
                    defProperties.load(fileStub);
            } else {
                tracer.out(Tracer.DEBUG1, Inter.InterString("QBM7"));
            }
        } catch (IOException e) {
            tracer.report(Tracer.INFORMATION, Tracer.ASYNCHRONOUS, 
            			  Inter.InterString("QBM8") , e);
        }
        // The value must parse as a long; 0 is turned into Long.MAX_VALUE, which turns periodic
        // refresh off.
        if (defProperties.getProperty("SCHEDULING_FREQUENCY") != null) {
            m_schedFrequency = Long.parseLong(defProperties
                    .getProperty("SCHEDULING_FREQUENCY"));
            if ((m_schedFrequency == 0))
                m_schedFrequency = Long.MAX_VALUE;
        } else {
            m_schedFrequency = Long.MAX_VALUE;
            // no refresh for the table
        }
        // Stored in the static field that getCommunityStringsFromNxpIni() reads, so it must be set
        // before that call.
        NXPINI_FILE_PATH = defProperties.getProperty("NXPINI_FILE_PATH");
        // Read once per instance; a later call reuses the strings already found.
        if (m_configuredStrings == null)
            m_configuredStrings = getCommunityStringsFromNxpIni();
        
        if (m_configuredStrings == null)
            return defProperties;
        // Numbered keys start at 1; for example, the strings "a" and "b" become
        // READ_COMMUNITY_STRING1=a and READ_COMMUNITY_STRING2=b, replacing the default
        // READ_COMMUNITY_STRING1.
        for (int i = 0; i < m_configuredStrings.length; i++) {
            defProperties.put(
                              (new String("READ_COMMUNITY_STRING" + (i + 1))),
                              m_configuredStrings[i]);
        }
        tracer.out(Tracer.DEBUG10, Inter.InterString("QBM9")
                + defProperties);
        
        return defProperties;
    }
    
    
    /**
     * Chooses the transport from USE_CORBA on every call. It is synchronized on the agent
     * instance, like processBridge(), which calls it while already holding that monitor.
     */
    public synchronized void sendDataViaCORBA(BridgeObject node){
        String property = queryBridgeMibThread.m_properties
            	.getProperty(USE_CORBA);   
        // Any value other than YES (NO is the default) writes straight to the database through
        // Bridge.update(). YES serializes the node and queues it on the client driver.
        if (property == null || 
            !property.equalsIgnoreCase("YES")){
        	// Any failure in the database update is only logged; the node is not queued again.
        	Bridge bridgeInfo = new Bridge(node);
        	try {
				bridgeInfo.update();
			} catch (Throwable e1) {
				tracer.out(Tracer.DEBUG2,"Could not update the database...");
				System.out.println("Could not update the database...");
			}
        } else{

        // Java serialization writes the node into memory; the bytes, wrapped in a PassedObject, go
        // to the client driver's outgoing queue.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        if (baos != null) {
            try {
                oos = new ObjectOutputStream(baos);
                tracer.out(Tracer.DEBUG3, new StringBuffer(String.valueOf((Inter.InterString("QBM10")))).append(Misc.ipAddressToString(node.getIpAddr())).toString());
                oos.writeObject(node);
                oos.flush();
            } catch (Exception e) {
                tracer.report(Tracer.ERROR, Tracer.ASYNCHRONOUS,
                        Inter.InterString("QBMErr0"), e);
            }
          
            byte[] bwArray = baos.toByteArray();
            PassedObject passedObjectInfo = new PassedObject(
                    bwArray);
            queryBridgeMibThread.m_clientDriver.PushObjectIntoClientQueue(passedObjectInfo);
            tracer.out(Tracer.DEBUG4, Inter.InterString("QBM11"));
            try {
                baos.close();
            } catch (Exception e) {
                tracer.report(Tracer.ERROR, Tracer.ASYNCHRONOUS,
                        Inter.InterString("QBMErr1"), e);
            }
            oos = null;
        }
      }
      
    }
    /**
     * Set the default protocol properties for the bridge agent (e.g. target
     * address, read community string, write community string, etc.).
     */
    protected Properties getDefaultProperties() {
        // Base values that the property file may override; READ_COMMUNITY_STRING1 may also be
        // replaced by strings from the INI file.
        Properties dProperties = new Properties();
        dProperties.put("READ_COMMUNITY_STRING", "public");
        dProperties.put("CONSOLIDATOR_SERVER_ADDR", consolidatorAddr);
        dProperties.put("CONSOLIDATOR_SERVER_CONNECTION_NAME", "Consolidator");
        dProperties.put("AGENT_MANAGER_CONNECTION_NAME", "BridgeAgent");
        dProperties.put("PROTOCOL", "SNMP");
        dProperties.put("TARGET_ADDRESS", "203.0.113.10");
        dProperties.put("PROXY_ADDRESS", "<<LOCAL>>");
        dProperties.put("MULTIPLE_READ_COMMUNITY_STRINGS", "YES");
        dProperties.put("READ_COMMUNITY_STRING1", "public");
        dProperties.put("WRITE_COMMUNITY_STRING", "public");
        dProperties.put("NUMBER_OF_RETRIES", "3");
        dProperties.put("RETRY_TIMEOUT", "500");
        dProperties.put("SCHEDULING_FREQUENCY", "7200");
        dProperties.put("NXPINI_FILE_PATH", "SYS:\\NMDISK\\NXP.INI");
        dProperties.put("DAT_FILE_NAME", "SYS:\\NMDISK\\NETXPLOR.DAT");
        // Defaults to "no", so without a file setting the agent writes to the database directly
        // and creates no client driver.
        dProperties.put(USE_CORBA, NO);
        tracer.out(Tracer.DEBUG1,
                "Returning following default properties : " + dProperties);
        return dProperties;
    }
    
    /**
     * Retrieves the community strings configured in nxp.ini
     */
    private String[] getCommunityStringsFromNxpIni() {
        // Returns null when the file can't be opened or read, or when the section is missing or
        // empty; callers then keep only the property values.
        String[] configuredCommunityStrings = null;
        Vector communityStrings = new Vector();
        String line;
        FileReader inputFile;
        BufferedReader bufReader;
        try {
            inputFile = new FileReader(NXPINI_FILE_PATH);
            bufReader = new BufferedReader(inputFile);
            while ((line = bufReader.readLine()) != null) {
                // The header is matched ignoring case, and only the first such section is read.
                // For example, the lines "[SNMPGlobalConfiguredCommunities]", "public", "private",
                // "" yield {"public", "private"}.
                if (line.equalsIgnoreCase("[SNMPGlobalConfiguredCommunities]")) {
                    // collect lines until an empty line or the next section
                    while (true) {
                        line = bufReader.readLine();
                        if (line == null || line.equals(""))
                            break;
                        // A line that is in brackets starts the next section and ends collection,
                        // like an empty line or end of file.
                        if (line.startsWith("[") && line.endsWith("]"))
                            break;
                        communityStrings.addElement(line);
                    }
                    break;
                }
            }
            int numOfConfiguredStrings;
            numOfConfiguredStrings = communityStrings.size();
            if (numOfConfiguredStrings > 0) {
                configuredCommunityStrings = new String[numOfConfiguredStrings];
                communityStrings.copyInto(configuredCommunityStrings);
            }
        } catch (Exception io) {
            tracer.out(Tracer.DEBUG1, "Failed to open or read from nxp.ini :");
            tracer.report(Tracer.WARNING, Tracer.ASYNCHRONOUS,
                    Inter.InterString("QBMErr2"), io);
            return null;
        }
        try {
            inputFile.close();
            bufReader.close();
        } catch (Exception io) {
            System.out.println(Inter.InterString("QBMErr3")
                    + io.getMessage());
            tracer.report(Tracer.WARNING, Tracer.ASYNCHRONOUS, 
            		Inter.InterString("QBMErr3"), io);
            io.printStackTrace();
        }
        tracer.out(Tracer.DEBUG10, "Successfully read the community strings");
        return configuredCommunityStrings;
    }

    /**
     * Losing the consolidator connection shuts down the whole agent with the listener saved by
     * start().
     */
    public void CorbaConnectionLost(){
    	stop(sscl);
    }
	public void resume(ServiceStatusChangeListener arg0) {
	}
	/**
	 * Order matters: the flag is set first, then the interrupt wakes the worker from wait() so it
	 * exits, the worker is joined, the readers are joined or shut down, the Scheduler is
	 * interrupted out of its sleep and joined, and TopologyManager is cleaned last.
	 */
	public void stop(ServiceStatusChangeListener arg0) {
		if (sscl != null)
			sscl.setState(1);
		stopFlag = true;
		queryBridgeMibThread.interrupt();
        try {
    		if (BridgeInfoObject.snmpProperties != null)
    			BridgeInfoObject.snmpProperties.close();
	    } catch (Throwable t) {
	      t.printStackTrace(System.out);
	       }
		try {
			// Waits for any processBridge() call in progress; it checks stopFlag between steps, so
			// the wait is at most one SNMP step.
			queryBridgeMibThread.join();
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}

		try {
			textFileThread.join();
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}
        try {
        	datFileThread.shutdown();
        } catch (Throwable t) {
            t.printStackTrace(System.out);;
        }
        
        try{
        	// sch stays null if no entry was ever fully processed, in which case no Scheduler
        	// exists to stop.
        	if(sch != null)
        		if(sch.isAlive()){
        			sch.interrupt();
        			sch.join();
        		}
        }catch(InterruptedException e){
        	System.out.println("Interrupted while waiting for threads to die!!" + e.getMessage());
        }
        
        if(tmInitStatus == true){
            TopologyManager.clean();
            tmInitStatus = false;
        }
        
	}
	public void pause(ServiceStatusChangeListener arg0) {
	}
	/**
	 * Entry point for a service manager: the static state is reset so the agent can be started
	 * again in the same JVM after a stop.
	 */
	public static ManageableService start(ServiceStatusChangeListener sscl1,
			String[] args) {
		sscl = sscl1;
		sscl.setState(3);
		stopFlag = false;
		sch = null;
		queryBridgeMibThread = null;
		main(args);
		// If main() returned early, the worker thread is missing or was never started.
		if (queryBridgeMibThread == null || !queryBridgeMibThread.isAlive()) {
			sscl.setState(0);
			return null;
		}
		sscl.setState(2);
		return queryBridgeMibThread;
	}

}
