/*
 * Resolves the SNMP indices that one agent uses for the interfaces named in a FetchRequest:
 * ifIndex and speed from the MIB-II ifTable, a version and agent-type probe, and the RMON
 * statistics, history, matrix, host control and protocol distribution control rows whose owner
 * string is "monitor". getResponse stores the request's IfInfo array and protocol properties in
 * fields, then calls one init method for each requested index kind. Each init method builds its
 * Lego definition on first use, and its send method runs a synchronous get, maps every accepted
 * row back to a requested IfInfo through the data-source ifIndex and the MAC address, and writes
 * indices and status codes into that IfInfo. Agent-type bits learned in the version step decide
 * which statistics tables are queried. The fetched ifTable is kept per agent address in an
 * ObjectCache, so later requests for that address skip the ifTable query.
 */
package com.novell.managewise.lsm.daemon;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.GaugeDataItem;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.cache.Address;
import com.novell.managewise.lsm.cache.IfInfo;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.utility.cache.ObjectCache;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is just a convenient Manager. This wraps the Lego API's in an easy way for
 * the operation on that Lego API.
 */
class DaemonLegoManager implements DaemonConstants
{
// ---------------- Instance Variables ----------------------------    

	private Fetcher	          	  fetcher;
	/**
	 * Passed in by the constructor and stored here; the methods shown never read it.
	 */
	private LSMCache	      lsmCache;
	/**
	 * Set by getResponse and read by the send methods that increment its indicesFetched counter;
	 * releaseCommonResouces sets it back to null at the end of a request.
	 */
	private FetchRequest          currentRequest; //current request
	private int		          command         = 0;
	/**
	 * The request's own array, which is updated in place. Nearly every helper iterates it, so it
	 * must be non-null, which holds only while getResponse is running.
	 */
	private IfInfo[]          	  ifInfo2BFilled; //for the current request
	/**
	 * Taken from the request's MonitoredSegRec and handed to each data definition just before its
	 * synchronous get, so every query in one request goes to the same target.
	 */
	private Properties	      currentprotocolProperties;
	/**
	 * The agent's full interface list, built from an ifTable response or taken from the data
	 * cache. Its entries carry MAC, ifIndex, speed and data-link type, and the lookup helpers map
	 * them onto the matching entries of ifInfo2BFilled.
	 */
	private IfInfo[]		  tempIfInfo;
	
	/**
	 * Status values exposed to callers; no method in this class reads them.
	 */
	public static final int RESPONSE_OK = 1;
	public static final int RESPONSE_NOT_OK = 2;	
	
	/**
	 * Lego definitions created on first use and then reused for every later request; each send
	 * method points one at the current agent's properties before querying it.
	 */
	private TableDataDefinition			ifTableDataDefinition;
	private TableDataDefinition			etherStatsDataDefinition;
	private TableDataDefinition			novellTRStatsDataDefinition;
	private TableDataDefinition			stdTRPStatsDataDefinition; // std stats group p
	private TableDataDefinition			stdTRMLStatsDataDefinition; //std stats group ml
	private TableDataDefinition			novellFDDIStatsDataDefinition;
	private GroupDataDefinition 		rpAdminVersionDataDefinition;
	private TableDataDefinition			rpLBoardStatusTableDD;
	private TableDataDefinition			matrixTableDD;
	private TableDataDefinition			hostControlTableDD;
	private TableDataDefinition			historyControlTableDD;
	private TableDataDefinition			protoColDistTableDD;
	/**
	 * Chooses the lookup path in the getIfInfoFor... helpers: when true, a row's ifIndex is first
	 * looked up in tempIfInfo and then matched to a requested entry by MAC; when false, it is
	 * matched directly against the ifIndex values already in ifInfo2BFilled.
	 */
	private boolean						useTempIfInfo;
	/**
	 * Bit set built from NOVELLAGENT, STANDARD and RMON2AGENT. getResponse resets it to 0 for each
	 * request, and the version step and the distribution step add bits to it.
	 */
	private int                        	 agentType = UNKNOWN;
	private String                      thisAgentVersion;
	
	//agent types.
	public static final int UNKNOWN      = 4;
	/**
	 * Agent-type flags that are combined with bitwise OR; for example, a standard agent that
	 * answers the RMON2 probe ends up as 2 | 0x100 = 258.
	 */
	public static final int STANDARD     = 2;
	public static final int NOVELLAGENT  = 1;
	public static final int RMON2AGENT	 = 0x100;
	
	//histIntervals
	public static final int SHORT_INTERVAL		= 30;
	/**
	 * Thresholds that sendHistoryTableRequest compares against each historyControlInterval row: an
	 * interval up to 30 fills shortHistIndex, 31 to 1800 fills longHistIndex, and 1801 to 3599
	 * fills weeklyHistIndex.
	 */
	public static final int LONG_INTERVAL		= 1800;
	public static final int WEEKLY_INTERVAL		= 3600;
	
	//various
	private static final String  	protocolDirLastChangeOID = ".1.3.6.1.2.1.16.11.1";
	/**
	 * Only control rows whose trimmed owner string equals this value, ignoring case, are applied
	 * to the interfaces; every other row is logged and skipped.
	 */
	public static final String		MONITOR_OWNER_STRING = "monitor";
	

	/**
	 * Built from the TARGET_ADDRESS protocol property at the start of each request. Its address
	 * string is the key into dataCache.
	 */
	private Address			curAgentAddress;

	// ifTable data cached per agent address
	private ObjectCache		dataCache;

/**
 * Creates the ifTable cache with the arguments 60 * 15 (900) and 0. The same cache instance lives
 * for the whole life of the manager, until shutDown clears it.
 */
public DaemonLegoManager(Fetcher fetcher, LSMCache lsmCache)
	{
		this.fetcher = fetcher;
		this.lsmCache = lsmCache;
		dataCache = new ObjectCache(60 * 15, 0);
	}	
	/**
	 * Clears only command and currentRequest; the agent type, the temporary interface list and the
	 * cached ifTables are left as they are.
	 */
	public void resetValues()
	{
		command = 0;
		currentRequest = null;
	}
	/**
	 * Walks the request bits in command and runs one init step for each requested index kind,
	 * stopping at the first step that fails. The return value is the result of the last step that
	 * ran: true when command is 0, and false when no step ran, because result starts out false.
	 */
	public boolean getResponse(FetchRequest currentRequest)             
	{
		Daemon.println("Daemon Lego Manager::getting the response for the request from agent" 
		               		+ currentRequest.agentID+" at time start..:"+System.currentTimeMillis());
		
		boolean result = false;
		// indicesRequested is a bit set of index kinds; the loop below extracts the kinds from it
		// one at a time.
		this.command = currentRequest.indicesRequested;
		this.currentRequest = currentRequest;
		this.ifInfo2BFilled = currentRequest.ifInfo2BFilled;		
		// Every requested entry starts with status 15, so an entry that no later step reaches or
		// matches keeps that value.
		for (int index = 0; index < ifInfo2BFilled.length; index++ ) {
			ifInfo2BFilled[index].ifStatus = 15;
		}	    
		// Must run before the address is used below, because it sets both
		// currentprotocolProperties and curAgentAddress.
		initializeCurrentProtocolProperties(currentRequest.agentID, currentRequest.rmonRec);
		useTempIfInfo = false;
		currentRequest.addressUsed = curAgentAddress;
		// Reads element 0, so the request must carry at least one IfInfo; an empty array fails
		// here with ArrayIndexOutOfBoundsException.
		Daemon.println("MAC Addr: " + ifInfo2BFilled[0].macAddr + " data link type: " 
                                                + ifInfo2BFilled[0].dataLinkType + "Address: " + curAgentAddress.getAddress());
		// The agent type is rebuilt for each request, so the token ring and FDDI statistics
		// branches see the vendor bits only if the version step ran earlier in this same call.
		this.agentType = 0;		
		// A request with no bits set is answered with success and no SNMP traffic.
		if (command == 0) {
			Daemon.println(" This great guy doesn't need anything. Returning true ");
			return true;
		}		
		// The label lets any failing step leave both the switch and the for loop at once, so no
		// later index kind is attempted after a failure.
		loop:
		for (int i = 0; i < 9; i++) {
			// Passes each position from 0 to 8 together with the command bits; the switch acts
			// only on the returned values 1, 2, 4, 32, 64, 128 and 256, and any other value falls
			// to default and does nothing.
			int requestType = DaemonUtility.RequestExtractor.getNextRequest(i, command);
			switch (requestType) {
				//ifIndex request, the first possible class of request
				case 1 :
						/*
						 * we have to find out index first. So init ifindex first
						 * of all.
						 */
						
						Daemon.println("now getting ifIndex...");
						// Fills tempIfInfo, from the cache or from a fresh ifTable get, unless
						// every requested entry already carries a positive ifIndex.
						result = initIfIndexOfIfInfo();
						if (result == false) {
							Daemon.println("Some problem with this agent while getting ifTable. The proxy may be down or no snmp response from the agent."
													 + "Returning..");
							break loop;
						}
						// tempIfInfo is non-null only when the ifTable was obtained in this call.
						// In that case the first requested MAC must appear on the agent, or the
						// whole request fails with status 15 on element 0.
						if (tempIfInfo != null) {
							IfInfo ifInfo = getIfInfoForThisMacFrom(ifInfo2BFilled[0].macAddr, tempIfInfo);
							Daemon.println("Intf not found bug: mac : " + ifInfo2BFilled[0].macAddr);
							if ( ifInfo == null ) {
								Daemon.println("returned null...kalaas");
								ifInfo2BFilled[0].ifStatus =  15;
								result = false;
								break loop;
							}
						}
						initializeFetchedIndexofIfInfo(1);
						// The version step runs right after the ifIndex step so that agentType is
						// known before any statistics step chooses its tables.
						result = initVersionOfIfInfo();
						if (result == false) {
							Daemon.println("Some problem with this agent while getting Version. The proxy may be down or no snmp response from the agent."
													 + "Returning..");
							break loop;
						}
						initializeFetchedIndexofIfInfo(65);
						Daemon.println("only ifIndex is required. giving the first ifIndex");
						// Copies ifIndex and speed onto each requested entry whose MAC matches an
						// agent interface, ignoring case, and marks it 3; entries without a match
						// keep status 15.
						for (int index2 = 0; tempIfInfo != null && index2 < ifInfo2BFilled.length ; index2++) {
							for (int index3 = 0; index3 < tempIfInfo.length ; index3++) {
								if (ifInfo2BFilled[index2].macAddr.equalsIgnoreCase(tempIfInfo[index3].macAddr)) {
									ifInfo2BFilled[index2].ifIndex  = tempIfInfo[index3].ifIndex;
									ifInfo2BFilled[index2].ifSpeed  = tempIfInfo[index3].ifSpeed;
									ifInfo2BFilled[index2].ifStatus = 3;
								}
							}
						}	
						break;
							
					// statistics indices
					case 2:
						Daemon.println("now getting stats indices...");
						// Chooses the statistics table from the data-link type of the first
						// requested entry and from the agentType bits.
						result = initStatsIndexOfIfInfo();
						if (result == false) {
							Daemon.println("Some problem with this agent while getting statsTable. The proxy may be down or no snmp response from the agent."
													 + "Returning..");
							break loop;
						}
						initializeFetchedIndexofIfInfo(3);
						
						break;
						
					// history indices
					case 4:
						Daemon.println("now getting history indices...");
						// Sends the history query only when some entry has none of its three
						// history indices positive; otherwise it reports success without querying.
						result = initHistoryIndicesOfIfInfo();
						if (result == false) {
							Daemon.println("Some problem with this agent while getting historyTable. The proxy may be down or no snmp response from the agent."
													 + "Returning..");
							break loop;
						}
						initializeFetchedIndexofIfInfo(5);
						break;
						
					// matrix index
					case 32:
						Daemon.println("now getting matrix indices...");
						result = initMatrixIndexOfIfInfo();
						if (result == false) {
							Daemon.println("Some problem with this agent while getting matrixTable. The proxy may be down or no snmp response from the agent."
													 + "Returning..");
							break loop;
						}
						initializeFetchedIndexofIfInfo(33);
						break;
					// host control index
					case 128:
						Daemon.println("now getting host control indices...");
						result = initHostControlIndexOfIfInfo();
						if (result == false) {
							Daemon.println("Some problem with this agent while getting hostControlTable. The proxy may be down or no snmp response from the agent."
													 + "Returning..");
							break loop;
						}
						initializeFetchedIndexofIfInfo(129);					
						
						break;
					// RMON2 protocol distribution index
					case 256:
						Daemon.println("now getting RMON2 distribution control index...");
						// After success, the RMON2 bit is set no matter what the version step
						// found.
						result = initDistControlIndexOfIfInfo();
						if (result == false) {
							Daemon.println("Some problem with this agent while getting RMON2DistIndex. The proxy may be down or no snmp response from the agent."
													 + "Returning..");
							break loop;
						}
						
						initializeFetchedIndexofIfInfo(257);
						agentType = agentType | 0x100; 
						break;
					case 64:
						// This request kind is recognised but does nothing, and result keeps its
						// previous value.
						Daemon.println("getting alone is not supported at present...");
						break;
						
					default:
						break;	
				}
		}
		Daemon.println("DaemonLegoManager::getResponse()- successfully returning requested indices :-)");
		// Reports the agent type learned in this call back to the caller before the per-request
		// fields are cleared.
		currentRequest.agentType = agentType;
		releaseCommonResouces();
		Daemon.println("Daemon Lego Manager::getting the response for the request from agent" 
		               		+ currentRequest.agentID+" at time end...:"+System.currentTimeMillis());
		return result;
	}
	
