/*
 * Connects a host monitor view to its RMON agent: a start method asks LSMCache for the agent
 * record, checks the agent version and, when it passes, gives HSMLegoIntf the control index hint,
 * poll interval and host timeout before calling agentReady. Cache events arrive through
 * handleEvent, which may replace the record and always wakes a thread blocked in start_new or
 * startForAddDeleteOperation. The rmon record and eventReceived flag are shared between the
 * starting thread and the event thread under mutex_. Failures reach the subclass through
 * handleException, UpdateStatusBar and handleQueryRMONInfoFailure.
 */
package com.novell.managewise.lsm.hsm;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.Address;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.utility.file.FileUtilities;
import com.novell.utility.trace.Tracer;

import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 * Base controller of the host monitor. It queries the RMON agent
 * information from the LSMCache, checks the agent version and sets up
 * the HSMLegoIntf that talks to the agent. Results are passed on to
 * subclasses through the abstract callback methods.
 */

public abstract class HSMController extends LSMCacheEventListener implements LSMCacheConstants {
    /**
     * Set by the second constructor or initializeLSMCacheReference; start_new and initialize
     * report ERR_IRRECOVERABLE_ERROR instead of going on while it is null.
     */
    protected HSMLegoIntf legoIntf;
    protected long segID;
    private String ownerString;
    private Properties agentProperties;
    protected LSMCache lsmCache;
    protected long agentID;
	
	private boolean agentReadyFlag = true;
    private boolean proxyReadyFlag = false;
    private int controlIndexHint = -1;
    private int hostIndex;
    private static boolean debug = true;
    protected String agentName;
    private boolean isAView;
    protected Shell shell;
    protected JFrame shellFrame;
    private boolean regdForSnapnEvents = false;
    private Address curAgentAddress;

    /**
     * Filled by queryRMONInfo and replaced by events 1 and 29; getAgentName, getHostIndex and
     * getProperties all read it, so a start method must run first.
     */
    protected transient MonitoredSegRec rmon;
  
    protected ObjInfo objInfo;

    private static int REQUIRED_INDICES = 129;
	
	/**
	 * Read once by the static block and handed to legoIntf on each initialize, so every controller
	 * shares the same values.
	 */
	public static int pollInterval;
	static int hostTimeOut;
	
	private boolean alreadyShutdown = false;
	protected HSMGuiManager guiManager;
	/**
	 * Cleared before each waiting query and set by handleEvent, always under mutex_.
	 */
	private boolean eventReceived = false;
	protected Object mutex_ = new Object();	
	
	// read the poll interval and host time out from the parameters file
	static {
		// A missing file, a missing key (parseInt of null throws) or a non-number lands in the
		// catch and sets both defaults; values out of range are clamped instead, so
		// PollInterval=-5 gives 0 and HostTimeOut=0 gives 1.
		InputStream fis;
		try {
			fis = FileUtilities.locateFileAsInputStream(HSMConstants.hmonPropsFile);
			Properties props = new Properties();
			props.load(fis);
			fis.close();
			String s1 = (String) props.get("PollInterval");
			String s2 = (String) props.get("HostTimeOut");
			pollInterval = Integer.parseInt(s1);
			if(pollInterval < 0) {
				pollInterval = 0;
			}
printThisMessage("poll interval="+pollInterval);
			hostTimeOut = Integer.parseInt(s2);
			if(hostTimeOut <= 0) {
				hostTimeOut = 1;
			}
		} catch (Exception e) {
printThisException(e);
			pollInterval = 0;
			hostTimeOut = 1;
		}
	}

    /**
     * Leaves lsmCache, legoIntf and segID unset; initializeLSMCacheReference and initializeSegID
     * must be called before a start method.
     */
    public HSMController(boolean isAView, Object statusBar) {
        this.isAView = isAView;
		initializeStatusBar(statusBar);
    }

    public HSMController(long segid,
                         LSMCache piCache,
                         boolean isAView, Object statusBar) {
        this.isAView = isAView;
        segID = segid;
        lsmCache = piCache;
        
		initializeStatusBar(statusBar);
        legoIntf = new HSMLegoIntf(this, lsmCache);
		
    }
    
	protected void initializeStatusBar(Object statusBar){
		//the StatusBar would be passed to a concrete Controller object
	}
    
