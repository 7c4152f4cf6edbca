/*
 * Runs a daemon thread that takes SNMP client requests from a queue and decides, for each one,
 * whether to show an SNMP properties dialog for the segment's agent. It reads the agent's current
 * protocol properties through NodeSnapin and compares them with those stored in the client's
 * MonitoredSegRec. When all compared keys match, it launches an LsmSnmpDialog, which reports back
 * through dialogListener. Otherwise, or on any exception, it posts event 29 to the shared
 * NotifyHandler itself. Only the one-argument constructor creates the queue and starts the thread.
 */
package com.novell.managewise.lsm.cache;

import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;

import java.util.Properties;

public class LsmSnmpDialogController implements Runnable {
	// client request queue for being launched snmp dialog
	protected BlockingQueue clientsQueue;

	// the notification handler of lsmcache
	protected NotifyHandler notifyHandler;

	// constructor for the dialog controller	
	public LsmSnmpDialogController(){}
    public LsmSnmpDialogController(NotifyHandler notifyHandler) {
		this.clientsQueue = new BlockingQueue();
		this.notifyHandler = notifyHandler;
		// The thread is started inside the constructor, so run may begin before the constructor
		// returns; both fields are assigned first so run sees them, and as a daemon thread it does
		// not keep the JVM alive.
		Thread snmpDialogController = new Thread(this, "LSMCacheThread4");
        snmpDialogController.setDaemon(true);
        snmpDialogController.start();
        LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, " UMA after the start of lsmsnmpdialog controller thread");
    }
		
	// the thread of the controller	
	public void run(){
		// If shutdown has already been flagged, the thread exits without taking any request.
		if (LSMCache.shutDownCalled) {
			return ;
		}	
		do {
			SnmpClient client =
				(SnmpClient)clientsQueue.get();
            // A null taken from the queue ends the loop and with it the thread.
            if (client == null) {
				break;				
			}
			// Declared outside the try so the catch can tell whether the record was already read;
			// if it was not, the catch reads it from the client before clearing its properties.
			MonitoredSegRec monsegrec = null;
			LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(" UMA after the get client from the clientsqueue").append(client).toString());
			try {
				LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, " UMA in the run method of the lsmsnmpdialogcontroller");

				LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, " UMA queue is not empty so i have to put up the dialog");
				monsegrec = client.monsegrec;
				LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(" UMA  after the get of the monsegrec from the snmpclient. OE is: ").append(monsegrec.agentoe).toString());
				SnmpPropertiesProvider tmpsnmpPropertiesProvider = NodeSnapin.getSnmpPropertiesProvider(monsegrec.agentoe);
				LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, " UMA  after the get of snmppropertiesprovider from the nodesnapin");
										 
				Properties tmpProperties = tmpsnmpPropertiesProvider.getProtocolProperties();
				LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, " UMA  after the get of protocol properties from the snmpproperties ");

				// True means the agent's current values equal the stored ones on all eight
				// compared keys, or both references are the same object; only in that case is the
				// dialog shown.
				if(compareProtocolProperties(tmpProperties,monsegrec.protocolProperties)) {
					LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, " UMA need to launch snmp dialog");
					// The dialog is given this controller so it can report its outcome through
					// dialogListener.
					LsmSnmpDialog snmpDialog = 
							new LsmSnmpDialog(tmpsnmpPropertiesProvider, client, this);
					snmpDialog.launchDialog();
				}
				else {	
					LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, " UMA need not launch dialog since the data with me is different from the actual :-)");
					// The stored properties are replaced with a fresh read from the provider, and
					// event 29 with code 1 carries the updated record to the client's listener
					// through NotifyHandler.
					monsegrec = client.monsegrec;
					monsegrec.protocolProperties = NodeSnapin.getSnmpPropertiesProvider(monsegrec.agentoe).getProtocolProperties();
					Object params []  = new Object[2];
					params[0] = new Integer(1);
					params[1] = monsegrec;
					LSMEvent devChangeEvent =
						new LSMEvent(29, params, client.cacheListener);
					notifyHandler.notifyEvent(devChangeEvent);
				}
			}
			catch(Exception e){
				// Any failure ends here, for example a provider lookup that throws, or a compared
				// key absent from the agent's set (get returns null and calling equals on it
				// throws NullPointerException); the stored properties are cleared and event 29 is
				// sent with code 2.
				if(monsegrec == null) {
					monsegrec = client.monsegrec;
				}
				monsegrec.protocolProperties = null;
				Object params[] = new Object[2];
				params[0] = new Integer(2);
				params[1] = monsegrec;
				LSMEvent devChangeEvent =
					new LSMEvent(29, params, client.cacheListener);
				notifyHandler.notifyEvent(devChangeEvent);	
			}					
		}while(true);
		
	}
	
	// compares all the properties of the monitored segment with the properties got from the agent
	private boolean compareProtocolProperties(Properties agentProps, Properties oldProps) {
    	LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, " UMA in the compare protocol properties  before launching the snmp dialog");
		// The same reference, including both being null, counts as a match without checking any
		// key.
		if(agentProps == oldProps)
			return true;
		
		LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(" UMA in the compare protocol properties  before launching the snmp dialog").append(agentProps).toString());
		LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer(" UMA in the compare protocol properties  before launching the snmp dialog").append(oldProps).toString());
		// Keys are checked in this order and the first mismatch returns false; the agent's value
		// is always the receiver of equals.
		if(!agentProps.get("PROXY_DOMAIN").equals(oldProps.get("PROXY_DOMAIN")))
			return false;
		if(!agentProps.get("PROXY_ADDRESS").equals(oldProps.get("PROXY_ADDRESS")))
			return false;
		if(!agentProps.get("PROTOCOL").equals(oldProps.get("PROTOCOL")))
			return false;
		if(!agentProps.get("TARGET_ADDRESS").equals(oldProps.get("TARGET_ADDRESS")))
			return false;
		if(!agentProps.get("READ_COMMUNITY_STRING").equals(oldProps.get("READ_COMMUNITY_STRING")))
			return false;
		if(!agentProps.get("WRITE_COMMUNITY_STRING").equals(oldProps.get("WRITE_COMMUNITY_STRING")))
			return false;
		if(!agentProps.get("NUMBER_OF_RETRIES").equals(oldProps.get("NUMBER_OF_RETRIES")))
			return false;
		if(!agentProps.get("RETRY_TIMEOUT").equals(oldProps.get("RETRY_TIMEOUT")))
			return false;
		
		return true;
	}
	// callback from the snmpdialog and then this call will make the event and pass it on to the event queue of the notification handler
    public void dialogListener(int eventId, Properties snmpprops, SnmpClient client) {
		// Runs on whatever thread the dialog calls from; it only updates the record and queues the
		// event, so delivery happens later on NotifyHandler's thread.
		MonitoredSegRec  monsegrec = client.monsegrec;
		monsegrec.protocolProperties = snmpprops;
		Object[] params = new Object[2];
		params[0] = new Integer(eventId);
		params[1] = monsegrec;		
		LSMEvent devChangeEvent =
			new LSMEvent(29, params, client.cacheListener);
		notifyHandler.notifyEvent(devChangeEvent);	
    }
	
	
}
