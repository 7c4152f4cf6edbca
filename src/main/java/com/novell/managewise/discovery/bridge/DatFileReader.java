/*
 * A background thread reads discovery records from the dat file supplied by TopologyManager and
 * passes usable IP and IPX nodes either to the bridge-query pipeline or to the SN3 agent manager's
 * queue, chosen by the agent type. run opens the file, reads DiscoveryRecord objects until a read
 * fails, dispatches each on its event type, then closes and reopens the file until shutdown sets
 * stopFlag. Bridge mode calls handleBridgeRecord, which skips IPs already in the shared
 * BridgeObjectQ, appends a BridgeInfoObject and wakes the QueryBridgeMib thread. SN3 mode calls
 * handleSN3ARecord, which appends a NodeDiscoveryRec to the AgentManager's queue and notifies it.
 * Each constructor sets only the collaborators for its own mode, so the agent type passed to it
 * must match that mode.
 */
package com.novell.managewise.discovery.bridge;

import com.novell.managewise.discovery.agentManager.AgentManager;
import com.novell.managewise.discovery.agentManager.NodeDiscoveryRec;
import com.novell.managewise.discovery.agentManager.ObjectQ;
import com.novell.managewise.discovery.consolidator.DiscoveryDatFile;
import com.novell.managewise.discovery.consolidator.DiscoveryRecord;
import com.novell.managewise.discovery.consolidator.GenericRecord;
import com.novell.managewise.discovery.consolidator.IPRouter;
import com.novell.managewise.discovery.consolidator.IPXRouterRecord;
import com.novell.managewise.discovery.consolidator.IPXServerRecord;
import com.novell.managewise.discovery.consolidator.Node;
import com.novell.managewise.discovery.consolidator.RmonServerPacket;
import com.novell.managewise.discovery.consolidator.RmonStationPacket;
import com.novell.managewise.discovery.consolidator.TopologyManager;
import com.novell.utility.trace.Tracer;

import java.io.EOFException;
import java.io.IOException;

public class DatFileReader extends Thread {

    private String m_datFileName = null;

    /**
     * Every dispatch branch compares this with BRIDGEAGENT or SN3AGENT; any other value still
     * parses records but hands none of them off.
     */
    private int m_agentType;   //1 for bridge, 2 for SN3 agent

    /**
     * Static and reassigned by each constructor, so the most recently built reader's tracer serves
     * every instance and both static handlers.
     */
    private static Tracer tracer;
    /**
     * Gates the per-record DEBUG trace calls; the end-of-pass summaries are written regardless.
     */
    private static boolean DEBUG = true;
    /**
     *   Define Agent Type
     **/
    public static final int BRIDGEAGENT = 1;
    public static final int SN3AGENT = 2;

    /**
     * sleep interval
     **/
    public static final int sleepInterval = 500;

    /**
     * Set only by the bridge constructor and shared with the QueryBridgeMib thread; null in SN3
     * mode.
     */
    private BridgeObjectQ m_boq = null;

    private QueryBridgeMib m_qbm = null;

    private ObjectQ m_oq = null;

    /**
     * Set only by the SN3 constructor; null in bridge mode.
     */
    private AgentManager m_am = null;

    private static BridgeInter Inter = new BridgeInter("com.novell.managewise.discovery.bridge.resource.BridgeFile");