    protected void initializeLSMCacheReference(LSMCache piCache) {
        lsmCache = piCache;
        legoIntf = new HSMLegoIntf(this, lsmCache);
    }

    protected void initializeSegID(long id) {
        segID = id;
    }
  
    /**
     * First half of a two-step start: fills a fresh rmon and returns the query status for the
     * caller to pass to start_new.
     */
    public int create_queryRMON() {
        // create the info structure appropriate for Views.
	    rmon = new MonitoredSegRec();
	    
        // Cleared before the query, not after, so an event delivered while queryRMONInfo runs is
        // not lost and a flag left from an earlier event cannot skip the wait.
        synchronized(mutex_) { eventReceived = false; }
        return lsmCache.queryRMONInfo(objInfo, rmon, REQUIRED_INDICES, this);
    }
	
	public void start_new(int aStatus)
    {
		alreadyShutdown = false;
        tryingAgent(rmon.agentName);
        
        agentID = rmon.rmonID;
        controlIndexHint = -1;
        proxyReadyFlag = true;
 
        if(legoIntf == null) {
printThisMessage("LegoIntf is not initialized. ........\n");
            UpdateStatusBar("ERR_IRRECOVERABLE_ERROR");
            return;
		}
		
        // wait until handleEvent delivers the agent information
        if (rmon.version == null && aStatus == 1) {
            // Status 1 without a version waits for handleEvent; the loop rechecks the flag after
            // each wakeup, while any exception, such as an interrupt, ends the wait and the method
            // goes on.
            synchronized(mutex_) {
                try {
                    while (!eventReceived)
                        mutex_.wait();
                } catch (Exception ee) {
                }
            }
        }
		initializeController(aStatus);
    }
    
    /**
     * Single-step start: it neither clears eventReceived nor waits, so status 1 without a version
     * goes straight to initializeController.
     */
    public void start() {
	    alreadyShutdown = false;
	    
	    rmon = new MonitoredSegRec();
		int aStatus = lsmCache.queryRMONInfo(objInfo, rmon, REQUIRED_INDICES, this);
		
        tryingAgent(rmon.agentName);

        agentID = rmon.rmonID;
		controlIndexHint = -1;
		proxyReadyFlag = true;
		
		initializeController(aStatus);
    }

	/**
	* To be used for Adding or Deleting a monitor
	*/
	public boolean startForAddDeleteOperation() {
		alreadyShutdown = false;
	    
	    rmon = new MonitoredSegRec();
		synchronized(mutex_) { eventReceived = false; }
		int aStatus = lsmCache.queryRMONInfo(objInfo, rmon,REQUIRED_INDICES,this);
		Tracer tracer = HSMDebug.getTracer();
		// Only statuses 0 and 1 initialize and return true; 4 and 8 report the segment as not
		// monitored, 12 reports the agent unreachable, and any other status an irrecoverable
		// error, each ending with the add_delete_failure text and false.
		switch(aStatus) {
			case 0:
			case 1:
				tryingAgent(rmon.agentName);
		        
		        agentID = rmon.rmonID;
		        controlIndexHint = -1;
		        proxyReadyFlag = true;
		        
		        if (rmon.version == null && aStatus == 1) {
		            synchronized(mutex_) {
		                try {
		                    while (!eventReceived)
		                        mutex_.wait();
		                } catch (Exception ee) {
		                    
		                }
		            }
		        }
		        initializeController(aStatus);
				return true;
			case 4:
			case 8:
			{
				String errorMM = objInfo.parentName+ LSMUtilities.getErrorString("ERR_NOT_MONITORED");
				String errStr = errorMM + "\n\n" + 
								HSMResourceRepository.getString(
											HSMResourceRepository.getResource(HSMConstants.GENERAL_RESOURCE),
											"add_delete_failure"); 
				tracer.reportAsync(shellFrame, Tracer.ERROR, errStr);
				return false;
			}
			case 12:
			{
				String timeOutString = LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE");
				String errStr = timeOutString+ "\n\n" + 
								HSMResourceRepository.getString(
											HSMResourceRepository.getResource(HSMConstants.GENERAL_RESOURCE),
											"add_delete_failure"); 
				tracer.reportAsync(shellFrame, Tracer.ERROR, errStr);
				return false;
			}
			default:
			{
				String fatalError = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
				String errStr = fatalError+ "\n\n" + 
								HSMResourceRepository.getString(
											HSMResourceRepository.getResource(HSMConstants.GENERAL_RESOURCE),
											"add_delete_failure"); 
				tracer.reportAsync(shellFrame, Tracer.ERROR, errStr);
				return false;
			}
		}
	}
	
