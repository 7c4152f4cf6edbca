/*
 * Counts the kinds of nodes on a segment in a background thread and reports the result to one
 * client through NotifyHandler as event 30. getServices captures LSMCache's instance and notify
 * handler before starting a fresh thread, so run depends on getServices having been called first.
 * run lists the segment's children through the shell, reads each child's service names from
 * ManagewiseView and tallies them into a Services object. Event 30 carries a Short code of 1 with
 * that object on success. It carries 2 with null when the object is not a segment, when the child
 * lookup throws or returns null, or when counting throws.
 */
package com.novell.managewise.lsm.cache;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.utility.trace.Tracer;

import java.util.Enumeration;

public class ServicesFetcher implements Runnable{
    /** A handle to the logging facility.
     */
    protected static Tracer tracer;	
		
	public ServicesFetcher(ObjectEntry passedInOE, LSMCacheEventListener client)
	{
    	this.oe = passedInOE;
    	this.client = client;
    	this.tracer = LSMCache.tracer;
    }

	protected synchronized void getServices()
   	{
		// Both fields are assigned before start, so the new thread sees them.
		Thread thread = new Thread(this, "LSMCacheThread3");
		lsmcache = LSMCache.myself;
		notifyHandler  = LSMCache.notifyHandler;
		thread.start();
	}

    public void run() 
	{
		if (LSMCache.shutDownCalled) {
			return;
		}
	    tracer.out(LSMUtilities.TRACER_DEBUG, "in the run method of servicesFetcher");
		// Only objects whose type name is exactly "segment" are counted; anything else gets code 2
		// at once.
		if(!"segment".equals(oe.getObjectType().getName())) {
			tracer.out(LSMUtilities.TRACER_DEBUG, "returning nothing since the type of the object is not segment");
			Object params[] = new Object[2];
			params[0] = new Short ((short) 2);
			params[1] = null;
			LSMEvent servicesEvent =
				new LSMEvent(30, params, client);
			notifyHandler.notifyEvent(servicesEvent);
			return;
		}
		Enumeration iter = null;
		try {
			tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer("calling get children with this oe for the services").append(oe).toString());
			iter = LSMCache.shell.getChildren(oe);
		}catch(Exception e) {
			tracer.out(LSMUtilities.TRACER_DEBUG, "there was a exception in the get children call");
			Object params[] = new Object[2];
			params[0] = new Short ((short) 2);
			params[1] = null;
			LSMEvent servicesEvent =
				new LSMEvent(30, params, client);
			notifyHandler.notifyEvent(servicesEvent);
			return;
		}
		if(iter == null) {
			tracer.out(LSMUtilities.TRACER_DEBUG, "get children returned null");
			Object params[] = new Object[2];
			params[0] = new Short ((short) 2);
			params[1] = null;
			LSMEvent servicesEvent =
				new LSMEvent(30, params, client);
			notifyHandler.notifyEvent(servicesEvent);
			return;
		}
		try {
			Services servicesObj = new Services();
			int size = 0;
			while(iter.hasMoreElements()){
				// These exits return without posting any event, so the client receives nothing
				// when shutdown begins or it loses interest partway through the count.
				if (LSMCache.shutDownCalled) {
					return;
				}	
				if (lsmcache.isClientNotInterested(client)) {
					return;
				}	
				// size counts every child, including those skipped below, while noOfNodes counts
				// only children that list at least one service.
				size++;
				tracer.out(LSMUtilities.TRACER_DEBUG, "in the while loop of enumerating thru services");
				// This local shadows the field oe, which stays the segment entry.
				ObjectEntry oe = (ObjectEntry)(iter.nextElement());
				// One flag per category means a node adds at most one to each count, however many
				// matching services it lists.
				boolean server = false;
				boolean ip = false;
				boolean ipx = false;
				boolean router = false;
				boolean brsw = false;
				boolean hub = false;
				boolean np = false;
				ComputerAttribs compAttribs = ManagewiseView.getComputerAttribs(oe);
				if(compAttribs == null) {
					tracer.out(LSMUtilities.TRACER_DEBUG, "compAttribs object null ");
					continue;
				}
				String [] services = compAttribs.getObjectServices();
				if(services == null || services.length == 0) {
					tracer.out(LSMUtilities.TRACER_DEBUG, "services object null or the number of services is zero");
					continue;
				}
				else{
					// A service can count in several categories; for example, a node listing
					// CIM_IPRouterService and CIM_IPXRouterService adds one each to noOfIPNodes,
					// noOfIPXNodes and noOfRouters, and as a router it is not a workstation.
					for(int i = 0; i < services.length; i++){
						if(!server && (services[i].equals("ManageWise_NCPFileService") || 
							services[i].equals("ManageWise_NCPPrintService"))) 
						{
							servicesObj.noOfServers++;	
							server = true;
						}
						if(!ip && (services[i].equals("CIM_IPProtocolService") ||
							services[i].equals("CIM_IPRouterService"))){
							servicesObj.noOfIPNodes++;
							ip = true;
						}
						if(!ipx && (services[i].equals("CIM_IPXProtocolService") ||
							services[i].equals("CIM_IPXRouterService"))){
							servicesObj.noOfIPXNodes++;
							ipx = true;
						}
						if(!router && (services[i].equals("CIM_IPRouterService") ||
							services[i].equals("CIM_IPXRouterService"))){
							servicesObj.noOfRouters++;
							router = true;
						}
						if(!brsw && services[i].equals("CIM_BridgeService")) {
							servicesObj.noOfSwitches++;
							brsw = true;
						}
						if(!hub && services[i].equals("CIM_RepeaterService")) {
							servicesObj.noOfHubs++;
							hub = true;
						}
						if(!np && (services[i].equals("ManageWise_NetWareLANalyzerAgentService") || 
							services[i].equals("CIM_SNMPMIBIIService") || 
							services[i].equals("CIM_RMONService") || 
							services[i].equals("ManageWise_RMONIIService") || 
							services[i].equals("ManageWise_NetWareManagementAgentService")))
						{
							servicesObj.noOfNetworkProbes++;
							np = true;
						}
					}
					// A workstation is any counted node without file or print, router or bridge
					// services, so a hub or probe can also count as one.
					if(!server && !router && !brsw)
						servicesObj.noOfWorkStations++;
					servicesObj.noOfNodes++;
				}
			}
			tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer("out of the enumeration the total count is ").append(size).toString());
			Object params[] = new Object[2];
			params[0] = new Short ((short) 1);
			params[1] = servicesObj;
			LSMEvent servicesEvent =
				new LSMEvent(30, params, client);
			notifyHandler.notifyEvent(servicesEvent);
			return;
		}catch(Exception e) {
			tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer("ServicesFetcher.run(): exception handled in run ").append(e).toString());
			Object params[] = new Object[2];
			params[0] = new Short ((short) 2);
			params[1] = null;
			LSMEvent servicesEvent =
				new LSMEvent(30, params, client);
			notifyHandler.notifyEvent(servicesEvent);
			return;
		}
    }
    
    private ObjectEntry oe;
    private LSMCacheEventListener client; 
    private NotifyHandler notifyHandler;
    private LSMCache lsmcache;
}