    /**
     * Loops over passes of the dat file; within a pass it reads one record at a time, dispatches
     * it, and sleeps sleepInterval milliseconds after each dispatched record.
     */
    public void run() {

        DiscoveryRecord DRec = null;
        // Declared outside both loops so that a router described by several consecutive records
        // can accumulate across iterations, and even across passes.
        IPRouter IPRouterRec = null;

        try {

	    // Kept in a field so that shutdown, running on another thread, can call stop on the same
	    // file object.
	    datFile =   TopologyManager.getDatFile();
	    // Cumulative over all passes and incremented only for records whose process flag is set,
	    // so the DFR9 trace reports a running total rather than a per-pass count.
	    long i = 0;
	    // A failed open ends the outer loop, and with it the thread.
	    while(!stopFlag && datFile.open()) {

	       while(!stopFlag) {
		  try {
		       // Any failure to read a record, including end of file, ends the current pass; only
		       // unexpected Throwables are printed.
		       DRec = new DiscoveryRecord(datFile);

		  }
		  catch (EOFException e) {
			// Ignore and get out....
			break;
		  }
		  catch(IOException e){
			// Ignore and get out....
			break;
		  }
		  catch(Throwable t) {
			t.printStackTrace();
			break;
		  }

		  // Skipped records bypass both the counter and the per-record sleep.
		  if(!DRec.process) {
		  	continue;
		   }

		  try {
		       IPXServerRecord IPXServerRec;
		       IPXRouterRecord IPXRouterRec;
		       RmonStationPacket RmonStationPacketRec;
		       RmonServerPacket RmonServerPacketRec;
		       GenericRecord GenericRec;
		 
		       i++;
	
		       // Each case builds the record class that matches its code; 20002 packets are parsed
		       // but never handed off, and unknown codes are only traced.
		       switch (DRec.event.eventType) {
			case 10001:
			   IPXServerRec = new IPXServerRecord(DRec); 
			   // IPX records are used only in SN3 mode and only when the address is an internal
			   // network address; bridge mode ignores IPX entirely.
			   if(com.novell.managewise.discovery.consolidator.Misc.isInternalNetworkAddress("IPX", IPXServerRec.networkAddress) && 
			                                                               (m_agentType == SN3AGENT)){
        			if(DEBUG) {
              				tracer.out(Tracer.DEBUG4, Inter.InterString("DFR0"));
              				tracer.out(Tracer.DEBUG4, Inter.InterString("DFR1"));
        			}
				handleSN3ARecord("IPX", IPXServerRec.networkAddress, 
		                                IPXServerRec.macAddress, null, m_am, IPXServerRec);
			   }
			   IPXServerRec = null;
			   break;
			case 10002:
			   IPXRouterRec = new IPXRouterRecord(DRec);
			   if(com.novell.managewise.discovery.consolidator.Misc.isInternalNetworkAddress("IPX", IPXRouterRec.networkAddress) &&
				                                                       (m_agentType == SN3AGENT)){
        			if(DEBUG) {
              				tracer.out(Tracer.DEBUG4, Inter.InterString("DFR0"));
              				tracer.out(Tracer.DEBUG4, Inter.InterString("DFR2"));
        			}
				handleSN3ARecord("IPX", IPXRouterRec.networkAddress, 
		                                   IPXRouterRec.macAddress, null, m_am, IPXRouterRec);
			   }
			   IPXRouterRec = null;
			   break;
			case 15001:
			case 15002:
			   // These flags limit each completed router to at most one hand-off per mode, using
			   // the first interface that passes every check.
			   boolean snmpdone = false;
			   boolean bridgedone = false;
			   // The accumulator is built from the first record of a router; processRecord is then
			   // applied to every record, including that first one.
			   if(IPRouterRec == null)
			        IPRouterRec = new IPRouter(DRec);
			   IPRouterRec.processRecord(DRec);
            
            		   // A router is complete once the interfaces gathered so far equal its
            		   // declared interface count; until then the record only feeds the
            		   // accumulator.
            		   if(IPRouterRec.myinterfaceCount == IPRouterRec.myrouterinfo.interfaceCount){
				// The handlers receive this clone instead of the accumulator, which is reset to
				// null at the end of this block so the next router starts fresh.
				IPRouter myIPRouter = (IPRouter)IPRouterRec.clone();
				if( myIPRouter.myinterfacelist !=  null){
				    for (int j = 0; j < myIPRouter.myinterfacelist.length; j++) {
						// An interface with a null type is skipped before its MAC address is
						// examined.
						if(myIPRouter.myinterfacelist[j].interfaceType == null) {
							if(DEBUG) {
              							tracer.out(Tracer.DEBUG4, Inter.InterString("DFR3",new Object[] {
								new Integer(j),myIPRouter.myinterfacelist[j].interfaceType}));
							}
							continue;
						}
						
						// An interface must have a valid MAC for its type and then a valid IP
						// address; a failure at either step is only traced.
						if(!com.novell.managewise.discovery.consolidator.Misc.isValidMacAddress(myIPRouter.myinterfacelist[j].interfaceType, myIPRouter.myinterfacelist[j].macAddress)) {
							if(DEBUG) {
              							tracer.out(Tracer.DEBUG4, "ignored interface " + j + "[mac=" 
								    + myIPRouter.myinterfacelist[j].macAddress + "]");
							}
						}else{
							if(!com.novell.managewise.discovery.consolidator.Misc.isValidNetworkAddress("IP", myIPRouter.myinterfacelist[j].networkAddress)) {
								if(DEBUG) {
              								tracer.out(Tracer.DEBUG4, "ignored interface " + j + "[ip=" 
									    + myIPRouter.myinterfacelist[j].networkAddress + "]");
								}
							}else{
							        // In SN3 mode only the first valid interface is reported, and
							        // the whole cloned router travels with it as the discovery
							        // record.
							        if((m_agentType == SN3AGENT) && !snmpdone) {
					                           if(DEBUG) {
              									tracer.out(Tracer.DEBUG4, Inter.InterString("DFR0"));
              									tracer.out(Tracer.DEBUG4, Inter.InterString("DFR4"));
            							   }
								   handleSN3ARecord("IP", myIPRouter.myinterfacelist[j].networkAddress, 
		                      						myIPRouter.myinterfacelist[j].macAddress, 
		                      						null, m_am, myIPRouter);
								   snmpdone = true;
							 	}
							 	if((m_agentType == BRIDGEAGENT) && !bridgedone){
								   if(DEBUG) { 
              									tracer.out(Tracer.DEBUG4, Inter.InterString("DFR5"));
              									tracer.out(Tracer.DEBUG4, Inter.InterString("DFR4"));
            							    }
								    handleBridgeRecord(myIPRouter.myinterfacelist[j].networkAddress,
                                                       myIPRouter.myinterfacelist[j].macAddress,
                                                       null,
                                                       m_boq, m_qbm, myIPRouter);
                                	       		     bridgedone = true;
							}
							
                        			}
                    			}	
                       		}
	               	}

		   	myIPRouter = null;
			IPRouterRec = null;
		   }
			break;
		    case 20000:
		    case 20001:
			    RmonStationPacketRec = new RmonStationPacket(DRec);
			    if(com.novell.managewise.discovery.consolidator.Misc.isValidNetworkAddress("IP", RmonStationPacketRec.networkAddress)){
			    	// In SN3 mode each MAC address in the packet produces a separate hand-off, all
			    	// sharing the packet's single IP address.
			    	for(int j=0; j<RmonStationPacketRec.macAddress.length; j++){
			      	   if(m_agentType == SN3AGENT) {
					   if(DEBUG){
              					 tracer.out(Tracer.DEBUG4, Inter.InterString("DFR0"));
              					 tracer.out(Tracer.DEBUG4, Inter.InterString("DFR6"));
			      		}
				        handleSN3ARecord("IP", RmonStationPacketRec.networkAddress,
                        			  RmonStationPacketRec.macAddress[j], 
		                      		  null, m_am, RmonStationPacketRec);
			      	   }

			      	   if(m_agentType == BRIDGEAGENT) {
				   	   if(DEBUG) { 
              				         tracer.out(Tracer.DEBUG4, Inter.InterString("DFR5"));
              					 tracer.out(Tracer.DEBUG4, Inter.InterString("DFR6"));
				   	   }
					   handleBridgeRecord(RmonStationPacketRec.networkAddress,
                                               RmonStationPacketRec.macAddress[j],
                                               null,
                                               m_boq, m_qbm, RmonStationPacketRec);
					   // This break exits the MAC loop rather than the switch, so bridge mode
					   // queues at most one candidate per station packet, using its first MAC
					   // address.
					   break;	
			      	   }	
		    	    }  
		        }   				 	
			RmonStationPacketRec = null;
			break;
		    case 20002:
			   RmonServerPacketRec = new RmonServerPacket(DRec);
			   RmonServerPacketRec = null;
			   break;
		    case 30000:
			   GenericRec = new GenericRecord(DRec);
			   // Handlers always receive a non-null array: a single copy of the sysGroup community
			   // string when one is present, otherwise an empty array.
			   String[] communityStrings = null;
			   if(GenericRec.hostinfo != null &&
					   com.novell.managewise.discovery.consolidator.Misc.isValidNetworkAddress("IP", GenericRec.hostinfo.networkAddress)){
	                           if(GenericRec.sysGroup != null && GenericRec.sysGroup.communityString != null) {
                                        communityStrings = new String[1];
	                                communityStrings[0] = new String(GenericRec.sysGroup.communityString);
	                           }else{
	                                communityStrings = new String[0];
	                           }
				  
                                   if(m_agentType == SN3AGENT) {
                                           if(DEBUG) {
              						   tracer.out(Tracer.DEBUG4, Inter.InterString("DFR0"));
              						   tracer.out(Tracer.DEBUG4, Inter.InterString("DFR7"));
                                           }
				           	   handleSN3ARecord("IP", GenericRec.hostinfo.networkAddress, 
		                      		  GenericRec.hostinfo.macAddress, 
		                      		  communityStrings, m_am, GenericRec);
                                   } 

                                   // Bridge mode considers only hosts flagged as instrumented,
                                   // whereas SN3 mode reports every host with a valid IP address.
                                   if(m_agentType == BRIDGEAGENT && GenericRec.hostinfo.isInstrumented) {
                                           if(DEBUG) { 
              						   tracer.out(Tracer.DEBUG4, Inter.InterString("DFR5"));
              						   tracer.out(Tracer.DEBUG4, Inter.InterString("DFR7"));
                                           }
				           	   handleBridgeRecord(GenericRec.hostinfo.networkAddress,
                                               		    GenericRec.hostinfo.macAddress,
                                               		    communityStrings,
                                               		    m_boq, m_qbm, GenericRec);
                                   } 
                            }
			    GenericRec = null;
			    break;
		     default:
 
                         if(DEBUG) {
              			tracer.out(Tracer.DEBUG1, Inter.InterString("DFR8"));
                         }

			 break;
                    }
	        }
            /* Catch all exceptions */
	    catch (Throwable e) {
           			e.printStackTrace();
	    }
            try {
              // Throttles dispatch to roughly two records per second; an interrupt only cuts the
              // current sleep short and is traced.
              Thread.sleep(sleepInterval);
            }
            catch(InterruptedException iex) {
  	   		tracer.out(Tracer.DEBUG4, "Interrupted from sleep in DatFileReader....");
			iex.printStackTrace();
            }

   	} /* while !stopFlag */
	// Closing happens after every pass; the outer loop then reopens the file at once unless
	// stopFlag is set or the open fails.
	datFile.close();
        tracer.out(Tracer.DEBUG10, Inter.InterString("DFR9" , new Object[] {new Long(i)}));

      	if(m_agentType == BRIDGEAGENT) {
           // Guarded by agent type because m_boq is null in SN3 mode.
           tracer.out(Tracer.DEBUG10, Inter.InterString("DFR10")+m_boq.size());
      	}
    }  // end while outer
 } catch (Throwable e) {
     e.printStackTrace();
 }
 System.out.println("Datfile thread ended");
}  // end run

/**
 * Bridge-mode constructor: it sets the queue and MIB querier and leaves the agent manager null.
 */
public DatFileReader(String name, String FileName, int agentType, BridgeObjectQ boq, QueryBridgeMib qbm) {
	super(name);
	m_datFileName = FileName;
	m_agentType = agentType;
	m_boq = boq;
	m_qbm = qbm;
	// This overwrites the static tracer for every DatFileReader instance.
	tracer = Tracer.getTracer("Discovery", "Bridge Agent", Tracer.BACKGROUND);
}
/**
 * SN3-mode constructor: it sets only the agent manager, leaving the bridge queue and querier null.
 */
public DatFileReader(String name, String FileName, int agentType, AgentManager agentManager) {
	super(name);
	m_datFileName = FileName;
	m_agentType = agentType;
	m_am = agentManager;
	tracer = Tracer.getTracer("Discovery", "SN3Agent", Tracer.BACKGROUND);
}


