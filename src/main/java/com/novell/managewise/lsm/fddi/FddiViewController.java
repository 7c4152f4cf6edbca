package com.novell.managewise.lsm.fddi;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextField;

/** Main class of the FDDI View Snapin. It gets the segment information from the
 * LSM Cache, drives the ring order and ring station data objects and pushes
 * their results into the table model and the status bar.
 */

public class FddiViewController extends LSMCacheEventListener 
									implements FDDIConstants , 
											   LSMCacheConstants ,
											   Runnable {

	public transient ResourceBundle fddiResourceBundle;
	private transient int displayType;
	private transient Properties protocolProperties;
	
	/* Maps a MAC address to the position of its row in the table model */
	private transient Hashtable macPositionHashtable;
	
	/* Reference to the Ring Order Data Interface */
	private transient RingOrder ringOrder;
	
	/* Reference to the Ring Station Data Interface */
	private transient RingStations ringStations;
	
	private transient Shell shell;
	private transient ObjectEntry oe;
	// reference to the cache
	private transient LSMCache lsmCache;

	// reference to agent
	private transient String agentAddress;
	
	private transient MonitoredSegRec rmon;
	
	/* Status Bar Component, refernece is kept here fro updation.
	   Statusbar information is pushed from here   */
	private transient JPanel myStatusBarComponent;
	
	/* Boolean which indicates whether this view can be stopped. */
	private transient boolean isStoppable = false;
	
	/* Flag to indicate whether registered for Cache events */
	private transient boolean fRegForCacheEvents=false;
	private transient String statusPrefix;
	private transient String lanzNamePrefix;
	
	private transient JTextField statusInfo;
	private transient JTextField lanalyzerAgent;
	
	/* State and query constants */
	private static transient int SUSPENDED=10;
	private static transient int RUNNING=11;
	private static transient int REFRESH_RATE=10;
	/**
	 * REQUIRED_INDICES is passed to every queryRMONInfo call.
	 */
	private static transient int REQUIRED_INDICES=3;
	
	private transient int ddState=RUNNING;
	private transient FDDITableModel dataModel;
	private transient boolean noRingStationTable = false;
	private transient boolean noRingOrderTable = false;
	
	
	public FddiViewController(int displayType,
							  ObjectEntry oe,
							  JPanel myStatusBarComponent,
							  Shell shell){
		this.fddiResourceBundle=FddiViewSnapin.rb;
		this.oe = oe;
		this.shell = shell;
		this.displayType = displayType;
		isStoppable = false;
		dataModel = new FDDITableModel();
		macPositionHashtable = new Hashtable();
		this.myStatusBarComponent = myStatusBarComponent;
		statusPrefix	=	fddiResourceBundle.getString("Status");
		lanzNamePrefix	=	fddiResourceBundle.getString("lanzServer");
		// The status bar panel must hold JTextFields at child indexes 0 and 1, status text first
		// and agent name second. Any other layout fails here with a ClassCastException.
		statusInfo 		= 	(JTextField)myStatusBarComponent.getComponent(0);
		lanalyzerAgent 	= 	(JTextField)myStatusBarComponent.getComponent(1);
		/* Kick off a separate thread which initializes the view */
		PrintHelper.println("FDDI View Controller : Constructor");
		// The view is initialised on its own thread so that building the cache and querying it
		// does not block the caller of the constructor. Fields read by init, such as statusInfo
		// and lanalyzerAgent, must therefore be assigned before start().
		Thread theThread=new Thread(this, "FDDI View Caching Thread");
		theThread.start();
	}
	
	/* This thread gets the LSM Cache reference, builds the cache, finds the object
	related to this view and its underlying object and then based on the results
	pushes it into the screen */
	public void run(){
		setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_INITIALIZING"));
		init(oe, shell);
	}
	
	private void init(ObjectEntry oe, Shell shell){
			
		lsmCache = LSMCache.getLSMCacheReference(shell,oe);
		lsmCache.buildCache(oe);
		ObjInfo objInfo = lsmCache.getSelectedLSMObjects(oe);
		if(objInfo.objectStatus != 0 ){
			LSMUtilities.displayErrorMessage(objInfo.objectStatus,PrintHelper.getTracer());
			return;
		}
		if(!objInfo.isMonitored){ 
			setStatusBarLeftItemText(objInfo.objName + LSMUtilities.getErrorString("SB_NOT_MONITORED"));
			PrintHelper.reportAsync(objInfo.objName + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
			PrintHelper.println("FDDI View. Segment Not Monitored...");
			return;
		}
		// Stopping is allowed only once the segment is known to be monitored. Unmonitored or
		// failed objects leave this false.
		isStoppable = true;
		setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_INITIALIZING"));
		/* create 2 object each for 2 tables in the Row table 
		   RMON Feature. They will in turn be used to update the table */
		ringOrder = new RingOrder(this);    
		ringStations = new RingStations(this);
		rmon = new MonitoredSegRec();
		/* query the cache for a MonitoredSegRec with this information
		   It will contain the index, agentName and the list of RMON and SNMP Protocols */
		int retVal = lsmCache.queryRMONInfo(objInfo,rmon,REQUIRED_INDICES,this);
		lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);
		processReturnValue(retVal);	
		// The registration keys come from the rmon that queryRMONInfo has just filled in, so this
		// must follow the query.
		lsmCache.registerUpdateWnd(this, rmon.segID, rmon.rmonID, true);
		// handleEvent drops every event until this flag is set, so cache events that arrive during
		// init are ignored.
		fRegForCacheEvents = true;
	}

	
	/* Interprets the return status from the cache object and takes action
	   based on the status */
	private void processReturnValue(int retVal){
		// Codes 8 and 32768 both report the segment as not monitored. Any code other than 0, 1, 8
		// and 32768 only produces the trace line at the end.
		if(retVal == 1){
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
			return;
		}
		if(retVal == 8){
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_NOT_MONITORED"));
			return;
		}
		if(retVal == 32768){
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_NOT_MONITORED"));
			return;
		}
		if(retVal == 0){
			lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);
			// Data collection needs a positive ifIndex, so 0 or a negative value stops here with
			// the zero_index message.
			if( (rmon.ifIndex) <=0){
				PrintHelper.println("FDDI View.ifIndex is invalid");
				setStatusBarLeftItemText((String)fddiResourceBundle.getObject("zero_index"));
				return;
			}
			startGettingData();
			return;
		}
		PrintHelper.println("FDDI View has received the status which it can't handle...");
	}
	
	/* gets executed when the cache has detected that the particular segment that this
	   snapin belongs to is not responding; only traces the event */
	public void handleAgentNotResponding(){
		PrintHelper.println("handleAgentNotResponding()");
	}
	
	

	/* Gets executed when the cache returns the Information that RMON information is 
	   available (either as return value of the cache query or in handleIfConnected()).
	   The method asks the RMON Data Objects to start their interactions */
	public void startGettingData(){
		isStoppable = true;
		// Only records with bit 0 of rmonType set are served. For example, rmonType 6 gives 6 & 1
		// = 0 and returns here, while 7 gives 1 and proceeds. Since "& 1" yields only 0 or 1, "<=
		// 0" means "== 0".
		if( (rmon.rmonType & 1)<=0){
			PrintHelper.println("FDDI View ::Not a Novell Agent. This view works only for Novell Agents");		
			return;
		}
		/* notify the Ring Order Interactions for changing the state */
		ringOrder.startInteractions(rmon.ifIndex);	
		/* notify the Ring Station Interactions for changing the state */
		ringStations.startInteractions(rmon.ifIndex);
	}


	
	
	public void handleEvent(int cacheEventType, Object[] eventData){

		// Events are ignored while unregistered, that is, before init finishes registering and
		// after suspend, shutDown or the deregistration step of a primary change or resume.
		if(!fRegForCacheEvents)
			return;

		switch(cacheEventType){
		case 1:
			handleIfConnected(eventData);
			return;
		case 2:
			handleIfNotConnected(eventData);
			return;
		case 4:
			handlePrimaryChange(eventData);
			return;
		case 29:
			handleSNMPPropertiesChange(eventData);
			return;
		default: 
			//do nothing;
		}
							
	}
	
	/* Handles the IF_CONNECTED event from the cache */
	private void handleIfConnected(Object[] theData){
		PrintHelper.println("LSMUtilities.TRACER_DEBUG, fddiView handleIfConnected()");
		// theData[1] must be a MonitoredSegRec. Only its segID and rmonID are used; ifIndex and
		// agentName still come from the current rmon.
		long segID = ((MonitoredSegRec)theData[1]).segID;
		long rmonID = ((MonitoredSegRec)theData[1]).rmonID;
		if((rmon.segID!=segID) || (rmon.rmonID!=rmonID)){
			PrintHelper.println("Undesired event from Cache. Ignoring it ..");
			return;
		}
		if((rmon.ifIndex) <=0){
			PrintHelper.println("FDDI View.ifIndex is invalid");
			return;
		}
		lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);
		startGettingData();
	}
	
	

	/* Deals with IF_NOT_CONNECTED event from cache */
	private void handleIfNotConnected(Object[] theData){
		PrintHelper.println("FDDIVIew.. Not connected");
		PrintHelper.println("got LSMII_IF_NOT_CONNECTED");
		// The event's record replaces rmon only if it is for the same segment and RMON pair,
		// as in handleIfConnected.
		MonitoredSegRec ifInfo = (MonitoredSegRec)theData[1];
		if((rmon.segID!=ifInfo.segID) || (rmon.rmonID!=ifInfo.rmonID)){
			PrintHelper.println("Undesired event from Cache. Ignoring it ..");
			return;
		}
		rmon = ifInfo;
		lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);
		displayErrorString(rmon.ifStatus);
	}
	
	
	

	/* Takes action when an event involving change of primary segment is 
	   received from the cache */
	private void handlePrimaryChange(Object[] theData){
		PrintHelper.println("FDDI View::handlePrimaryChange()");
		// close the present object containers
		closeCurrentSessions();
		//deregister fRegForCacheEvents
		if(fRegForCacheEvents){
			// Deregistration must use the old rmon's segID and rmonID, so it has to happen before
			// rmon is replaced below. Otherwise the cache would be asked to drop a registration
			// that was never made.
			lsmCache.deregisterUpdateWnd(this,rmon.segID, rmon.rmonID);
			fRegForCacheEvents = false;
		}
		resetDisplayData();
		ObjInfo objInfo = lsmCache.getSelectedLSMObjects(oe);
		if(objInfo.objectStatus != 0 ){
			LSMUtilities.displayErrorMessage(objInfo.objectStatus,PrintHelper.getTracer());
			return;
		}
		rmon = new MonitoredSegRec();
		int retVal = lsmCache.queryRMONInfo(objInfo,rmon ,REQUIRED_INDICES,this);
		lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);
		lsmCache.registerUpdateWnd(this, rmon.segID, rmon.rmonID, true);
		fRegForCacheEvents = true;
		processReturnValue(retVal);
			
	}


	/* Processes the SNMP properties change event; restarts data collection when the properties were set */
	private void handleSNMPPropertiesChange(Object[] theData){
		PrintHelper.println("FDDIVIew.. SNMP properties has changed boss.. CAUTION.");
		PrintHelper.println("got LSM_SNMP_PROPS_CHANGE");
		// theData[0] must be an Integer. Collection restarts only for code 1; any other code only
		// leaves the trace lines.
		int eventCode = ((Integer)theData[0]).intValue();
		if(eventCode == 1){
			rmon = (MonitoredSegRec)theData[1];
			startGettingData();
		}
	}

	
	/* Gets executed when a need to check for the SNMP property change is 
	   encountered */
	public void checkSNMPProperties(){
		lsmCache.checkSNMPProperties(rmon,this);
	}

	


	/* displays the error on the Status bar and Event Log */
	private synchronized void displayErrorString(int errorCode){
		String stringToDisplay;
		switch(errorCode){
		// Most codes map to the interface error index one below them (1→0, 2→1, 7→6 … 11→10), but
		// 4→3, 5→4 and 13→11 break that pattern, so entries cannot be derived arithmetically.
		case 1:
			stringToDisplay = LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
																   rmon.agentName,
																   0);
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_IF_ERROR"));
			return;			
		case 2:
			stringToDisplay = LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
																   rmon.agentName,
																   1);
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_IF_ERROR"));
			return;	
		case 4:
			stringToDisplay = LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
																   rmon.agentName,
																   3);
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED"));
			return;			  
		case 5:
			stringToDisplay = LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
																   rmon.agentName,
																   4);
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND"));
			return;
		// Code 6 is raised locally when both the ring order table and the ring station table are
		// reported absent.
		case 6:
			String tableNames = fddiResourceBundle.getString("table_names");
			PrintHelper.reportAsync(tableNames+LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
			setStatusBarLeftItemText(tableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
			return;
		case 7:
			stringToDisplay = LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
																   rmon.agentName,
																   6);
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER"));
			return;
		case 8:
			stringToDisplay = LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
																   rmon.agentName,
																   7);
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER"));
			return;
		case 9:
			stringToDisplay = LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
																   rmon.agentName,
																   8);
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER"));
			return;
		case 10:
			stringToDisplay = LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
																   rmon.agentName,
																   9);
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA"));
			return;
		case 11:
			stringToDisplay = LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
																   rmon.agentName,
																   10);
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_IF_NOT_LICENSED"));
			return;
		case 13:
			stringToDisplay = LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
																   rmon.agentName,
																   11);
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE"));
			return;
		case 129:
			stringToDisplay = rmon.agentName + LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE");
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
			return;
		case 130:
			stringToDisplay = LSMUtilities.getErrorString("ERR_NO_SNMP_RESPONSE");
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
			return;
		case 256: 
			stringToDisplay = LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");
			PrintHelper.reportAsync(stringToDisplay);
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
			return;
		case 0:
			stringToDisplay = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
			PrintHelper.reportAsync(stringToDisplay);
			// The second call overwrites the first, so the status bar ends up showing the
			// irrecoverable error text.
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_INITIALIZING"));
			setStatusBarLeftItemText(stringToDisplay);
			return;
		default:
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_IF_ERROR"));
		}
		
	}
	

	/* sends a string for displaying on the status bar */
	public void setStatusBarLeftItemText(String displayString){
		statusInfo.setText(statusPrefix+displayString);
	}
	
	/* Pushes the Hostname of the agent into the status bar */
	public void setLanzName(String lanzName){
		lanalyzerAgent.setText(lanzNamePrefix+lanzName);
	}
	

	/* called by view window manager to suspend the operation of the view.
	   Done when some other view takes the screen focus. The method suspends
	   the present Data Object Interactions and deregisters from cache events */
	public void suspend( ){
		// ddState makes repeated suspend calls a no-op until the next resume.
		if(ddState!=SUSPENDED){
			invalidate();
			if(ringStations!=null)
				ringStations.suspend();
			if(ringOrder!=null)
				ringOrder.suspend();
			ddState=SUSPENDED;
			if(fRegForCacheEvents){
				lsmCache.deregisterUpdateWnd(this,rmon.segID, rmon.rmonID);
				fRegForCacheEvents = false;
			}
		}
	}
	
	/* called by the view window manager to start the operation of this view.
	   Closes the present sessions, clears the table, queries the cache again
	   and refreshes it */
	public void resume(){
		PrintHelper.println("FDDI View:: refresh()");
		ddState=RUNNING;
		invalidate();
		closeCurrentSessions();
		if(fRegForCacheEvents){
			// As in handlePrimaryChange, deregister with the current rmon before it is replaced by
			// the fresh query result.
			lsmCache.deregisterUpdateWnd(this, rmon.segID ,rmon.rmonID);
			fRegForCacheEvents = false;
		}
		resetDisplayData();
		ObjInfo objInfo = lsmCache.getSelectedLSMObjects(oe);
		if(objInfo.objectStatus != 0 ){
			LSMUtilities.displayErrorMessage(objInfo.objectStatus,PrintHelper.getTracer());
			return;
		}
		rmon = new MonitoredSegRec();
		int retVal = lsmCache.queryRMONInfo(objInfo,rmon ,REQUIRED_INDICES,this);
		lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);
		lsmCache.registerUpdateWnd(this, rmon.segID, rmon.rmonID, true);
		fRegForCacheEvents = true;
		// The refresh is issued after re-registering, so cache events it triggers can reach this
		// view.
		lsmCache.refresh(oe);
		processReturnValue(retVal);
	}
	
	/* swtches the Display mode between Order and Ring Station */
	public void changeDisplayMode(int displayType){
		this.displayType = displayType;
	}
		
	/* called when the view is about to be terminated */
	public void shutDown(){
		// close the present object containers
		closeCurrentSessions();
		// A true fRegForCacheEvents implies that lsmCache and rmon are both set. The null check
		// covers a shutdown before init has obtained the cache.
		if(lsmCache!=null){
		    if(fRegForCacheEvents){
			    lsmCache.deregisterUpdateWnd(this,rmon.segID, rmon.rmonID);
    			fRegForCacheEvents = false;
	    	}    
		}
	}
	
	
	private void closeCurrentSessions(){
		// ringOrder and ringStations exist only after init has found the segment monitored, so
		// they may still be null here.
		if(ringOrder!=null){
			ringOrder.closeDataDefinitionSessions();
		}
		if(ringStations!=null){
			ringStations.closeDataDefinitionSessions();
		}
	}
	

	/* brings the table into a known state by clearing all rows and positions */
	public void resetDisplayData(){
		// The map and the model are cleared together so that no stored position points past the
		// end of the empty model.
		macPositionHashtable.clear();
		dataModel.removeAllElements();
		updateTable();
	}
	
	/* this method is called to clear any remnant data of Order Table 
	   in the table */
	public void resetOrderData(){
		dataModel.resetOrderData();
	}

	/* callback from Ring Order Data Object */
	public void setOrderTableAbsent(){
		// The table error is shown only once both tables are absent. Any successful update from
		// either side clears its flag again.
		noRingOrderTable = true;
		if(noRingStationTable){
			closeCurrentSessions();
			displayErrorString(6);
		}
	}


	/* callback from Ring Station Table Data Object */
	public void setStationTableAbsent(){
		noRingStationTable = true;
		if(noRingOrderTable){
			closeCurrentSessions();
			displayErrorString(6);
		}
	}


	/* callback from Ring Order Data Object; the updation of Table happens via this 
	   method. This method will scan the Hashtable of Mac address for the presence of 
	   mac addresses which indicate already the presence of other data about the station
	   and if present will appropriately insert the order data in right place. Else it will
	   be treated as a firsttime insertion and it is inserted at the end of the jtable*/
	public void updateOrderData(String macAddress, int position){
		// Both update callbacks lock the hashtable, so the lookup, the append and the put happen
		// as one step for a given MAC address. Positions are indexes into dataModel assigned as
		// size() at append time. For example, with an empty model the first new MAC gets 0 and the
		// next gets 1. They stay valid only because rows are never removed singly;
		// resetDisplayData clears the map and the model together.
		synchronized(macPositionHashtable){
			FddiDisplayRow theRow;
			noRingOrderTable = false;
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_OK"));
				// Keys are the macAddress strings exactly as passed in, so order and station
				// callbacks must use the same spelling to share one row.
				if(macPositionHashtable.containsKey(macAddress)){
					int thePosition;
					thePosition = ((Integer)macPositionHashtable.get(macAddress)).intValue();
					theRow = (FddiDisplayRow)dataModel.elementAt(thePosition);
				}
				else{
					PrintHelper.println("updateOrderData() - display vector size is "+dataModel.size());
					int thePosition = dataModel.size();
					theRow = new FddiDisplayRow();
					dataModel.addElement(theRow);
					PrintHelper.println("updateOrderData()- macAddr =" + macAddress + " position="+thePosition);
					macPositionHashtable.put(macAddress, new Integer(thePosition));
				}
				theRow.order = position;
				theRow.name = getNodeName(macAddress);
				theRow.nodeMACAddr = macAddress;
			}
	}
	


	/* Callback from the Ring Station Data object. It gets called when the data is available from the 
	   repeater. This will interpret the data and store the row into table in appropriate location */
	public void updateRingData(String macAddress, FddiDisplayRow theRow){
		synchronized(macPositionHashtable){
			noRingStationTable = false;
			setStatusBarLeftItemText(LSMUtilities.getErrorString("SB_OK"));
			FddiDisplayRow newRow;
			if(macPositionHashtable.containsKey(macAddress)){
				Integer thePosition = (Integer)macPositionHashtable.get(macAddress);
				PrintHelper.println("updateRingData() -Mac Addr"+macAddress +" present at " + thePosition);
				newRow = (FddiDisplayRow)dataModel.elementAt(thePosition.intValue());
				PrintHelper.println("order for this mac addres = "+macAddress +" order"+newRow.order);			
			}
			else{
				PrintHelper.println("updateRingData() - display vector size is "+dataModel.size());
				int thePosition = dataModel.size();
				newRow = new FddiDisplayRow();
				newRow.nodeMACAddr = macAddress;
				newRow.name = getNodeName(macAddress);
				// A station first seen through ring data has order 0 until updateOrderData
				// supplies its position.
				newRow.order = 0;
				dataModel.addElement(newRow);
				macPositionHashtable.put(macAddress,new Integer(thePosition));
				PrintHelper.println("updateRingData()- mac Address" + macAddress+" inserted at position"+thePosition);
			}
			newRow.status = theRow.status;
			newRow.upDuration = theRow.upDuration;
			// Neighbour addresses are shown as box names, or as upper-cased addresses without
			// dashes, in the same way as the node name.
			newRow.upStreamNghr = getNodeName(theRow.upStreamNghr);
			newRow.downStreamNghr = getNodeName(theRow.downStreamNghr);
			newRow.lastEnterTime = theRow.lastEnterTime;
			newRow.lastExitTime = theRow.lastExitTime;
			newRow.smtReqType = theRow.smtReqType;
			newRow.smtResponse = theRow.smtResponse;
			newRow.reqDeniedResp = theRow.reqDeniedResp;
			newRow.inCRCErr = theRow.inCRCErr;
			newRow.outCRCErr = theRow.outCRCErr;
			newRow.lostFrameErr = theRow.lostFrameErr;
			newRow.inBeacons = theRow.inBeacons;
			newRow.outBeacons = theRow.outBeacons;
			newRow.insertions = theRow.insertions;
		}
	}
	
 
	private void printMacPositionHashtable(){
		PrintHelper.println("printMacPositionHashtable*** START");
		PrintHelper.println("     Elements");
		Enumeration enumeration = macPositionHashtable.elements();
		for(;enumeration.hasMoreElements();){
			PrintHelper.println("       "+enumeration.nextElement());
		}
		PrintHelper.println("     Keys");
		enumeration = macPositionHashtable.keys();
		for(;enumeration.hasMoreElements();){
			PrintHelper.println("      "+enumeration.nextElement());
		}		
		PrintHelper.println("printMacPositionHashtable*** END");
	}

	/* gets the hostname of the agent if any, else returns the Mac Address itself */	
	private String getNodeName(String theMACAddr){
		return toTrimmedString(theMACAddr);
	}


	/* upper-cases the Mac Address and strips its dashes, then returns the
	   box name known to the cache for it, or the stripped address */	
	public synchronized String toTrimmedString(String macAddress){
		PrintHelper.println("MAC Address: "+macAddress);
		// Upper-casing comes before removing dashes; the order does not change the result. For
		// example, "00-a0-24-1b-2c-3d" becomes "00A0241B2C3D".
		macAddress = macAddress.toUpperCase();
		macAddress = removeChar(macAddress, '-');
		// lsmCache is null until init runs, so names are only resolved afterwards.
		if(lsmCache != null){
			String boxName = lsmCache.getBoxNameFromMac(macAddress,oe);
			if(boxName!=null ) macAddress = boxName;
		}
		return macAddress;
	}


	/* inefficient method to strip a character out of a string */
	private String removeChar(String data, char ch){
		int index = data.indexOf(ch);
		if (index == -1)
			return data;
	
		// else copy all other characters char array and create a new string
		char [] dataArray = data.toCharArray();
		char [] newDataArray = new char[dataArray.length];
	
		int newArrayIndex = 0;
	
		// Every character before the first match is copied unchanged. The second loop then skips
		// every later match, so all occurrences are removed, not only the first. For example,
		// "AB-CD-EF" becomes "ABCDEF", and the result is shorter by the number of matches.
		for(int i=0;i< index;i++){
			newDataArray[newArrayIndex++] = dataArray[i];
		}
	
		for(int i=index+1;i< dataArray.length;i++){
			if(dataArray[i]==ch)
				continue;
			newDataArray[newArrayIndex++] = dataArray[i];
		}
		return new String(newDataArray,0,newArrayIndex);
	}
	
	
	public void updateTable(){	
		new FireEventToTable(dataModel);
	}
	

	public Properties getProtocolProperties(){
		// rmon exists only once init has passed the monitored check, so this must not be called
		// earlier.
		return rmon.getProtocolProperties();
	}
	

	public FDDITableModel getTableModel(){
		return dataModel;
	}
	

	public ObjectEntry createOEForRow(int rowNum){
		FddiDisplayRow row = (FddiDisplayRow)dataModel.elementAt(rowNum);
		// nodeMACAddr keeps the address as received, so it is normalised here the same way
		// toTrimmedString does before the cache lookup.
		String macAddr = removeChar(row.nodeMACAddr,'-');
		return lsmCache.getObjectEntryForMAC(macAddr.toUpperCase(), oe);
	}
	

	public void updateStatusBar(String statusString){
		statusInfo.setText(statusPrefix +statusString);
	}
	
	public ObjectEntry getObjectEntry(){
		return oe;
	}

	public boolean canStopNow(){
		return isStoppable;
	}

}
