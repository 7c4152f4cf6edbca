/*
 * Ties one segment's dashboard panel to the LSM cache. The constructor queries the cache for the
 * object's RMON record, builds the gauge panel and acts on the returned status. On status 0,
 * immediately or later through handleEvent, startSNMPInteractions fills a Segment from the record,
 * enables the view, starts top-N Stations when allowed and loads alarm thresholds into the gauge.
 * Boolean flags make each stage run once; stopCalled and canClose deregister from the cache, close
 * the gauge and stations, and clear the flags so the stages can run again. The static alarm fields
 * are shared by every instance.
 */
package com.novell.managewise.lsm.dashboard;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.managewise.lsm.setsegalarms.AlarmValue;
import com.novell.managewise.lsm.setsegalarms.AlarmsInterface;
import com.novell.managewise.lsm.setsegalarms.SegmentAlarms;
import com.novell.managewise.util.Constraints;
import com.novell.utility.trace.Tracer;

import java.awt.GridBagLayout;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *  Main Dashboard class
 */
public class Dashboard extends LSMCacheEventListener implements LSMCacheConstants, 
		DashboardControllerListener, DashboardExceptionListener {
	/**
	 * Set by canClose and never reset here; once true, updateDisplay does nothing and most error
	 * dialogs are skipped.
	 */
	private boolean closeCalled = false;
	/**
	 * Static, so it holds the alarm interface built by whichever dashboard last ran
	 * initializeAlarmsInterface.
	 */
	public static AlarmsInterface amInterface = null;
	public static SegmentAlarms sAlarms = null;	
	private Dashboard dashboard;
	private DashboardView dashboardView;
	private JPanel dashboardViewPanel;
	private LSMCache lsmcache;
	private ObjInfo currentObjInfo;
	private boolean enableTopNValue;
	private ResourceBundle strings;
	/**
	 * -1 means no option; startStations passes it on to Stations only when it is above 0.
	 */
	private int statisticOption = -1;
	public int newSubOption;
	protected Tracer tracer;	

	/**
	 * The five flags below guard initializeGUI, startSNMPInteractions, initCacheInteractions,
	 * initializeAlarmsInterface and startStations; stopCalled and canClose clear all of them.
	 */
	private boolean GUIInitialised = false;
	private boolean startedSNMP = false;
	private boolean cacheInitialized = false;
	private boolean alarmsInterfaceInitialized = false;
	private boolean stationsStarted = false;
	private Gauge gauge;
	private Stations stations;
	/**
	 * Non-null from the end of the constructor on, since initCacheInteractions creates it when the
	 * query did not; handleEvent may swap in a new instance.
	 */
	private Segment currentSegment;
	private ObjectEntry oe;

    /**
     *  Dashboard constructor
	 * @param dashboardView - DashboardView instance
	 * @param lsmcache - LSMCache instance
	 * @param currentObjInfo - ObjInfo object
	 * @param enableTopNValue - boolean - is Topn enabled
	 * @param strings - ResourceBundle instance
	 * @param statisticOption - int
	 * @param oe - ObjectEntry
     */
	public Dashboard(DashboardView dashboardView, 
					 LSMCache lsmcache, 
					 ObjInfo currentObjInfo, 
					 boolean enableTopNValue, 
					 ResourceBundle strings, 
					 int statisticOption, 
					 ObjectEntry oe) {
		this.dashboardView = dashboardView;
		this.lsmcache = lsmcache;
		this.currentObjInfo = currentObjInfo;
		this.enableTopNValue = enableTopNValue;
		this.strings = strings;
		this.dashboardViewPanel = new JPanel();
		// The option is kept only when top-N is enabled, so otherwise statisticOption stays -1.
		if (enableTopNValue) {
			this.statisticOption = statisticOption;
			this.newSubOption = statisticOption;
		}
		this.tracer = DashboardView.tracer;		
		this.oe = oe;
		// Runs in the constructor, so when the cache answers with status 0 the segment, gauge data
		// and thresholds are all set up before the constructor returns.
		initCacheInteractions();
	} 

    /**
     *  private method initCacheInteractions
     */
	private void initCacheInteractions() {
		if (!cacheInitialized) {
			cacheInitialized = true;
			MonitoredSegRec monrec = new MonitoredSegRec();
			// The record is read afterwards for its segment ID, RMON ID and agent details, and the
			// returned code decides the path taken in getStatus.
			int getStatusInfo = lsmcache.queryRMONInfo(currentObjInfo, monrec, 131, this);
			// Must come before getStatus, because startSNMPInteractions calls
			// createDataDefinitions and setThresholds on the gauge that this builds.
			initializeGUI();
			getStatus(getStatusInfo, monrec);
			// When the status was not 0, no segment was built, so a minimal one keeps the IDs that
			// later deregistration and re-registration need.
			if (currentSegment == null) {
				currentSegment = new Segment();
				currentSegment.setSegmentID(monrec.segID);
				currentSegment.setRmonId(monrec.rmonID);
			}
			// Registers this listener for the segment, which is how later handleEvent calls
			// arrive.
			lsmcache.registerUpdateWnd(this, monrec.segID, monrec.rmonID, true);
		}
	}

    /**
     *  private method initializeGUI
     *  Initialises Gauge for this segment
     */
	private void initializeGUI() {
		if (!GUIInitialised) {
			GUIInitialised = true;

			// The gauge gets this dashboard both as its owner and as its controller listener.
			gauge = new Gauge(this, dashboardView, strings);
			gauge.setDashboardControllerListener(this);	        
			JPanel gaugePanel = gauge.init();
			// The layout must be set before Constraints adds the gauge panel.
			dashboardViewPanel.setLayout(new GridBagLayout());

			// The stations panel in startStations and the placeholder in handleError are added
			// with the same arguments as each other, so the placeholder takes the stations panel's
			// place below the gauge.
			Constraints.constrain(dashboardViewPanel, gaugePanel, 0, 0, 1, 1, 1, 18, 1.0, 1.0, 14, 14, 0, 14);

			dashboardViewPanel.validate();
		}
	}

    /**
     *  private method startSNMPInteractions
	 * @param monsegrec - MonitoredSegRec object
     */
	private void startSNMPInteractions(MonitoredSegRec monsegrec) {
		if (!startedSNMP) {
			// Reuses the segment made by initCacheInteractions or handleEvent if there is one,
			// overwriting its fields from the record.
			if (currentSegment == null) {
				currentSegment = new Segment();
			}
			startedSNMP = true;
			dashboardView.setGUIEnabled();	        
			currentSegment.monsegrec = monsegrec;
			currentSegment.setSegmentID(monsegrec.segID);
			currentSegment.setAgentName(monsegrec.agentName);
			currentSegment.setAgentMACAddress(monsegrec.macAddr);
			currentSegment.setSegmentName(monsegrec.segName);
			currentSegment.setDataLinkType(monsegrec.dataLinkType);
			currentSegment.setSpeed(monsegrec.ifSpeed);
			currentSegment.setAgentVersion(monsegrec.version);
			currentSegment.setIndex(monsegrec.statIndex);
			currentSegment.hostCtrlIndex = monsegrec.hostCtrlIndex;
			currentSegment.setPStatsIndex(monsegrec.stdTRPStatIndex);
			currentSegment.setMLStatsIndex(monsegrec.stdTRMLStatIndex);
			currentSegment.setIsPolled(true);
			currentSegment.setMonitoredStatus(monsegrec.ifStatus);
			currentSegment.setRmonId(monsegrec.rmonID);
			currentSegment.setAgentName(monsegrec.agentName);
			currentSegment.setAgentMACAddress(monsegrec.macAddr);
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_OK"));
			// With no positive host control index, top-N cannot run, so the GUI is disabled and
			// the error is shown only while the dashboard is still open.
			if (currentSegment.hostCtrlIndex <= 0) {
				dashboardView.setGUIDisabled();
				if (!closeCalled) {
					tracer.reportAsync(Tracer.ERROR, strings.getString("HOST_TABLE_NOT_FOUND"));
				}
			} else {
				// When top-N is off, Stations are built later through enableTopN or setOption.
				if (enableTopNValue) {
					startStations();
				}
			}				
			// Data definitions are created before thresholds are set on them in
			// initializeAlarmsInterface.
			gauge.createDataDefinitions(currentSegment.getDataLinkType(), currentSegment.getSegmentID());
			initializeAlarmsInterface();
		}
	}

    /**
     *  private method initializeAlarmsInterface
     *  Initialises AlarmsInterface and sets Default thresholds for gauge
     */
	private void initializeAlarmsInterface() {
		amInterface = null;
		sAlarms = null;
		if (!alarmsInterfaceInitialized) {
			alarmsInterfaceInitialized = true;
			amInterface = new AlarmsInterface();
			amInterface.buildInterface(lsmcache, currentSegment.monsegrec, oe);
			Object[] alarmValues = amInterface.getAlarms();
			// Element 0 holds the error code; only when it is 0 is element 1 read as the
			// SegmentAlarms.
			int error = ((Integer)alarmValues[0]).intValue();
			// Starts as all zeros, which is what the gauge receives with false when the alarms
			// could not be read.
			int[] threshholds = new int[3];
			if (error != 0) {
				gauge.setThresholds(threshholds, false);
			} else {
				sAlarms = (SegmentAlarms)alarmValues[1];
				AlarmValue[] newAlarms = sAlarms.alarms;
				// Each link type takes three alarm entries: 0, 1 and a third (2 for Ethernet, 14
				// for token ring, 8 for FDDI). Entries 0 and the third are divided by their
				// sampling interval, so a threshold of 3000 over 30 gives 100, and 100 over 30
				// gives 3 by integer division. Entry 1 is passed unchanged. A negative interval
				// gives -1. Other link types leave the gauge thresholds untouched.
				if (currentSegment.getDataLinkType() == ETHERNET_8023) {
					int samplingInterval = newAlarms[0].getSamplingInterval();
					int threshhold = newAlarms[0].getThreshold();
					if (samplingInterval < 0) {
						threshholds[0] = -1;
					} else {
						threshholds[0] = threshhold/samplingInterval;
					}
					samplingInterval = newAlarms[1].getSamplingInterval();
					threshhold = newAlarms[1].getThreshold();
					if (samplingInterval < 0) {
						threshholds[1] = -1;
					} else {
						threshholds[1] = threshhold;
					}
					samplingInterval = newAlarms[2].getSamplingInterval();
					threshhold = newAlarms[2].getThreshold();
					if (samplingInterval < 0) {
						threshholds[2] = -1;
					} else {
						threshholds[2] = threshhold/samplingInterval;
					}
					gauge.setThresholds(threshholds, true);
				} else if (currentSegment.getDataLinkType() == TOKENRING_8025) {
					int samplingInterval = newAlarms[0].getSamplingInterval();
					int threshhold = newAlarms[0].getThreshold();
					if (samplingInterval < 0) {
						threshholds[0] = -1;
					} else {
						threshholds[0] = threshhold/samplingInterval;
					}
					samplingInterval = newAlarms[1].getSamplingInterval();
					threshhold = newAlarms[1].getThreshold();
					if (samplingInterval < 0) {
						threshholds[1] = -1;
					} else {
						threshholds[1] = threshhold;
					}
					samplingInterval = newAlarms[14].getSamplingInterval();
					threshhold = newAlarms[14].getThreshold();
					if (samplingInterval < 0) {
						threshholds[2] = -1;
					} else {
						threshholds[2] = threshhold/samplingInterval;
					}
					gauge.setThresholds(threshholds, true);
				} else if (currentSegment.getDataLinkType() == FDDI) {
					int samplingInterval = newAlarms[0].getSamplingInterval();
					int threshhold = newAlarms[0].getThreshold();
					if (samplingInterval < 0) {
						threshholds[0] = -1;
					} else {
						threshholds[0] = threshhold/samplingInterval;
					}
					samplingInterval = newAlarms[1].getSamplingInterval();
					threshhold = newAlarms[1].getThreshold();
					if (samplingInterval < 0) {
						threshholds[1] = -1;
					} else {
						threshholds[1] = threshhold;
					}
					samplingInterval = newAlarms[8].getSamplingInterval();
					threshhold = newAlarms[8].getThreshold();
					if (samplingInterval < 0) {
						threshholds[2] = -1;
					} else {
						threshholds[2] = threshhold/samplingInterval;
					}
					gauge.setThresholds(threshholds, true);
				}
			}
			dashboardViewPanel.validate();
		}
	}

    /**
     *  private method startStations
     *  Initializes Stations
     */
	private void startStations() {
		// Also cleared by disableTopN, so a later enableTopN can build a new Stations.
		if (!stationsStarted) {
			stationsStarted = true;
			// Unlike startSNMPInteractions, this only rules out -1, since enableTopN can reach it
			// without that check.
			if (currentSegment.hostCtrlIndex != -1) {
				stations = new Stations(this, dashboardView,  currentSegment.getDataLinkType(), lsmcache, strings, oe );
				stations.setDashboardControllerListener(this);
				stations.setHostIndex(currentSegment.hostCtrlIndex);
				JPanel stationsPanel = stations.getPanel();
				// Applies an option chosen before the stations existed, for example one passed to
				// the constructor or to setOption.
				if (statisticOption > 0) {
					stations.handleUserAction(statisticOption);
				}
				// Added below the gauge; validate makes the panel lay out the new child.
				Constraints.constrain(dashboardViewPanel, stationsPanel, 0, 1, 1, 1, 1, 18, 1.0, 1.0, 0, 14, 14, 14);
				dashboardViewPanel.validate();
			}
		}
	}

    /**
     *  DashboardControllerListener method
	 * @return Dashboard - Dashboard instance
     */
	public Dashboard getDashboardRef() {
		// Lets the gauge and stations, which hold this object only as a listener, reach the
		// dashboard itself.
		return this;
	}

    /**
     *  public method suspend
     *  Suspend updating process for this Dashboard
     */
	public void suspend() {
		tracer.out(LSMUtilities.TRACER_DEBUG, "Dashboard suspend Called");
		dashboardView.setStatusText(LSMUtilities.getErrorString("SB_SUSPENDED"));
		// Stations exist only once top-N has started, hence the null check.
		gauge.suspend();
		if (stations != null) {
			stations.suspend();
		}
		dashboardView.setGUIDisabled();
	}

    /**
     *  private method updateDisplay
	 * @param statusInfo - int - Status
     */
	private void updateDisplay(int statusInfo) {
		// After canClose nothing is shown, even when a cache event reports a failure.
		if (closeCalled) return;
		// Maps an interface status code to status-bar text. Most codes also report an error built
		// from the segment's agent MAC and name with an index: for example 15 gives
		// SB_IF_NOT_FOUND and index 2, while 1 and 2 share SB_IF_ERROR but pass indexes 0 and 1.
		// Codes 12 and 130 only set text, and any unlisted code falls back to SB_IF_ERROR without
		// a report.
		if (statusInfo == 12) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_AGENT_ERROR"));
		} else if (statusInfo == 1) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_IF_ERROR"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										0));
		} else if(statusInfo == 15) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_IF_NOT_FOUND"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										2));
		} else if(statusInfo == 2) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_IF_ERROR"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										1));
		} else if(statusInfo == 4) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										3));
		} else if(statusInfo == 5) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										4));
		} else if(statusInfo == 6) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_NO_STATS"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										5));
		} else if(statusInfo == 7) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										6));
		} else if(statusInfo == 8) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										7));
		} else if(statusInfo == 9) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										8));
		} else if(statusInfo == 10) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										9));
		} else if(statusInfo == 11) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_IF_NOT_LICENSED"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										10));
		} else if(statusInfo == 13) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE"));
			tracer.reportAsync(Tracer.ERROR,
					   LSMUtilities.getInterfaceErrorString(currentSegment.getAgentMACAddress(),
										currentSegment.getAgentName(),
										11));
		} else if(statusInfo == 256) {
			// This and code 0 report a fixed message, with no agent details.
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
			tracer.reportAsync(Tracer.ERROR, LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
		} else if(statusInfo == 0) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
			tracer.reportAsync(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
		} else if (statusInfo == 129) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
			// Prefixes the agent name, which handleEvent sets on the segment just before calling
			// this.
			tracer.reportAsync(Tracer.ERROR, currentSegment.getAgentName() + 
					   LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
		} else if (statusInfo == 130) {
		    dashboardView.setStatusText(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
		} else {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_IF_ERROR"));
		}										    
	}

    /**
     *  private method getStatus
	 * @param statusInfo - int
	 * @param monrec - MonitoredSegRec object
     */
	private void getStatus(int statusInfo, MonitoredSegRec monrec) {
		tracer.out(LSMUtilities.TRACER_DEBUG, "The status from qureyRmonInfo is "+statusInfo);
		// Only 0 starts SNMP work at once; after 1 (connecting) it starts later through
		// handleEvent. 32768, 4 and 8 report synchronously, and any other code only writes the
		// trace line.
		if (statusInfo == 0) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
			dashboardView.setAgentName(monrec.agentName);
			startSNMPInteractions(monrec);
		} else if (statusInfo == 1) {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_CONNECTING"));
			dashboardView.setAgentName(monrec.agentName);
		} else if (statusInfo == 32768) {
			DashboardView.tracer.reportSync(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
		} else if (statusInfo == 4) {
			// Shows the object's own name, since no agent was found for it.
			dashboardView.setStatusText(currentObjInfo.objName +
				LSMUtilities.getErrorString("SB_NOT_MONITORED"));
			DashboardView.tracer.reportSync(Tracer.ERROR, LSMUtilities.getErrorString("ERR_NOT_MONITORED"));
		} else if (statusInfo == 8) {
			DashboardView.tracer.reportSync(Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
		}										    
	}	

    /**
     *  DashboardExceptionListener method
	 * @param exceptionCode - int - Exception
     */
	public void handleException(int exceptionCode) {
		tracer.out(LSMUtilities.TRACER_DEBUG, "Dashboard handle exception called"+exceptionCode);
	}
	
    /**
     *  DashboardExceptionListener method
	 * @param errorCode - int - Error Code
     */
	public void handleError(int errorCode) {
		// Code 15 disables the stations graph and puts an empty panel in the stations slot,
		// leaving the gauge in place.
		if (errorCode == 15){
			if (!closeCalled) {
				DashboardView.tracer.reportAsync(dashboardView.shell.getShellFrame(), Tracer.ERROR,
						   strings.getString("CONTROL_ROW_ERROR"));
			}
			if (stations != null) {
				stations.disableGraph();
			}
			JPanel newPanel = new JPanel();
			Constraints.constrain(dashboardViewPanel, newPanel, 0, 1, 1, 1, 1, 18, 1.0, 1.0, 0, 14, 14, 14);
			dashboardViewPanel.validate();	
		} else {
			tracer.out(LSMUtilities.TRACER_DEBUG, "Dashboard  snmp error "+errorCode);		        
			// Code 5 closes the dashboard and then registers again, because canClose has just
			// deregistered; that way cache updates keep arriving and can restart it.
			if (errorCode == 5) {
				tracer.out(LSMUtilities.TRACER_DEBUG, "jdoe: agent timeout");
				dashboardView.setStatusText(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
				dashboardView.setGUIDisabled();
				canClose();
				if (currentSegment != null) {
					lsmcache.registerUpdateWnd(this, currentSegment.getSegmentID(), currentSegment.getRmonId(), true);
				}
				if (stations != null) {
					// Stations keeps its reference after canClose, so this runs whenever top-N was
					// ever started.
					lsmcache.checkSNMPProperties(currentSegment.monsegrec, this);
				}
			} else if (errorCode == 2) {
				String name = strings.getString("TABLE_NAMES");
				dashboardView.setStatusText(name+LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
				if (!closeCalled) {
					tracer.reportAsync(dashboardView.shell.getShellFrame(), Tracer.ERROR, 
							   name+LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
				}
				canClose();
				if (currentSegment != null) {
					lsmcache.registerUpdateWnd(this, currentSegment.getSegmentID(), currentSegment.getRmonId(), true);
				}
			} else if (errorCode == 6) {
				dashboardView.setStatusText(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
			} else if (errorCode == -1) {
				tracer.out(LSMUtilities.TRACER_DEBUG, "jdoe: proxy_error");
				dashboardView.setStatusText(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				if (!closeCalled) {
					DashboardView.tracer.reportAsync(dashboardView.shell.getShellFrame(), Tracer.ERROR,
							   LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				}
				canClose();
			} else if (errorCode == 24578) {
				tracer.out(LSMUtilities.TRACER_DEBUG, "jdoe: Proxy Not Responding");
				if (!closeCalled) {
					DashboardView.tracer.reportAsync(dashboardView.shell.getShellFrame(), Tracer.ERROR,
							   LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
				}
			} else if (errorCode == 24577) {
				tracer.out(LSMUtilities.TRACER_DEBUG, "jdoe: Proxy Address is not set");
			} else if (errorCode == 24576) {
				tracer.out(LSMUtilities.TRACER_DEBUG, "jdoe: Unititalized Data Definition");
			}
		}
	}

    /**
     *  DashboardControllerListener method
	 * @param segmentID - long
	 * @return Segment - Segment instance
     */
	public Segment getSegment(long segmentID) {
		// The ID is ignored; each dashboard tracks a single segment.
		return currentSegment;
	}

    /**
     *  public method stopCalled
     *  Cleans the GUI for this segments dashboard
     */
	public void stopCalled() {
		// Differs from canClose in leaving closeCalled false and calling stopCalled on the
		// stations instead of destroyTopN, so error dialogs still appear afterwards.
		Integer localLock = new Integer(1);
		dashboardView.setGUIDisabled();
		tracer.out(LSMUtilities.TRACER_DEBUG,"stopping due to stop button being pressed");
		if (currentSegment != null) {
			// Deregisters with the same segment and RMON IDs used at registration.
			lsmcache.deregisterUpdateWnd(this, currentSegment.getSegmentID(), currentSegment.getRmonId());
		}
		synchronized (localLock) {
			gauge.close();
			if (stations != null) {
				stations.stopCalled();
			}
		}
		// Clearing the flags lets every setup stage run again, building a new gauge and stations
		// rather than reusing these.
		GUIInitialised = false;
		startedSNMP = false;
		cacheInitialized = false;
		alarmsInterfaceInitialized = false;
		stationsStarted = false;
	}

    /**
     *  DashboardControllerListener method
     *  Cleans the GUI for closing this segments dashboard
     */
	public void canClose() {
		// Set first, so error dialogs and updateDisplay stay quiet from now on, including after a
		// restart through handleEvent.
		closeCalled = true;
		Integer localLock = new Integer(1);
		tracer.out(LSMUtilities.TRACER_DEBUG, "Dashboard can close called");
		if (currentSegment != null) {
			lsmcache.deregisterUpdateWnd(this, currentSegment.getSegmentID(), currentSegment.getRmonId());
		}
		synchronized (localLock) {
			gauge.close();
			if (stations != null) {
				// destroyTopN rather than stopCalled, as on a full close of the dashboard.
				stations.destroyTopN();
			}
		}
		GUIInitialised = false;
		startedSNMP = false;
		cacheInitialized = false;
		alarmsInterfaceInitialized = false;
		stationsStarted = false;
	}

    /**
     *  protected method getPanel
	 * @return JPanel - updated panel for the current segment
     */
	protected JPanel getPanel() {
		return dashboardViewPanel;
	}
	
    /**
     *  public method getProtocolProperties
	 * @return Properties - Segment properties
     */
	public Properties getProtocolProperties() {
		// Requires the record that startSNMPInteractions stores on the segment; before that,
		// monsegrec has not been set by this class.
		return currentSegment.monsegrec.getProtocolProperties();
	}	

    /**
     *  public method setOption
	 * @param statisticOption - int
     */
	public void setOption(int statisticOption) {
		// Without stations, the option is stored and enableTopN builds them, and startStations
		// applies it if above 0. With stations, it is forwarded only when it changes: choosing 3
		// while 3 is shown does nothing.
		if (stations == null) {
			this.statisticOption = statisticOption;
			enableTopN();
		} else {
			if (stations != null) {
				if (this.statisticOption != statisticOption) {
					stations.handleUserAction(statisticOption);
					this.statisticOption  = statisticOption;
				}
			}
		}
	}
	
    /**
     *  public method disableTopN
     */
	public void disableTopN() {
		// Resets the option to -1 and clears the started flag, so the next enableTopN builds a
		// fresh Stations.
		enableTopNValue = false;
		if (stations != null) {
			stations.destroyTopN();
			stations.disableGraph();
		}
		statisticOption = -1;
		stationsStarted = false;
	}

    /**
     *  public method enableTopN
     */
	public void enableTopN() {
		enableTopNValue = true;
		// currentSegment is non-null here because the constructor always leaves one in place.
		startStations();
	}

    /**
     *  LSMCacheEventListener method
	 * @param eventID - int
	 * @param mesgParms - Object[]
     */
	public void handleEvent(int eventID, Object[] mesgParms) {
		tracer.out(LSMUtilities.TRACER_DEBUG, "Dashboard  in handle rmon event :eventID "+eventID);		        
		switch (eventID) {
		// A cache restart with ID 1 goes through getStatus with 0, so the status text moves from
		// connecting to obtaining data and SNMP work starts if it has not already.
		case 29: {
			short cacheID = ((Short)mesgParms[0]).shortValue();
			if (cacheID == 1) {
				invalidate();
				dashboardView.setStatusText(LSMUtilities.getErrorString("SB_CONNECTING"));
				MonitoredSegRec rec = (MonitoredSegRec) mesgParms[1];
				getStatus(0, rec);
			}
			break;
		}
		case 1: {
			int eventType = ((Integer)mesgParms[0]).intValue();
			// Only event type 3 carries a record ready for startSNMPInteractions; other types are
			// ignored.
			if (eventType == 3) {
				final MonitoredSegRec monrec = (MonitoredSegRec) mesgParms[1];
				// Started on the event dispatch thread, after the start that asked the cache: an
				// answer that came first would else be overwritten by its "Connecting..." status.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						startSNMPInteractions(monrec);
					}
				});
			}
			break;
		}
		case 2: {
			// Replaces the segment with one holding the agent name and MAC, which updateDisplay
			// uses in its reports, and the segment and RMON IDs used for registration.
			String agentName = ((MonitoredSegRec)mesgParms[1]).agentName;
			// Keeps the old IDs so later deregistration still matches the registration.
			Segment oldSegment = currentSegment;
			currentSegment = new Segment();
			if (oldSegment != null) {
				currentSegment.setSegmentID(oldSegment.getSegmentID());
				currentSegment.setRmonId(oldSegment.getRmonId());
			}
			currentSegment.setAgentName(agentName);
			currentSegment.setAgentMACAddress(((MonitoredSegRec)mesgParms[1]).macAddr);
			dashboardView.setAgentName(agentName);
			// The GUI stays disabled until startSNMPInteractions enables it.
			dashboardView.setGUIDisabled();
			updateDisplay(((MonitoredSegRec)mesgParms[1]).ifStatus);
			break;
		}
		// A full restart: canClose deregisters and clears the flags, the cache is queried and
		// registered again, the panel is emptied, and initializeGUI then builds a new gauge.
		// Unlike the constructor, cacheInitialized is left false and no segment is created here.
		case 4: {
			dashboardView.setStatusText(LSMUtilities.getErrorString("SB_CONNECTING"));
			dashboardView.setGUIDisabled();
			canClose();
			MonitoredSegRec monrec = new MonitoredSegRec();
			int getStatusInfo = lsmcache.queryRMONInfo(currentObjInfo, monrec, 131, this);
			lsmcache.registerUpdateWnd(this, monrec.segID, monrec.rmonID, true);
			dashboardViewPanel.removeAll();
			initializeGUI();
			// As in initCacheInteractions, the GUI comes first so that status 0 can start SNMP
			// work on the new gauge.
			getStatus(getStatusInfo, monrec);
			break;
		}
		default:
			break;
		}
	}
}