     /**
      * Checks the IP address, skips it if it is already queued, builds a BridgeObject from the
      * node's address bytes, and queues and announces it only when isABridge accepts it.
      */
     static void handleBridgeRecord(String ipaddr,
                                    String macaddr,
                                    String[] communityStrings,
                                    BridgeObjectQ BOQ,
                                    QueryBridgeMib QBM,
                                    DiscoveryRecord DRec
                                   ) {

        if(!com.novell.managewise.discovery.consolidator.Misc.isValidNetworkAddress("IP",ipaddr)) {
           return;
        }

        // Ensure that we do not repeat bridges in our BridgeObjectQ q.
           synchronized(BOQ) {
             for(int i=0; i<BOQ.size(); i++) {
                BridgeInfoObject BIO = (BridgeInfoObject)BOQ.elementAt(i);
                String  bridgeIP = Misc.ipAddressToString(
                                        BIO.m_bridgeObject.getIpAddr());
                if(bridgeIP.equalsIgnoreCase(ipaddr)){
                        return;
                }
            }
        }

            // This is passed to the Query Bridge Mib as a diversion for it to use it as 
            // properties object.
            BridgeInfoObject BI = new BridgeInfoObject(null, QBM.m_properties);
            try {

            Node discoveredNode = new Node("IP", ipaddr, macaddr);
            if(DEBUG) {
            tracer.out(Tracer.DEBUG3,Inter.InterString("DFR11")
                                + ipaddr);
            }
            // Packs the four address bytes big-endian, with each byte masked to 0..255; for
            // example 10,0,0,1 becomes 0x0A000001 = 167772161.
            long ip = ((discoveredNode.l3address[0] & 0XFF) << 24) | ((discoveredNode.l3address[1] & 0XFF) << 16) | ((discoveredNode.l3address[2] & 0XFF) << 8) |  (discoveredNode.l3address[3] & 0XFF);
            BridgeObject BO = new BridgeObject(ip);
            BO.setMacAddr(discoveredNode.l2address);
            BO.setDiscoveryRecord(DRec);
            if (communityStrings != null) {
               BO.setCommunityStrings(communityStrings);
            }
            BI.setBridgeObject(BO);
            // Only addresses that isABridge accepts are queued; the rest are dropped.
            if (BI.isABridge(ipaddr)){
                synchronized (BOQ) {
                   BOQ.addElement(BI);
                }
                // Wakes QueryBridgeMib unless its stopFlag is set; holding QBM's monitor is
                // required for notify.
                if(QueryBridgeMib.stopFlag == false) {
                     synchronized(QBM) {
                          // Spins, tracing on each pass, until the QueryBridgeMib thread has
                          // started, so the notify reaches a live thread.
                          while(QBM.isAlive() == false){
                              if(DEBUG) {
              			tracer.out(Tracer.DEBUG5, Inter.InterString("DFR12"));
                              }
                          }
                          QBM.notify();
                     }
               }
	   } else {
	              BI = null;
	   }
	}
	catch(Exception e) {
            	e.printStackTrace(); 
            	tracer.out(Tracer.DEBUG5,Inter.InterString("DFR_ERR0"));
            	tracer.out(Tracer.DEBUG5,Inter.InterString("DFR_ERR1"));
     	}
     }  //end handle BridgeRecord

