package com.novell.managewise.lsm.setsegalarms;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.managewise.lsm.utils.LSMButton;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.table.MWTable;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.Format;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AlarmSettingsController implements ActionListener, MouseListener, ListSelectionListener, Constants, LSMCacheConstants
{


	// Top level UI links
	JFrame frame;
	JPanel ssaPanel;
	JPanel ssaPanel1;
	JPanel textPanel;
	JPanel tablePanel;

	// Alarms table
	MWTable tableUI;

	// Buttons and button panel
	JPanel buttonPanel;
	JButton editButton;
	JButton disableAllButton;
	JButton defaultAllButton;
	JButton saveAsDefaultButton;

	// Interface information
	JLabel agentName;
	JLabel ifAddress;

 	// Edit alarm dialog
	AlarmDialog alarmDlg;

	// Standard size for the buttons
	Dimension buttonSize;

	// New alarms settings
	SegmentAlarms newAlarms;

	private Tracer tracer;

	// Resource strings
	ResourceBundle strings;

	// Table data model
	SegmentAlarmsDataModel dataModel;


	SegmentAlarmsPageSnapin snapinObject;

	// Property book reference
	PropertyBook propertyBook;

	ObjectEntry segOE;

	// Cache interface object
	CacheInterface cacheIntfObject;

	// Pointer to cache
	LSMCache cache;

	// Reference to Shell
	Shell shell;

	// Initial worker thread to initialize this panel
	InitThread initThread;



    /**
     * Reads the current alarms off the caller's thread. getAlarms returns {Integer status,
     * SegmentAlarms}. The shutdown flag is re-checked after that call; if it is set, nothing on
     * the panel is touched.
     */
    static class ValidityThread extends Thread
	{
		private AlarmSettingsController owner;
		LSMCacheEventListener listener;


		public ValidityThread(AlarmSettingsController owner, LSMCacheEventListener listener)
		{
			super("SetSegAlarms-initThread");
			this.owner = owner;
			this.owner=owner;
			this.listener = listener;
        }


		public void run()
		{

			if(owner.alarmsProvider != null)
			{

				// Building the interface with information from the cache
				owner.alarmsProvider.buildInterface(owner.cache, owner.segInfo, owner.segOE);


				// Getting the alarms
				if(owner.alarmsProvider != null)
				{
					Object[] resArray = owner.alarmsProvider.getAlarms();

					synchronized(listener)
					{
						if(owner.shutdownCalled)
							return;
					}

					// May be null after an error; displayAlarmSettings then treats every alarm as
					// disabled.
					owner.existingAlarms = (SegmentAlarms)resArray[1];
					int errorStatus = ((Integer)resArray[0]).intValue();

					if(errorStatus != 0)
					{
						owner.displaySNMPError(errorStatus);
					}

					// Determine what kind of error if any occurred
					switch(errorStatus)
					{

						// Status 5 hands over to checkProperties with this listener; the table is
						// not drawn and the outcome arrives later as a cache event. Every other
						// status, errors included, draws the table over any status text
						// displaySNMPError just put in the table area.
						case 5:
							// get the property information for the segment to determine the cause
							// of the error
							owner.cacheIntfObject.checkProperties(owner.segInfo, listener);
							break;

						default:
							// Display the alarms
							owner.displayAlarmSettings();
							break;

					}
				}

			}

		} // end run





	}

	/**
	 * Applies newAlarms in the background. It keeps its own references to the buttons and helpers,
	 * so shutDown nulling the controller's fields does not leave this thread with null widgets.
	 * The controller is consulted only for its flags and lockObject.
	 */
	private static class SetAlarmsThread extends Thread
	{

		private AlarmSettingsController owner;
		private SegmentAlarms existingAlarms;
		private SegmentAlarms newAlarms;
		private LSMCacheEventListener listener;

		// Buttons
		private JButton editButton;
		private JButton disableAllButton;
		private JButton defaultAllButton;
		private JButton saveAsDefaultButton;
		private JPanel buttonPanel;

		// References for various classes
		private Tracer tracer;

		// Resource strings
		private ResourceBundle strings;

		// Snapin reference
		private SegmentAlarmsPageSnapin snapinObject;

		// Cache interface object
		private CacheInterface cacheIntfObject;

		// Segment info bean
		private MonitoredSegRec segInfo;

		// Object doing alarms
		private AlarmsInterface alarmsProvider;

		// Table UI object
		private MWTable tableUI;

		public SetAlarmsThread(AlarmSettingsController ownerObj, SegmentAlarms existingAlarms, SegmentAlarms newAlarms,
								LSMCacheEventListener listener, JButton editButton, JButton disableAllButton,
								JButton defaultAllButton, JButton saveAsDefaultButton, JPanel buttonPanel,
								Tracer tracer, ResourceBundle strings, SegmentAlarmsPageSnapin snapinObject,
								CacheInterface cacheIntfObject, MonitoredSegRec segInfo, AlarmsInterface alarmsProvider,
								MWTable tableUI)
		{
			super("Set Segment Alarms - Set Alarms Thread");
			this.owner = ownerObj;
			this.owner=ownerObj;
			this.existingAlarms = existingAlarms;
			this.newAlarms = newAlarms;
			this.listener = listener;
			this.editButton = editButton;
			this.disableAllButton = disableAllButton;
			this.defaultAllButton = defaultAllButton;
			this.saveAsDefaultButton = saveAsDefaultButton;
			this.buttonPanel = buttonPanel;
			this.tracer = tracer;
			this.strings = strings;
			this.snapinObject = snapinObject;
			this.cacheIntfObject = cacheIntfObject;
			this.segInfo = segInfo;
			this.alarmsProvider = alarmsProvider;
			this.tableUI = tableUI;


		}

		public void run()
		{

			// Throw up the wait state
			synchronized(listener)
			{
				if(owner.shutdownCalled == false)
				{
					snapinObject.setWaitState();
				}
			}

			// Set the alarms
			int errorStatus = alarmsProvider.setAlarms(existingAlarms, newAlarms);
			tracer.out(LSMUtilities.TRACER_DEBUG, "set alarms returned with errorStatus : " + errorStatus);

			synchronized(listener)
			{
				if(owner.shutdownCalled)
					return;
			}

			if(errorStatus != 0)
			{
				owner.displaySNMPError(errorStatus);
			}

			// Determine what kind of error if any occurred
			switch(errorStatus)
			{

				// Agent does not support this kind of set
				case 2:
					// After status 2 the buttons stay disabled, as disableUserInput left them.
					break;

				// Something else may have happened
				case 5:

					if(owner.shutdownCalled == false)
					{
						// get the property information for the segment to determine the cause
						// of the error
						cacheIntfObject.checkProperties(segInfo, listener);
					}

					break;

				default:

					// Edit comes back only if a row is still selected, and Disable All only when
					// some alarm is enabled.
					if((owner.shutdownCalled == false) &&
					   (owner.isRoleAllowedToSet))
					{
						// Enable the buttons
						if(tableUI.getSelectedRows().length > 0)
							editButton.setEnabled(true);
						if(owner.allAlarmsDisabled == false)
							disableAllButton.setEnabled(true);
						defaultAllButton.setEnabled(true);
						saveAsDefaultButton.setEnabled(true);
						buttonPanel.revalidate();
					}

					break;
			}


			// isSavePending is cleared only on status 0, so a failed apply can be retried.
			// saveInProgress is reset on every status, under lockObject as where it was set.
			if(owner.shutdownCalled == false)
			{
				// If the apply was successful then make the isSavePending false
				if(errorStatus == 0)
				{
					owner.isSavePending = false;

				}


				synchronized(owner.lockObject)
				{
					// Change the state of saveInProgress
					owner.saveInProgress = false;
				}

				// Set the ready state
				snapinObject.setReadyState();
			}

			// delete the references for this thread
			existingAlarms = null;
			newAlarms = null;
			listener = null;


			// Buttons
			editButton = null;
			disableAllButton = null;
			defaultAllButton = null;
			buttonPanel = null;


			// References for various classes
			tracer = null;

			// Resource strings
			strings = null;

			// Snapin reference
			snapinObject = null;

			// Cache interface object
			cacheIntfObject = null;

			// Segment info bean
			segInfo = null;

			// Object doing alarms
			alarmsProvider = null;

			// Table UI object
			tableUI = null;



		}



	}




    /**
     * Runs the slow start-up off the constructor: cache lookup, RBS rights check, cache build and
     * object lookup. It locks the controller, which shutDown also locks, only around state
     * changes. getRBSContext and getSelectedLSMObjects run unlocked so shutDown is not held up by
     * them, and shutdownCalled is re-checked after each. On success it calls owner.start() while
     * still holding the lock.
     */
    static class InitThread extends Thread
	{

		private AlarmSettingsController owner;

		private Tracer tracer;

		private SegmentAlarmsPageSnapin snapinObject;

		private ObjectEntry selectedObject;



		public InitThread(AlarmSettingsController owner, Tracer tracer,
							SegmentAlarmsPageSnapin snapinObject, ObjectEntry selectedObject)
		{
			this.owner = owner;
			this.owner=owner;
			this.tracer = tracer;
			this.snapinObject = snapinObject;
			this.selectedObject = selectedObject;
		}


		public void run()
		{
			LSMCache tempCacheRef;
			String context;

			synchronized(owner)
			{
				// Each shutdown exit drops the references this thread holds.
				if(owner.shutdownCalled)
				{
					tracer = null;
					snapinObject = null;
					selectedObject = null;
					return;
				}


				// Get the cache reference
				tempCacheRef = LSMCache.getLSMCacheReference(owner.shell,selectedObject);

				// Check if an error occurred
				if(tempCacheRef == null)
				{
					tracer.out(LSMUtilities.TRACER_DEBUG, "LSMCache reference null");
					snapinObject.showErrorDialog(Tracer.ERROR,LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
					owner.displayErrorMessage(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));

					return;
				}

				// Store the cache reference
				owner.cache = tempCacheRef;
			}


			// Get the RBS context
			context = tempCacheRef.getRBSContext(selectedObject);

			synchronized(owner)
			{

				if(owner.shutdownCalled)
				{
					tracer = null;
					snapinObject = null;
					selectedObject = null;
					return;
				}


				// Check if successful
				if(context == null)
				{

					// A missing context or an RBS failure leaves the panel read-only. With
					// isRoleAllowedToSet false, the buttons stay off and no table listeners are
					// added.
					tracer.reportAsync(owner.shell.getShellFrame(), Tracer.ERROR, owner.strings.getString("Rbs_Error"));
					owner.isRoleAllowedToSet = false;

				}

				else
				{

					// Check if they have rights to perform the Setting Segment Alarms task
					RoleService roleService = RoleService.getInstance();
					try
					{
						owner.isRoleAllowedToSet = roleService.isTaskAvailable( context,
																				"Traffic Management",
																				"Setting_Segment_Alarms");
					}

					catch(RbsException rbsEx)
					{
						tracer.reportAsync(owner.shell.getShellFrame(), Tracer.ERROR, owner.strings.getString("Rbs_Error"));
						owner.isRoleAllowedToSet = false;
					}
				}

        	// Build the cache
        	tempCacheRef.buildCache(selectedObject);

			}


			// Get the selected LSM object information
			ObjInfo objInfo = tempCacheRef.getSelectedLSMObjects(selectedObject);

			synchronized(owner)
			{

				if(owner.shutdownCalled)
				{
					tracer = null;
					snapinObject = null;
					selectedObject = null;
					return;
				}

				// Determine if an error occurred or not
				if(objInfo.objectStatus != 0)
				{
					LSMUtilities.displayErrorMessage(objInfo.objectStatus, tracer);
					owner.displayErrorMessage(LSMUtilities.getErrorMessageForStatusBar(objInfo.objectStatus));

					return;
				}

				// Store the LSM object
				owner.obj = objInfo;

				// Intialize the CacheInterface object
				owner.cacheIntfObject = new CacheInterface(owner.cache);

				// Copy the data in the object reference
				owner.segId = owner.obj.objId;
				owner.dataLinkType = owner.obj.dataLinkType;

				// An unmonitored segment ends start-up here; start() is never called and the panel
				// keeps the message.
				if(owner.obj.isMonitored == false)
				{

					// Tell the user that the segment must be monitored first
					snapinObject.showErrorDialog(Tracer.ERROR, owner.obj.objName + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
					owner.displayErrorMessage(owner.obj.objName + LSMUtilities.getErrorString("SB_NOT_MONITORED"));
					return;
				}


				// Determine the number of alarms
				switch(owner.dataLinkType)
				{

					// Row count of the alarm table. 9, 16 and 12 equal the lengths of
					// etherAlarmStrings, trAlarmStrings and fddiAlarmStrings. Any other link type
					// leaves numAlarms at 0.
					case ETHERNET_8023:
						owner.numAlarms = 9;
						break;

					case TOKENRING_8025:
						owner.numAlarms = 16;
						break;

					case FDDI:
						owner.numAlarms = 12;
						break;
				}

				// Create a segment bean for this segment
				owner.segInfo = new MonitoredSegRec(false);

				tracer = null;
				snapinObject = null;
				selectedObject = null;

				// Query the interface and continue initialization
				owner.start();
			}
		}


	}

	/**
	 * Receives cache events for this controller: 1 connected, 2 not connected, 29 property change.
	 * All events are dropped once shutDown sets ignoreCacheMessages.
	 */
	class CacheListener extends LSMCacheEventListener
	{
		public void invalidateListener()
		{
			invalidate();
		}


		public void handleEvent(int eventCode, Object[] params)
		{
			if(ignoreCacheMessages == true)
			{
				return;
			}

			switch(eventCode)
			{

				case 1:

					// Extract the MonitoredSegRec object from the LSMII_IF_CONNECTED event
					tracer.out(LSMUtilities.TRACER_DEBUG, "got LSMII_IF_CONNECTED in HandleEvent");
					handleConnected(params);
					break;

				case 2:

					// This trace prints the segInfo held before handleNotConnected replaces it
					// with params[1].
					tracer.out(LSMUtilities.TRACER_DEBUG, "got LSMII_IF_NOT_CONNECTED in HandleEvent : ifStatus : " + segInfo.ifStatus);
					handleNotConnected(params);
					break;

				case 29:

					tracer.out(LSMUtilities.TRACER_DEBUG, "got LSM_SNMP_PROPS_CHANGE in HandleEvent");
					handlePropsChange(params);
					break;


				default:
					tracer.out(LSMUtilities.TRACER_DEBUG, "got unwanted message in HandleEvent");


			} // end switch


		}




		}

	/**
	 * Stays false until InitThread finishes the RBS check. While false, every edit path returns
	 * early and no table listeners are added.
	 */
	boolean isRoleAllowedToSet = false;

	long segId;

	int dataLinkType;

	long agentId;

	boolean isSavePending = false;

	MonitoredSegRec segInfo;

	ObjInfo obj;

	int numAlarms;

	SegmentAlarms defAlarms;

	SegmentAlarms existingAlarms;

	/**
	 * Guards saveInProgress between the Swing side and SetAlarmsThread.
	 */
	Integer lockObject = new Integer(1);


	boolean saveInProgress = false;

	int currentAgentType;


	/**
	 * Set by shutDown and polled by every worker thread before it touches the panel.
	 */
	boolean shutdownCalled = false;

	AlarmsInterface alarmsProvider;

	CacheListener cacheListener;

	private boolean ignoreCacheMessages = false;

	private Color initialBackgroundColor;

	/**
	 * True when no alarm has a positive threshold; gates the Disable All button.
	 */
	private boolean allAlarmsDisabled = false;

	final static private String [] etherAlarmStrings = { "Total packets", "Utilization", "Broadcasts", "Multicasts",
													"CRC/Alignment Errors", "Undersize packets",
													"Oversize packets", "Fragments", "Jabbers" };
	final static private String [] trAlarmStrings = { "Total packets", "Utilization", "Beacons",
														"Monitor Contentions", "Line errors",
														"Internal errors", "Burst errors", "A/C errors",
														"Abort delimeters", "Lost frames",
														"Receive congestions", "Frame copied errors",
														"Frequency errors", "Token errors", "Broadcasts",
														"Multicasts"
													};

	final static private String [] fddiAlarmStrings = { "Total packets", "Utilization", "Beacons", "Claim tokens",
															"Ring wraps", "Frame copied errors",
															"Elasticity buffer errors", "Echo frames",
															"Broadcasts", "Multicasts", "CRC Errors",
															"Lost frames"
														};

	/**
	 * cacheListener and alarmsProvider are created and the GUI built before InitThread starts,
	 * since the thread reaches them through this object. The status text also needs tablePanel
	 * from buildGUI.
	 */
	public AlarmSettingsController(SegmentAlarmsPageSnapin snapinObject, ObjectEntry selectedObject,
									ResourceBundle strings, Tracer tracer, PropertyBook book)
	{

		// Save object
		this.tracer = tracer;
		this.strings = strings;
		this.snapinObject = snapinObject;
		this.segOE = selectedObject;
		this.shell = snapinObject.getShell();
		this.frame = snapinObject.getShellFrame();
		this.propertyBook = book;

		this.shutdownCalled = false;

		this.ignoreCacheMessages = false;

		// Default is all alarms disabled
		this.allAlarmsDisabled = true;

		// Create cache listener
		cacheListener = new CacheListener();

		alarmsProvider = new AlarmsInterface();

		// Building the GUI
		buildGUI();
		displayErrorMessage(LSMUtilities.getErrorString("SB_INITIALIZING"));

		// Initialize the thread
		initThread = new InitThread(this, tracer, snapinObject, selectedObject);
		initThread.start();

	} // end constructor

	/**
	 * Called from InitThread with the controller locked. Status 0 checks the agent's table indices
	 * and loads alarms on a ValidityThread. Status 1 only shows a connecting message and waits for
	 * a cache event. Status 4 reports segInfo.ifStatus. Any unlisted status leaves the
	 * initialising message in place.
	 */
	private void start()
	{
		// Query the status of the interface
		int resp = cacheIntfObject.querySegmentInfo(obj, segInfo, 3,cacheListener);
		tracer.out(LSMUtilities.TRACER_DEBUG, "inside AlarmsSettingControler.start(), value of resp is" + resp);

		// Display the interface information
		if(segInfo.macAddr != null)
		{
			ifAddress.setText(segInfo.macAddr);
			ifAddress.repaint();
		}

		if(segInfo.agentName != null)
		{
			agentName.setText(segInfo.agentName);
			agentName.repaint();
		}

		else
		if(segInfo.macAddr != null)
		{
			// Without an agent name, the MAC address is shown in its place.
			agentName.setText(segInfo.macAddr);
			agentName.repaint();
		}


		// Determine return value
		switch(resp)
		{
			case 4:

				displayIfError(segInfo.ifStatus);
				break;

			case 12:

				// throw up an error
				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
				displayErrorMessage(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
				break;

			case 1:

				// Display status
				displayErrorMessage(LSMUtilities.getErrorString("SB_CONNECTING"));
				break;


			case 8:

				// throw up an error
				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				displayErrorMessage(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				break;


			case 32768:

				// throw up an error
				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				displayErrorMessage(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				break;


			case 0:

				// Check the table information to make sure that everything is in order
				tracer.out(LSMUtilities.TRACER_DEBUG, "Agent Type : " + segInfo.rmonType);
				tracer.out(LSMUtilities.TRACER_DEBUG, "version : " + segInfo.version);
				// For link type 12004 the required indices depend on the agent. The low bit of
				// rmonType set with a version below "1.3" needs ifIndex and statIndex. Anything
				// else needs ifIndex plus both stdTR indices. compareTo is lexicographic, so
				// "1.10" also sorts below "1.3". handleConnected repeats these checks; keep the
				// two in step.
				if(segInfo.dataLinkType == TOKENRING_8025)
				{

					// Determine if we are using a Novell agent or an RFC one
					if(((segInfo.rmonType & 1) != 0) &&
						(segInfo.version.compareTo("1.3") < 0))
					{

						// We are using a Novell agent
						if((segInfo.ifIndex <= 0) || (segInfo.statIndex <= 0))
						{
							// Something is wrong with the agent
							String tableNames = strings.getString("table_names");
							snapinObject.showErrorDialog(Tracer.ERROR, tableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
							displayErrorMessage(tableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
							return;
						}
					}

					else
					{
						// We are using an RFC agent
						if((segInfo.ifIndex <= 0)
							|| (segInfo.stdTRPStatIndex <= 0) || (segInfo.stdTRMLStatIndex <= 0))
						{
							// Something is wrong with the agent
							String tableNames = strings.getString("table_names");
							snapinObject.showErrorDialog(Tracer.ERROR, tableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
							displayErrorMessage(tableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
							return;
						}
					}
				}


				else
				{
					// Determine if both table indeces are present
					if((segInfo.ifIndex <= 0) || (segInfo.statIndex <= 0))
					{
						// Something is wrong with the agent
						String tableNames = strings.getString("table_names");
						snapinObject.showErrorDialog(Tracer.ERROR, tableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
						displayErrorMessage(tableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
						return;
					}
				}

				// Spawn a thread to get the alarms
				displayErrorMessage(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
				ValidityThread validThread = new ValidityThread(this, cacheListener);
				validThread.start();
				break;


			default:
				// Unknown return
				// Do nothing
				break;
		}

	} // end start()

	/**
	 * Maps an interface status to a dialog and status text. 130 shows status text only, and
	 * unlisted codes show the generic interface error.
	 */
	private void displayIfError(int ifStatus)
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "IfStatus in displayIfError : " + ifStatus);
		switch(ifStatus)
		{
			case IF_UNKNOWN:

				// Not sure what happend
				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				displayErrorMessage(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				break;

			case IF_ERROR:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
															segInfo.agentName,0));
				displayErrorMessage(LSMUtilities.getErrorString("SB_IF_ERROR"));
				break;

			case IF_INITIALIZING:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
															segInfo.agentName, 1));
				displayErrorMessage(LSMUtilities.getErrorString("SB_IF_ERROR"));
				break;

			case IF_DRIVER_NOT_LOADED:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
															segInfo.agentName,3));
				displayErrorMessage(LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED"));
				break;

			case IF_MIBII_IF_NOT_FOUND:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
																segInfo.agentName,4));
				displayErrorMessage(LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND"));
				break;

			case IF_NO_STATS:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
																		segInfo.agentName,5));
				displayErrorMessage(LSMUtilities.getErrorString("SB_NO_STATS"));
				break;

			case IF_PIPELINED:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
																		segInfo.agentName, 6));
				displayErrorMessage(LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER"));
				break;

			case IF_NOT_PROMISCUOUS:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
																	segInfo.agentName,7));
				displayErrorMessage(LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER"));
				break;

			case IF_NOT_RAW_SEND:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
																	segInfo.agentName,8));
				displayErrorMessage(LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER"));
				break;

			case IF_UNSUPPORTED_MEDIA:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
																	segInfo.agentName,9));
				displayErrorMessage(LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA"));
				break;

			case 11:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
																	segInfo.agentName,10));
				displayErrorMessage(LSMUtilities.getErrorString("SB_IF_NOT_LICENSED"));
				break;

			case IF_CANT_TURN_ON_PROM:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
																	segInfo.agentName,11));
				displayErrorMessage(LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE"));
				break;

			case INTERFACE_NOT_FOUND:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getInterfaceErrorString(segInfo.macAddr,
																	segInfo.agentName,2));
				displayErrorMessage(LSMUtilities.getErrorString("SB_IF_NOT_FOUND"));
				break;

			case IF_NO_RESPONSE:

				snapinObject.showErrorDialog(Tracer.ERROR, segInfo.agentName +
											 LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
				displayErrorMessage(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
				break;

			case IF_NO_SNMP_RESPONSE:

				displayErrorMessage(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
				break;


			case PROXY_NOT_RESPONDING:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				displayErrorMessage(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				break;

			default:
				displayErrorMessage(LSMUtilities.getErrorString("SB_IF_ERROR"));
				break;

		} // end switch


	}

	protected JPanel getPanel()
	{
		return ssaPanel;
	}

	/**
	 * Replaces whatever is in the table area, the table included, with centred text, and undoes
	 * the white background set by displayAlarmSettings.
	 */
	private void displayErrorMessage(String error)
	{
		// Add the error message to the table area
		if(tablePanel != null)
		{
			tablePanel.removeAll();
			tablePanel.setLayout(new BorderLayout());
			tablePanel.add(new JLabel(error, SwingConstants.CENTER), BorderLayout.CENTER);
			tablePanel.setBackground(initialBackgroundColor);
			tablePanel.revalidate();
		}
	}


	/**
	 * The scrolling column grows and holds the labels over the table area; the button column to
	 * its right takes no extra space. A gridwidth or gridheight of 0 is
	 * GridBagConstraints.REMAINDER. All four buttons start disabled and are enabled only after
	 * alarms load for a user with set rights.
	 */
	private void buildGUI()
	{

		ssaPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		ssaPanel1 = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();


		// Build the text area
		textPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

		// Server label
		JLabel segmentName = new JLabel(strings.getString("LANalyzerServer"),SwingConstants.LEFT );
		addComponent(textPanel, segmentName, gridBagConstraints3, 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL,
						GridBagConstraints.WEST, new Insets(14, 14, 4, 2));

		// Agent name
		agentName = new JLabel("", SwingConstants.LEFT );
		addComponent(textPanel, agentName, gridBagConstraints3, 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL,
						GridBagConstraints.WEST, new Insets(14, 2, 4, 14));

		JLabel ifAddr = new JLabel(strings.getString("MACAddress"), SwingConstants.LEFT );
		addComponent(textPanel, ifAddr, gridBagConstraints3, 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL,
						GridBagConstraints.WEST, new Insets(4, 14, 14, 2));

		ifAddress = new JLabel("", SwingConstants.LEFT);
		addComponent(textPanel, ifAddress, gridBagConstraints3, 1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL,
						GridBagConstraints.WEST, new Insets(4, 2, 14, 14));


 		tablePanel = new JPanel();
		tablePanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		// Captured before anything sets the panel white, so displayErrorMessage can restore it.
		initialBackgroundColor = tablePanel.getBackground();


		// Place the text panel
		addComponent(ssaPanel1, textPanel, gridBagConstraints1, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.NONE,
						GridBagConstraints.WEST, new Insets(0, 0, 0, 0) );
		// Place the table panel
		addComponent(ssaPanel1, tablePanel, gridBagConstraints1, 0, 1, 0, 0, 1.0, 1.0, GridBagConstraints.BOTH,
						GridBagConstraints.WEST, new Insets(0, 0, 0, 0));


		// Helper grid bag constraints and panel reference
		buttonPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc3 = new GridBagConstraints();


		// Create the buttons
		editButton = new LSMButton(strings.getString("Edit"));
		editButton.setActionCommand("Edit");
		editButton.addActionListener(this);
		editButton.setEnabled(false);

		disableAllButton = new LSMButton(strings.getString("Disable_All"));
		disableAllButton.setActionCommand("Disable_All");
		disableAllButton.addActionListener(this);
		disableAllButton.setEnabled(false);

		defaultAllButton = new LSMButton(strings.getString("Default_All"));
		defaultAllButton.setActionCommand("Default_All");
		defaultAllButton.setEnabled(false);
		defaultAllButton.addActionListener(this);

		saveAsDefaultButton = new LSMButton(strings.getString("Save_As_Default"));
		saveAsDefaultButton.setActionCommand("Save_As_Default");
		saveAsDefaultButton.setEnabled(false);
		saveAsDefaultButton.addActionListener(this);


		// Add the buttons to the list
		addComponent(buttonPanel, editButton, gbc3, 0, 0, 1, 1, 1.0, 1.0,
												GridBagConstraints.HORIZONTAL,
												GridBagConstraints.WEST,
												new Insets(0, 0, 3, 0));

		addComponent(buttonPanel, disableAllButton, gbc3, 0, 1, 1, 1, 1.0, 1.0,
												GridBagConstraints.HORIZONTAL,
												GridBagConstraints.WEST,
												new Insets(3, 0, 3, 0));

		addComponent(buttonPanel, defaultAllButton, gbc3, 0, 2, 1, 1, 1.0, 1.0,
												GridBagConstraints.HORIZONTAL,
												GridBagConstraints.WEST,
												new Insets(3, 0, 3, 0));

		addComponent(buttonPanel, saveAsDefaultButton, gbc3, 0, 3, 1, 1, 1.0, 1.0,
												GridBagConstraints.HORIZONTAL,
												GridBagConstraints.WEST,
												new Insets(3, 0, 0, 0));

		JScrollPane ssaPanel1Scroll = new JScrollPane(ssaPanel1);

		// Now add the scroll pane and the button panel to the main panel
		addComponent(ssaPanel, ssaPanel1Scroll, gridBagConstraints, 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH,
						GridBagConstraints.EAST, new Insets(14, 14, 14, 0));

		addComponent(ssaPanel, buttonPanel, gridBagConstraints, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
						GridBagConstraints.NORTHWEST, new Insets(14, 14, 14, 14));

	} // end buildGUI

	/**
	 * One GridBagConstraints is reused across calls. GridBagLayout.setConstraints stores its own
	 * copy, so later changes do not move placed components. The container must use GridBagLayout
	 * or the cast fails.
	 */
	private void addComponent(Container ssaPanel, Component c, GridBagConstraints gbc3,
								int x, int y, int w, int h, double wx, double wy,
								int fill, int anchor, Insets is)
	{
		LayoutManager l = ssaPanel.getLayout();
		gbc3.gridx = x;
		gbc3.gridy = y;
		gbc3.gridwidth = w;
		gbc3.gridheight = h;
		gbc3.weightx = wx;
		gbc3.weighty = wy;
		gbc3.fill = fill;
		gbc3.ipadx = 0;
		gbc3.ipady = 0;
		gbc3.anchor = anchor;
		gbc3.insets = is;

		((GridBagLayout)l).setConstraints(c, gbc3);
		ssaPanel.add(c);
	}

	/**
	 * Fires on any selection change; registered only for users with set rights.
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		if(isRoleAllowedToSet)
		{
			editButton.setEnabled(((JTable)tableUI).getSelectedRow() >= 0);
			buttonPanel.revalidate();
		}
	}

	/**
	 * Commands must match the setActionCommand strings in buildGUI; unknown ones are ignored.
	 */
	public void actionPerformed(ActionEvent event)
	{
		String cmd = event.getActionCommand();

		if(cmd.equals("Edit"))
			processEditButtonPressed();

		else if(cmd.equals("Disable_All"))
			processDisableAllButtonPressed();

		else if(cmd.equals("Default_All"))
			processDefaultAllButtonPressed();

		else if(cmd.equals("Save_As_Default"))
			processSaveAsDefaultButtonPressed();

	}

	/**
	 * A double click is a shortcut for Edit.
	 */
	public void mouseClicked(MouseEvent event)
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "Mouse click count: " + event.getClickCount());

		// Check if it is a double click
		if(event.getClickCount() == 2)
		{
			tracer.out(LSMUtilities.TRACER_DEBUG, "isRoleAllowedToSet: " + isRoleAllowedToSet);
			if(isRoleAllowedToSet)
				processEditButtonPressed();
		}
	}


	/**
	 * MouseListener methods with nothing to do here.
	 */
	public void mousePressed(MouseEvent event) {}
	public void mouseReleased(MouseEvent event) {}
	public void mouseEntered(MouseEvent event) {}
	public void mouseExited(MouseEvent event) {}

	/**
	 * Result of the edit dialog for rowNum. Only an accepted, valid value marks a save pending and
	 * clears allAlarmsDisabled. A rejected one still re-enables Edit, which
	 * processEditButtonPressed turned off.
	 */
	protected void setAlarm(boolean valid, int rowNum, AlarmValue alarm)
	{

		boolean res = false;

		// Check if the alarm values are valid and if they need to be added to the
		// managed data model
		if(valid)
		{

			res = dataModel.setAlarm(rowNum, alarm);

			if(res)
			{
				if(allAlarmsDisabled)
					allAlarmsDisabled = false;

				// Enable the apply button in the snapin
				snapinObject.enableApplyButton();

				// Set save pending
				isSavePending = true;
			}


		}

		// Enable buttons
		if(isRoleAllowedToSet)
		{
			editButton.setEnabled(true);
			if(allAlarmsDisabled == false)
				disableAllButton.setEnabled(true);
			buttonPanel.revalidate();
		}


		// Set focus
		getBackFocus();

	} // end setAlarm()


	public void getBackFocus()
	{
		// Returns focus to window
		ssaPanel.requestFocus();
	}


	/**
	 * Expects a selected row, which indexes both defAlarms.alarms and the data model. Defaults are
	 * loaded once and cached in defAlarms; -1 is passed for both default values when none exist.
	 * The dialog is created once and reused.
	 */
	protected void processEditButtonPressed()
	{
		// Determine if the exit method should executed or aborted
		if(isRoleAllowedToSet == false)
		{
			return;
		}

		// Disable the edit button since the data has no yet been updated
		editButton.setEnabled(false);

		// Enable the default button
		defaultAllButton.setEnabled(true);

		// Enable disable all
		disableAllButton.setEnabled(true);

		buttonPanel.revalidate();

		// Get selected row
		int row = ((JTable)tableUI).getSelectedRow();

		// Get the default alarm values
		int defThreshold = -1;
		int defInterval = -1;


		if(defAlarms == null)
		{
			// Get the default alarms for this segment
			defAlarms = alarmsProvider.getDefaultAlarms(dataLinkType);
		}


		// Check if there are default alarms
		if(defAlarms != null)
		{
			defThreshold = defAlarms.alarms[row].getThreshold();
			defInterval = defAlarms.alarms[row].getSamplingInterval();
		}

		else
		{
			tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, strings.getString("no_default_alarms"));
		}

		// Get the alarm values for the row
		AlarmValue alarm = dataModel.getAlarm(row);

		if(alarmDlg == null)
			alarmDlg = new AlarmDialog(this, frame, true, strings, tracer, shell);

		// Throw up the dialog
		alarmDlg.showDialog(row, (String)dataModel.getValueAt(row,0), alarm.getThreshold(),
			    			alarm.getSamplingInterval(), defThreshold, defInterval);

	} // end processEditButtonPressed() method

	/**
	 * Sends the newAlarms built by ValidateUserSaving. Input stays disabled until SetAlarmsThread
	 * finishes.
	 */
	protected void processSaveButtonPressed()
	{

		if(alarmDlg != null)
			alarmDlg.dispose();

		synchronized(lockObject)
		{
			// Change the state of saveInProgress
			saveInProgress = true;
		}


		// Throw up the wait state
		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		disableUserInput();

		// Spawn a thread to do the state change
		SetAlarmsThread setAlarms = new SetAlarmsThread(this, existingAlarms, newAlarms, cacheListener, editButton, disableAllButton,
														defaultAllButton, saveAsDefaultButton, buttonPanel,
														tracer, strings, snapinObject, cacheIntfObject, segInfo,
														alarmsProvider, tableUI);
		setAlarms.start();

	} // end processSaveButtonPressed()


	/**
	 * Gate for a save. Returns false without set rights or with nothing pending, and false when
	 * the user cancels a utilization warning.
	 */
	public boolean ValidateUserSaving()
	{
		// Check if this action should be carried out
		if((isRoleAllowedToSet == false) || (isSavePending == false))
			return false;


		// Get the alarms from the data model
		if(existingAlarms != null)
		{
			// newAlarms is built here and only here, and processSaveButtonPressed sends it, so
			// this must run first. It starts from a clone of the alarms read from the agent. An
			// empty SegmentAlarms for this link type is used when there are none or cloning fails.
			try
			{
				newAlarms = (SegmentAlarms)existingAlarms.clone();

			}

			catch(CloneNotSupportedException cloneEx)
			{
				newAlarms = new SegmentAlarms(dataLinkType);
			}
		}

		else
		{
			newAlarms = new SegmentAlarms(dataLinkType);
		}


		// Update the newAlarms object with information from the data model
		dataModel.getAlarms(newAlarms);

		// Index 1 is "Utilization" in etherAlarmStrings, trAlarmStrings and fddiAlarmStrings, so
		// only the utilization alarm is range-checked.
		int threshold = newAlarms.alarms[1].getThreshold();
		int interval = newAlarms.alarms[1].getSamplingInterval();

		tracer.out(LSMUtilities.TRACER_DEBUG, "Ether Utilization threshold is:" + Integer.toString(threshold));
		tracer.out(LSMUtilities.TRACER_DEBUG, "Ether Utilization interval is:" + Integer.toString(interval));

		// Check if utilization is currently in the alarm table
		if((threshold > 0) && (interval > 0))
		{

			// Get the important information
				long ifSpeed = segInfo.ifSpeed;

			long maxIntervalValue = 2147483647;
			// Check if the threshold and interval combined exceed the maximum value
			if((long)threshold * interval * ifSpeed/800L > maxIntervalValue)
			{
				// Determine the maximum interval and threshold
				long maxDescTransferRate = 1717986917600L;
				// 1717986917600 is 2147483647 * 800, so maxInterval is the largest
				// threshold*interval product this speed allows; at 10000000 it is 171798. An
				// interval alone at or above it cannot fit even with a threshold of 1. The
				// threshold is then checked against the same bound, and only when both are below
				// it is a per-interval limit offered.
				long maxInterval = maxDescTransferRate/ifSpeed;

				// Check if either the threshold or interval are too high
				if(interval >= maxInterval)
				{
					// Display message about the value of the interval
					String newMsg = strings.getString("interval_exceeded_max_template");
					Format format = new MessageFormat(newMsg);
					Object[] objArray = {new Long(maxInterval)};

					// Display the message box
					int choice = shell.launchMsgBox(strings.getString("Warning"), format.format(objArray), 2);

					// Only the answer 16 cancels: the buttons are restored and false is returned.
					// Any other answer leaves this chain and returns true, so the values are saved
					// as entered. The two warnings below behave the same way.
					if(choice == 16)
					{
						// Do not save; restore the buttons

						// Enable the buttons
						if(tableUI.getSelectedRows().length > 0)
							editButton.setEnabled(true);
						if(allAlarmsDisabled == false)
							disableAllButton.setEnabled(true);
						defaultAllButton.setEnabled(true);
						saveAsDefaultButton.setEnabled(true);
						buttonPanel.revalidate();
						return false;
					}

				}

				// Another check
				else if(threshold >= maxInterval)
				{
					// Get resource string
					String newIntervalMsg = strings.getString("threshold_exceeded_max_template");
					Format format = new MessageFormat(newIntervalMsg);
					Object[] objArray = {new Long(maxInterval)};

					// Display the message box
					int choice = shell.launchMsgBox(strings.getString("Warning"), format.format(objArray), 2);

					if(choice == 16)
					{
						// Do not save; restore the buttons

						// Enable the buttons
						if(tableUI.getSelectedRows().length > 0)
							editButton.setEnabled(true);
						if(allAlarmsDisabled == false)
							disableAllButton.setEnabled(true);
						defaultAllButton.setEnabled(true);
						saveAsDefaultButton.setEnabled(true);
						buttonPanel.revalidate();
						return false;
					}
				}

				else
				{
					// Display message about the maximum threshold for this interval
					long maxThresholdForInterval = maxInterval/interval;

					// Get resource string
					String newIntervalMsg = strings.getString("threshold_exceeded_max_template");
					// The limit offered is maxInterval/interval; in the example above, 171798/5000
					// = 34.
					Format format = new MessageFormat(newIntervalMsg);
					Object[] objArray = {new Long(maxThresholdForInterval)};

					// Display the message box
					int choice = shell.launchMsgBox(strings.getString("Warning"), format.format(objArray), 2);

					if(choice == 16)
					{
						// Do not save; restore the buttons

						// Enable the buttons
						if(tableUI.getSelectedRows().length > 0)
							editButton.setEnabled(true);
						if(allAlarmsDisabled == false)
							disableAllButton.setEnabled(true);
						defaultAllButton.setEnabled(true);
						saveAsDefaultButton.setEnabled(true);
						buttonPanel.revalidate();
						return false;
					}
				}

			} // end check of interval and threshold combination

		} // end check for threshold and interval being greater than 0

		// Otherwise the test is pointless since utilization is not being used and
		// would save
		else if(threshold == -1)
		{
			// A threshold of -1 passes. Any other pair that is not both positive, such as
			// threshold 5 with interval 0, blocks the save with false and no message.
			return true;
		}
		else
		{
			return false;
		}

		return true;

	}

	protected boolean needToSave()
	{
		return isSavePending;
	}

	/**
	 * setRows(null) clears every row; nothing reaches the agent until Apply.
	 */
	protected void processDisableAllButtonPressed()
	{

		if(alarmDlg != null)
			alarmDlg.dispose();

		// Set all current alarms to disabled
		dataModel.setRows(null);

		allAlarmsDisabled = true;

		// Disable the disable all button
		disableAllButton.setEnabled(false);

		editButton.setEnabled(false);

		// Enable the defaults all alarm button
		defaultAllButton.setEnabled(true);

		buttonPanel.revalidate();

		// Enable the apply button in the snapin
		isSavePending = true;
		snapinObject.enableApplyButton();

	}

	/**
	 * allAlarmsDisabled becomes false and Disable All is enabled even when no defaults could be
	 * loaded.
	 */
	protected void processDefaultAllButtonPressed()
	{

		if(alarmDlg != null)
			alarmDlg.dispose();

   		// Get the default alarms for this object
		if(defAlarms == null)
		{
			defAlarms = alarmsProvider.getDefaultAlarms(dataLinkType);
		}

		if(defAlarms == null)
		{
			tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, strings.getString("no_default_alarms"));
		}

		else
		{
   			// Copy the values to the data model
			dataModel.setRows(defAlarms);

			// Change the state of the apply button
			isSavePending = true;
			snapinObject.enableApplyButton();
		}


		// Set the state of the alarms disabled boolean
		allAlarmsDisabled = false;

		// Disable the default button
		editButton.setEnabled(false);
		defaultAllButton.setEnabled(false);
		disableAllButton.setEnabled(true);
		buttonPanel.revalidate();

	}

	/**
	 * On success, the saved set replaces the cached defAlarms, so later Edit and Default All use
	 * it without reloading.
	 */
	protected void processSaveAsDefaultButtonPressed()
	{

		if(alarmDlg != null)
			alarmDlg.dispose();

		// Create a SegmentAlarms object based on the current alarms values set by the user
		SegmentAlarms tempAlarms = new SegmentAlarms(dataLinkType);

		// Get the values from the data model
		dataModel.getAlarms(tempAlarms);

		// Save these values as the default alarms
		boolean response = CreateDefaultAlarms.createDefaultAlarms(dataLinkType, tempAlarms);

		// Check if successful
		if(response == false)
		{
			tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, strings.getString("error_creating_alarms"));
		}
		else
			defAlarms = tempAlarms;
	}

	/**
	 * Called from ValidityThread. Rebuilds the table with numAlarms rows from existingAlarms,
	 * allowing one selected row at a time.
	 */
	private void displayAlarmSettings()
	{
		// Display the alarms returned in the existing Alarms object
		dataModel = new SegmentAlarmsDataModel(strings, 3, numAlarms, dataLinkType);

		dataModel.setRows(existingAlarms);

		allAlarmsDisabled = checkAllAlarmsDisabled(existingAlarms);

		// Create the MWTable
		tableUI = new MWTable(dataModel);
		((JTable)tableUI).setRowSelectionAllowed(true);
		((JTable)tableUI).setColumnSelectionAllowed(false);
		((JTable)tableUI).setPreferredScrollableViewportSize(new Dimension(300, 250));
		((JTable)tableUI).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		((JComponent)tableUI).setVisible(true);
		((JComponent)tableUI).setDoubleBuffered(true);
		LSMUtilities.restoreColumnSettings(tableUI, "SSATableOptions.ser");

		// Determine if we should listen for selection changes
		if(isRoleAllowedToSet)
		{
			// Add a mouse listener
			((Component)tableUI).addMouseListener(this);
			((JTable)tableUI).getSelectionModel().addListSelectionListener(this);
		}

		// Set the table so that only one alarm can be modified at a time
		((JTable)tableUI).getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Create scrollpane
		JScrollPane scrollPane = new JScrollPane(tableUI);

		// Change color of background
		JComponent bg = scrollPane.getViewport();
		bg.setOpaque(true);
		bg.setBackground(Color.white);

		// Create a temp panel and have the tablePanel contain it
		GridBagLayout tableLayout = new GridBagLayout();
		// Installed as the table panel's layout before addComponent, which casts to GridBagLayout;
		// displayErrorMessage leaves a BorderLayout there.
		GridBagConstraints gridBag = new GridBagConstraints();

		// Remove all components
		tablePanel.removeAll();

		// Place the table
		tablePanel.setLayout(tableLayout);
		addComponent(tablePanel, scrollPane, gridBag, 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH,
			     		GridBagConstraints.CENTER, new Insets(0, 0, 0, 0));
		tablePanel.setBackground(Color.white);
		tablePanel.revalidate();


		if(isRoleAllowedToSet)
		{
			// Change buttons based on alarms being disabled or not
			if(allAlarmsDisabled == false)
				disableAllButton.setEnabled(true);

			defaultAllButton.setEnabled(true);
			saveAsDefaultButton.setEnabled(true);
			buttonPanel.revalidate();
		}

		// restore the frame cursor
		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));


	}

	private void disableUserInput()
	{
		// Disable the user from doing selection operations in the table and buttons
		editButton.setEnabled(false);
		disableAllButton.setEnabled(false);
		defaultAllButton.setEnabled(false);
		saveAsDefaultButton.setEnabled(false);
		buttonPanel.revalidate();
	}


	/**
	 * Statuses from setAlarms and getAlarms. 5 shows only status text; 6 and unlisted codes show
	 * only a dialog.
	 */
	private void displaySNMPError(int errorCode)
	{
		switch(errorCode)
		{
			case 2:

				String tableNames = strings.getString("table_names");
				snapinObject.showErrorDialog(Tracer.ERROR, tableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
				displayErrorMessage(tableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
				break;

			case 5:

				// No response from the agent
				displayErrorMessage(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
				break;

			case 6:

				// Unable to communicate with the agent
				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getErrorString("SB_SNMP_ERROR"));
				break;

			case -1:

				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				displayErrorMessage(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				break;


			default:

				// Something else happened
				snapinObject.showErrorDialog(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				break;


		}

	}


	/**
	 * This method is called from the snapin object to destroy all resources
	 * used by this controller object
	 */

	synchronized void shutDown()
	{
		// invalidate the cacheListener
		cacheListener.invalidateListener();

		// Set the shutdown flag
		shutdownCalled = true;

		// Set the ignore message flag
		ignoreCacheMessages = true;

		// Dispose of the alarm dialogs
		if(alarmDlg != null)
		{
			alarmDlg.dispose();
			// Inform the alarm dialog
			alarmDlg.shutDown();
			alarmDlg = null;
		}

		initThread = null;

		// Unregister the listerners
		editButton.removeActionListener(this);
		disableAllButton.removeActionListener(this);
		defaultAllButton.removeActionListener(this);

		if(tableUI != null)
		{
			((Component)tableUI).removeMouseListener(this);
			((JTable)tableUI).getSelectionModel().removeListSelectionListener(this);
			// Written before tableUI is nulled below; displayAlarmSettings reads the same file
			// back.
			LSMUtilities.saveColumnSettings(tableUI, "SSATableOptions.ser");
		}

		// remove references
		dataModel = null;
		snapinObject = null;
		cacheIntfObject = null;

		frame = null;
		ssaPanel = null;
		ssaPanel1 = null;
		textPanel = null;
		alarmDlg = null;
		tracer = null;
		strings = null;
		dataModel = null;
		cache = null;

		defAlarms = null;
		existingAlarms = null;
		alarmsProvider = null;

		tableUI = null;


		buttonPanel = null;
		editButton = null;
		disableAllButton = null;
		defaultAllButton = null;

	}


	private void handleNotConnected(Object[] params)
	{

		// Get the updated segment information
		segInfo = (MonitoredSegRec)params[1];

		displayIfError(segInfo.ifStatus);


	}


	/**
	 * params[0] is an Integer and params[1] the new MonitoredSegRec, which replaces segInfo. Runs
	 * the same index checks as start() status 0 and, when they pass, reloads alarms on a new
	 * ValidityThread.
	 */
	private void handleConnected(Object[] params)
	{

		// Get the replacement object
		segInfo = (MonitoredSegRec)params[1];
		int value = ((Integer)params[0]).intValue();

		// Check the table information to make sure that everything is in order
		tracer.out(LSMUtilities.TRACER_DEBUG, "Agent Type : " + segInfo.rmonType);
		tracer.out(LSMUtilities.TRACER_DEBUG, "version : " + segInfo.version);
		if(segInfo.dataLinkType == TOKENRING_8025)
		{

			// Determine if we are using a Novell agent or an RFC one
			if(((segInfo.rmonType & 1) != 0) &&
				(segInfo.version.compareTo("1.3") < 0))
			{

				// We are using a Novell agent
				if((segInfo.ifIndex <= 0) || (segInfo.statIndex <= 0))
				{
					// Something is wrong with the agent
					String tableNames = strings.getString("table_names");
					snapinObject.showErrorDialog(Tracer.ERROR, tableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
					displayErrorMessage(tableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
					return;
				}
			}

			else
			{
				// We are using an RFC agent
				if((segInfo.ifIndex <= 0)
					|| (segInfo.stdTRPStatIndex <= 0) || (segInfo.stdTRMLStatIndex <= 0))
				{
					// Something is wrong with the agent
					String tableNames = strings.getString("table_names");
					snapinObject.showErrorDialog(Tracer.ERROR, tableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
					displayErrorMessage(tableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
					return;
				}
			}
		}


		else
		{
			// Determine if both table indeces are present
			if((segInfo.ifIndex <= 0) || (segInfo.statIndex <= 0))
			{
				// Something is wrong with the agent
				String tableNames = strings.getString("table_names");
				snapinObject.showErrorDialog(Tracer.ERROR, tableNames + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
				displayErrorMessage(tableNames + LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
				return;
			}
		}

		// Spawn a thread to get the alarms
		displayErrorMessage(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
		ValidityThread validThread = new ValidityThread(this, cacheListener);
		validThread.start();
	}

	private void handlePropsChange(Object[] params)
	{
		// Determine what kind of change occurred
		int value = ((Integer)params[0]).intValue();
		// Property change 2 is ignored. Any other value reloads through handleConnected, so params
		// must have the same shape.
		if(value == 2)
			return;

		// Any other property change resets all parameters
		handleConnected(params);


	}


	/**
	 * An alarm counts as enabled only with a threshold above 0; null or an empty array gives true.
	 */
	private boolean checkAllAlarmsDisabled(SegmentAlarms existingAlarms)
	{

		// Check if there was an error obtaining the alarms
		if(existingAlarms == null)
		{
			return true;
		}

		boolean disabled = true;
		for(int i = 0; i < existingAlarms.alarms.length; i++)
		{
			if((existingAlarms.alarms[i].getThreshold() > 0))
			{
				disabled = false;
				break;
			}


		}

		return disabled;


	}

}
