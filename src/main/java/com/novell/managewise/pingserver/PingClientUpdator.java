/*
 * Pushes changed ping results to connected consoles on a fixed period while run() executes on its
 * own thread. Each pass walks the server's target table and moves every entry flagged as updated
 * onto the update lists of the clients that should see it. It then sends each willing client its
 * list as one array and clears the list; a client whose remote call throws a CORBA SystemException
 * is removed from the server. The pass holds this object's lock, which stopThread() also takes,
 * and the loop checks the stop flag only at the top of a pass.
 */
package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingClientInterface;
import com.novell.managewise.pingconsole.PingObjectList;
import com.novell.managewise.pingconsole.PingTargetEntryImpl;
import com.novell.managewise.pingconsole.PingTargetEntryStructure;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.omg.CORBA.SystemException;

public final class PingClientUpdator implements Runnable {
    public static final int DEFAULT_UPDATE_INTERVAL = 5;
    /**
     * Interval units are millisecond multipliers: the sleep between passes is updateInterval times
     * the unit, so the default of 5 gives 5 * 1000 = 5000 ms, and 2 with UPDATE_INTERVAL_MIN gives
     * 120000 ms.
     */
    public static final int UPDATE_INTERVAL_SEC = 1000;
    public static final int UPDATE_INTERVAL_MIN = 60000;
    public static final int UPDATE_ROW_BY_ROW = 1;
    public static final int UPDATE_ENTIRE_TABLE= 2;
	
    private int updateInterval;
    private int updateIntervalUnit = UPDATE_INTERVAL_SEC;

    private int updateType = UPDATE_ENTIRE_TABLE;
    private PingServer pingServer;

    private ResourceBundle resource;
    /**
     * Starts true and is cleared only when run() begins; after stopThread() sets it back, the loop
     * ends at most one sleep interval later.
     */
    private boolean stopThread = true;
    public static final String RESOURCE_BUNDLE_NAME = "PingServerResources";

    public PingClientUpdator(PingServer pingServer) {
	this(pingServer, DEFAULT_UPDATE_INTERVAL, UPDATE_INTERVAL_SEC);

	// A missing bundle or a non-numeric rate keeps the default of 5, but a rate of zero or less
	// makes setUpdateInterval throw IllegalArgumentException, which is not caught here and escapes
	// the constructor.
	try {
	    resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
	    setUpdateInterval(Integer.parseInt((PingServerUtility.getResourceString(resource, "PingResultsRefreshRate")).trim()));
	} catch(MissingResourceException mre) {
	} catch(NumberFormatException nfe) {
	}
    }

    public PingClientUpdator(PingServer pingServer, int updateInterval, int updateIntervalUnit) {
	this.pingServer = pingServer;
	this.updateInterval = updateInterval;
	this.updateIntervalUnit = updateIntervalUnit;
    }

    public void setUpdateInterval(int updateInterval) {
	if(updateInterval <= 0) {
	    throw new IllegalArgumentException("Invalid arguments, updateInterval > 0");
	}
	
	this.updateInterval = updateInterval;
    }
    
    public void setUpdateIntervalUnit(int updateIntervalUnit) {
	this.updateIntervalUnit = updateIntervalUnit;
    }