	/**
	 * Drops the per-request references so nothing from this agent leaks into the next request;
	 * agentType, useTempIfInfo and command are not reset here.
	 */
	private void releaseCommonResouces() {
		tempIfInfo = null;
		ifInfo2BFilled = null;
		currentRequest = null;
		thisAgentVersion = null;
		curAgentAddress = null;
	}
	/**
	 * Turns every entry still carrying status 25 into status 6 and leaves all other statuses
	 * untouched.
	 */
	private void setUnintializedIfStatus() {
		for (int index = 0; index < ifInfo2BFilled.length ; index++) {
			if (ifInfo2BFilled[index].ifStatus ==  25) {
					//means you do not have index for it but still it is not set.
				ifInfo2BFilled[index].ifStatus = 6;
			}	   
		}
	}	

//---------------------------- Initialization data methods goes here.....

	private void initializeFetchedIndexofIfInfo(int index_value) {
		// Applies the same control-index value to every requested entry, whether or not that entry
		// was matched by the step that just finished.
		for (int i = 0; i < ifInfo2BFilled.length; i++) {
			ifInfo2BFilled[i].setControlIndices(index_value);
		}
	} 
	/*
     * initializes the ifIndex from the cached ifTable of this agent, or
     * fetches the ifTable when it is not cached.
	 */
	private boolean initIfIndexOfIfInfo() {
		
	    // Queries only when some entry lacks a positive ifIndex; the first such entry decides the
	    // outcome, and the method returns from inside the loop.
	    if (ifTableDataDefinition == null)
			ifTableDataDefinition = createAndInitializeIFTableDD();
		for (int i = 0; i < ifInfo2BFilled.length; i++) {
			if (ifInfo2BFilled[i].ifIndex  <= 0) {
				String agentAddress = curAgentAddress.getAddress();
				Daemon.println("DaemonLegoManager: Querying data cache for ifTable on: " + agentAddress);
				// Make sure that we have a valid address
				if(agentAddress == null) {
					setAllIfInfoStatus(128);
					return false;
				}
				// On a cache hit the stored IfInfo array is reused as it is; indicesFetched is not
				// incremented on this path, unlike after a fresh ifTable get.
				Object data = dataCache.get(agentAddress);
				if(data != null) {
					Daemon.println("DaemonLegoManager: Cache hit for ifTable on: " + agentAddress);
					tempIfInfo = (IfInfo[])data;
					useTempIfInfo = true;
					return true;
				} else {
					Daemon.println("DaemonLegoManager: Cache miss for ifTable on: " + agentAddress);
					return sendIfTableRequest();
				}
			}	   
	    }
		return true;
    }
    
	private boolean initHistoryIndicesOfIfInfo() {
		// The three history indices count as missing only when all of them are zero or negative on
		// the same entry; one positive history index on every entry skips the query.
		if (historyControlTableDD == null)
			historyControlTableDD = createAndInitializeHistoryTableDD();		
		for (int i = 0; i < ifInfo2BFilled.length; i++) {
			if (ifInfo2BFilled[i].shortHistIndex  <= 0 && ifInfo2BFilled[i].longHistIndex <= 0 && ifInfo2BFilled[i].weeklyHistIndex <= 0) {
				return sendHistoryTableRequest();
			}
		}
		return true;
	}
    private boolean initMatrixIndexOfIfInfo() {
	    // Queries only if some entry has no positive matrix control index; otherwise it reports
	    // success without traffic.
	    if (matrixTableDD == null)
			matrixTableDD = createAndInitializeMatrixTableDD();
		for (int i = 0; i < ifInfo2BFilled.length; i++) {
			if (ifInfo2BFilled[i].matrixCtrlIndex <= 0) {
				return sendMatrixTableRequest();
			}	   
		}
		return true;	
    }
   	private boolean initHostControlIndexOfIfInfo() {
		// Same pattern as the matrix step, keyed on hostCtrlIndex.
		if (hostControlTableDD == null)
			hostControlTableDD = createAndInitializeHostControlTableDD();		
		for (int i = 0; i < ifInfo2BFilled.length; i++) {
			if ( ifInfo2BFilled[i].hostCtrlIndex <= 0) {
				return sendHostControlTableRequest();
			}
		}
		return true;
   }
   	private boolean initDistControlIndexOfIfInfo() {
   	// Same pattern as the matrix step, keyed on protocolDistIndex.
   	if (protoColDistTableDD == null)
   		protoColDistTableDD = createAndInitializeProtoDistControlTableDD();		
   		for (int i = 0; i < ifInfo2BFilled.length; i++) {
   			if ( ifInfo2BFilled[i].protocolDistIndex <= 0) {
   				return sendProtoDistControlTableRequest();
   			}
   		}
   		return true;
   	}

   	private boolean initStatsIndexOfIfInfo() {
   		Daemon.println("Agent type: "+agentType +"  dl type: " + ifInfo2BFilled[0].dataLinkType );		
   		// Only element 0's data-link type is examined, so all requested entries are handled as one
   		// medium. The values 12003, 12004 and 12005 are the ones getLSMMediaType produces and the
   		// inline comments label.
   		if (ifInfo2BFilled[0].dataLinkType == 12003) { // ethernet
   			Daemon.println("getting ether stats table..");
   			if (etherStatsDataDefinition == null)
   				etherStatsDataDefinition = createAndInitializeEthernetStatsTableDD();
   			return sendEtherStatsTableRequest();
   		} else if (ifInfo2BFilled[0].dataLinkType ==  12004) { // token ring
   			// The Novell statistics table is queried first, for its side effects on statIndex and
   			// ifStatus; the return values of the Novell and P requests are discarded, so only the
   			// ML request decides the step's result.
   			if ((agentType & NOVELLAGENT) > 0) {
   				Daemon.println("Agent type is Novell");
   				if (novellTRStatsDataDefinition == null)
   					novellTRStatsDataDefinition = createAndInitializeNovellTRStatsTableDD();
   				// the result of this request is not used
   				sendNovellTRStatsTableRequest();			
   				if (stdTRPStatsDataDefinition == null)
   					stdTRPStatsDataDefinition = createAndInitializeTRPStatsTableDD();
   				if (stdTRMLStatsDataDefinition == null)
   					stdTRMLStatsDataDefinition = createAndInitializeTRMLStatsTableDD() ;				   	
   				sendTRPStatsTableRequest();
   				return sendTRMLStatsTableRequest();
   			} else if ((agentType & STANDARD) > 0) {
   				Daemon.println("Agent type is Standard");
   				if (stdTRPStatsDataDefinition == null)
   					stdTRPStatsDataDefinition = createAndInitializeTRPStatsTableDD();
   				if (stdTRMLStatsDataDefinition == null)
   					stdTRMLStatsDataDefinition = createAndInitializeTRMLStatsTableDD() ;				   	
   				sendTRPStatsTableRequest();
   				return sendTRMLStatsTableRequest();
   			}
   		} else if (ifInfo2BFilled[0].dataLinkType ==  12005) { // FDDI
   			// A Novell agent has its own FDDI table. A standard-only agent has none, so every
   			// entry is set to 6 and the step fails. An agent with neither bit, for example when no
   			// version step ran, falls through to the final false.
   			if ((agentType & NOVELLAGENT) > 0) {
   				if (novellFDDIStatsDataDefinition == null)
   					novellFDDIStatsDataDefinition = createAndInitializeFDDIStatsTableDD() ;
   				return sendNovellFDDIStatsTableRequest();
   			} else if ((agentType & STANDARD) > 0) {
   				Daemon.println("There is no Standard FDDI RMON MIB. returning false");
   				for (int index = 0; index < ifInfo2BFilled.length ; index++) {
   					ifInfo2BFilled[index].ifStatus = 6;
   				}
   				return false;
   			}	
   		}
   		// Reached for any other data-link type, and for token ring when neither vendor bit is set.
   		return false;
   	}


