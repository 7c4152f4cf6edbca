/*
 * Drives a token ring station table for one segment. It resolves the segment through LSMCache on a
 * background thread and asks the cache for the segment's RMON agent record. Depending on the
 * agent's type bits and version string, it then starts either the standard ring order and station
 * readers or the Novell ones. Rows arrive through updateOrderData and updateRingData, which merge
 * them by MAC address into the shared TokenRingTableModel, using macPositionHashtable as a
 * MAC-to-row index. Refresh and primary-change requests close the current reader sessions, clear
 * the rows and re-query the agent, and the cache registration flag decides whether handleEvent
 * acts on cache events at all.
 */
package com.novell.managewise.lsm.tr;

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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Implements Runnable so the constructor can run the first cache lookup off the caller's thread;
 * cache events reach it through handleEvent.
 */
public class TRViewController extends LSMCacheEventListener implements TRConstants, LSMCacheConstants, Runnable
{
	private transient Properties protocolProperties;
	/**
	 * Maps each node MAC address string, exactly as passed to the update methods, to the Integer
	 * index of its row in dataModel; it must be cleared whenever the model's rows are removed, or
	 * its indices would point at wrong or missing rows.
	 */
	private transient Hashtable macPositionHashtable;
	public transient ResourceBundle trResourceBundle = TRViewSnapin.trrBundle;

	private transient RingOrder ringOrder;
	private transient NovellTROrder novellTROrder;
	private transient RingStations ringStations;
	private transient NovellTRStations novellTRStations;
	private transient Shell shell;
	private transient ObjectEntry oe;
	private transient LSMCache lsmCache;
	private transient String agentAddress;
	/**
	 * Agent record for the current segment, replaced on each query and by some cache events; its
	 * segID and rmonID key the cache registration and the event filtering.
	 */
	private transient MonitoredSegRec rmon;
	transient private JPanel myStatusBarComponent;
	transient private boolean isStoppable = false;
	/**
	 * True while this controller is registered with the cache for the current rmon IDs;
	 * handleEvent ignores every event while it is false, and each deregistration clears it.
	 */
	transient private boolean fRegForCacheEvents = false;
	transient private String statusPrefix;
	transient private String lanzNamePrefix;
	transient private JTextField statusInfo;
	transient private JTextField lanalyzerAgent;
	/**
	 * Only compared against SUSPENDED in suspend; startGettingData sets it back to RUNNING so that
	 * a later suspend takes effect again.
	 */
	transient private int ddState = RUNNING;
	private static transient int SUSPENDED = 10;
	private static transient int RUNNING = 11;
	/**
	 * Passed unchanged to every queryRMONInfo call.
	 */
	private static transient int REQUIRED_INDICES = 3;
	private transient TokenRingTableModel dataModel;
	/**
	 * Set by the absent-table callbacks and cleared when data of the matching kind arrives; the
	 * table-not-found error is shown only when both flags are set.
	 */
	private transient boolean noRingStationTable = false;
	private transient boolean noRingOrderTable = false;

	
	
	
	/**
	 * Constructor of this class.
	 * @param oe It is the ObjectEntry for which this class will be used. 
	 * @param myStatusBarComponent Status bar panel holding the status and agent text fields.
	 * @param shell This is the shell reference.
	 * @see ObjectEntry
	 * @see Shell
	 */
	public TRViewController(ObjectEntry oe, JPanel myStatusBarComponent, Shell shell)
	{
		super();
		this.oe = oe;
		this.shell = shell;
		isStoppable = false;
		dataModel = new TokenRingTableModel();
		macPositionHashtable = new Hashtable();
		this.myStatusBarComponent = myStatusBarComponent;
		statusPrefix = trResourceBundle.getString("Status");
		lanzNamePrefix = trResourceBundle.getString("lanzServer");
		// The status bar panel must hold the status field as child 0 and the agent field as child
		// 1; any other layout fails these casts.
		statusInfo = (JTextField)myStatusBarComponent.getComponent(0);
		lanalyzerAgent = (JTextField)myStatusBarComponent.getComponent(1);
		PrintHelper.println("TRViewController : Constructor");
		// Started last so that run sees every field already assigned; lsmCache, rmon and the
		// readers stay null until the thread reaches init.
		new Thread(this, "TokenRing View Caching Thread").start();
	}
	