     /**
      * Validates the address for its type, wraps the node and its source record in a
      * NodeDiscoveryRec, appends it to the manager's queue, and wakes the manager.
      */
     static void handleSN3ARecord(String nodeAddressType, String ipaddr,
                                    String macaddr,
                                    String[] communityStrings,
                                    AgentManager am, DiscoveryRecord DRec) {
	Node discoveredNode = null;
        NodeDiscoveryRec NDRec = null;
	if(!com.novell.managewise.discovery.consolidator.Misc.isValidNetworkAddress(nodeAddressType, ipaddr)) {
           return;
        }
tracer.out(Tracer.DEBUG10, "In DatFileReader.handleSN3ARecord");

// Traced before the increment, so the first record is reported as number 0.
tracer.out(Tracer.DEBUG10, m_sn3Recs + "th record of the dat file");
m_sn3Recs++;

        try {
		// The Node always receives a non-null array, since a null argument becomes an empty one.
		if(communityStrings == null){
			communityStrings = new String[0];
		}
		
	        discoveredNode = new Node(nodeAddressType, ipaddr, macaddr, communityStrings);
            NDRec = new NodeDiscoveryRec();
            NDRec.m_node = discoveredNode;
            NDRec.m_discoveryRec = DRec;	
	} catch(Exception e) {
            	tracer.out(Tracer.DEBUG1,"Could not construct Node object" + e.getMessage());
	    	e.printStackTrace();
	}
	if(NDRec != null) {
tracer.out(Tracer.DEBUG10, "About to notify Agentmnager thread");
		// The locks are taken manager first, then queue; objectAddedToQ records the new element's
		// index, for example 2 when the queue now holds 3.
		synchronized(am) {
		    	synchronized (am.m_oq) {
		    		am.m_oq.addElement(NDRec);
		    		am.m_oq.objectAddedToQ = (am.m_oq.size()) -1;
		    	}
			am.notify();
		}
tracer.out(Tracer.DEBUG10, "Notified Agentmanager");
	}
     }

     /**
      * Null until run starts; shutdown checks for null before calling stop.
      */
     DiscoveryDatFile datFile;

     /**
      * Checked by both loops in run, so after shutdown sets it the current record finishes before
      * the thread exits.
      */
     boolean stopFlag;

     /**
      * Static, so the count is shared by every reader instance.
      */
     static int m_sn3Recs = 0;

     // Externally called to stop the thread.
     public void myStop() {
	  System.out.println("Current thread = "+Thread.currentThread());
          this.stop();
	  System.out.println("DatFilethread stopped");
     }  // end myStop


	/**
	 * Sets stopFlag, asks the dat file to stop, then joins until run returns; an interrupted join
	 * is ignored. Calling it from the reader thread itself would block forever, since join would
	 * wait on the current thread.
	 */
	public void shutdown() {

		 stopFlag = true;

		 if(datFile != null)
		 	datFile.stop();

		 if (this.isAlive()) {
			    try {
				   this.join();
			    } catch (InterruptedException ie) {
				
			    }
		   }

	
	
	}
}// end class DatFileReader