   	private boolean initVersionOfIfInfo() {
   		if (rpAdminVersionDataDefinition == null)
   			rpAdminVersionDataDefinition = createAndInitializeRPAdminTextDD();
   		for (int i = 0; i < ifInfo2BFilled.length; i++) {
   			// A single entry without a version triggers the SNMP probe. When every entry already
   			// has one, the agent is assumed to be Novell and no RMON2 bit is added.
   			if (ifInfo2BFilled[i].version  == null) {
   				return sendRPAdminVersionRequest()  ;
   			}	   
   		}
   		thisAgentVersion = ifInfo2BFilled[0].version;	// no need of iteration here
   		this.agentType = NOVELLAGENT;
   		return true;
	}
	
	private void initializeCurrentProtocolProperties(long agentId, MonitoredSegRec monitoredSegRec) {
		// The properties object holds the agent's target; its TARGET_ADDRESS entry becomes
		// curAgentAddress, with 0 as the second Address argument.
		currentprotocolProperties = monitoredSegRec.getProtocolProperties();
		curAgentAddress = new Address(currentprotocolProperties.getProperty("TARGET_ADDRESS"),
									  0);
		Daemon.println("Daemon Lego Manager:: Daemon lego properties is :" +currentprotocolProperties);		
	}
	
       /**
        * Builds a two-child group: an octet-string child for the version and a TimeTicks child for
        * protocolDirLastChange. sendRPAdminVersionRequest relies on this child order when it reads
        * the data items and children by position.
        */
       public static GroupDataDefinition createAndInitializeRPAdminTextDD() {
	GroupDataDefinition result = new GroupDataDefinition();

	TextDataDefinition versionDD = new TextDataDefinition();
	SnmpIdentifier snmpID = 
	    new SnmpIdentifier(".1.3.6.1.4.1.23.2.13.2.1.3", 
			       3);
	versionDD.setDataItem ( new OctetStringDataItem(snmpID) );
	result.add(versionDD);		
	TextDataDefinition rpAdminVersionDD = new TextDataDefinition();
	snmpID = new SnmpIdentifier(protocolDirLastChangeOID, 0, 
				    7);
	rpAdminVersionDD.setDataItem ( new TimeTicksDataItem(snmpID) );
	result.add(rpAdminVersionDD);		
							
	return result;
    }   
	
       // reads the board status of the interfaces into their ifStatus
       private boolean getLBoardStatus() {
	// Reached only from the zero-row fallbacks of the ether, Novell token ring and FDDI statistics
	// requests when agentType is exactly NOVELLAGENT.
	if ( rpLBoardStatusTableDD == null)
	    rpLBoardStatusTableDD	= createAndInitializeBoardStatusTableDD();
	return sendLBoardRequest();
    }
    
