package com.novell.managewise.lsm.hosttopn;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Timer;

/**
 *
 * The TopN class takes care of dealing with the TopN messages sent from the rmon
 * agent. The class passes the reports it receives on to the client interface.
 * 
 * Currently it keeps track of one host.
 *
 */

/* The HostTopNUtility class deals with one TopN list on one host.
 * You should have multiple instances of HostTopNUtility
 * if you need multiple lists on multiple hosts.
 */

public class HostTopNUtility {
	
    /*
    Grabbing a hostTopNReport, asynchronously:
    Two step process
        step 1, ask the agent for the current TopN report.
        
        step 2, if things went well, process the report given, tell the agent
        to make a fresh total report
    */
    HostTopNReport hostTopNReport;
    
    // A simple timer to grab data from the hostTopNReport at periodic intervals.
    Timer topnTimer;
    TopNTimerListener topnTimerListener;
    int regularSampleTime;
    int initSampleTime;
    
    // Timer listener that requests data from the agent, and
    // passes it to TopNClientInterface when fresh data arrives
    class TopNTimerListener implements ActionListener {
        boolean invalidTimerEvent = false; // is used to prevent processing actionPerformed messages
    	    // once the session has been suspended or destroyed.
    	    
    	// to keep track of the timer events, i.e. step1 and step2
    	// only one request is allowed on the wire at a time.
    	boolean topNReq_OnWire = false;

    		// this is the timer Listener.
        public void actionPerformed(ActionEvent ae) {
      		// Swing fires the timer on the event thread, while step2 arrives from the report side,
      		// so both take lockObject, the same lock that destroy, suspend and resume hold.
      		synchronized (HostTopNUtility.this.lockObject) {
				if (invalidTimerEvent) // this is treated as a normal exit.
					return;
				// Only one request may be outstanding; a processed step2 clears this flag, and so
				// does a resume, since a suspended report drops its pending request.
				if (topNReq_OnWire)
					return;
				else
					// pin the fact that there is a outstanding pending
					// TopN request on the wire.
					topNReq_OnWire = true;
				// step1
				HostTopNUtility.this.hostTopNReport.getTopNReport(this);
			}
        }
        // called from destroyTopNSession, suspendTopNSession and resumeTopNSession.
        public void setIgnore(boolean invalid) {
        	// Callers set this while holding lockObject, so it cannot change partway through
        	// actionPerformed or step2.
        	this.invalidTimerEvent = invalid;
        }
        
        // step2
        // the session may have been closed in the meantime, in which case
        // the report is ignored.
        public void step2 (Vector topNRow) {
          synchronized (HostTopNUtility.this.lockObject) {
          	if (this.invalidTimerEvent) {
          		tracer.out(LSMUtilities.TRACER_DEBUG, "ignoring step2");
          	}
          	else {
          		// The order is to deliver the row, ask the agent for a fresh report, then clear
          		// the flag. The next tick can only request once the fresh report has been
          		// triggered.
          		HostTopNUtility.this.topnClient.topNReportAvailable(topNRow);
          		HostTopNUtility.this.hostTopNReport.
          		triggerFreshTopNReport(HostTopNUtility.this.regularSampleTime);
          		// since the above transaction has happened on the wire, allow next 
          		// timer event.
          		this.topNReq_OnWire = false;
          	}
          }
        }

        
    } // end of class TopNTimerListener
		
	boolean fDebug = false;   // for debugging
	
	TopNClientInterface topnClient;
	String currentAgent;	
	
    Object parentObject; 
    
    ResourceBundle myBundle;
	
	private Tracer tracer;
    
    private boolean ignoreTopNMessages = false;
    
    private Object lockObject;

    
	/*** GUI interface functions ***/
    public HostTopNUtility(TopNClientInterface client) {
        
        tracer = Tracer.getTracer("TopN", "TopN");
       
		this.topnClient = client;
		parentObject = this;
        ignoreTopNMessages = false;
        
		// Every session method synchronizes on this one object. It is created here, so it exists
		// before any session call.
		lockObject = new Object();
	}    
    /**
     * 
     * @param hostCtrlIndex
     * @param hostIndex
     * @param initSampTime
     * @param ongoingSampTime
     * @param maxRows
     * @param ownerName
     * @param userLoginName
     * @param props
     */
    public void createTopNSession(int hostCtrlIndex, int hostIndex, 
						    					int initSampTime, int ongoingSampTime, int maxRows,
						    					String ownerName, String userLoginName, Properties props) {
			
		synchronized (lockObject) {
		
        	this.initSampleTime = initSampTime;
        	this.regularSampleTime = ongoingSampTime;
        	
            ignoreTopNMessages = false;
        
            // props must not be null; get is called on it directly.
            String targetAddress = (String) props.get("TARGET_ADDRESS");
        
            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopN using properties " + props);
            
			hostTopNReport = new HostTopNReport(hostCtrlIndex, hostIndex, initSampTime, 
																					maxRows, ownerName, userLoginName, topnClient, this, props, fDebug);
	       
			     // this will also create the entry for TopNControlTable
			hostTopNReport.createTopNControlRow();
		}
    }
    