	/**
	 * Runnable interface's implementation. Get data from the reference in 
	 * separate thread for the first time.
	 */
	public void run()
	{
		statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_INITIALIZING"));
		init(oe, shell);
	}

	/**
	 * Builds the cache for the segment in context and, if the segment is
	 * monitored, starts querying its RMON information.
	 * @param oe ObjectEntry of the segment in context.
	 * @param shell The Shell reference.
	 * @see ObjectEntry
	 * @see Shell
	 */
	private void init(ObjectEntry oe, Shell shell)
	{
		lsmCache = LSMCache.getLSMCacheReference(shell, oe);
 			
		lsmCache.buildCache(oe);
		ObjInfo oi = lsmCache.getSelectedLSMObjects(oe);
		// A nonzero objectStatus is an error code shown through LSMUtilities, and no readers or
		// registration are set up.
		if(oi.objectStatus == 0)
		{
			// An unmonitored segment returns early, leaving the readers null and the controller
			// unregistered; later close and suspend calls skip the readers through their null
			// checks.
			if (!oi.isMonitored)
			{
				statusInfo.setText(statusPrefix + oi.objName + LSMUtilities.getErrorString("SB_NOT_MONITORED"));
				PrintHelper.reportAsync(oi.objName + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
				PrintHelper.println("TR View. Segment Not Monitored...");
				return;
			}
			else
			{
				isStoppable = true;
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_INITIALIZING"));
			
				// All four readers are built up front; startGettingData later starts only the
				// standard pair or only the Novell pair.
				ringOrder = new RingOrder(this);
				novellTROrder = new NovellTROrder(this);
				ringStations = new RingStations(this, lsmCache);
				novellTRStations = new NovellTRStations(this, lsmCache);

				rmon = new MonitoredSegRec();
				// Fills rmon in place; the returned status decides in processReturnValue whether
				// data gathering starts now.
				int returnValue = lsmCache.queryRMONInfo(oi, rmon, REQUIRED_INDICES, this);

				lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);
				// Registration uses the IDs just filled into rmon; from here on, handleEvent acts
				// on events.
				lsmCache.registerUpdateWnd(this, rmon.segID, rmon.rmonID, true);
				fRegForCacheEvents = true;
				processReturnValue(returnValue);
			}
		}
		else
		{
			LSMUtilities.displayErrorMessage(oi.objectStatus, PrintHelper.getTracer());
		}
	}