	protected void handleTimeOut() {
		UpdateStatusBar("SB_NO_SNMP_RESPONSE");
		// check if the community string issue is there.
		lsmCache.checkSNMPProperties(rmon, this);
	}
	
	/**
	 * The id argument is not used; the name comes from the current rmon.
	 */
	public String getAgentName(long id) {
        return rmon.agentName;
    }

	public String getAgentName() {
		return rmon.agentName;
	}
	
	/**
	 * Dot-separated tokens must be integers; the first must be above zero and the second decides,
	 * passing at 10 or more. So "2.10" passes, while "1.9", "0.12", "2.x" and "3" fail, the last
	 * because a single number never reaches the second check.
	 */
	private static boolean isVersionOK(String version) {
		if (version == null) {
printThisMessage("version string is null");
			return false;
		}
		try {
			StringTokenizer tkz = new StringTokenizer(version, ".");
			int i = 0;
			int val = 0;
			while(tkz.hasMoreTokens()) {
				String t = ((String)tkz.nextElement()).trim();
				try {
					val = Integer.parseInt(t);
					if (i == 0 && val <= 0) {
						return false;
					}
					if (i == 1 && val < 10) {
						return false;
					}
					if (i == 1 && val >= 10) {
						return true;
					}
					if (i == 2 && val < 0) {
						return false;
					}
					i++;
				} catch (Exception e) {
printThisException(e);
					return false;
				}
			}
			if (i >= 2)
				return true;
			return false;
		} catch (Exception e) {
printThisException(e);
			return false;
		}
	}

    /**
     * Repeat calls return at once until a start method clears alreadyShutdown; a null legoIntf, as
     * after the first constructor, is skipped.
     */
    public void shutDown() {
printThisMessage("shutDown() called");
		if (alreadyShutdown) {
printThisMessage("already shutdown..");
			return;
		}
		alreadyShutdown = true;
        invalidate();
		
		if(legoIntf != null) {
            legoIntf.shutDown();
		}
    }

    private static void printThisException(Exception e) {
		HSMDebug.printStackTrace(e);
	}
    
    private static void printThisMessage(String msg) {
        HSMDebug.println("HSMController::" + msg);
    }
    
    /**
     * Event 1 takes its record from ev_data[1], event 2 reads a ping result from ev_data[0], and
     * event 29 replaces rmon from ev_data[1], resuming legoIntf when ev_data[0] is 1.
     */
    public void handleEvent(int type, Object ev_data[]) {
        switch(type) {
            case 1:
                handleAgentIFConnected(ev_data);
                break;
            case 2:
                handleIFNotConnected(ev_data);
                break;
			case 4:
				handlePrimaryAgentChange(ev_data);
				break;
            case 29:
                rmon = (MonitoredSegRec)(ev_data[1]);
                if(((Integer) ev_data[0]).shortValue() == 1)
                    legoIntf.resumeLegoOperation();
            default:
printThisMessage("EventID not being handled in handleEvent() - "+type);
                break;
        }
		
		// wake up a thread waiting in start_new or startForAddDeleteOperation
		synchronized(mutex_) {
            try {
                eventReceived = true;
                mutex_.notify();
            } catch (Exception ee) {
            }
        }
    }
	
    private int GetDeviceStatus() {
        return lsmCache.getMonitoredSegRec(rmon.segID, rmon.rmonID, rmon, REQUIRED_INDICES, this);
	}

	private void handlePrimaryAgentChange(Object data[]) {
		printThisMessage("HSM primary agent change is not applicable to this View....");
	}	
    