    public void run() {
	stopThread = false;

	int clientID = -1;
	PingClient client = null;
	PingTargetEntryImpl targetEntry = null;
	PingTableKey tableKey = null;
	PingObjectList v = null;
	PingClientInterface clientRef = null;
	PingTargetEntryStructure[] targetEntryStruct = null;
	int numStruct = -1;

	if(updateType == UPDATE_ENTIRE_TABLE) {
	    while(!stopThread) {
		synchronized(this) {
		    PingServerUtility.debugOut("ClientUpdator is going to update");
		    for(Enumeration e = pingServer.getTargetKeys(); e.hasMoreElements();) {

			tableKey = (PingTableKey)e.nextElement();
			targetEntry = pingServer.getTargetEntry(tableKey);

			// Clearing the flag before the entry is queued means a driver that marks it again
			// later is picked up by the next pass.
			if(targetEntry != null && targetEntry.updated()) {
			    targetEntry.updated(false);

			    // segment id -12345 marks an entry that only its own client receives
			    if(tableKey.getSegmentID() == PingTargetTableConstants.INVALID_SEGMENT_ID) {
				if((client = pingServer.getClient(tableKey.getClientID())) != null) {
				    client.addToUpdateList(targetEntry);
				}
			    } else {
				v = null;
				// An entry on a real segment is queued for every client registered on that
				// segment, so one change can reach several consoles.
				if ((v = pingServer.getClientsForSegment(tableKey.getSegmentID())) != null) {
				    for(int i = v.size()-1; i>=0; i--) {
					client = ((PingClient)v.elementAt(i));
					client.addToUpdateList(targetEntry);
				    }
				}
			    } 
			}
		    }
		    
		    // take the clients to be updated
		    // send each client the list of target entries to be updated

		    for(Enumeration e = pingServer.getClientKeys(); e.hasMoreElements();) {
			clientID = ((Integer)e.nextElement()).intValue();
			if((client = pingServer.getClient(clientID)) != null) {
			    // For a client with result updates switched off, this pass neither sends nor
			    // clears its queued list.
			    if(client.getUpdateResults()) {
				try {
				    PingTargetEntryImpl utl[] = client.getUpdateList(); 
				    numStruct = utl.length;
				    if(numStruct > 0) {
					targetEntryStruct = new PingTargetEntryStructure[numStruct];

					// copy each updated entry into a structure for the ping console

					for(int i=0; i<numStruct; i++) {
					    targetEntryStruct[i] = new PingTargetEntryStructure();
					    targetEntryStruct[i].name = utl[i].name();
					    targetEntryStruct[i].address = utl[i].address();
					    targetEntryStruct[i].macAddress = utl[i].macAddress();
					    targetEntryStruct[i].serviceName = utl[i].serviceName();
					    targetEntryStruct[i].port = utl[i].port();
					    targetEntryStruct[i].sentPackets = utl[i].sentPackets();
					    targetEntryStruct[i].recvPackets = utl[i].recvPackets();
					    targetEntryStruct[i].interval = utl[i].interval();
					    targetEntryStruct[i].intervalUnit = utl[i].intervalUnit(); 
					    targetEntryStruct[i].timeout = utl[i].timeout();
					    targetEntryStruct[i].timeoutUnit = utl[i].timeoutUnit(); 
					    targetEntryStruct[i].retries = utl[i].retries();
					    targetEntryStruct[i].enabled = utl[i].enabled(); 
					    targetEntryStruct[i].rtd = utl[i].rtd();
					    targetEntryStruct[i].minRTD = utl[i].minRTD();
					    targetEntryStruct[i].maxRTD = utl[i].maxRTD();
					    targetEntryStruct[i].status = utl[i].status(); 
					    targetEntryStruct[i].alarmOnStatusChange = utl[i].alarmOnStatusChange();
					    targetEntryStruct[i].downTime = utl[i].downTime();
					    targetEntryStruct[i].upTime = utl[i].upTime();
					}
					// send all entries to the ping console gui

					client.getClientRef().updateTable(targetEntryStruct);

					// clear client's update list, and clean up targetEntryStruct
					client.clearUpdateList();
					cleanup(targetEntryStruct);
				    }
				} catch(SystemException ex) {
				    // The loop then goes on to the next client key.
				    pingServer.removeClient(clientID);
				}
			    }
			}
		    }
		}
		try {
		    // The sleep runs outside the lock, so stopThread() can take it between passes; an
		    // interrupt only ends the sleep early.
		    Thread.sleep(updateInterval*updateIntervalUnit);
		} catch(InterruptedException ex) {
		}
		PingServerUtility.debugOut("ClientUpdator finished update");
	    }
	} else {
	    // Row-by-row mode sends each changed entry straight to the console of the client that owns
	    // its key, with no per-client list and no lock.
	    while(!stopThread) {

		for(Enumeration e = pingServer.getTargetKeys(); e.hasMoreElements();) {
		    tableKey = (PingTableKey)e.nextElement();
		    targetEntry = pingServer.getTargetEntry(tableKey);

		    if(targetEntry != null && targetEntry.updated()) {
			targetEntry.updated(false);
			client = pingServer.getClient(tableKey.getClientID());

			if(client != null) {
			    clientRef = client.getClientRef();
			}
			
			if(clientRef != null) {
			    try {
				clientRef.updateRow(targetEntry);
			    } catch (SystemException ex) {
				System.out.println("PingClientUpdator:"
						   +"Ping Console must have"
						   +" crashed!, cleanup now");
				pingServer.removeClient(tableKey.getClientID());
			    }
			}
		    }
		}

		try {
		    Thread.sleep(updateInterval*updateIntervalUnit);
		} catch(InterruptedException ex) {
		} 
	    }
	}
    }

    public String toString() {
	return (new String("Update Interval = "+updateInterval+", TargetTable = "+pingServer));
    }
    
    public static void main(String s[]) {}

    /**
     * Synchronized on the same lock as an update pass, so it waits for a running pass to finish
     * before setting the flag.
     */
    synchronized void stopThread() {
	PingServerUtility.debugOut("client update thread to be stopped");
	stopThread = true;
    }

    /**
     * Drops the references held by each sent structure, and the array slots themselves, once the
     * console call has returned.
     */
    private void cleanup(PingTargetEntryStructure struct[]) {
	if(struct != null) {
	    int n = struct.length;
	    for(int i=0; i<n; i++) {
		struct[i].name = null;
		struct[i].address = null;
		struct[i].macAddress = null;
		struct[i].serviceName = null;
		struct[i].downTime = null;
		struct[i].upTime = null;
		struct[i] = null;
	    }
	}
    }
} // PingClientUpdator