    /**
     * Column 0 holds the board status and column 1 the ifIndex; sendLBoardRequest reads them by
     * these positions, so reordering the columns breaks it.
     */
    public static TableDataDefinition createAndInitializeBoardStatusTableDD() {
	TableDataDefinition result = new TableDataDefinition();
	DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result, 
					    "LBoardStatus", ".1.3.6.1.4.1.23.2.13.2.5.1.1.3");
	DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result, 
					    "rpLBoardStatusIfIndex", ".1.3.6.1.4.1.23.2.13.2.5.1.1.1");
	result.setRefreshRate(0);
	result.setRequestIdentifier("lboard_request");
	return result;
    }
    
	/**
	 * The column order of index, data source and owner string matches the positional getData(0..2)
	 * reads in sendHostControlTableRequest.
	 */
	public static TableDataDefinition createAndInitializeHostControlTableDD() {
		TableDataDefinition result = new TableDataDefinition();
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
					    "hostcontrolIndex", ".1.3.6.1.2.1.16.4.1.1.1");
		DaemonUtility.DaemonLegoUtility.createAndAddOIDColumn(result,
					    "hostControlCtrlDataSrc", ".1.3.6.1.2.1.16.4.1.1.2");
		DaemonUtility.DaemonLegoUtility.createAndAddDisplayColumn(result,
					    "hostControlOwnerString", ".1.3.6.1.2.1.16.4.1.1.5");
		result.setRefreshRate(0);
		result.setRequestIdentifier("host_reqID");
		return result;
	}
	   
	/**
	 * Four columns: index, data source, interval and owner. sendHistoryTableRequest reads the
	 * interval at position 2 and the owner at position 3.
	 */
	public static TableDataDefinition createAndInitializeHistoryTableDD() {
		TableDataDefinition result = new TableDataDefinition();
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
					    "historyCtrlInx", ".1.3.6.1.2.1.16.2.1.1.1");
		DaemonUtility.DaemonLegoUtility.createAndAddOIDColumn(result,
					    "historyCtrlDataSrc", ".1.3.6.1.2.1.16.2.1.1.2");
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
					    "historyCtrlInterval", ".1.3.6.1.2.1.16.2.1.1.5");
		DaemonUtility.DaemonLegoUtility.createAndAddDisplayColumn(result,
					    "historyOwnerString", ".1.3.6.1.2.1.16.2.1.1.6");
		result.setRefreshRate(0);
		result.setRequestIdentifier("history_reqID");
		return result;
	}
	/**
	 * Index, data source and owner columns, read by position in sendProtoDistControlTableRequest.
	 */
	public static TableDataDefinition createAndInitializeProtoDistControlTableDD() {
		TableDataDefinition result = new TableDataDefinition();
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
					    "protocol Dist Index", ".1.3.6.1.2.1.16.12.1.1.1");
		DaemonUtility.DaemonLegoUtility.createAndAddOIDColumn(result,
					    "Data Src", ".1.3.6.1.2.1.16.12.1.1.2");
		DaemonUtility.DaemonLegoUtility.createAndAddDisplayColumn(result,
					    "protocolDistOwnerString", ".1.3.6.1.2.1.16.12.1.1.5");
		result.setRefreshRate(0);
		result.setRequestIdentifier("protocol_dist_reqID");
		return result;
	}
    /**
     * Index, data source and owner columns, read by position in sendMatrixTableRequest.
     */
    public static TableDataDefinition createAndInitializeMatrixTableDD() {
	TableDataDefinition result = new TableDataDefinition();
	DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
					    "matrixCtrlInx", ".1.3.6.1.2.1.16.6.1.1.1");
	DaemonUtility.DaemonLegoUtility.createAndAddOIDColumn(result,
					    "matrixCtrlDataSrc", ".1.3.6.1.2.1.16.6.1.1.2");
	DaemonUtility.DaemonLegoUtility.createAndAddDisplayColumn(result,
					    "matrixOwnerString", ".1.3.6.1.2.1.16.6.1.1.5");
	result.setRefreshRate(0);
	result.setRequestIdentifier("matrix_reqID");
	return result;
    }
    
		/**
		 * Reads the host control table and, for each row owned by "monitor" whose data source
		 * resolves to a requested interface, stores the control index and marks the interface 3.
		 * Exceptions and error statuses are turned into interface status codes, and the definition
		 * is closed on every path.
		 */
		private boolean sendHostControlTableRequest() {
		Daemon.println("Sending hostcontrol request. Time =" +System.currentTimeMillis());
		
		// The definition is shared across agents, so it must be pointed at the current agent's
		// properties before each get.
		hostControlTableDD.setProtocolProperties(currentprotocolProperties);
		
		try {
			hostControlTableDD.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(128);
			hostControlTableDD.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(128);
			hostControlTableDD.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			// Only a non-responding proxy produces 256; the other two exceptions produce 128.
			setAllIfInfoStatus(256);
			hostControlTableDD.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = hostControlTableDD.getErrorStatus();
		if (errStatus == 0) {
			// A table that answers without error but has no rows marks every entry 6 and counts as
			// failure.
			if (hostControlTableDD.getRowCount() <= 0){
			    Daemon.println("The response has zero rows. negecting this response..");
				hostControlTableDD.close();
				setAllIfInfoStatus(6);
				return false;
			}
			int hostCount = hostControlTableDD.getRowCount();
			for (int k = 0; k < hostCount ; k++) {
				Row controlRow = hostControlTableDD.getRow(k);
				// Positions 0, 1 and 2 follow the column order set in
				// createAndInitializeHostControlTableDD.
				IntegerDataItem controlIndex = (IntegerDataItem) controlRow.getData(0); // get the host control index
				int tempHostControlIndex =  ((Integer)controlIndex.getValue()).intValue();		
				OIDDataItem dataSrc = (OIDDataItem) controlRow.getData(1); // get the data source.
				OID dataSrcOID = (OID)dataSrc.getValue();
				DisplayStringDataItem ownerString = (DisplayStringDataItem) controlRow.getData(2);
				String ownerStr = ownerString.toString();
				ownerStr = ownerStr.trim();
				if ( ! MONITOR_OWNER_STRING.equalsIgnoreCase(ownerStr)) {
				    Daemon.println("Host control Entry: owner string doesn't match. Owner string form the agent is:"+ ownerStr);					
				} else {
                
				    Daemon.println("HOST = tempHostControlIndex" + tempHostControlIndex + " data src :" 
						   + dataSrcOID + " owner str:" + ownerStr);
				    // Resolves the data-source OID to an ifIndex and then to the requested entry
				    // with the same MAC; a row for an interface that was not requested returns
				    // null and is ignored.
				    IfInfo tempInfo = this.getIfInfoForThisDataSource(dataSrcOID);	
				    if ( tempInfo != null) {	
					    tempInfo.hostCtrlIndex = tempHostControlIndex;// setting the host control index	
					    tempInfo.ifStatus = 3;	
				    }
				}		    
		    }
			hostControlTableDD.close();
			// Success means the table was read, even when no row matched a requested interface.
			return true;
		} else {
			hostControlTableDD.close();
			/*
			 * we need to map the error status to our own error status
			 */
			if ( errStatus ==  2) {
				Daemon.println("DaemonLegoManager::Host table not found");					
				return false;
			} else if (errStatus == 5)
			{
				setAllIfInfoStatus(130);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");					
				return false;
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllIfInfoStatus(128);
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");					
				return false;
			} 
			else { // unknown error
				setAllIfInfoStatus(0);
				Daemon.println("DaemonLegoManager:: unknown error while getting host index. Error status is" + errStatus);					
				return false;
			}
		}
	}

	/**
	 * Same flow as the host control request, storing each accepted row's index into
	 * protocolDistIndex.
	 */
	private boolean sendProtoDistControlTableRequest() {
		Daemon.println("Sending protocol Distribution  request. Time =" +System.currentTimeMillis());
		
		protoColDistTableDD.setProtocolProperties(currentprotocolProperties);
		
		try {
			protoColDistTableDD.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(128);
			protoColDistTableDD.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(128);
			protoColDistTableDD.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(256);
			protoColDistTableDD.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = protoColDistTableDD.getErrorStatus();
		if (errStatus == 0) {
			// A table with zero rows and no error is treated as a failure, and every entry is set
			// to 6.
			if (protoColDistTableDD.getRowCount() <= 0){
			    Daemon.println("  procolDist table has zero rows and no error. Report this problem  ");					
				protoColDistTableDD.close();
				setAllIfInfoStatus(6);
				return false;
			}
			int distCount = protoColDistTableDD.getRowCount();
			for (int j = 0; j < distCount ; j++) {
			
				Row row = protoColDistTableDD.getRow(j);
				IntegerDataItem integerDataItem = (IntegerDataItem) row.getData(0); // get the int value
				int tempDistControlIndex =  ((Integer)integerDataItem.getValue()).intValue();		
				OIDDataItem oidDataItem = (OIDDataItem) row.getData(1); // get the data source.
				OID dataSrcOID = (OID)oidDataItem.getValue();
				// The owner column is read through toString on the data item instead of a
				// DisplayStringDataItem cast; the trimmed text is compared the same way.
				String ownerStr = row.getData(2).toString();
				ownerStr = ownerStr.trim();
				if ( ! MONITOR_OWNER_STRING.equalsIgnoreCase(ownerStr)) {
				    Daemon.println("protocol dist control Entry: owner string doesn't match. Agent owner string is:"+ ownerStr);					
				} else {
                
				    Daemon.println("PROTOCOL DIST INDEX = tempDistControlIndex" + tempDistControlIndex + " data src :" 
						   + dataSrcOID + " owner str:" + ownerStr);
				    IfInfo tempInfo = this.getIfInfoForThisDataSource(dataSrcOID);	
				    if ( tempInfo != null) {	
					    tempInfo.protocolDistIndex = tempDistControlIndex;// setting the protocol distribution control index	
					    tempInfo.ifStatus = 3;	
				    }
				}		    
		    }
			protoColDistTableDD.close();
			return true;
		} else {
			protoColDistTableDD.close();
			/*
			 * we need to map the error status to our own error status
			 */
			if ( errStatus ==  2) {
				Daemon.println("distribution table not there on this agent");					
				return false;
			} else if (errStatus == 5)
			{
				setAllIfInfoStatus(130);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");					
				return false;
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllIfInfoStatus(128);
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");					
				return false;
			} 
			else {// unknown problem
				setAllIfInfoStatus(0);
				Daemon.println("DaemonLegoManager::Distribution. Error status :" + errStatus);					
				return false;
			}
		}
	}

	/**
	 * Same flow as the host control request, except that each accepted row is sorted into one of
	 * three history slots by its interval.
	 */
	private boolean sendHistoryTableRequest() {
		Daemon.println("Sending historyTable request. Time =" +System.currentTimeMillis());
		
		historyControlTableDD.setProtocolProperties(currentprotocolProperties);
		
		try {
			historyControlTableDD.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(128);
			historyControlTableDD.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(128);
			historyControlTableDD.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(256);
			historyControlTableDD.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = historyControlTableDD.getErrorStatus();
		if (errStatus == 0) {
			if (historyControlTableDD.getRowCount() <= 0){
			    Daemon.println(" History table has zero rows and no error. Report this problem  ");					
				historyControlTableDD.close();
				setAllIfInfoStatus(6);
				return false;
			}
			int hostCount = historyControlTableDD.getRowCount();
			for (int l = 0; l < hostCount ; l++) {
				Row controlRow = historyControlTableDD.getRow(l);
				IntegerDataItem controlIndex = (IntegerDataItem) controlRow.getData(0); // get the history control index
				int tempHistControlIndex =  ((Integer)controlIndex.getValue()).intValue();		
				OIDDataItem dataSrc = (OIDDataItem) controlRow.getData(1); // get the data source.
				OID dataSrcOID = (OID)dataSrc.getValue();
				IntegerDataItem ctrlInterval = (IntegerDataItem) controlRow.getData(2); // get the control Interval
				// The interval decides the slot: for example, 30 goes to shortHistIndex, 1800 to
				// longHistIndex and 1801 to weeklyHistIndex, while an interval of 3600 or more
				// matches none of the three conditions.
				int ctrlIntInteger =  ((Integer)ctrlInterval.getValue()).intValue();
				String ownerStr = controlRow.getData(3).toString();
    			ownerStr = ownerStr.trim();   			
				if ( ! MONITOR_OWNER_STRING.equalsIgnoreCase(ownerStr)) {
				    Daemon.println("History control Entry: owner string doesn't match. Agent owner string is:"+ ownerStr);					
				} else {
                
				    Daemon.println("HISTORY = temphistoryControlIndex" + tempHistControlIndex + " data src :" 
						   + dataSrcOID + " owner str:" + ownerStr + " control Interval :" + ctrlIntInteger);
				    IfInfo tempInfo = this.getIfInfoForThisDataSource(dataSrcOID);	
				    if ( tempInfo != null) {	
					    if ( ctrlIntInteger <= SHORT_INTERVAL)
								tempInfo.shortHistIndex = tempHistControlIndex;
						if ( ctrlIntInteger <= LONG_INTERVAL && ctrlIntInteger > SHORT_INTERVAL) {
							tempInfo.longHistIndex = tempHistControlIndex;
						}					
						if ( ctrlIntInteger < WEEKLY_INTERVAL  && ctrlIntInteger > LONG_INTERVAL) {
							tempInfo.weeklyHistIndex = tempHistControlIndex;
					    }
						// The entry is marked 3 even when the interval put the index into no slot.
						tempInfo.ifStatus = 3;	
				    }
				}		    
			}	
			historyControlTableDD.close();
			return true;
		} else {
			historyControlTableDD.close();
			/*
			 * we need to map the error status to our own error status
			 */
			if ( errStatus ==  2) {
				Daemon.println("History table not there on this agent");					
				return false;
			} else if (errStatus == 5)
			{
				setAllIfInfoStatus(130);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");					
				return false;
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllIfInfoStatus(128);
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");					
				return false;
			}
		   
			else // if there is no match with the the error status, unknown error
			{	
				setAllIfInfoStatus(0);
				Daemon.println("DaemonLegoManager::History. Error status :" + errStatus);					
				
			}
			return false;
		}
	}

    /**
     * Same flow as the host control request, storing each accepted row's index into
     * matrixCtrlIndex.
     */
    private boolean sendMatrixTableRequest() {
		Daemon.println("Sending matrixTable request. Time =" +System.currentTimeMillis());
		
		matrixTableDD.setProtocolProperties(currentprotocolProperties);
		
		try {
			matrixTableDD.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(128);
			matrixTableDD.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(128);
			matrixTableDD.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(256);
			matrixTableDD.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = matrixTableDD.getErrorStatus();
		if (errStatus == 0) {
			if (matrixTableDD.getRowCount() <= 0){
			    Daemon.println(" matrix table has zero rows and no error. Report this problem ");					
				matrixTableDD.close();
				setAllIfInfoStatus(6);
				return false;
			}

			int matCount = matrixTableDD.getRowCount();
			for (int k = 0; k < matCount ; k++) {
				Row controlRow = matrixTableDD.getRow(k);
				IntegerDataItem controlIndex = (IntegerDataItem) controlRow.getData(0); // get the matrix control index
				int tempMatrixControlIndex =  ((Integer)controlIndex.getValue()).intValue();		
				OIDDataItem dataSrc = (OIDDataItem) controlRow.getData(1); // get the data source.
				OID dataSrcOID = (OID)dataSrc.getValue();
				DisplayStringDataItem ownerString = (DisplayStringDataItem) controlRow.getData(2);
				String ownerStr = ownerString.toString();
       			ownerStr = ownerStr.trim(); 	
				if ( ! MONITOR_OWNER_STRING.equalsIgnoreCase(ownerStr)) {
				    Daemon.println("Matrix control Entry: owner string doesn't match. Agent owner string is:"+ ownerStr);					
				} else {
                
				    Daemon.println("MATRIX = tempMatrixControlIndex" + tempMatrixControlIndex + " data src :" 
						   + dataSrcOID + " owner str:" + ownerStr);
				    IfInfo tempInfo = this.getIfInfoForThisDataSource(dataSrcOID);	
				    if ( tempInfo != null) {	
					    tempInfo.matrixCtrlIndex = tempMatrixControlIndex;// setting the matrix control index	
					    tempInfo.ifStatus = 3;	
				    }
				}		    
		    }
			matrixTableDD.close();
			return true;
		} else {
			matrixTableDD.close();
			
			// Same mapping as the other control tables; status 2 fails without changing any entry.
			if ( errStatus ==  2) {
				Daemon.println("matrix table not found");						
				return false;
			} else if (errStatus == 5)
			{
				setAllIfInfoStatus(130);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");					
				return false;
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllIfInfoStatus(128);
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");					
				return false;
			}
			else {
				setAllIfInfoStatus(0);
				Daemon.println("DaemonLegoManager::Matrix Table: error status:" + errStatus);					
				
			}
			
			return false;
		}
	}
    /**
     * Copies the agent's board status value from each row straight into the ifStatus of the
     * requested entry with that ifIndex. Rows whose ifIndex matches no requested entry are
     * skipped.
     */
    private boolean sendLBoardRequest() {
		Daemon.println("Sending LBoard request. Time =" +System.currentTimeMillis());
		
		rpLBoardStatusTableDD.setProtocolProperties(currentprotocolProperties);
		try {
			rpLBoardStatusTableDD.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			// Exception failures here touch only the entries whose data-link type is 12003,
			// whatever medium led to this call.
			setAllMediaInfoStatus(128, 12003);
			rpLBoardStatusTableDD.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12003);
			rpLBoardStatusTableDD.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(256, 12003);
			rpLBoardStatusTableDD.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = rpLBoardStatusTableDD.getErrorStatus();
		if (errStatus == 0) {

			int lBoardCount = rpLBoardStatusTableDD.getRowCount();
			// Unlike the other tables, a zero-row answer is tested with == 0 here; every entry is
			// marked 6 and the step fails.
			if ( lBoardCount == 0) {
				Daemon.println("LBoard status. Response has zero rows");
				setAllIfInfoStatus(6);
				rpLBoardStatusTableDD.close();
				return false;
				
			}

			Daemon.println("Total number of rows in the LBoard response is :"+ lBoardCount);

			for (int k = 0; k < lBoardCount ; k++) {
		
				Row row = rpLBoardStatusTableDD.getRow(k);
				IntegerDataItem integerDataItem = (IntegerDataItem) row.getData(0); // get the board status
				int status =  ((Integer)integerDataItem.getValue()).intValue();		
				IntegerDataItem ifIndex = (IntegerDataItem) row.getData(1); // get the ifIndex
				int convertIfIndex = ((Integer)ifIndex.getValue()).intValue();
				// Goes through tempIfInfo and the MAC when the ifTable was read in this request,
				// and otherwise matches ifIndex directly against the requested entries.
				IfInfo convertIfInfo = getIfInfoForThisIfIndex(convertIfIndex);
				if (convertIfInfo != null) 
					convertIfInfo.ifStatus = status; 
		    }
			Daemon.println("Good response LBoard stats response....");
    		rpLBoardStatusTableDD.close();
    		return true;
		} else {
			rpLBoardStatusTableDD.close();
			// Status 2 marks every entry 6 here instead of leaving them unchanged; the
			// unknown-status case resets only the 12003 entries, to 0.
			if ( errStatus ==  2) {
				Daemon.println("DaemonLegoManager::IF_LBOARD_TABLE_NOT_FOUND");					
				setAllIfInfoStatus(6);
				return false;
			} else if (errStatus == 5)
			{
				setAllIfInfoStatus(130);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");	
				return false;
				
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllIfInfoStatus(128); 
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");	
				return false;
				
			} else {
				setAllMediaInfoStatus(0, 12003);
				Daemon.println("DaemonLegoManager::LBoard Status:" + errStatus);					
				
			}
			
			return false;
		}
	}

    /**
     * Reads the version and protocolDirLastChange objects in one group get and derives agentType
     * from which of the two answered: a version sets NOVELLAGENT and stores the decoded version on
     * every entry, otherwise STANDARD; a readable protocolDirLastChange adds RMON2AGENT.
     */
    private boolean sendRPAdminVersionRequest() {
		Daemon.println("Sending rpAdmin request. Time =" +System.currentTimeMillis());
		
		rpAdminVersionDataDefinition.setProtocolProperties(currentprotocolProperties);
		try {
			rpAdminVersionDataDefinition.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12003);
			rpAdminVersionDataDefinition.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12003);
			rpAdminVersionDataDefinition.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(256, 12003);
			rpAdminVersionDataDefinition.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = rpAdminVersionDataDefinition.getErrorStatus();
		// Status 5 is checked first. Statuses 3 and 6 go to the final branch, and every other
		// status, including 0 and 2, goes on to inspect the two children individually.
		if (errStatus == 5)
		{
		    setAllIfInfoStatus(130);
		    Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");	
		    rpAdminVersionDataDefinition.close();
		    return false;
			
		} else if (errStatus != 3 && errStatus != 6) {
			
		    // The data items and children are taken in the order they were added in
		    // createAndInitializeRPAdminTextDD, before close is called on the group.
		    Vector getItemsVector = (Vector) rpAdminVersionDataDefinition.getDataItems();
		    OctetStringDataItem versionDDI = (OctetStringDataItem) getItemsVector.elementAt(0);// novell version
		    TimeTicksDataItem lastUpdateDDI = (TimeTicksDataItem) getItemsVector.elementAt(1);
		    Enumeration children = rpAdminVersionDataDefinition.getChildren();
		    DataDefinition versionDD = (TextDataDefinition) children.nextElement();
		    DataDefinition lastUpdateDD = (TextDataDefinition) children.nextElement();
		    //delete the object after extracting data
		    rpAdminVersionDataDefinition.close();
		    // Each child carries its own error status, so an agent that lacks the version object
		    // can still be marked standard and still gain the RMON2 bit.
		    if (versionDD.getErrorStatus() == 0) {//converting the version to user displayable form
				String versionRead = versionDDI.toString();
				// For example, a version item whose text is "01 0A 02" becomes "1.10.2".
				versionRead = convertVersionToDisplayableString(versionRead);
				agentType = NOVELLAGENT;
				thisAgentVersion = versionRead;
				
				for (int index = 0; index < ifInfo2BFilled.length; index++) {
						// setting the versions
				    ifInfo2BFilled[index].version = versionRead;
				}
			} else {
			    agentType = STANDARD;
			}
			// For example, a version failure with a readable protocolDirLastChange gives 2 | 0x100
			// = 258.
			if (lastUpdateDD.getErrorStatus() == 0) {
			    agentType = agentType | RMON2AGENT;
			}
		    return true;
		   		
			
		} else {
			rpAdminVersionDataDefinition.close();
			Daemon.println("problem in getting the version. The error status is :"+errStatus);
			setAllIfInfoStatus(128);
			Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");	
			return false;
		}
	}
	
	/**
	 * Splits the text on whitespace, parses each token as hexadecimal and joins the decimal values
	 * with dots. A token that is not hex makes Integer.parseInt throw NumberFormatException, and
	 * an empty string yields an empty result.
	 */
	private String convertVersionToDisplayableString(String version) {
			if ( version == null) // this is just a safe check for exception.
			    return null;
			StringTokenizer stringTokenizer = new StringTokenizer(version);
			StringBuffer stringBuffer = new StringBuffer();
			while (stringTokenizer.hasMoreTokens()) {
				String convertThis = stringTokenizer.nextToken();
				int convert3 = Integer.parseInt(convertThis, 16);
				stringBuffer.append(Integer.toString(convert3));
				if (stringTokenizer.hasMoreTokens())
						stringBuffer.append(".");
			}
			return stringBuffer.toString();
	    }
	
		/**
		 * Index, data source and owner columns, read by position in sendTRPStatsTableRequest.
		 */
		public static TableDataDefinition createAndInitializeTRPStatsTableDD() {
		TableDataDefinition result = new TableDataDefinition();
		
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
								"tr_pStatsIndex", ".1.3.6.1.2.1.16.1.3.1.1");
		DaemonUtility.DaemonLegoUtility.createAndAddOIDColumn(result,
								"tr_p_data_src", ".1.3.6.1.2.1.16.1.3.1.2");
		DaemonUtility.DaemonLegoUtility.createAndAddDisplayColumn(result,
                                "trmlStatsOwnerString", ".1.3.6.1.2.1.16.1.3.1.18");

		result.setRefreshRate(0);
		result.setRequestIdentifier("novell_Tr_Stats");
		return result;
	}	

	/**
	 * Index, data source and owner columns, read by position in sendTRMLStatsTableRequest.
	 */
	public static TableDataDefinition createAndInitializeTRMLStatsTableDD() {
		TableDataDefinition result = new TableDataDefinition();
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
								"stats_trml_index", ".1.3.6.1.2.1.16.1.2.1.1");
		DaemonUtility.DaemonLegoUtility.createAndAddOIDColumn(result,
								"tr_ml_dataSrc", ".1.3.6.1.2.1.16.1.2.1.2");
		DaemonUtility.DaemonLegoUtility.createAndAddDisplayColumn(result,
                                "trmlStatsOwnerString", ".1.3.6.1.2.1.16.1.2.1.26");

		result.setRefreshRate(0);
		result.setRequestIdentifier("novell_Tr_Stats");
		return result;
	}	

	/**
	 * Index, data source and owner columns, read by position in sendNovellFDDIStatsTableRequest.
	 */
	public static TableDataDefinition createAndInitializeFDDIStatsTableDD() {
		TableDataDefinition result = new TableDataDefinition();
		
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
								"fddi Stats Inx", ".1.3.6.1.4.1.23.2.69.1.1.1.1");
		DaemonUtility.DaemonLegoUtility.createAndAddOIDColumn(result,
								"fddi Stats Dats Src", ".1.3.6.1.4.1.23.2.69.1.1.1.2");
		DaemonUtility.DaemonLegoUtility.createAndAddDisplayColumn(result, "fddistastsOwnerString", ".1.3.6.1.4.1.23.2.69.1.1.1.37");

		result.setRefreshRate(0);
		result.setRequestIdentifier("novell_Tr_Stats");
		return result;
	}	

	/**
	 * Index, data source and owner columns, read by position in sendNovellTRStatsTableRequest.
	 */
	public static TableDataDefinition createAndInitializeNovellTRStatsTableDD() {
		TableDataDefinition result = new TableDataDefinition();
		
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
								"novelltrStatsInx", ".1.3.6.1.4.1.23.2.15.1.1.1.1"); 
		DaemonUtility.DaemonLegoUtility.createAndAddOIDColumn(result,
								"Data Src", ".1.3.6.1.4.1.23.2.15.1.1.1.2");
		DaemonUtility.DaemonLegoUtility.createAndAddDisplayColumn(result, "novellTRstastsOwnerString", ".1.3.6.1.4.1.23.2.15.1.1.1.37");

		result.setRefreshRate(0);
		result.setRequestIdentifier("novell_Tr_Stats");
		return result;
	}	

	/**
	 * Stores each accepted row's index in statIndex. Failures change only the entries whose
	 * data-link type is 12005, except status 5, which goes through setAllIfInfoStatus.
	 */
	private boolean sendNovellFDDIStatsTableRequest() {
		Daemon.println("Sending Novell FDDI request. Time ="+System.currentTimeMillis());
		
		novellFDDIStatsDataDefinition.setProtocolProperties(currentprotocolProperties);
		try {
			novellFDDIStatsDataDefinition.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12005);
			novellFDDIStatsDataDefinition.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12005);
			novellFDDIStatsDataDefinition.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(256, 12005);
			novellFDDIStatsDataDefinition.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = novellFDDIStatsDataDefinition.getErrorStatus();
		if (errStatus == 0) {

			int statsCount = novellFDDIStatsDataDefinition.getRowCount();
			// With no rows, an agent whose type is exactly NOVELLAGENT falls back to the board
			// status request, whose result becomes this step's result. Any other type, including
			// 257 with the RMON2 bit, marks the FDDI entries 6 and fails.
			if( statsCount == 0) {
				Daemon.println("FDDI Stats table. Number of rows returned by Lego is Zero");
				if ( agentType == NOVELLAGENT) {
				    novellFDDIStatsDataDefinition.close();
				    return getLBoardStatus();
				} else {
				    setAllMediaInfoStatus(6, 12005);
				    novellFDDIStatsDataDefinition.close();
				    return false;
	
				}
			}
				
			Daemon.println("Total number of rows in the stats response is :"+ statsCount);

			for (int k = 0; k < statsCount ; k++) {
		
				Row row = novellFDDIStatsDataDefinition.getRow(k);
				IntegerDataItem integerDataItem = (IntegerDataItem) row.getData(0); // get the int value
				int tempStatsIndex =  ((Integer)integerDataItem.getValue()).intValue();		
				OIDDataItem oidDataItem = (OIDDataItem) row.getData(1); // get the data source.
				OID dataSrcOID = (OID)oidDataItem.getValue();
				String ownerStr = row.getData(2).toString();
				ownerStr = ownerStr.trim();	
				if ( ! MONITOR_OWNER_STRING.equalsIgnoreCase(ownerStr)) {
				    Daemon.println("FDDI Statistics control Entry: owner string doesn't match. Agent owner string is:"+ ownerStr);					
				} else {
				    // The lookup is given 12003, but the two-argument lookup matches by ifIndex
				    // and MAC only, so FDDI entries are still found.
				    IfInfo tempInfo = this.getIfInfoForThisDataSource(dataSrcOID, 12003);	
					if ( tempInfo != null) {	
					    tempInfo.statIndex = tempStatsIndex;// setting the stats index
						tempInfo.ifStatus = 3;	
				    }					
		    	}
		    }
			Daemon.println("Good response FDDI stats response....");
    		novellFDDIStatsDataDefinition.close();
    		return true;
		} else {
			novellFDDIStatsDataDefinition.close();
			if ( errStatus ==  2) { //NO STATS TABLE
				Daemon.println("DaemonLegoManager::NO_STATISTICS");					
				setAllMediaInfoStatus(6, 12005);
				return false;
			} else if (errStatus == 5)
			{
				setAllIfInfoStatus(130);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");					
				return false;
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllMediaInfoStatus(128, 12005);		
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");					
				return false;
			}	
			else {
				setAllMediaInfoStatus(0, 12005);
				Daemon.println("DaemonLegoManager::IF_UNKNOWN");					
				
			}
			
			return false;
		}
	}

	
	/**
	 * Stores each accepted row's index into stdTRMLStatIndex. This result is the one returned by
	 * the token ring statistics step.
	 */
	private boolean sendTRMLStatsTableRequest() {
		Daemon.println("Sending Standard TR ML request. Time ="+System.currentTimeMillis());
		
		stdTRMLStatsDataDefinition.setProtocolProperties(currentprotocolProperties);
		try {
			stdTRMLStatsDataDefinition.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12004);
			stdTRMLStatsDataDefinition.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12004);
			stdTRMLStatsDataDefinition.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(256, 12004);
			stdTRMLStatsDataDefinition.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = stdTRMLStatsDataDefinition.getErrorStatus();
		if (errStatus == 0) {

			int statsCount = stdTRMLStatsDataDefinition.getRowCount();
			// Zero rows marks the 12004 entries 6 but still returns true, unlike the ether and
			// FDDI requests.
			if( statsCount == 0) {
				Daemon.println("TR ML Stats table. Number of rows returned by Lego is Zero");
				setAllMediaInfoStatus(6, 12004);
				stdTRMLStatsDataDefinition.close();
				return true;
			}
				
			Daemon.println("Total number of rows in the stats response is :"+ statsCount);

			for (int k = 0; k < statsCount ; k++) {
		
				Row row = stdTRMLStatsDataDefinition.getRow(k);
				IntegerDataItem integerDataItem = (IntegerDataItem) row.getData(0); // get the int value
				int tempStatsIndex =  ((Integer)integerDataItem.getValue()).intValue();		
				OIDDataItem oidDataItem = (OIDDataItem) row.getData(1); // get the data source.
				OID dataSrcOID = (OID)oidDataItem.getValue();
				
				String ownerStr = row.getData(2).toString();
				ownerStr = ownerStr.trim();	
				if ( ! MONITOR_OWNER_STRING.equalsIgnoreCase(ownerStr)) {
				    Daemon.println("TRML Statistics control Entry: owner string doesn't match. Agent owner string is:"+ ownerStr);					
				} else {
				    IfInfo tempInfo = this.getIfInfoForThisDataSource(dataSrcOID, 12004);	
					if ( tempInfo != null) {	
					    tempInfo.stdTRMLStatIndex = tempStatsIndex;// setting the TR ML stats index
						tempInfo.ifStatus = 3;	
				    }					
		    	}
		    }
			Daemon.println("Good response ether stats response....");
    		stdTRMLStatsDataDefinition.close();
    		return true;
		} else {
			stdTRMLStatsDataDefinition.close();
			// Status 2 marks the 12004 entries 6 and fails; status 5 goes through
			// setAllIfInfoStatus and therefore affects every medium.
			if ( errStatus ==  2) {
				Daemon.println("DaemonLegoManager::NO_STATISTICS");					
				setAllMediaInfoStatus(6, 12004);
				return false;
			} else if (errStatus == 5)
			{
				setAllIfInfoStatus(130);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");					
				return false;
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllMediaInfoStatus(128, 12004);		
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");					
				return false;
			}	
			else {
				setAllMediaInfoStatus(0, 12004);
				Daemon.println("DaemonLegoManager::IF_UNKNOWN");					
				
			}
			
			return false;
		}
	}

	/**
	 * Same flow as the ML request, storing each accepted row's index into stdTRPStatIndex. Its
	 * caller ignores the returned value, so only the status changes matter.
	 */
	private boolean sendTRPStatsTableRequest() {
		Daemon.println("Sending Standard TR request. Time ="+System.currentTimeMillis());
		
		stdTRPStatsDataDefinition.setProtocolProperties(currentprotocolProperties);
		try {
			stdTRPStatsDataDefinition.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12004);
			stdTRPStatsDataDefinition.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12004);
			stdTRPStatsDataDefinition.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(256, 12004);
			stdTRPStatsDataDefinition.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = stdTRPStatsDataDefinition.getErrorStatus();
		if (errStatus == 0) {

			int statsCount = stdTRPStatsDataDefinition.getRowCount();
			if( statsCount == 0) {
				Daemon.println("Stats table. Number of rows returned by Lego is Zero");
				setAllMediaInfoStatus(6, 12004);
				stdTRPStatsDataDefinition.close();
				return true;
			}
				
			Daemon.println("Total number of rows in the stats response is :"+ statsCount);

			for (int k = 0; k < statsCount ; k++) {
		
				Row row = stdTRPStatsDataDefinition.getRow(k);
				IntegerDataItem integerDataItem = (IntegerDataItem) row.getData(0); // get the int value
				int tempStatsIndex =  ((Integer)integerDataItem.getValue()).intValue();		
				OIDDataItem oidDataItem = (OIDDataItem) row.getData(1); // get the data source.
				OID dataSrcOID = (OID)oidDataItem.getValue();
				String ownerStr = row.getData(2).toString();
				ownerStr = ownerStr.trim();	
				if ( ! MONITOR_OWNER_STRING.equalsIgnoreCase(ownerStr)) {
				    Daemon.println("TRP Statistics control Entry: owner string doesn't match. Agent owner string is:"+ ownerStr);					
				} else {
				    IfInfo tempInfo = this.getIfInfoForThisDataSource(dataSrcOID, 12004);	
					if ( tempInfo != null) {	
					    tempInfo.stdTRPStatIndex = tempStatsIndex;// setting the TR P stats index
						tempInfo.ifStatus = 3;	
				    }					
		    	}
		    }
			Daemon.println("Good response ether stats response....");
    		stdTRPStatsDataDefinition.close();
    		return true;
		} else {
			stdTRPStatsDataDefinition.close();
			if ( errStatus ==  2) {
				Daemon.println("TRPTable not found");					
				setAllMediaInfoStatus(6, 12004);
				return false;
			} else if (errStatus == 5)
			{
				setAllIfInfoStatus(130);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");					
				return false;
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllMediaInfoStatus(128, 12004);		
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");					
				return false;
			}	
			else {
				setAllMediaInfoStatus(0, 12004);
				Daemon.println("error status"+ errStatus);					
				
			}
			
			return false;
		}
	}

		/**
		 * Stores each accepted row's index into statIndex for token ring entries. Its caller
		 * ignores the return value, but the board status fallback can still rewrite ifStatus.
		 */
		private boolean sendNovellTRStatsTableRequest() {
		Daemon.println("Sending Novell TR request. Time ="+System.currentTimeMillis());
		
		novellTRStatsDataDefinition.setProtocolProperties(currentprotocolProperties);
		try {
			novellTRStatsDataDefinition.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12004);
			novellTRStatsDataDefinition.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12004);
			novellTRStatsDataDefinition.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(256, 12004);
			novellTRStatsDataDefinition.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = novellTRStatsDataDefinition.getErrorStatus();
		if (errStatus == 0) {

			int statsCount = novellTRStatsDataDefinition.getRowCount();
			if( statsCount == 0) {
				Daemon.println("novell TR Stats table. Number of rows returned by Lego is Zero");
				// As in the FDDI request, only agentType exactly equal to NOVELLAGENT triggers the
				// board status fallback; any other value marks the 12004 entries 6 and returns
				// true.
				if ( agentType == NOVELLAGENT) {
				    novellTRStatsDataDefinition.close();
				    return getLBoardStatus();
				} else {
				    setAllMediaInfoStatus(6, 12004);
				    novellTRStatsDataDefinition.close();
				    return true;
	
				}
			}
				
			Daemon.println("Total number of rows in the stats response is :"+ statsCount);

			for (int k = 0; k < statsCount ; k++) {
		
				Row row = novellTRStatsDataDefinition.getRow(k);
				IntegerDataItem integerDataItem = (IntegerDataItem) row.getData(0); // get the int value
				int tempStatsIndex =  ((Integer)integerDataItem.getValue()).intValue();		
				OIDDataItem oidDataItem = (OIDDataItem) row.getData(1); // get the data source.
				OID dataSrcOID = (OID)oidDataItem.getValue();
				String ownerStr = row.getData(2).toString();
				ownerStr = ownerStr.trim();	
				if ( ! MONITOR_OWNER_STRING.equalsIgnoreCase(ownerStr)) {
				    Daemon.println("Novell TR Statistics control Entry: owner string doesn't match. Agent owner string is:"+ ownerStr);					
				} else {
				    Daemon.println("stats index =" + tempStatsIndex + " Data SRC OID="+dataSrcOID  );  			
				    IfInfo tempInfo = this.getIfInfoForThisDataSource(dataSrcOID, 12004);	
					if ( tempInfo != null) {	
					    tempInfo.statIndex = tempStatsIndex;// setting the stats index
						tempInfo.ifStatus = 3;	
				    }					
		    	}
		    }
			Daemon.println("Good response ether stats response....");
    		novellTRStatsDataDefinition.close();
    		return true;
		} else {
			novellTRStatsDataDefinition.close();
			if ( errStatus ==  2) {
				Daemon.println("NOVELL TR STATS:NO_STATISTICS");					
				setAllMediaInfoStatus(6, 12004);
				return false;
			} else if (errStatus == 5)
			{
				// Unlike the other token ring requests, status 5 is confined to the 12004 entries
				// here.
				setAllMediaInfoStatus(130, 12004);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");					
				return false;
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllMediaInfoStatus(128, 12004);		
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");					
				return false;
			}	
			else {
				setAllMediaInfoStatus(0, 12004);
				Daemon.println("DaemonLegoManager::IF_UNKNOWN");					
				
			}
			
			return false;
		}
	}

	/**
	 * Index, data source and owner columns, read by position in sendEtherStatsTableRequest.
	 */
	public static TableDataDefinition createAndInitializeEthernetStatsTableDD() {
		TableDataDefinition result = new TableDataDefinition();
		
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
								"Stats Inx", ".1.3.6.1.2.1.16.1.1.1.1");
		DaemonUtility.DaemonLegoUtility.createAndAddOIDColumn(result,
								"Data Src", ".1.3.6.1.2.1.16.1.1.1.2");
		DaemonUtility.DaemonLegoUtility.createAndAddDisplayColumn(result,
								"etherstastsOwnerString", ".1.3.6.1.2.1.16.1.1.1.20");

		result.setRefreshRate(0);
		result.setRequestIdentifier("ether_stats");
		return result;
	}
	
		

	/**
	 * Stores each accepted row's index into statIndex. It is the only statistics request that
	 * increments indicesFetched, and it does so just once and only if at least one index was set.
	 */
	private boolean sendEtherStatsTableRequest() {
		Daemon.println("Sending EtherStatsTable request. Time ="+System.currentTimeMillis());
		
		etherStatsDataDefinition.setProtocolProperties(currentprotocolProperties);
		try {
			etherStatsDataDefinition.syncGetAgentData();
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12003);
			etherStatsDataDefinition.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(128, 12003);
			etherStatsDataDefinition.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllMediaInfoStatus(256, 12003);
			etherStatsDataDefinition.close();
			return false;
		}
		
		// Use the error status field to determine the error
		int errStatus = etherStatsDataDefinition.getErrorStatus();
		if (errStatus == 0) {

			int statsCount = etherStatsDataDefinition.getRowCount();
			if( statsCount == 0) {
				Daemon.println("Ether Stats table. Number of rows returned by Lego is Zero");
				// With no rows, an agent whose type is exactly NOVELLAGENT lets the board status
				// request decide the result; other agents have their 12003 entries marked 6 and
				// the step fails.
				if ( agentType == NOVELLAGENT) {
				    // the result then depends on the board status request
				    etherStatsDataDefinition.close();
				    return getLBoardStatus();
				} else {
				    setAllMediaInfoStatus(6, 12003);
				    etherStatsDataDefinition.close();
				    return false;
	
				}
			}
			boolean statsIndexSet = false;	
			Daemon.println("Total number of rows in the stats response is :"+ statsCount);

			for (int k = 0; k < statsCount ; k++) {
		
				Row row = etherStatsDataDefinition.getRow(k);
				IntegerDataItem integerDataItem = (IntegerDataItem) row.getData(0); // get the int value
				int tempStatsIndex =  ((Integer)integerDataItem.getValue()).intValue();		
				OIDDataItem oidDataItem = (OIDDataItem) row.getData(1); // get the data source.
				OID dataSrcOID = (OID)oidDataItem.getValue();
				String ownerStr = row.getData(2).toString();
				ownerStr = ownerStr.trim();	
				if ( ! MONITOR_OWNER_STRING.equalsIgnoreCase(ownerStr)) {
				    Daemon.println("Ethernet Statistics control Entry: owner string doesn't match. Agent owner string is:"+ ownerStr);					
				} else {
				    Daemon.println("stats index =" + tempStatsIndex + " Data SRC OID="+dataSrcOID  );  			
				    IfInfo tempInfo = this.getIfInfoForThisDataSource(dataSrcOID, 12003);	
					if ( tempInfo != null) {	
					    tempInfo.statIndex = tempStatsIndex;// setting the stats index
						tempInfo.ifStatus = 3;	
					    statsIndexSet = true;
					} 
			    }
		    }
			// Counts one fetched index kind for the whole request, however many interfaces
			// received a statistics index.
			if(statsIndexSet) {
				currentRequest.indicesFetched++;
			}
			Daemon.println("Good  ether stats response....");
    		etherStatsDataDefinition.close();
    		return true;
		} else {
			etherStatsDataDefinition.close();
			if ( errStatus ==  2) {
				Daemon.println("DaemonLegoManager::NO_STATISTICS");					
				setAllMediaInfoStatus(6, 12003);
				return false;
			} else if (errStatus == 5)
			{
				// Status 5 is confined to the 12003 entries here, unlike the control tables, which
				// set every entry.
				setAllMediaInfoStatus(130, 12003);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");					
				return false;
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllMediaInfoStatus(128, 12003);		
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");					
				return false;
			}	
			else {
				setAllMediaInfoStatus(0, 12003);
				Daemon.println("IF_UNKNOWN");					
				
			}
			
			return false;
		}
	}
	
	/**
	 * Maps a data-source OID to a requested entry. When the ifTable was obtained in this request,
	 * it looks the ifIndex up in tempIfInfo and then finds the requested entry with the same MAC
	 * and the same data-link type, copying ifIndex and speed onto it. Otherwise it matches the
	 * ifIndex values already on the requested entries.
	 */
	private IfInfo getIfInfoForThisDataSource(OID dataSrcOID) {
	// get the ifIndex from the data source and find the ifinfo with the same mac address
		int returnedindex = extractIndexFromDataSource(dataSrcOID);
		Daemon.println("getIfInfoForThisDataSource() - indexFromDataSrc is " + returnedindex);
		// A non-positive ifIndex, including the -1 returned for a short OID, matches nothing.
		if (returnedindex <= 0)
		    return null;
			
		if ( useTempIfInfo   )
		{
			Daemon.println("getIfInfoForThisDataSource() - using useTempIfInfo. ");
			if (tempIfInfo != null) {
				for (int i = 0; i < tempIfInfo.length; i++)	{
					// Keeps scanning when a MAC or data-link type mismatch is found, so a later
					// agent row with the same ifIndex can still match.
					if ( returnedindex == tempIfInfo[i].ifIndex){
						IfInfo tempInfo = getIfInfoForThisMac(tempIfInfo[i].macAddr); 
						// we do this because this tempInfo do not contain all the ifInfo stuff
						if ( (tempInfo != null) && (tempInfo.dataLinkType == tempIfInfo[i].dataLinkType)) {
							tempInfo.ifIndex = tempIfInfo[i].ifIndex;
							tempInfo.ifSpeed = tempIfInfo[i].ifSpeed;
							return tempInfo;
						} 
					}
				}	
			}	
			return null;	
		}
		Daemon.println("getIfInfoForThisDataSource() - not using useTempIfInfo ");
		for (int i = 0; i < ifInfo2BFilled.length; i++) {
			if ( returnedindex == ifInfo2BFilled[i].ifIndex) {
				// Goes through the MAC lookup, which returns the first requested entry with that
				// MAC and so is not always element i.
				return getIfInfoForThisMac(ifInfo2BFilled[i].macAddr);
			}
		}			
		return null;
	}
		
	// returns the ifIndex that follows the ifIndex column prefix of the data source OID
	private int extractIndexFromDataSource(OID interfIndexOID) {
		// Only the prefix's length is used; its characters are not compared. For example,
		// ".1.3.6.1.2.1.2.2.1.1.3" yields 3, a shorter string yields -1, and any non-numeric
		// remainder makes Integer.parseInt throw.
		String MAC_PREFIX = ".1.3.6.1.2.1.2.2.1.1.";
		String fullOID = interfIndexOID.toString();
		fullOID = fullOID.trim();
		String indexOnly;
		int macStart = MAC_PREFIX.length();
		int macEnd = fullOID.length();
		if (macStart > macEnd) {
		    Daemon.println("There is some problem with this agent. Data source value is not correct" +
				   " . Report the problem");
		    return -1;
		}
		indexOnly = fullOID.substring(macStart, macEnd);
		return Integer.parseInt(indexOnly);
	}
	/**
	 * Same lookup as the one-argument form, except that the tempIfInfo path matches on ifIndex and
	 * MAC alone, without comparing data-link types.
	 */
	private IfInfo getIfInfoForThisDataSource(OID dataSrcOID, int dataLinkType) {
	// get the ifIndex from the data source and find the ifinfo with the same mac address
		int returnedindex = extractIndexFromDataSource(dataSrcOID);
		if (returnedindex <= 0)
		    return null;
			
		if ( useTempIfInfo   )
		{
			if (tempIfInfo != null) {
				for (int i = 0; i < tempIfInfo.length; i++)	{
					if ( returnedindex == tempIfInfo[i].ifIndex){
						IfInfo tempInfo = getIfInfoForThisMac(tempIfInfo[i].macAddr); 
						if ( tempInfo != null) {
							tempInfo.ifIndex = tempIfInfo[i].ifIndex;
							tempInfo.ifSpeed = tempIfInfo[i].ifSpeed;
							return tempInfo;
						}
					}
				}	 
			}	
			return null;	
		}
		for (int i = 0; i < ifInfo2BFilled.length; i++) {
			if ( returnedindex == ifInfo2BFilled[i].ifIndex) {
				return getIfInfoForThisMac(ifInfo2BFilled[i].macAddr);
			}

		}			
		return null;
	}
	/**
	 * Used by the board status request. Without tempIfInfo it returns the requested entry directly
	 * by ifIndex; with tempIfInfo it maps the index to a MAC first and copies ifIndex and speed
	 * onto the matched entry.
	 */
	private IfInfo getIfInfoForThisIfIndex(int ifIndexPassed) {
	// find the ifinfo with the mac address of the interface having this ifIndex
		if ( useTempIfInfo   )
		{
			if (tempIfInfo != null) {
				for (int i = 0; i < tempIfInfo.length; i++)	{
					if ( ifIndexPassed == tempIfInfo[i].ifIndex){
						IfInfo tempInfo = getIfInfoForThisMac(tempIfInfo[i].macAddr); 
						if ( tempInfo != null) {
							tempInfo.ifIndex = tempIfInfo[i].ifIndex;
							tempInfo.ifSpeed = tempIfInfo[i].ifSpeed;
							return tempInfo;
						}
					}
				}	 
			}	
			return null;	
		}
		for (int i = 0; i < ifInfo2BFilled.length; i++) {
			if ( ifIndexPassed == ifInfo2BFilled[i].ifIndex) {
				return ifInfo2BFilled[i];
			}

		}			
		return null;
	}


    /**
     * Column order is ifIndex, ifSpeed, physical address and ifType; sendIfTableRequest reads
     * positions 0 to 3 with casts to Integer, Long, octet string and Integer, in that order.
     */
    private static TableDataDefinition createAndInitializeIFTableDD() {
		TableDataDefinition result = new TableDataDefinition();
		
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
								"IfIndex", ".1.3.6.1.2.1.2.2.1.1");
		DaemonUtility.DaemonLegoUtility.createAndAddGaugeColumn(result,
								"IfSpeed", ".1.3.6.1.2.1.2.2.1.5");
		DaemonUtility.DaemonLegoUtility.createAndAddOctetStringColumn(result,
								"PhysicalAddress", ".1.3.6.1.2.1.2.2.1.6");
		DaemonUtility.DaemonLegoUtility.createAndAddIntegerColumn(result,
								"IfType", ".1.3.6.1.2.1.2.2.1.3");
		result.setRefreshRate(0);
		result.setRequestIdentifier("if_table");
		return result;
	}	
	
	
	/**
	 * Runs the ifTable get and replaces tempIfInfo with one new IfInfo for each row, each marked
	 * 3. It sets useTempIfInfo, increments indicesFetched and stores the array in dataCache under
	 * the agent address. Any failure leaves the cache untouched.
	 */
	private boolean sendIfTableRequest() {
		Daemon.println("Sending IFTable request. Time = not printing anything");
		
		 ifTableDataDefinition.setProtocolProperties(currentprotocolProperties);
		
		try {
		    	Daemon.println("Timing a sync get..start: "+ System.currentTimeMillis());
				ifTableDataDefinition.syncGetAgentData();
		    	Daemon.println("Timing a sync get..end: "+ System.currentTimeMillis());
		} catch (UninitializedDataDefinitionException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(128);
			ifTableDataDefinition.close();
			return false;
		} catch (ProxyAddressNotSetException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(128);
			ifTableDataDefinition.close();
			return false;
		} catch (ProxyNotRespondingException e) {
			Daemon.printStackTrace(e);
			setAllIfInfoStatus(256);
			ifTableDataDefinition.close();
			return false;
		}
		Daemon.println("Emergency: After syncgetagent DAta in sendIfTAbleRequest");
		
		// Use the error status field to determine the error
		int errStatus = ifTableDataDefinition.getErrorStatus();
		if (errStatus == 0) {
				// Zero rows with no error marks every entry 5, which is the same code used for
				// status 2 below.
				if ( ifTableDataDefinition.getRowCount() <= 0) {
					Daemon.println("getting if table ZERO ROWS BUT ERROR STATUS IS NO ERROR ");					
					setAllIfInfoStatus(5);
					ifTableDataDefinition.close();
					return false;
				}
				int count = ifTableDataDefinition.getRowCount();
				Daemon.println("Him no. of rows fetched == "+count);
				
				tempIfInfo = new IfInfo[count];
				useTempIfInfo = true;
				// iterate for each row, reading ifIndex, speed, mac and type.
				for (int i = 0; i < count; i++) {
						Row row = ifTableDataDefinition.getRow(i);
						IntegerDataItem integerDataItem = (IntegerDataItem) row.getData(0); // get the ifIndex
						int ifIndex = ((Integer)integerDataItem.getValue()).intValue();
						
						GaugeDataItem speedDataItem = (GaugeDataItem)row.getData(1);
						// The gauge value arrives as a Long and is narrowed to int, so a speed
						// above Integer.MAX_VALUE wraps to a negative number.
						int ifSpeed = ((Long)speedDataItem.getValue()).intValue();

						OctetStringDataItem macDataItem = (OctetStringDataItem) row.getData(2);
						String mac = macDataItem.toString();
						// The MAC text from the octet string is compacted so that it compares
						// equal to the requested entries' macAddr values, which are matched
						// ignoring case.
						mac = removeWhiteSpaces(mac);

						IntegerDataItem intDataItem = (IntegerDataItem) row.getData(3);
						int ifType = ((Integer)intDataItem.getValue()).intValue();
						row.getInstance();
						
						
						// Assign the information to my own tempIf info
						tempIfInfo[i] = new IfInfo();
						tempIfInfo[i].macAddr =  mac;
						tempIfInfo[i].ifSpeed = ifSpeed;
						tempIfInfo[i].ifIndex	= ifIndex;
						tempIfInfo[i].dataLinkType = getLSMMediaType(ifType);
						tempIfInfo[i].ifStatus = 3;
						Daemon.println("Him tempIfInfo[i].macAddr "+mac );
						Daemon.println("Him tempIfInfo[i].ifSpeed "+ ifSpeed);
						Daemon.println("Him tempIfInfo[i].ifIndex "+ ifIndex);
						Daemon.println("Him tempIfInfo[i].dataLinkType "+ getLSMMediaType(ifType));
						Daemon.println("Him tempIfInfo[i].ifStatus "+ 3 );
				}
				currentRequest.indicesFetched++;
				Daemon.println("length of IfInfo is"+ tempIfInfo.length);
				Daemon.println("Good response....");
				ifTableDataDefinition.close();
				String agentAddress = curAgentAddress.getAddress();
				Daemon.println("DaemonLegoManager: Caching ifTable on: " + agentAddress);
				// The array stored here is the same tempIfInfo that later requests for this
				// address receive on a cache hit.
				dataCache.put(agentAddress, tempIfInfo);
				return true;
		} else {
			ifTableDataDefinition.close();
			// Status 2 sets 5, 5 sets 130, 3 or 6 set 128, and any other status sets 0; every case
			// returns false.
			if ( errStatus ==  2) {
				Daemon.println("DaemonLegoManager::IF_MIBII_IF_NOT_FOUND");					
				setAllIfInfoStatus(5);
				return false;
			} else if (errStatus == 5)
			{
				setAllIfInfoStatus(130);
				Daemon.println("DaemonLegoManager::IF_NO_SNMP_RESPONSE");					
				return false;
			} else if ((errStatus == 3) ||	   
					   (errStatus == 6)) 
			{
				setAllIfInfoStatus(128);
				Daemon.println("DaemonLegoManager::IF_CONSOLE_ERROR");					
				return false;
			}	else {
				setAllIfInfoStatus(0);
				Daemon.println("DaemonLegoManager::IF_UNKNOWN");					
				
			}
			return false;
		}
	}

	// maps the MIB-II ifType to the LSM media type
	private int getLSMMediaType(int ifTypeRead) {
			// Mapping from ifType: 15 gives 12005; 6, 7 and 26 give 12003; 8 and 9 give 12004; 22
			// and 23 give 12010; any other value gives 12001.
			int toReturn;
			if (ifTypeRead == 15)
				toReturn = 12005;
			else if ( ifTypeRead == 6 || ifTypeRead == 7 || ifTypeRead == 26)
			    toReturn = 12003;
			else if (ifTypeRead == 8  || ifTypeRead == 9) 
			    toReturn = 12004;
			else if (ifTypeRead == 22  || ifTypeRead == 23 ) 
			    toReturn = 12010;	    
			else
				toReturn = 12001;
			return toReturn;
		}

	/**
	 * Returns the first requested entry whose macAddr equals the trimmed argument, ignoring case.
	 * A null argument throws on trim, and entries with a null macAddr never match.
	 */
	private IfInfo getIfInfoForThisMac(String thisMac) {
		thisMac = thisMac.trim();
		for (int i = 0; i < ifInfo2BFilled.length; i++) {
			if (thisMac.equalsIgnoreCase(ifInfo2BFilled[i].macAddr))
					return ifInfo2BFilled[i];
		}	
		return null;
	}	
	/**
	 * Logs each comparison, then rethrows any NullPointerException, for example from a null array,
	 * after printing its stack trace.
	 */
	private IfInfo getIfInfoForThisMacFrom(String thisMac, IfInfo[] ifInfoArray) {
		thisMac = thisMac.trim();
		try {
			for (int i = 0; i < ifInfoArray.length; i++) {
				Daemon.println("MAC is: "+ifInfoArray[i].macAddr+"compared to: "+thisMac);
				if (thisMac.equalsIgnoreCase(ifInfoArray[i].macAddr)) {
					Daemon.println("success in comparison");
					return ifInfoArray[i];
				}			
			}
		} catch(NullPointerException e) {
			e.printStackTrace();
			throw e;
		}
		return null;
	}	
	/**
	 * Removes spaces, tabs and line breaks by concatenating the tokens, so "00 1b 2c" becomes
	 * "001b2c".
	 */
	private static String removeWhiteSpaces(String temp) {
	StringBuffer sb = new StringBuffer();
	StringTokenizer st = new StringTokenizer(temp);
	while ( st.hasMoreTokens()) {
		sb.append(st.nextToken());
		}
	return sb.toString();
	} 

	/**
	 * Sets the given status on each requested entry and resets all nine of its control indices to
	 * -1. Entries already at status 3 with at least one index fetched are left untouched, so an
	 * earlier success is not erased by a later failure.
	 */
	private void setAllIfInfoStatus(int setToThis) {
		for (int index = 0; index < ifInfo2BFilled.length ; index++) 
		{
			if ( ! (ifInfo2BFilled[index].ifStatus == 3
				    &&	DaemonUtility.getIndicesFetched(ifInfo2BFilled[index]) >= 1) )
			{
				ifInfo2BFilled[index].ifStatus = setToThis;
				//must set all to default
				ifInfo2BFilled[index].statIndex=-1;
				ifInfo2BFilled[index].stdTRPStatIndex=-1;
				ifInfo2BFilled[index].stdTRMLStatIndex=-1; 
				ifInfo2BFilled[index].shortHistIndex=-1;
				ifInfo2BFilled[index].longHistIndex=-1;
				ifInfo2BFilled[index].weeklyHistIndex=-1;
				ifInfo2BFilled[index].hostCtrlIndex=-1;
				ifInfo2BFilled[index].matrixCtrlIndex=-1; 			
				ifInfo2BFilled[index].protocolDistIndex =-1;
			}	   
		} 	
	}	
	
	/**
	 * Same rule as setAllIfInfoStatus, but it touches only the entries whose data-link type equals
	 * mediaType.
	 */
	private void setAllMediaInfoStatus(int setToThis, int mediaType) {
		for (int index = 0; index < ifInfo2BFilled.length ; index++) 
		{
			if ( ifInfo2BFilled[index].dataLinkType == mediaType ) {
				if ( ! (ifInfo2BFilled[index].ifStatus == 3
					    &&	DaemonUtility.getIndicesFetched(ifInfo2BFilled[index]) >= 1) )
				{
					ifInfo2BFilled[index].ifStatus = setToThis;
					//must set all to default
					ifInfo2BFilled[index].statIndex=-1;
					ifInfo2BFilled[index].stdTRPStatIndex=-1;
					ifInfo2BFilled[index].stdTRMLStatIndex=-1; 
					ifInfo2BFilled[index].shortHistIndex=-1;
					ifInfo2BFilled[index].longHistIndex=-1;
					ifInfo2BFilled[index].weeklyHistIndex=-1;
					ifInfo2BFilled[index].hostCtrlIndex=-1;
					ifInfo2BFilled[index].matrixCtrlIndex=-1; 			
					ifInfo2BFilled[index].protocolDistIndex =-1;
				}
			}	   
		} 	
	}	
	/**
	 * Empties the ifTable cache, so the next request for any agent queries its ifTable again.
	 */
	public void shutDown()
	{
		dataCache.clear();
	}
}