    /**
     * For statuses 0 and 1 a valid version initializes and calls agentReady; a null version raises
     * an error only for status 0, status 1 leaving it to handleAgentIFConnected, and a present but
     * failing version raises MyException(-20). Statuses other than 0, 1 and 2 go to
     * handleQueryRMONInfoFailure.
     */
    private void initializeController(int aStatus) {

		String version = rmon.version;

		if (aStatus == 0
            || aStatus == 1) {
            if(proxyReadyFlag) { // if already
                
                if (isVersionOK(version)) {
                    
                    initialize(); //initialize the controller
                    agentReady(); //update the GUI about ready status
					
                }
                else {
                    if (version == null) {
                        if (aStatus == 0)
                            handleException(
                                new MyException(-21,
                                                -24));
                    }
                    else {
                        handleException(
                            new MyException(-20));
                    }
                }
            }
        }
        else if (aStatus == 2) {
            handleIFNotConnected(null);
        }
		else if (aStatus == 1) {
			UpdateStatusBar("SB_CONNECTING");
		}
        else {
            handleQueryRMONInfoFailure(aStatus);
        }
	}

    /**
     * Empty here; a subclass overrides it to report statuses initializeController does not handle
     * itself.
     */
    public void handleQueryRMONInfoFailure(int aStatus) {
        // do nothing. 
    }
	
	/**
	 * Same version rule as initializeController, but a valid version with hostCtrlIndex of zero or
	 * less raises an error and returns before initialize and agentReady.
	 */
	private void handleAgentIFConnected(Object ev_data[]) {
        rmon = (MonitoredSegRec) ev_data[1];

        agentReadyFlag = true;
        proxyReadyFlag = true;
      
        if (isVersionOK(rmon.version)) {
            if(proxyReadyFlag){
                if (rmon.hostCtrlIndex <= 0) {
                    handleException(new MyException(-21,
                                                    6)); //confirm control entry
                    return;
                }
                initialize(); //initialize the controller
                agentReady(); //update the GUI about ready status
            }
        } else {
            if (rmon.version != null) {
                handleException(
                    new MyException(-20));
            }
            else
                handleException(
                    new MyException(-21,
                                    -24));
        }
	}
	
    private void handleProxyIFConnected(Object ev_data[])
    {
        proxyReadyFlag = true;
        if(agentReadyFlag) initialize(); //initialize the controller
    }

    private void handleIFNotConnected(Object ev_data[]) {
        int pingResult = ((Integer) ev_data[0]).intValue();
		handleException(new MyException(-21, pingResult));
    }

    /**
     * An agentID of 0 returns at once, leaving hostIndex, agentProperties and the legoIntf
     * settings as they were.
     */
    private void initialize() {
        
        if (agentID == 0L) 
			return;
        
		hostIndex = getHostIndex(agentID);
		agentProperties = getProperties();
        
		if(legoIntf == null){
            UpdateStatusBar("ERR_IRRECOVERABLE_ERROR");
            return;
		}
		else{
            // The hint is always -1 here, since each start method resets it and nothing else
            // assigns it.
            legoIntf.setHintIndex(controlIndexHint);
			legoIntf.setPollInterval(pollInterval);
			legoIntf.setHostTimeOut(hostTimeOut);
		}
    }
	
    /**
     * Any exception from starting the thread is logged and swallowed, so callers get no sign of
     * failure.
     */
    protected void startInteractions() {
        try {
printThisMessage("Starting Lego interactions");
            legoIntf.startThead();
        } catch (Exception e) {
printThisException(e);
        }
    }
    
    protected boolean isAgentReady() {
        return agentReadyFlag;
    }

    
    /**
     * The agentID argument is not used; the index comes from rmon.hostCtrlIndex.
     */
    protected int getHostIndex(long agentID) {
        return rmon.hostCtrlIndex;
    }

    protected Properties getProperties() {
        return rmon.getProtocolProperties();
    }

    public abstract void hostMonitorTableDataAvailable(String[] domainDeviceListArray,
													   int[] domainDeviceStatusArray, 
													   int segCount);

    /***
     *these are the methods through which the Lego interface
     *notifies the UI. The UI is to be written by the subclass.
     */
    public abstract void nodesAdded(String[] addedDomainDeviceList, int segCount);
    
    public abstract void nodesDeleted(String[] removedDomainDeviceList, int segCount);

    public abstract void dataTableDeleted(String[] aDomain, boolean error);

    public abstract void handleException(MyException me);

    public abstract void agentReady();

    public abstract void UpdateStatusBar(String theResourceKey);
    
    /**
     * Only logs here; each start method calls it with the agent name before initializing, and a
     * subclass may override it to show progress.
     */
    protected void tryingAgent(String agentName) {
        printThisMessage("Him HSMControler **Connecting to Agent - agent name"+agentName);
    }
}
