package com.novell.managewise.pingconsole;

import com.novell.managewise.pingserver.NodeInfoArrayHolder;
import com.novell.managewise.pingserver.PingServerInterface;
import com.novell.managewise.pingserver.PingServerInterfaceHelper;
import com.novell.managewise.pingserver.Service;
import com.novell.managewise.pingserver.ServiceHolder;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.omg.CORBA.BindOptions;
import org.omg.CORBA.ORB;

/**
 * Client to the ping server
 */
public final class PingPollingClient extends _PingClientInterfaceImplBase
	implements PingClientInterface, PingClientConstants, 
			   PingTargetEntryConstants, PingGUIConstants,
			   Runnable
{
	/**
	 * run() sends the single latest entry to replaceRow in this mode.
	 */
	public static final int UPDATE_ROW_BY_ROW = 1;
	/**
	 * run() sends the whole latest array to replaceRows in this mode.
	 */
	public static final int UPDATE_ENTIRE_TABLE = 2;
	
    /**
     * Maps server address to the Integer client id issued by that server; filled in
     * registerToServer.
     */
    private Hashtable clientIDs;
	private int clientID ;	
	private long segmentID;
	/**
	 * With this value run() pushes targetEntries, not targetEntry, on each wakeup.
	 */
	private int updateType = UPDATE_ENTIRE_TABLE;
	private String mwDomainName;
	private String serverAddress;
	private String serverName;
	private int serverID ;
	private PingTargetEntryImpl targetEntry;
	private PingTargetEntryImpl[] targetEntries;
	private PingFilter filter;
	// Server side to which the client is connected to
	private PingServerInterface pingServer;
	/**
	 * run() leaves its loop once this is true; registerToServer clears it and unregisterClient
	 * sets it.
	 */
	private boolean sessionClosed;
	/**
	 * While true, run() wakes but skips pushing data; read and written under this object's lock.
	 */
	private boolean dontUpdateTable;
	PingPollingDataModel dataModel;	
	/**
	 * Static, so one bundle is shared by every instance and each constructor reloads it.
	 */
	private static ResourceBundle resource; 
    
	/**
	 * Only records settings; nothing contacts the server until registerToServer.
	 */
	public PingPollingClient(	long segmentID,
								String serverAddress,
								String mwDomainName,
								PingPollingDataModel model) {		
	    		    
		this.mwDomainName = mwDomainName;
		this.segmentID = segmentID;
		this.serverAddress = serverAddress;		
		this.dataModel = model;
		try{
		    resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle",Locale.getDefault());
		}catch( MissingResourceException mrex){
		    JOptionPane.showMessageDialog( PingPageSnapin.shell.getShellFrame(),
										   PingClientUtility.getResourceString(resource, "Error5"), 
										   PingClientUtility.getResourceString(resource, "Error27"), JOptionPane.INFORMATION_MESSAGE);
			
	    }    	
		// Capacity 5 with load factor 0.8 gives a threshold of 4, so the table rehashes when the
		// fifth server is added.
		if(clientIDs == null)
	    	clientIDs = new Hashtable(5, 0.8f);
	}	
	
    /**
	 * Registers this client to the ping server,
	 * which generates the <code>clientID</code>
	 */
	public void registerToServer(boolean requeryServerName) {
		
		Object exception = null;
		InetAddress address;
			
		try {
			address = InetAddress.getByName(serverAddress);
		} catch(UnknownHostException uhe) {			
			// An unresolvable address returns without registering, leaving clientID and
			// sessionClosed unchanged.
			return ;
		}
		if (address != null) {
		    serverName = address.getHostName();
		}		
		// The handle is looked up by domain name, not by serverAddress.
		if((pingServer = 
					PingClientUtility.getPingServerInstance(mwDomainName)) == null) {					
			PingClientUtility.debugOut(	"PingPollingClient.registerToServer(): Not able get "+
									 	"handle of the server", Tracer.DEBUG1);
			return;
		}
		// The id must exist before registerClient, which keys the registration on it.
		clientID = pingServer.generateClientID();
	    clientIDs.put(serverAddress, new Integer(clientID));
		PingClientUtility.debugOut("PingPollingClient: pingServer = "+ pingServer, Tracer.DEBUG5);		
		// tell the server that i want to be a client
		boolean result = pingServer.registerClient(clientID, this, segmentID, requeryServerName);
	    
		PingClientUtility.debugOut("PingPollingClient: registerToServer(): client registered: "  + result, 
				Tracer.DEBUG10);		
		// The session is reopened even when registerClient returned false; result is only logged.
		this.sessionClosed = false;
	}	

    /**
	 * Updates the poll data record for the specified target
	 * @param target the entry which encapsulates all of the
	 * data that is available for the target
	 */
	public synchronized  void updateRow(PingTargetEntry target) {								
		// Unlike updateTable, the port is not copied here.
		targetEntry = PingTargetEntryImpl.newPingTargetEntryImpl(	target.name(),
											    					target.address(),
											    					target.serviceName());
		targetEntry.serverName(this.serverName);
		targetEntry.serverAddress(this.serverAddress);
		targetEntry.sentPackets(target.sentPackets());
		targetEntry.recvPackets(target.recvPackets());
		targetEntry.interval(target.interval());
		targetEntry.intervalUnit(target.intervalUnit());
		targetEntry.timeout(target.timeout());
		targetEntry.timeoutUnit(target.timeoutUnit());
		targetEntry.retries(target.retries());
		targetEntry.enabled(target.enabled());		
		targetEntry.rtd(target.rtd());
		targetEntry.minRTD(target.minRTD());
		targetEntry.maxRTD(target.maxRTD());
		targetEntry.status(target.status());
		targetEntry.alarmOnStatusChange(target.alarmOnStatusChange());
		targetEntry.downTime(target.downTime());
		targetEntry.upTime(target.upTime());
		targetEntry.macAddress(target.macAddress());
		// Wakes run(), which hands this entry to the model.
		updateType = UPDATE_ROW_BY_ROW;
		notify();			
	}
	
    /**
	 * Updates the poll data records for the specified targets
	 * @param targetEntryStruct the structures which encapsulate all of the
	 * data that is available for the targets
	 */
	public void updateTable(PingTargetEntryStructure targetEntryStruct[]) {
		
		// A null array keeps the previous targetEntries, and the notify below still makes run()
		// resend it.
		if (targetEntryStruct != null) {
			// A fresh array each call, so an array run() is already pushing is never refilled.
			targetEntries = new PingTargetEntryImpl[targetEntryStruct.length];
			for(int index = 0 ; index < targetEntryStruct.length; index++) {				
				targetEntries[index] = PingTargetEntryImpl.newPingTargetEntryImpl(	targetEntryStruct[index].name,
																					targetEntryStruct[index].address,
																					targetEntryStruct[index].serviceName);

				targetEntries[index].serverName(this.serverName);
				targetEntries[index].serverAddress(this.serverAddress);
				targetEntries[index].sentPackets(targetEntryStruct[index].sentPackets);
				targetEntries[index].recvPackets(targetEntryStruct[index].recvPackets);
				targetEntries[index].interval(targetEntryStruct[index].interval);
				targetEntries[index].intervalUnit(targetEntryStruct[index].intervalUnit);
				targetEntries[index].timeout(targetEntryStruct[index].timeout);
				targetEntries[index].timeoutUnit(targetEntryStruct[index].timeoutUnit);
				targetEntries[index].retries(targetEntryStruct[index].retries);
				targetEntries[index].enabled(targetEntryStruct[index].enabled);
				targetEntries[index].rtd(targetEntryStruct[index].rtd);
				targetEntries[index].minRTD(targetEntryStruct[index].minRTD);
				targetEntries[index].maxRTD(targetEntryStruct[index].maxRTD);
				targetEntries[index].status(targetEntryStruct[index].status);
				targetEntries[index].alarmOnStatusChange(targetEntryStruct[index].alarmOnStatusChange);
				targetEntries[index].downTime(targetEntryStruct[index].downTime);
				targetEntries[index].upTime(targetEntryStruct[index].upTime);
				targetEntries[index].macAddress(targetEntryStruct[index].macAddress);
				targetEntries[index].port(targetEntryStruct[index].port);
			}
		}
		// notify needs this object's monitor, or it throws IllegalMonitorStateException.
		synchronized(this) {
			updateType = UPDATE_ENTIRE_TABLE;
			notify();
		}		
	}

	// callback
	public void registerCallback(PingTargetEntryStructure targetEntryStruct[]) {
		PingClientUtility.debugOut("PingPollingClient:registerCallback: "+ targetEntryStruct, Tracer.DEBUG10);
		
		if (targetEntryStruct != null) {
			targetEntries = new PingTargetEntryImpl[targetEntryStruct.length];
			for(int index = 0 ; index < targetEntryStruct.length; index++) {									
				targetEntries[index] = PingTargetEntryImpl.newPingTargetEntryImpl(	targetEntryStruct[index].name,
																					targetEntryStruct[index].address,
																					targetEntryStruct[index].serviceName);

				targetEntries[index].serverName(this.serverName);
				targetEntries[index].serverAddress(this.serverAddress);
				targetEntries[index].sentPackets(targetEntryStruct[index].sentPackets);
				targetEntries[index].recvPackets(targetEntryStruct[index].recvPackets);
				targetEntries[index].interval(targetEntryStruct[index].interval);
				targetEntries[index].intervalUnit(targetEntryStruct[index].intervalUnit);
				targetEntries[index].timeout(targetEntryStruct[index].timeout);
				targetEntries[index].timeoutUnit(targetEntryStruct[index].timeoutUnit);
				targetEntries[index].retries(targetEntryStruct[index].retries);
				targetEntries[index].enabled(targetEntryStruct[index].enabled);
				targetEntries[index].rtd(targetEntryStruct[index].rtd);
				targetEntries[index].minRTD(targetEntryStruct[index].minRTD);
				targetEntries[index].maxRTD(targetEntryStruct[index].maxRTD);
				targetEntries[index].status(targetEntryStruct[index].status);
				targetEntries[index].alarmOnStatusChange(targetEntryStruct[index].alarmOnStatusChange);
				targetEntries[index].downTime(targetEntryStruct[index].downTime);
				targetEntries[index].upTime(targetEntryStruct[index].upTime);
				targetEntries[index].macAddress(targetEntryStruct[index].macAddress);
				targetEntries[index].port(targetEntryStruct[index].port);
			}
		}
		synchronized(this) {
			updateType = UPDATE_ENTIRE_TABLE;
			notify();
		}		
	}
	
	
    /**
	 * Removes the row of the deleted target from the data model
	 * @param ipAddress the address of the deleted target
	 * @param serviceName the service of the deleted target
	 */
	public synchronized void entryDeleted(String ipAddress, String serviceName) {
		PingTargetEntryImpl target = null;
		PingClientUtility.debugOut(" PingClient : entryDeleted for " + ipAddress + " " + serviceName);
		// Only address, service and server fields are set, so the row lookup in deleteRow has only
		// those to go on.
		target = PingTargetEntryImpl.newPingTargetEntryImpl(null,ipAddress,serviceName);
		target.serverName(this.serverName);
		target.serverAddress(this.serverAddress);
		dataModel.deleteRow(target);			
	}	
				
	/**
	 * Gets the server name of this client
	 */
	public String getName() {
		return serverName;
	}
	
	/**
	 * Gets the server address of this client
	 */
	public String getAddress() {
		return serverAddress;
	}
	
	/**
	 * Gets the server id of this client
	 */
	public int getServerID() {
		return serverID;
	}
	
	/**
	 * Gets the clientID of this client
	 */
	public int getClientID() {
		return clientID;
	}
	
	/**
	 * Runs till the session is closed
	 */
	public void run() {
		
		Object exception = null;		
		PingClientUtility utilityPtr = new PingClientUtility();
		while(!sessionClosed) {						
			synchronized(this) {
				try {
	 				// An interrupt is only logged; the loop goes on and pushes the current data.
	 				this.wait();
	 			} catch(InterruptedException ie) {
	 				PingClientUtility.debugOut("PingPollingClient:Interrupted");
	 			}			
	 			// continue still re-checks sessionClosed before waiting again.
	 			if(dontUpdateTable == true) {
	 				continue;
	 			} else {
	 				// update the row
	 				if(updateType == UPDATE_ENTIRE_TABLE) {
	 					// Local copy so the null check and the use see the same array.
	 					PingTargetEntryImpl[] entries = targetEntries;
	 					if (entries != null) {
							synchronized(entries) {
								dataModel.replaceRows(entries);
							}
	 					}
	 				} else {
	 					dataModel.replaceRow(targetEntry);	 					 					
	 				}	 						
	 			}
			}	
		}
	}	
	
	/**
	 * Binds the object named "PingServer" at serverAddress through a freshly initialized ORB.
	 */
	private  PingServerInterface getServerInterface() {		
		ORB orb;				
		PingServerInterface server;
		
		orb = ORB.init();
	    server = PingServerInterfaceHelper.bind( orb, "PingServer", serverAddress,
	    										 new BindOptions( true, true ) );
		return(server);
	}
	
	/**
	 * Decides whether the client should overwrite the table or not.
	 * If the table data can be updated during some instance
	 * then they can be flagged for not updating the table when the
	 * changes are taking place.
	 * @param togo an indicator whether to update the table or not
	 */	
	public synchronized void dontUpdateTable(boolean togo) {		
		// Decide whether I should be updating the table or not
		this.dontUpdateTable = togo;
	}	

	/**
	 * unregisters the client with the server
	 */	
	public void unregisterClient() {
		if(pingServer != null){
			pingServer.unregisterClient(clientID, segmentID);
		}
		this.sessionClosed = true;					
	}	
	
	/**
	 * Sets the segment of this client and passes it on to the server
	 * @param segmentID the new segment id
	 */	
	public void setSegmentID(long segmentID) {
		// Wakeups during the segment change are skipped by run(), so data from the old segment is
		// not pushed.
		dontUpdateTable(true);
		this.segmentID = segmentID;
		this.pingServer.setSegmentID(this.clientID, this.segmentID);
		dontUpdateTable(false);
	}

	/**
	 * Sets a poll request for the target on the server
	 * @return the result of the server
	 */	
	public int setPingRequest(PingTargetEntry target, long pollId) {
		PingClientUtility.debugOut("PingPollingClient:Setting poll req for " + target.serviceName() + " on " + target.address());
		return pingServer.setPingRequest(this.clientID, target, this.segmentID, pollId);
	}	

	/**
	 * Deletes the poll request of the target on the server
	 */
	public void deletePingRequest(PingTargetEntry target , long pollId) {
		PingClientUtility.debugOut("PingPollingClient:Deleting poll req  " + target.serviceName() + " on " + target.address());
		pingServer.deletePingRequest(this.clientID, target.address(), target.serviceName(), this.segmentID, pollId, target.port());		
	}	
	
	/**
	 * returns the stats for this poll request
	 */
	public PingTargetEntry getPingRequest(String address, String serviceName , long pollId) {
			
		// Passes -1 as the port argument, the same value the table shows as no port.
		return (pingServer.getPingRequest(this.clientID, address, serviceName, this.segmentID, pollId, -1));
	}

	/**
	 * @param segmentID the segment to query
	 * @return all the services being monitored for a given segmentID
	 */	
	public String[] getMonitoredServices(long segmentID) {
		String[] services = null;
		services = pingServer.getMonitoredServices(segmentID);
		return services;
	}

	/**
     * Gets all monitored services from the server into the given holder.
     */
	 
	public void getAllMonitoredServices(	String[] protocols,
									        String[] addresses,            
							         		NodeInfoArrayHolder serviceNames) {
		pingServer.getAllMonitoredServices(protocols, addresses, serviceNames);			
	}

	/**
     * Gets a complete list of all services known by the Agent.
     *
     * @return The list of services known by the Agent (internal use only.)
     */
	public Service[] getAvailableServices(int whatToFetch) {
		return (pingServer.getAvailableServices(whatToFetch));
	}
	
	/**
     * 	
     * @return int value of the service registration
     *    
    */
	public int addService(Service addService,int s) {			
		// The holder lets the server hand back its own copy of the service.
		ServiceHolder sh = new ServiceHolder(addService);       	
     	int rvalue = pingServer.addService(sh, s);
     	// -2: service already exists, take over its port
     	if (rvalue == DUPLICATE_SERVICE_PARAMETER)
     		addService.port = sh.value.port;
     	// Every other return value is passed through unchanged.
     	return rvalue;     	
	}
	/**
	 * targets and seqNumbers are parallel arrays; null, empty or unequal lengths send nothing.
	 * Each seqNumber is parsed as a long, so "42" becomes poll id 42; a non-numeric one throws and
	 * stops the loop after the later indexes were already sent.
	 */
	void deleteTargets(PingTargetEntryImpl[] targets, String[] seqNumbers) {				
		// get the IP addresses and the names of the
		// targets that are needed to deleted	
		if(targets == null || targets.length == 0)
			return;
		if(seqNumbers == null || seqNumbers.length == 0)
			return;
		if(targets.length != seqNumbers.length)
			return;
		for(int i = targets.length -1; i >=0; i--) {
			pingServer.deletePingRequest( this.clientID, targets[i].address(),
										  targets[i].serviceName(), this.segmentID,
										  new Long(seqNumbers[i]).longValue(), targets[i].port());			
		}		
	}
	
}