	/**
	 * Process the return value from the queryRMONInfo request made to the cache
	 * and accordingly calls the handler methods.
	 * @param status The return value from the queryRMONInfo request made to the cache.
	 */
	private void processReturnValue(int status)
	{
			PrintHelper.println("TRView:: processReturnValue() - status = " + status);
			// Statuses 1, 8 and 32768 only change the status text; in the code shown, gathering
			// can then start only through handleIfConnected or an SNMP change with status 1.
			if(status == 1)
			{
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
			}
			else if(status == 8)
			{
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_NOT_MONITORED"));
			}
			else if(status == 32768)
			{
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_NOT_MONITORED"));
			}
			else if(status == 0)
			{
				lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);
				// With an interface index of zero or less, gathering is not started and the
				// bundle's zero_index text is shown instead.
				if(rmon.ifIndex <= 0)
				{
					PrintHelper.println("TR View.ifIndex is invalid");
					statusInfo.setText(statusPrefix + (String)trResourceBundle.getObject("zero_index"));
					return;
				}
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
				startGettingData();
			}
			else
			{
				// Any other status changes nothing but the log.
				PrintHelper.println("TR View has received the status which it can't handle...");
			}
	}

 

   /**
    * Only logs; it neither changes the status bar nor stops the readers.
    */
   public void handleAgentNotResponding()
   {
		PrintHelper.println("handleAgentNotResponding()");
	}


	/**
	 * Actually starts obtaining protocol specific data from the underlying COMDs.
	 */
	private void startGettingData()
	{
		ddState = RUNNING;
		isStoppable = true;

		PrintHelper.println("rmon.rmonType = " + rmon.rmonType + ", version of the Agent = " + rmon.version );
  		// Bit 0 of rmonType marks an RMON+ agent and bit 1 a standard one; the version test is a
  		// lexicographic String comparison, so "1.2" is below "1.3", and a null version counts as
  		// not below.
  		boolean rmonPlus = (rmon.rmonType & 1) > 0 ? true : false;
		boolean rmonPlus13 = rmon.version != null && rmon.version.compareTo( "1.3" ) < 0 ? true : false;
		boolean rmonStd = (rmon.rmonType & 2) > 0 ? true : false;
		// For rmonType 1 with version "1.2", plus and old are true and std is false, so the Novell
		// readers run. rmonType 3, or rmonType 1 with "1.3", takes the standard branch. rmonType 0
		// only reaches the log line and starts nothing.
		if(!rmonStd && (!rmonPlus || rmonPlus13))
		{
			// Only RMON+ agents older than 1.3 are read through the Novell tables
			if(rmonPlus && rmonPlus13)
			{
				PrintHelper.println("TokenRing Stations: Hey! RMON+ agent with version < 1.3");
				// The last NAUN column is taken out of the view for these agents, which matches
				// the NA that updateRingData stores for them.
				removeLastNAUN();
				// The Novell order reader takes the interface index, while the Novell station
				// reader takes the whole record.
				novellTROrder.startInteractions(rmon.ifIndex);
				novellTRStations.startInteractions(rmon);
				return;
			}
			PrintHelper.println("TRViewController.startGettingData(): Agent is not a standard nor Novell's");
		}
  		else
		{
			// Standard agent, or RMON+ agent of version 1.3 or later
			PrintHelper.println("TokenRing Stations: Agent is Either a Standard or Novell's with version >= 1.30");
			ringOrder.startInteractions(rmon.ifIndex);
			ringStations.startInteractions(rmon.ifIndex);
		}
	}
	
	/**
	 * Removing a column from the column model only hides the view column; model column 24 and each
	 * row's value stay. The current view snapin must be a TRViewSnapin or the cast fails.
	 */
	private void removeLastNAUN()
	{
			JTable tbl = (JTable)((TRViewSnapin)shell.getCurrentViewSnapin()).getMWTable();
			TableColumnModel tcm = tbl.getColumnModel();
			TableColumn column = findLastNAUN(tcm);
			if(column != null)
				tcm.removeColumn(column);
	}

	/**
	 * Appends a view column bound to model column 24, with the model's header name, so a restored
	 * column goes to the right end; if the column is already shown, setting the same model index
	 * changes nothing.
	 */
	private void addLastNAUN()
	{
			JTable tbl = (JTable)((TRViewSnapin)shell.getCurrentViewSnapin()).getMWTable();
			TableColumnModel tcm = tbl.getColumnModel();
			TableColumn column = findLastNAUN(tcm);
			if(column == null)
			{
				column = new TableColumn(24);
				column.setHeaderValue(dataModel.getColumnName(24));
			    tcm.addColumn(column);
			}
			else
			{
				column.setModelIndex(24);
			}
	}

	
	/**
	 * Returns the first view column whose model index is 24, or null. The present flag is needed
	 * because after a full loop without a match, column still holds the last column seen.
	 */
	private TableColumn findLastNAUN(TableColumnModel tcm)
	{
			boolean present = false;
			Enumeration columns = tcm.getColumns();
			TableColumn column = null;
			while(columns.hasMoreElements())
			{
				column = (TableColumn)columns.nextElement();
				if(!present && column.getModelIndex() == 24)
				{
					present = true;
					break;
				}
			}
			if(present == true)
				return column;
			else
				return null;		
		
	}

	/**
	 * LSMCache events dispatching method
	 * @param eventID ID of the event generated.
	 * @param value	Data conatining the event information.
	 */
	public void handleEvent(int eventID, Object[] value)
	{
		if(!fRegForCacheEvents) return;
		// Event ids 29, 1, 2 and 4 go to the SNMP change, interface connected, interface not
		// connected and primary change handlers; any other id is ignored.
		switch(eventID)
		{
			case 29:
				handleSNMPPropertiesChange(value);
				break;
			case 1:
				handleIfConnected(value);
				break;
			case 2:
				handleIfNotConnected(value);
				break;
			case 4:
				handlePrimaryChange(value);
				break;
		}
	}

	/**
	 * Handles the interface connected notification sent by LSMCache
	 * @param value Event data; element 1 is the MonitoredSegRec containing interface data.
	 * @see MonitoredSegRec
	 */
	private void handleIfConnected(Object[] value)
	{
			PrintHelper.println("LSMUtilities.TRACER_DEBUG, trView handleIfConnected()");

			MonitoredSegRec ifInfo = (MonitoredSegRec)value[1];
			// Events for another segment or agent pair are dropped, comparing both IDs with the
			// stored record.
			if(ifInfo.segID != rmon.segID || ifInfo.rmonID != rmon.rmonID)
			{
				PrintHelper.println("Undesired event from Cache. Ignoring it ..");
				return;
			}
			// The index test and the restart use the stored rmon record, not the record carried by
			// the event.
			if(rmon.ifIndex <= 0)
			{
				PrintHelper.println("TR View.ifIndex is invalid");
				return;
			}
			lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);
			startGettingData();
	}

	/**
	 * Handles the interface not connected notification sent by LSMCache.
	 * @param value Event data; element 1 is the MonitoredSegRec containing interface data.
	 * @see MonitoredSegRec
	 */
	private void handleIfNotConnected(Object[] value)
	{
			PrintHelper.println("TRVIew.. Not connected");
			PrintHelper.println("got LSMII_IF_NOT_CONNECTED");
			// The event's record replaces rmon only if it is for the same segment and RMON pair,
			// as in handleIfConnected. Element 1 must be a MonitoredSegRec.
			MonitoredSegRec ifInfo = (MonitoredSegRec)value[1];
			if(ifInfo.segID != rmon.segID || ifInfo.rmonID != rmon.rmonID)
			{
				PrintHelper.println("Undesired event from Cache. Ignoring it ..");
				return;
			}
			rmon = ifInfo;
			lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);
			// The record's ifStatus is mapped by displayErrorString to a report and a status text.
			displayErrorString(rmon.ifStatus);
	}

	/**
	 * Follows the same teardown and re-query sequence as refresh, without asking the cache itself
	 * to refresh: sessions close and the old registration drops before the rows are cleared and a
	 * new record is queried.
	 */
	private void handlePrimaryChange(Object[] value)
	{
			PrintHelper.println("TR View::handlePrimaryChange()");
			
			int status;
			closeCurrentSessions();
			if(fRegForCacheEvents)
			{
				lsmCache.deregisterUpdateWnd(this, rmon.segID, rmon.rmonID);
				fRegForCacheEvents = false;
			}		
				resetDisplayData();

			ObjInfo oi = lsmCache.getSelectedLSMObjects(oe);
			if(oi.objectStatus == 0)
			{
				rmon = new MonitoredSegRec();
				status = lsmCache.queryRMONInfo(oi, rmon, REQUIRED_INDICES, this);
				lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);

			// Standard agents and RMON+ agents of version 1.3 or later get the last NAUN column
			// back, and older RMON+ agents lose it; an agent with neither bit set leaves the
			// column as it was.
			if((rmon.rmonType & 2) > 0 || ((rmon.rmonType & 1) > 0 && rmon.version.compareTo( "1.3" ) >= 0))		
      		{
				addLastNAUN();
       		}
        		else if((rmon.rmonType & 1) > 0 && rmon.version.compareTo( "1.3" ) < 0)		
      		{
        			removeLastNAUN();	
        		}

				// Registers for the new record's IDs before processReturnValue, which may start
				// gathering.
				lsmCache.registerUpdateWnd(this, rmon.segID, rmon.rmonID, true);
				fRegForCacheEvents = true;
				processReturnValue(status);
			}
			else
			{
				LSMUtilities.displayErrorMessage(oi.objectStatus, PrintHelper.getTracer());
			}
	}

	private void handleSNMPPropertiesChange(Object[] value)
	{
			PrintHelper.println("TRVIew.. SNMP properties has changed boss.. CAUTION.");
			PrintHelper.println("got LSM_SNMP_PROPS_CHANGE");
	
			// Element 0 is an Integer status and element 1 the new record; only status 1 replaces
			// rmon and restarts gathering, and any other status is ignored.
			int snmpStatus =((Integer)value[0]).intValue();
	
			if(snmpStatus == 1)
			{ 
				rmon = (MonitoredSegRec)value[1];
				startGettingData();
			}
	}

	public void checkSNMPProperties()
	{
		// Passes the current record and this controller, as the listener, to the cache.
		lsmCache.checkSNMPProperties(rmon, this);
	}
	

	/**
	 * Displays appropriate error string as per the input parameter received.
	 * Also sets appropriate text strings on the statusbar component of this 
	 * table.
	 * @param errorCode Error code
	 */
	private synchronized void displayErrorString(int errorCode)
	{

		String errorStr;
		
		// Codes 1 to 13 are interface states, and the index given to getInterfaceErrorString is
		// the code minus one, except 13, which maps to 11; codes 3 and 12 fall to the default.
		// Codes 129, 130 and 256 concern the agent, SNMP and the server, and 6 is the case raised
		// when both ring tables are absent.
		switch(errorCode)
		{
			case 0:
				errorStr = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
				PrintHelper.reportAsync(errorStr);
				// The initializing text is replaced at once by the error text, which is what stays
				// shown.
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_INITIALIZING"));
				statusInfo.setText(statusPrefix + errorStr);
				break;
			case 1:
				PrintHelper.reportAsync(LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 0));
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_IF_ERROR"));
				break;
			case 2:
				PrintHelper.reportAsync(LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 1));
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_IF_ERROR"));
				break;
			case 4:
				PrintHelper.reportAsync(LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 3));
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED"));
				break;
			case 5:
				PrintHelper.reportAsync(LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 4));
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND"));
				break;
			case 6:
				// The table_names bundle text serves both as the report prefix and inside the
				// status text.
				errorStr = trResourceBundle.getString("table_names");
				PrintHelper.reportAsync(errorStr + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
				statusInfo.setText(statusPrefix + errorStr + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
				break;
                        case 7:
                                PrintHelper.reportAsync(LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 6));
                                statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER"));
                                break;  
                        case 8:
                                PrintHelper.reportAsync(LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 7));
                                statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER"));
                                break;  
                        case 9:
                                PrintHelper.reportAsync(LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 8));
                                statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER"));
                                break;  
                        case 10:
                                PrintHelper.reportAsync(LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 9));
                                statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA"));
                                break;  
                        case 11:
                                PrintHelper.reportAsync(LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 10));
                                statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_IF_NOT_LICENSED"));
                                break;  
                        case 13:
                                PrintHelper.reportAsync(LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName, 11));
                                statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE"));
                                break;  
                        case 129:
				PrintHelper.reportAsync(rmon.agentName + LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
				break;
                        case 130:
				PrintHelper.reportAsync(LSMUtilities.getErrorString("ERR_NO_SNMP_RESPONSE"));
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
				break;
                        case 256:
				PrintHelper.reportAsync(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				break;
			default:
				statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_IF_ERROR"));
				break;
		}
	}

	public void setStatusBarLeftItemText(String str)
	{
		statusInfo.setText(statusPrefix + str);
	}

	public void setLanzName(String str)
	{
		lanalyzerAgent.setText(lanzNamePrefix + str);
	}
	
	/**
	 * Suspends all the underlying COMDs required for the data definitions.
	 */
	public void suspend()
	{
		// A second suspend does nothing until startGettingData sets the state back to RUNNING.
		if (ddState==SUSPENDED) return;
		 
		invalidate();
		// Each reader is checked for null, because the readers exist only after init found the
		// segment monitored.
		if(ringStations!=null)
		{
			ringStations.suspend();
		}
		if(ringOrder!=null)
		{
			ringOrder.suspend();
		}
		if(novellTRStations!=null)
		{
			novellTRStations.suspend();
		}
		if(novellTROrder!=null)
		{
			novellTROrder.suspend();
		}
		ddState = SUSPENDED;
		
		// After this deregistration, handleEvent ignores cache events until refresh registers
		// again.
		if(fRegForCacheEvents)
		{
			lsmCache.deregisterUpdateWnd(this, rmon.segID, rmon.rmonID);
			fRegForCacheEvents = false;
		}
	}

	/**
	 * Refresh data from the COMDs
	 */
	public void refresh()
	{
		PrintHelper.println("TR View:: refresh()");
			
		int status;
		// Sessions close and the registration for the old record drops before the rows are
		// cleared, because the record is about to be replaced and the registration is keyed by its
		// IDs.
		closeCurrentSessions();
		if(fRegForCacheEvents)
		{
			lsmCache.deregisterUpdateWnd(this, rmon.segID, rmon.rmonID);
			fRegForCacheEvents = false;
		}		
			resetDisplayData();

		ObjInfo oi = lsmCache.getSelectedLSMObjects(oe);
		// If the lookup fails, the error is shown and the controller stays unregistered with an
		// empty table.
		if(oi.objectStatus == 0)
		{
			rmon = new MonitoredSegRec();
			status = lsmCache.queryRMONInfo(oi, rmon, REQUIRED_INDICES, this);
			lanalyzerAgent.setText(lanzNamePrefix + rmon.agentName);

  		if((rmon.rmonType & 2) > 0 || ((rmon.rmonType & 1) > 0 && rmon.version.compareTo( "1.3" ) >= 0))		
      		{
				addLastNAUN();
       		}
        		else if((rmon.rmonType & 1) > 0 && rmon.version.compareTo( "1.3" ) < 0)		
      		{
        			removeLastNAUN();	
        		}

			lsmCache.registerUpdateWnd(this, rmon.segID, rmon.rmonID, true);
			fRegForCacheEvents = true;

			// The cache refresh for the object entry comes after re-registration, so any events it
			// raises find this controller registered.
			lsmCache.refresh(oe);
			processReturnValue(status);
		}
		else
		{
			LSMUtilities.displayErrorMessage(oi.objectStatus, PrintHelper.getTracer());
		}
	}

	/**
	 * lsmCache is null if the background thread has not reached init yet, hence the extra check;
	 * the readers' own null checks in closeCurrentSessions cover the same case.
	 */
	public void shutDown()
	{
		closeCurrentSessions();
		if(lsmCache != null && fRegForCacheEvents)
		{
			lsmCache.deregisterUpdateWnd(this, rmon.segID, rmon.rmonID);
			fRegForCacheEvents = false;
		}
	}
	

	/**
	 * Closes all the underlying COMDs required for the data definitions.
	 */
	private void closeCurrentSessions()
	{
		// All four readers are closed, whichever pair is running; a null reader means init never
		// created it.
		if(ringOrder!=null)
		{
			ringOrder.closeDataDefinitionSessions();
		}
		if(ringStations!=null)
		{
				ringStations.closeDataDefinitionSessions();
		}
		if(novellTROrder!=null)
		{
			novellTROrder.closeDataDefinitionSessions();
		}
		if(novellTRStations!=null)
		{
				novellTRStations.closeDataDefinitionSessions();
		}
	}

	
	/**
	 * Resets all the existing data and also reset, clear and update the underlying 
	 * Token Ring Table
	 */
	public void resetDisplayData()
	{
		// The index map is cleared together with the rows, since each map value is a row position
		// in dataModel.
		macPositionHashtable.clear();
		dataModel.removeAllElements();
		updateTable();
	}
	
	/**
	 * Resets (Clears up) the Order data.
	 */
	public void resetOrderData()
	{
		dataModel.resetOrderData();
	}

	/**
	 * Records that the ring order table is missing; only if the station table is missing too are
	 * all sessions closed and code 6 shown. updateOrderData clears this flag when order data
	 * arrive.
	 */
	public void setOrderTableAbsent()
	{
		noRingOrderTable = true;
		if (noRingStationTable)
		{
			closeCurrentSessions();
			displayErrorString(6);
		}
	}
	
	/**
	 * Mirrors setOrderTableAbsent, so the error appears whichever of the two reports comes last;
	 * updateRingData clears this flag.
	 */
	public void setStationTableAbsent()
	{
		
		noRingStationTable = true;
		if(noRingOrderTable)
		{
			closeCurrentSessions();
			displayErrorString(6);
		}
	}
	
	/**
	 * Updates order specific data of the underlying table.
	 * @param position int, the ring order position
	 * @return void
	 */
	public void updateOrderData(String nodeMACAddr, int position)
	{
		// Locked on the map, as updateRingData is, so that order and station updates cannot both
		// append a row for the same new MAC address or take the same index.
		synchronized(macPositionHashtable)
		{
			noRingOrderTable = false;
			statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_OK"));
			
			TRDisplayRow row;
			// A known MAC address reuses its row, and a new one is appended at index size(), with
			// that index put into the map. With an empty table, the first address gets row 0, a
			// second new address gets row 1, and a repeat of the first updates row 0.
			if(macPositionHashtable.containsKey(nodeMACAddr))
			{
				Integer posObj = (Integer)macPositionHashtable.get(nodeMACAddr);
				int pos = posObj;
				row = (TRDisplayRow)dataModel.elementAt(pos);
			}
			else
			{
				PrintHelper.println("updateOrderData() - display vector size is " + dataModel.size());
				int i = dataModel.size();
				row = new TRDisplayRow();
				dataModel.addElement(row);
				PrintHelper.println("updateOrderData()- macAddr  = " + nodeMACAddr + " position = " + i);
				macPositionHashtable.put(nodeMACAddr, new Integer(i));
			}
			// Only the order, name and MAC address change here; station fields already in the row
			// are kept, and the table is not notified until updateTable is called.
			row.order = position;
			row.name = getNodeName(nodeMACAddr);
			row.nodeMACAddr = nodeMACAddr;
		}

	}

	public void updateRingData(String nodeMACAddr, TRDisplayRow thisRow)
	{
		synchronized(macPositionHashtable)
		{
			TRDisplayRow row;
			noRingStationTable = false;
			statusInfo.setText(statusPrefix + LSMUtilities.getErrorString("SB_OK"));	
			if(macPositionHashtable.containsKey(nodeMACAddr))
			{
				Object obj = macPositionHashtable.get(nodeMACAddr);
				PrintHelper.println("updateRingData() -Mac Addr" + nodeMACAddr + " present at " + obj);
				int position = ((Integer)obj).intValue();
				row = (TRDisplayRow)dataModel.elementAt(position);
				PrintHelper.println("order for this mac addres = " + nodeMACAddr + " order" + row.order);
			}
			else
			{
				PrintHelper.println("updateRingData() - display vector size is " + dataModel.size());
				int i = dataModel.size();
				row = new TRDisplayRow();
				row.nodeMACAddr = nodeMACAddr;
				row.name = getNodeName(nodeMACAddr);
				// A station seen before its order gets order 0 until updateOrderData sets it.
				row.order = 0;
				dataModel.addElement(row);
				macPositionHashtable.put(nodeMACAddr, new Integer(i));
				PrintHelper.println("updateRingData()- mac Address" + nodeMACAddr + " inserted at position" + i);
			}

	// Standard agents and RMON+ agents of version 1.3 or later copy the reader's last NAUN; older
	// RMON+ agents show NA, and any other agent shows --.
	if((rmon.rmonType & 2) > 0 || ((rmon.rmonType & 1) > 0 && rmon.version.compareTo( "1.3" ) >= 0))		
{
  				row.lastNaun = thisRow.lastNaun;	
}
  		else if((rmon.rmonType & 1) > 0 && rmon.version.compareTo( "1.3" ) < 0)	
{

			row.lastNaun = "NA";
			}
			else
			{
				row.lastNaun = "--";
			}
			// The remaining fields are copied one by one from thisRow into the row held by the
			// model; thisRow itself is not stored.
			row.status = thisRow.status ;
			row.duration = thisRow.duration;
			row.lastEnterTime = thisRow.lastEnterTime;
			row.lastExitTime = thisRow.lastExitTime;
			row.duplicateAddr = thisRow.duplicateAddr ;
			row.inlineErrs  = thisRow.inlineErrs ;
			row.outlineErrs = thisRow.outlineErrs;
			row.intervalErrs = thisRow.intervalErrs;
			row.inBurstErrs = thisRow.inBurstErrs;
			row.outBurstErrs = thisRow.outBurstErrs;
			row.acErrs = thisRow.acErrs;
			row.abortErrs = thisRow.abortErrs;
			row.softErrors = thisRow.softErrors;
			row.lostFrameErrs = thisRow.lostFrameErrs;
			row.congestionErrs = thisRow.congestionErrs;
			row.frameCopiedErrs = thisRow.frameCopiedErrs;
			row.freqErrs = thisRow.freqErrs;
			row.tokenErrs = thisRow.tokenErrs;
			row.inBeaconErrs = thisRow.inBeaconErrs;
			row.outBeacobErrs = thisRow.outBeacobErrs;
			row.insertions = thisRow.insertions;
		}

	 }

	/**
	 * Logs the map's row indices and then its MAC keys, for debugging.
	 */
	private void printMacPositionHashtable()
	{
		PrintHelper.println("printMacPositionHashtable(): START");
		PrintHelper.println("     Elements");
		for (Enumeration e=macPositionHashtable.elements(); e.hasMoreElements(); )
		{
			PrintHelper.println("       " + e.nextElement());
		}
		PrintHelper.println("     Keys");
		for (Enumeration e=macPositionHashtable.keys(); e.hasMoreElements(); )
		{
			PrintHelper.println("      " + e.nextElement());
		}		
		PrintHelper.println("printMacPositionHashtable(): END");
	}

	/**
	 * Return the name of the node whose MAC addres is  passed.
	 * @param nodeMACAddr String
	 */
	private String getNodeName(String nodeMACAddr)
	{
		return toTrimmedString(nodeMACAddr);
	}

	/**
	 * Gets the MAC address of the node and looks up the box name for it.
	 * @param macAddress The MAC address of the node.
	 * @return String Containing the box name if found, otherwise the
	 * upper-cased MAC address without dashes.
	 */

	public synchronized String toTrimmedString(String macAddress)
	{
		String trimmedMAC, boxName;
		PrintHelper.println("MAC Address: "+macAddress);
		// For example, "00-a0-c9-12-34-56" becomes "00A0C9123456" before the box name lookup.
		trimmedMAC = removeChar(macAddress.toUpperCase(), '-');
		// Before init has assigned lsmCache, the trimmed MAC is returned without a lookup; a null
		// box name also keeps the trimmed MAC.
		if(lsmCache != null)
		{
			boxName = lsmCache.getBoxNameFromMac(trimmedMAC, oe);
			if(boxName != null)
				trimmedMAC = boxName;
		}
		return(trimmedMAC);
	}

	private String removeChar(String str, char token)
	{
		int pos;
		// Copies the part before the first match, then every later character that is not the
		// token, so all matches are removed, and the result is cut to the j characters written.
		// For "AB-CD-EF", pos is 2, the copy gives "AB" and then "CDEF", and j is 6. With no
		// match, the same string object is returned.
		pos = str.indexOf(token);
		if(pos != -1)
		{
			char[] tempString1 = str.toCharArray();
			char[] tempString = new char[tempString1.length];
			int j=0;
			for(int i=0;i<pos;i++)
				tempString[j++] = tempString1[i];
			for(int i=pos+1;i<tempString1.length;i++)
			{
				if(tempString1[i] != token)
					tempString[j++] = tempString1[i];
			}
			return(new String(tempString, 0, j));
		}
		return(str);
	}

	

	/**
	 * This method fires the event to the table for the change in underlying
	 * data model.
	 * @return nothing
	 */
	public void updateTable()
	{
		 // Only constructs a FireEventToTable over the model; the instance is not kept.
		 FireEventToTable firer = new FireEventToTable(dataModel);
	}

	public Properties getProtocolProperties()
	{
		// Reads from the current agent record, so it depends on init having queried the agent.
		return rmon.getProtocolProperties();
	}

	
	public TokenRingTableModel getTableModel()
	{
		return dataModel;
	}
	
	public ObjectEntry createOEForRow(int rowNumber)
	{
		TRDisplayRow row = (TRDisplayRow)dataModel.elementAt(rowNumber);
		// The row's MAC address gets the same dash removal and upper casing as in toTrimmedString
		// before the cache lookup; rowNumber must be a valid index into the model.
		return(lsmCache.getObjectEntryForMAC(removeChar(row.nodeMACAddr, '-').toUpperCase(), oe));
	}

	public void updateStatusBar(String str)
	{
		statusInfo.setText(statusPrefix + str);
	}

	public ObjectEntry getObjectEntry()
	{
		return(oe);
	}

	public boolean canStopNow()
	{
		// True once init found the segment monitored or gathering started; nothing shown sets it
		// back to false after the constructor.
		return(isStoppable);
	}

}