    /**
     * Only -1 signals a failed control row; any other index is ignored here.
     */
    public void addCtrlInx(int controlIndex, String user, int errCode) {
    	if (controlIndex == -1) {
	        // control row creation failed, tell the client.
	        topnClient.controlRowCreationError(errCode);
    	}
    } 
    
    // destroyTopNSession has to be called during the close / destroy of the Topn window
    public void destroyTopNSession() {   
       
		synchronized (lockObject) {	
        	ignoreTopNMessages = true;
 	
 			tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNUtility: destroyTopNSession: hostTopNReport: " + hostTopNReport);   
 
			// The timer exists only after the first report has arrived, so a session destroyed
			// before then skips this step.
			if (topnTimer != null) {
  	       
  				// This will prevent any actions on the timer's side, while
  				// this function is trying to cleanup destroy the hostTopNReport
  				topnTimerListener.setIgnore(true);
  	       
  				// Setting the ignore flag first also drops a tick that is already queued on the
  				// event thread after stop.
  				if (topnTimer.isRunning()) // kill the timer
  					topnTimer.stop();   	
  				topnTimer = null;
 			}
    	
            if (hostTopNReport != null) {
	            tracer.out(LSMUtilities.TRACER_DEBUG, "HostTopNUtility: destroyTopNSession: Control Index: " + hostTopNReport.m_hostTopNCtrlInx);
	            
                // markAsZombie(false) is called first. It is then called again with true only when
                // no control row index was assigned, so no delete is sent.
                hostTopNReport.markAsZombie(false);
               
                // remove the control row from the agent if it was created.
                if (hostTopNReport.m_hostTopNCtrlInx != -1) {
                    hostTopNReport.deleteControlRow();
                }
                else {
                    hostTopNReport.markAsZombie(true);
                }
                
                // From here resume skips the report, and firstFetchOf_HostTopNReport is held off
                // by ignoreTopNMessages.
                hostTopNReport = null;
            }
    	}
    }
    
    public void suspendTopNSession() {
    	synchronized (lockObject) {	
    		ignoreTopNMessages = true;
    		
    		if (topnTimer != null) {
 				// This will prevent any actions on the timer's side
 				topnTimerListener.setIgnore(true); // indicating close to the timer
 	       
 				if (topnTimer.isRunning()) // kill the timer
 					topnTimer.stop();   	
 			}
    		if (hostTopNReport != null) {
    			hostTopNReport.markAsZombie(false);
    		}
    	}
    }
    
	public void resumeTopNSession() {
		synchronized (lockObject) {	
    		ignoreTopNMessages = false;
		
			// restart the timer, then revive the hostTopNReport.
			if (topnTimer != null) {
		        topnTimerListener.setIgnore(false);
		        topnTimerListener.topNReq_OnWire = false;
				// Resume starts the timer only if it was stopped, so an extra resume does not
				// double the polling.
				if (!topnTimer.isRunning()) {
					topnTimer.start();
				}
			}
			if (hostTopNReport != null) {
				hostTopNReport.unmarkAsZombie(); 
	    		}
		}
	}
   
    

	// Creates and starts the timer that polls for TopN reports.
	// The timer period is twice the regular sample time.
	void startTopNTimer() {
    	synchronized(lockObject) { 	   
    		topnTimerListener = new TopNTimerListener();
    		// The Swing Timer delay is in milliseconds, and this is twice the sample time in
    		// seconds. For example, 5 s gives 2*5*1000 = 10000 ms.
    		topnTimer = new Timer(2*this.regularSampleTime*1000, topnTimerListener);
    		topnTimer.start();
    	}
    }
    
    // Handles the first TopN report of the session and then
    // starts the periodic timer.
    public void firstFetchOf_HostTopNReport(Vector topnRow) {  
        synchronized (lockObject) {	
            // A first report that comes in after suspend or destroy is dropped. In that case no
            // timer is created, and resume has no timer to start.
            if (ignoreTopNMessages == false) {
	            this.topnClient.topNReportAvailable(topnRow);
	           
	            // The fresh report is triggered before the timer starts, so the first tick, one
	            // period later, asks for data the agent is already collecting.
	            this.hostTopNReport.triggerFreshTopNReport(this.regularSampleTime);
	           
				// this is the starting point, further reports come from the timer listener.
	            startTopNTimer();
            }
            else {
                tracer.out(LSMUtilities.TRACER_DEBUG, "ignoring firstFetchOf_HostTopNReport");  
            }
        }
    }
    
}
