/*
 * Controls a host monitor view of one selected segment: start1 runs run on a new thread, which
 * loads resource strings, builds the LSM cache for the selected object and, if that object is a
 * monitored segment, calls begin. begin listens for shell snapin events for this segment,
 * subscribes to the alarm server for node active and inactive traps, and starts the RMON query.
 * Traps, snapin events and the host monitor table data all become DisplayRowData rows that are
 * handed to the GUI manager. Callbacks return early while lsmCache is still null. Error and
 * exception codes are turned into tracer dialogs and status bar text.
 */
package com.novell.managewise.lsm.hsm;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.base.AlarmVariable;
import com.novell.managewise.am.sp.core.IAlarmSubscriber;
import com.novell.managewise.am.test.TestUtils;
import com.novell.managewise.domain.DomainMappings;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Takes alarms through IAlarmSubscriber and shell events through SnapinListener, and is the
 * Runnable given to the caching thread.
 */
public class HSMViewController extends HSMController 
	implements SnapinListener, IAlarmSubscriber, Runnable, LSMCacheConstants
{
	/**
	 * Set by setCursor_Def; agentReady and hostMonitorTableDataAvailable change its cursor only
	 * when it is non-null.
	 */
	private Component		viewComponent;
	private HSMView			viewSnapin;
	/**
	 * Set true by agentReady only after a nonzero agentID is seen; nothing shown here sets it back
	 * to false.
	 */
	private boolean			isAgentReady		= false;
	/**
	 * Becomes true once a non-null table has been displayed; shutDown and resetFlags clear it.
	 */
	private boolean			isTableAvailable	= false;
	private int 			dataLinkType; 

	/**
	 * These are static, so every instance shares them and each run overwrites them; rows built
	 * before run has loaded them carry a null status text.
	 */
	private static String	inactive;
	private static String	active;
	private static String	checking;
	/**
	 * resource (bundle 8001) holds the status words; rb (bundle 8000) holds error texts used for
	 * alarm server failures and agent errors.
	 */
	private ResourceBundle 	resource;
	private ResourceBundle 	rb;
	private ObjectEntry		oe;
	/**
	 * Alarm server connection created in registerForHostMonitorTraps and released in shutDown.
	 */
	private AMServer		am;

	public HSMViewController(ObjectEntry obj, Shell shell, HSMView view)	
	{
		// Nothing starts here; monitoring begins only when start1 launches run.
		super(true, view);
		this.shell = shell;
		this.shellFrame = shell.getShellFrame();
		oe = obj;
	}
	
	public void start1()
	{
		// run does the cache build and the connections, so it gets its own named thread and start1
		// returns at once.
		Thread thread = new Thread(this, "HSM_Caching thread");
		thread.start();
	}
	
	public void shutDown()
	{
		isTableAvailable = false;
		// The host monitor traps end with the controller; begin() subscribes again when it starts.
		if(am != null)
		{
			try
			{
				// Exceptions from unsubscribe or disconnect are swallowed so that super.shutDown
				// still runs; clearing am makes a second shutDown skip this block.
				am.unsubscribe();
				am.disconnect();
			}
			catch (Exception e)
			{
			}
			am = null;
		}
		super.shutDown();
	}

	/*
	 * Loads the resources, builds the cache and starts monitoring the selected segment
	 */
	public void run()
	{
		// Status strings are loaded first because every row built later takes its status text from
		// them.
		resource = HSMResourceRepository.getResource(8001);
		rb = HSMResourceRepository.getResource(8000);
		inactive = (String)resource.getObject("inactive");
		active = (String)resource.getObject("active");
		checking = (String)resource.getObject("checking");

		// The cache is fetched for this shell and object and built before getSelectedLSMObjects
		// reads from it.
		lsmCache = LSMCache.getLSMCacheReference(shell, oe);
		initializeLSMCacheReference(lsmCache);
		legoIntf.setObjectEntry(oe);
		lsmCache.buildCache(oe);

		objInfo = lsmCache.getSelectedLSMObjects(oe);
		// A nonzero objectStatus shows an error and stops; only an object whose objType is 1 goes
		// on, and others return without a message.
		if(objInfo.objectStatus != 0)
		{
			LSMUtilities.displayErrorMessage(objInfo.objectStatus, 
												HSMDebug.getTracer());
			return;
		}
		if(objInfo == null || objInfo.objType != 1)
		{
			return;
		}
		// segID must be set before begin, because registerForSnapinEvents derives the event
		// identifier from it.
		initializeSegID(objInfo.objId);
		if(objInfo.isMonitored)
		{
			begin();
		}
		else
		{
			// An unmonitored object gets an error dialog and a status bar message, and no
			// subscriptions are made.
			HSMDebug.getTracer().reportAsync(shellFrame, Tracer.ERROR, 
					objInfo.objName + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
			viewSnapin.updateGeneralStatusbarItem(objInfo.objName + 
				LSMUtilities.getErrorString("SB_NOT_MONITORED"));
		}
	} // end run
	
	public void begin()
	{
		registerForSnapinEvents();
		// The result of create_queryRMON is passed on to start_new; the trap registration between
		// them can fail without stopping the query, because its boolean result is ignored.
		int ret = create_queryRMON();

		String tempServerIP = getMWServerIPAddress();

		registerForHostMonitorTraps(tempServerIP);
		start_new(ret);
	}

	protected void initializeStatusBar(Object viewSnapin)
	{
		// The view arrives as Object and is cast; any type other than HSMView throws
		// ClassCastException.
		this.viewSnapin = (HSMView)viewSnapin;
	}

	private void registerForSnapinEvents()
	{
		// Only events carrying this segment's identifier are delivered, so events for other
		// segments never reach snapinListener.
		String h = HSMSnapinEvent.getEventIdentifier(segID);
		String[] eventName = new String[1];
		eventName[0] = h;
		shell.addSnapinListener(this, eventName);
	}

	private String getMWServerIPAddress()
	{
		// If the property is absent, null is returned and passed to the alarm server connect.
		return (String)super.getProperties().get("PROXY_ADDRESS");
	}

	private boolean registerForHostMonitorTraps(String tempServerIP)
	{
		String dsContext = null;
		ObjectEntry domain = DomainMappings.getInstance().getPreferredMWDomain(oe);
		try {
			// On RbsException dsContext stays null, and connect is still tried with a null
			// context.
			dsContext = RoleService.getInstance().findRBSContext(domain);
		} catch (RbsException e)
		{
			// the context stays null
		}
		try
		{
			// am is assigned before connect, so after a failed connect shutDown still finds it
			// non-null and tries to unsubscribe, and any exception there is swallowed.
			am = new AMServer();
			am.connect(dsContext, tempServerIP);
			// The filter combines three criteria: the two alarm type names, the one MIB category
			// and the SNMP generator type.
			AlarmFilter filter = new AlarmFilter();
			Vector alarm_types = getAlarmTypesForHostMonitorTraps();
			filter.setAlarmTypes(alarm_types);
			Vector classid = getMibCategoriesForHostMonitorTrap();
			filter.setAlarmCategories(classid);
			Vector generator = getAlarmGeneratorTypes();
			filter.setAlarmGeneratorTypes(generator);
			// Registers this object as the subscriber on "outbound", so alarms that match the
			// filter arrive in notifyAlarm.
			am.subscribe("outbound",this,filter);
		}
		catch (AMException ame)
		{
			Tracer tracer = HSMDebug.getTracer();
			String amErrorString = HSMResourceRepository.getString(rb, 
																"am_error");
			// A failed connect or subscribe is reported as information with the server address
			// appended, and false is returned.
			tracer.reportAsync(
					shellFrame,
					Tracer.INFORMATION,
					amErrorString + tempServerIP);
			return false;
		}
		return true;
	}

	private Vector getAlarmGeneratorTypes() 
	{
		Vector generatorTypes = new Vector();
		generatorTypes.addElement("SNMP");
		return generatorTypes;
	}

	private Vector getMibCategoriesForHostMonitorTrap() 
	{
		Vector classid = new Vector();
		classid.addElement("Novell-LANalyzer-Ext-MIB");
		return classid;
	}

	public void notifyAlarm(Alarm alarm)
	{
		// Alarms that arrive before run has set the cache are dropped.
		if(lsmCache == null)
		{
			printThis("notifyAlarm() - Stray alarm received. Neglecting it");
			return;
		}
			
		try
		{
			printThis("notifyAlarm() - Alarm Received ****  Type ="+((AlarmData)alarm).alarm_type );
			TestUtils.printAlarm(alarm);
			// The MAC of the node comes from the rpHostMonitorAddress variable; an alarm without
			// it is ignored.
			AlarmVariable avar = ((AlarmData)alarm).getVariable("rpHostMonitorAddress");
			if (avar == null)
			{
				printThis("notifyAlarm() - alarm variable is null *********");
				return;
			}
			try
			{
				TestUtils.printVar(avar);
			}
			catch (Exception exp)
			{
				exp.printStackTrace();
			}
			printThis("it is coming here & class of var value is" + 
																avar.var_value.getClass());
			// The cast assumes the variable value is a String; any other type throws
			// ClassCastException, which the outer catch prints.
			String var = (String)avar.var_value;
			printThis("Alram variable string is" + var);
			printThis("it is passing this **");
			String macaddr = getMacAddr(var);
			printThis("MAC ADDRESS :: "+macaddr);
			String objectName = lsmCache.getBoxNameFromMac(macaddr, oe);
			// State 1 gives an active row with code 1 and state 3 gives an inactive row with code
			// 2; any other state changes nothing.
			if(((AlarmData)alarm).state == 1)
			{
				printThis("******This is an active trap ******");
				DisplayRowData rowData = new DisplayRowData(objectName, 
															macaddr, 
															active, 
															1);
				guiManager.updateData(rowData);	
			}
			else if(((AlarmData)alarm).state == 3)
			{
				printThis("******This is an inactive trap ******");
				DisplayRowData rowData = new DisplayRowData(objectName, 
															macaddr, 
															inactive, 
															2);
				guiManager.updateData(rowData);	
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private String getMacAddr(String macAddr)
	{
		// The value is wrapped in OctetStringDataItem and its toString form is stripped of
		// whitespace, giving the MAC form used for cache lookups and row keys.
		OctetStringDataItem item = new OctetStringDataItem(macAddr);
		String tempstr = item.toString(); 

		String storableMac = removeWhiteSpaces(tempstr);
		return storableMac;
	}

	private String removeWhiteSpaces(String str)
	{
		StringBuffer tempStr = new StringBuffer();
		// StringTokenizer splits on its default whitespace delimiters and the tokens are joined;
		// for example "00 1B\t2C" becomes "001B2C", and an empty or all-blank input gives "".
		StringTokenizer st = new StringTokenizer(str);
		while(st.hasMoreTokens())
		{
			tempStr.append(st.nextToken());
		}
		return tempStr.toString();
	}

	public Vector getAlarmTypesForHostMonitorTraps() 
	{
		Vector alarm_types = new Vector();
		// These names are matched against the alarm types in the subscription filter, so they must
		// be spelled exactly as they appear on the alarm server.
		alarm_types.addElement("Node Inactive Alarm");
		alarm_types.addElement("Node Active Alarm");
		return alarm_types;
	}

	public void snapinListener(SnapinEvent e)
	{
		if(lsmCache == null)
		{
			return;
		}
				
		if(!(e instanceof HSMSnapinEvent))
		{
			return;
		}
		
		HSMSnapinEvent event = (HSMSnapinEvent)e;
		// Events whose source equals "ViewController" are skipped, and so are events before the
		// cache exists and events of other classes.
		if(event.getSource().equals("ViewController"))
		{
			return;
		}
		int command = event.getCommand();
		String[] macs = event.getMacs();

		// Command 9 adds one active row with code 1 per MAC and command 10 deletes rows by MAC;
		// any other command is ignored.
		switch(command)
		{
			case 9:
				int size = event.getMacs().length;
				DisplayRowData[] rowData = new DisplayRowData[size];
				for(int i = 0; i < size; i++)
				{
					String objectName = lsmCache.getBoxNameFromMac(macs[i], oe);
					rowData[i] = new DisplayRowData(objectName, macs[i], active, 1);
				}
				guiManager.addRows(rowData);	
				break;

			case 10:
				guiManager.deleteRows(macs);
				break;
		}
	}

	public void setCursor_Def(Component viewComponent)
	{
		this.viewComponent = viewComponent;
		// Keeps the component for the later cursor changes and resets its cursor at once.
		viewComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	public void setViewHandle(HSMView viewSnapin)
	{
		this.viewSnapin = viewSnapin;
	}


	public String getAgentName()
	{
		return super.getAgentName(agentID);
	}
	
	public boolean isAgentReady()
	{
		return isAgentReady;
	}

	public void agentReady()
	{
		// An agentID of 0 returns without setting the flag; the flag is set before the legoIntf
		// check, so it can be true even when no interactions start.
		if(super.agentID == 0)
		{
			return;
		}
		isAgentReady = true;
		printThis("agentReady() - starting lego interactions");
		if(legoIntf == null)
		{
			UpdateStatusBar("ERR_IRRECOVERABLE_ERROR");
			return;
		}

		startInteractions();
		if(viewSnapin != null)
		{
			viewSnapin.updateHSMAgentText(getAgentName());
			viewSnapin.updateGeneralStatusbarItem
								(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
		}
		if(viewComponent != null)
		{
			// The wait cursor lasts only for the getHostMonitorTable call and is reset as soon as
			// that call returns.
			viewComponent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}
		// The host index is derived from agentID, and the inherited properties go with the
		// request; the table then arrives through hostMonitorTableDataAvailable.
		legoIntf.getHostMonitorTable(this.getHostIndex(super.agentID), super.getProperties()); 
		
		if(viewComponent != null)
		{
			viewComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public boolean suspend() 
	{
		// Both suspend and resume pass back the boolean returned by legoIntf.
		return legoIntf.suspendDD();
	}

	public boolean resume() 
	{
		return legoIntf.resumeDD();
	}

	public void setGUIManager(HSMGuiManager guiManager)
	{
			super.guiManager = guiManager;
	}
		
	public void hostMonitorTableDataAvailable(String[] macAddrs, int[] states, int size)
	{
		if(lsmCache == null)
		{
			return;
		}

		printThis("Updating host monitor table");
		Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
		if(viewComponent != null)
		{
			viewComponent.setCursor(cursor);
		}

		// viewSnapin is used without a null check here, so setViewHandle or initializeStatusBar
		// must have run first.
		viewSnapin.updateHSMAgentText(getAgentName());
		if(macAddrs != null)
		{
			int len = macAddrs.length;
			DisplayRowData[] rowData = new DisplayRowData[len];
			for(int i = 0; i < len; i++)
			{
				String objectName = null;
				// A null MAC leaves a null slot in rowData, and that slot is passed to displayRows
				// as it stands.
				if(macAddrs[i] != null)
				{
					objectName = lsmCache.getBoxNameFromMac(macAddrs[i], oe);
					String objectStatus;
					// Any state other than 1 shows as inactive, but the raw state is kept as the
					// row code; for example states {1, 2, 5} give active/1, inactive/2 and
					// inactive/5.
					if(states[i] == 1)
					{
						objectStatus = active;
					}
					else if(states[i] == 2)
					{
						objectStatus = inactive;
					}
					else
					{
						objectStatus = inactive;
					}
					rowData[i] = new DisplayRowData(objectName, 
													macAddrs[i], 
													objectStatus, 
													states[i]);
				}
			}
			guiManager.displayRows(rowData);
			isTableAvailable = true;
		}
		else
		{
			printThis("Empty host monitor table");
		}
		// The OK status is shown even when the table was null.
		viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_OK"));
	}


	public boolean isTableAvailable()
	{
		return isTableAvailable;
	}
	
	public void resetFlags()
	{
		isTableAvailable = false;
	}

	public String[] getDisplayedNodes()
	{
		int size = guiManager.getRowCount();
		String[] displayedNodes = new String[size];
		for(int i = 0; i < size; i++)
		{
			// Column 3 of each displayed row is read and cast to String; an empty table gives an
			// empty array.
			displayedNodes[i] = (String)guiManager.getValueAt(i, 
											3);
		}
		return displayedNodes;
	}


	public void nodesAdded(String[] macs, int status)
	{
		printThis("nodesAdded()");
	}


	public void nodesDeleted(String[] macs, int status)
	{
		// The view must be an AbstractMWTabularView whose table is a JTable; clearing the
		// selection leaves no selected row pointing at a deleted node.
		JTable jTable = ((JTable)((AbstractMWTabularView)viewSnapin).getMWTable());
		ListSelectionModel rowSM = jTable.getSelectionModel();

		rowSM.clearSelection();
		printThis("nodesDeleted()");
	}


	public void dataTableDeleted(String[] dataTables, boolean status)
	{
		printThis("*** DataTable successfully deleted****");
	}

	protected void tryingAgent(String agentName)
	{ 
		HSMDebug.println("Connecting to LANZ agent:" + agentName);
		// Shows the connecting status and the agent name while a connection to that agent is
		// tried.
		viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_CONNECTING"));
		viewSnapin.updateHSMAgentText(agentName);
	}

	public void handleQueryRMONInfoFailure(int error)
	{
		Tracer tracer = HSMDebug.getTracer();
		// Code 0 shows the obtaining data status, 4 and 8 report rmon.segName as not monitored, 1
		// shows connecting, 12 reports an unreachable agent, and any other code is treated as
		// irrecoverable.
		switch(error)
		{
			case 0:
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
				break;
			
			case 4:
			case 8:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
						rmon.segName + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_NOT_MONITORED") );
				break;
			
			
			case 1:
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_CONNECTING"));
				break;
			
			case 12:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
						LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
				break;
			default:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
						LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				viewSnapin.updateGeneralStatusbarItem
								(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
		} 
	}
	
	public void handleException(MyException myEx)
	{
		viewSnapin.updateHSMAgentText(getAgentName());
		// Major type -15 goes to the inherited timeout handling and -20 shows the rb text stored
		// under key "-20"; both return before the dialog, and only major type -3 leads to shutDown
		// after it.
		if(myEx.exceptionMajorType == -15)
		{
			super.handleTimeOut();
			return;
		}
		else if(myEx.exceptionMajorType == -20)
		{
			HSMDebug.getTracer().reportAsync(shellFrame, Tracer.ERROR, 
					rb.getString(Integer.toString(-20)));
			viewSnapin.updateGeneralStatusbarItem("Agent Version Not OK");
			return;
			
		}
		displayErrorDialogBox(myEx);
		if(myEx.exceptionMajorType == -3)
		{
			shutDown();
		}
	}
	
	public void UpdateStatusBar(String str)
	{
		viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString(str));
	}


	private void displayErrorDialogBox(MyException myEx)
	{
		Tracer tracer = HSMDebug.getTracer();
		// Interface errors pass rmon.macAddr, the agent name and a message index to
		// getInterfaceErrorString; the index does not always equal the minor code, for example
		// minor 15 passes 2 and minor 7 passes 6.
		switch(myEx.exceptionMinorType)
		{
			case 256:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
							LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING") );
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				break;
				
			case 129:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
					 getAgentName() + LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
				break;
			
			case 130:
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
				break;
			
			case 6:
				String tableName = "Host Monitor Table";
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
								tableName + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
				viewSnapin.updateGeneralStatusbarItem(tableName + 
										LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
				break;
			
			case 0:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
					LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				break;
			
			case 1:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
				LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 0));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_IF_ERROR"));
				break;
			
			case 2:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
					LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 1));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_IF_ERROR"));
				break;
				
			case 15:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
				LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 2));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_IF_NOT_FOUND"));
				break;
			
			case 4:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
				LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 3));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED"));
				break;
				
			case 5:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
				LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 4));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND"));
				break;
			
			case 7:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
				LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 6));
					viewSnapin.updateGeneralStatusbarItem
								(LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER"));
			
				break;
			
			case 8:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
				LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 7));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER"));
				break;
				
				case 9:
					tracer.reportAsync(shellFrame, Tracer.ERROR, 
					LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 8));
					viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER"));
					break;
		
			case 10:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
				LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 9));
				viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA"));
				break;
				
			case 11:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
				LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 10));
				viewSnapin.updateGeneralStatusbarItem
									(LSMUtilities.getErrorString("SB_IF_NOT_LICENSED"));
				break;
				
			case 13:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
				LSMUtilities.getInterfaceErrorString(rmon.macAddr, getAgentName(), 11));
				viewSnapin.updateGeneralStatusbarItem
							(LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE"));
				break;
				
			case -24:
				tracer.reportAsync(shellFrame, Tracer.ERROR, 
					rb.getString("NON_NOVELL_AGENT_ERROR"));
				viewSnapin.updateGeneralStatusbarItem(rb.getString("NON_NOVELL_AGENT"));
				break;
			
			default:
				// -3 is not a case label, so it is checked here and given the server not
				// responding text instead of the irrecoverable error text.
				if(myEx.exceptionMinorType == -3)
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, 
							LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
					viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));	
				}
				else
				{
					tracer.reportAsync(shellFrame, Tracer.ERROR, 
						LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
					viewSnapin.updateGeneralStatusbarItem(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				}
		}
	}


	private static void printThis(String str1) 
	{
		// Prefixes each debug line with the class name so that its output can be told apart in the
		// shared HSMDebug log.
		HSMDebug.println("HSMViewController::" + str1);
	}


	private static void printThisException(Exception ex) 
	{
		HSMDebug.printStackTrace(ex);
	}
	
	private void launchSuitableDialogs()
	{
		String title = rb.getString("error_title");
		String agent = getAgentName();
	}
}
