/*
 * Drives the Rmon Homepage for one selected console object: buildGui builds the LSM cache, starts
 * an RmonHpThread that looks up the agent and its monitored segment record, and builds a split
 * pane whose top holds the node info panel. The thread and the cache callbacks in handleEvent
 * share the rmon record and block on mutex until canProceed is set, because the node info panel
 * data they update exists only once buildGui has created it. Depending on the lookup result, data
 * then reaches the node info panel and the resource table through the lego interface, while errors
 * go to the tracer and the status bar. buildGui must run before refresh, stop or any event, and
 * cleanup drops the references, after which refresh does nothing.
 */
package com.novell.managewise.lsm.rmonhomepage;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.Address;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.utility.table.MWTable;
import com.novell.utility.trace.Tracer;

import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/***************************************************************
 * This is a controller class for the Rmon Homepage in LSM
 */

public class RmonHpController extends LSMCacheEventListener
implements RmonHpConstants, LSMCacheConstants {
  private Shell shell;
  private ObjectEntry selectedOE;
  private LSMCache lsmCache;
	MWTable mwTable;
  private MonitoredSegRec rmon; 
  private NodeInfoPanelData data;
  private ResourceTable rt;
  private RmonHpLegoIfc legoIfc;
  private JPanel data_pane;
  private JSplitPane parentPane;
  private JScrollPane firstPane;
  private JScrollPane secondPane;
  /**
   * Lock shared with RmonHpThread; it is created once in the constructor and never replaced, so
   * every synchronized block and wait uses the same monitor.
   */
  private Boolean mutex;
  /**
   * Set once buildGui has built the node info panel; no code in this class clears it, so after the
   * first build later waits return at once.
   */
  private boolean canProceed;
  private ResourceTableDataModel tableDataModel;
  /**
   * Filled by the background thread from the cache and handed out by getNetworkAddresses; null
   * until the thread gets past the object status check.
   */
  private Address networkAddresses[];
  /**
   * One-element array used both as lock and as flag so that only the first proxy error is handled;
   * cleanup resets it.
   */
  private boolean receivedError[] = new boolean[1];

  RmonHpController(ResourceTableDataModel tableDataModel,
                  MWTable mwTable, RmonHpLegoIfc legoIfc) {
		this.tableDataModel = tableDataModel;
		canProceed = false;
		mutex = new Boolean(false);
		this.legoIfc = legoIfc;
		rmon = new MonitoredSegRec();
		this.mwTable = mwTable;
		}
  
  public JSplitPane buildGui(Shell shell, LSMCache lsmCache, 
                            ObjectEntry selectedOE, ResourceTable rt) {
   Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, 
	                    "entered buildGUI");
    this.shell = shell;
    this.lsmCache = lsmCache;
    this.selectedOE = selectedOE;

	// build up the LSM cache ...
		lsmCache.buildCache(selectedOE);
				
		//fetch the agent data in the background
		RmonHpThread thd = new RmonHpThread(this, this);
		// The thread starts before the panels exist; it blocks on mutex before touching them, so
		// the agent lookup runs alongside the GUI construction below.
		thd.start();
		
		//Build up the gui
    parentPane = new JSplitPane (JSplitPane.VERTICAL_SPLIT);
    parentPane.setDividerSize(4);
    parentPane.setOneTouchExpandable(true);
    // initializeFirstPane creates data, the NodeInfoPanelData that the thread and handleEvent
    // update.
    firstPane = new JScrollPane(initializeFirstPane());
    this.rt = rt;
    parentPane.add(firstPane);

		// Releases the background thread and any waiting cache callbacks now that data exists.
		synchronized(mutex)
			{
			canProceed = true;
			mutex.notifyAll();
			}

    return parentPane;
  }

  public void handleEvent(int eventId, Object[] args) {
    Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, 
	                   "handleEvent of RmonHpController called with eventId: " + eventId);
	
		// Cache callbacks may arrive on another thread before buildGui finishes; waiting here
		// keeps them from using data while it is still null.
		synchronized(mutex)
			{
			try
				{
				while(!canProceed)
					{
					mutex.wait();
					}
				}
       	catch(InterruptedException e)
          {
      		Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "Caught InterruptedException in run method of RmonHpThread");
          }
        }

		switch (eventId) {
		  // Connected: take the updated record from args[1], clear the status bar and fetch the
		  // dynamic data and the table.
		  case 1:	// LSMII_IF_CONNECTED
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "got LSMII_IF_CONNECTED in HandleEvent.");
      rmon = (MonitoredSegRec)args[1];
			updateStatusBar(BLANK_STRING);
      startLego();
      return;

      case 2:	// LSMII_IF_NOT_CONNECTED
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "got LSMII_IF_NOT_CONNECTED in HandleEvent : ifStatus : "+rmon.ifStatus);
      rmon = (MonitoredSegRec)args[1];
			// An interface status of 6 is handled like a connected interface; any other status is
			// stored in the panel and reported by displayIfError.
			if (rmon.ifStatus == 6)
				{
			  updateStatusBar(BLANK_STRING);
				startLego();
			  return;
				}
			data.setRmonStatus(rmon.ifStatus);
			displayIfError(rmon.ifStatus);
      return;

	  case 29:	// LSM_SNMP_PROPS_CHANGE
      Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "got LSM_SNMP_PROPS_CHANGE in HandleEvent.");
			// args[0] carries a result code: 2 is ignored, 1 supplies a new record in args[1] and
			// restarts the data fetch, any other value is only traced.
			int ret = ((Integer)args[0]).intValue();
			if (ret == 2)
				return;
      else if (ret == 1)
        {
        rmon = (MonitoredSegRec)args[1];
        startLego();
				}
      else
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, 
		                   "got LSM_SNMP_PROPS_CHANGE in HandleEvent.with value"+ret);

		  break;
		  }
      // Reached only for event 29 with a result other than 2 and for event ids with no case, since
      // the other branches return.
      Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, 
		                   "got eventId: "+eventId+" in HandleEvent.");
  }

  /**
   * Maps an interface status code to its localized status bar text; 1 and 2 share one message, and
   * codes with no case, such as 3 or 12, give BLANK_STRING.
   */
  public String getStatusAsString(int statusCode) {
    switch (statusCode) {
      case 0:
        return LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
      case 1:
        return LSMUtilities.getErrorString("SB_IF_ERROR");
      case 2:
        return LSMUtilities.getErrorString("SB_IF_ERROR");
      case 4:
        return LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED");
      case 5:
        return LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND");
      case 6:
        return LSMUtilities.getErrorString("SB_NO_STATS");
      case 7:
        return LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER");
      case 8:
        return LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER");
      case 9:
        return LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER");
      case 10:
        return LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA");
      case 11:
        return LSMUtilities.getErrorString("SB_IF_NOT_LICENSED");
      case 13:
        return LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE");
      case 129:
        return LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE");
      case 130:
        return LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE");
      default:
        return BLANK_STRING;
    }
  }

	public Address[] getNetworkAddresses()
		{
		return networkAddresses;
		}

	/**
	 * Closes the open data definitions and, when lsmCache is set, refreshes the cache for the same
	 * object and runs a new lookup thread; canProceed is set again so that thread does not block.
	 * Before buildGui or after cleanup lsmCache is null and nothing is fetched.
	 */
	public void refresh() 
		{
		invalidate();
		closeAllDDs();
		// re-fill the cache and fetch the data again
		if (lsmCache != null) {
		  lsmCache.refresh(selectedOE);
		  RmonHpThread thd = new RmonHpThread(this, this);
		  thd.start();
      synchronized(mutex)
        {
        canProceed = true;
        mutex.notifyAll();
        }
      }
		}

  /**
   * Suspends updates by closing the data definitions and showing the suspended message; refresh
   * starts the lookup again.
   */
  void stop() {
    invalidate();
    closeAllDDs();
    updateStatusBar(LSMUtilities.getErrorString("SB_SUSPENDED"));
  }

  /**
   * The panel and table release their own resources before the references are dropped;
   * receivedError is reset so a later session handles its first proxy error again.
   */
  public void cleanup() {
	invalidate();
	updateStatusBar(BLANK_STRING);
  if (data != null)
    data.cleanup();
  if (rt != null)
    rt.cleanup();
      shell = null;
      selectedOE = null;
      lsmCache = null;
      rmon = null;
      data = null;
      rt = null;
      legoIfc = null;
      data_pane = null;
      parentPane = null;
      firstPane = null;
      secondPane = null;
      receivedError[0] = false;
  }

  /**
   * Full load used when the record is ready: protocol properties first, then the whole node info
   * panel, then the resource table.
   */
  private void getData() {
    Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, 
	                    "getData of RmonHpController called ");
    fillProtocolProperties();
    getFirstPane();
    getSecondPane();
  }


  private void fillProtocolProperties() {
    legoIfc.setProtocolProperties(rmon.getProtocolProperties());
  }

  private void getFirstPane() {
    data.updateNodeInfoPanel(rmon); 
  }

  private void getSecondPane() {
    rt.getTable();
  }

  /**
   * Needs shell, which buildGui sets first; the panel data is built from the current rmon, which
   * may still be the empty record made in the constructor.
   */
  private JPanel initializeFirstPane() {
    Toolkit tk = shell.getShellFrame().getToolkit();
		data = new NodeInfoPanelData(rmon,
                           legoIfc, this);
		data_pane = data.initializeNodeInfoPanel(tk);
    return data_pane;
  }

  /**
   * Posts a STATUS_BAR_UPDATE snapin event through the shell, addressed to RMON_HOMEPAGE followed
   * by the shell frame's hash code, so only the homepage of that frame is targeted. Needs shell,
   * so it cannot run before buildGui.
   */
  public void updateStatusBar(String statusMsg) {
		RmonHpSnapinEvent event = null;
		event = new RmonHpSnapinEvent(this, 
                    RMON_HOMEPAGE+shell.getShellFrame().hashCode(),
                    RmonHpConstants.STATUS_BAR_UPDATE, statusMsg);
    shell.postSnapinEvent(event);
  }

  /**
   * Reacts to errors reported for a data definition; error ids without a case are ignored.
   */
  public void handleLegoErrors(int errorId, DataDefinition ddl) {
	
		switch (errorId)
		{
			// No SNMP response: stops all polling and asks the cache to check the SNMP properties
			// of the current record, with this controller as listener.
			case 5:	// no SNMP response
				updateStatusBar(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
				closeAllDDs();
				lsmCache.checkSNMPProperties(this.rmon, this);
				break;

			case 6: // SNMP error
				updateStatusBar(LSMUtilities.getErrorString("SB_SNMP_ERROR"));
				break;

			case -1:	// proxy error
      // Only the first proxy error since the last cleanup is handled; later ones return here
      // without closing or reporting again.
      synchronized(receivedError) {
        if (receivedError[0] == true)
          return;
        receivedError[0] = true;
      }
			Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, 
							"Received PROXY_ERROR");
			closeAllDDs();
			Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
      LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
			updateStatusBar(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
      data.setRmonStatus(BLANK_STRING);
      break;

			case 2:	// table not found
			// A missing table closes just the failing definition, leaving the others running.
			ddl.close();
			updateStatusBar(LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
			Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
			                     LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
			break;
		}
	}

  public void resetAgentStatus() {
    data.setRmonStatus(BLANK_STRING);
  }

  /**
   * The node info definitions are closed only when the resource table also exists.
   */
  private void closeAllDDs() {
    if(rt != null) {
      rt.closeDDs();
		if (data != null)
	    data.closeDDs();
    }
  }

  /**
   * Reports an interface status in an asynchronous error dialog and on the status bar. For
   * statuses 1 to 11 the interface error index is one less than the status, so 8 passes 7 and
   * shows SB_NOT_PROMISCUOUS_DRIVER, while 13 passes 11. Status 0 gets only the dialog, 15 only
   * the status bar, and statuses with no case show the irrecoverable error text.
   */
  private void displayIfError(int ifStatus) {
    Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "IfStatus in displayIfError : "+ifStatus);
    switch (ifStatus) {
      case 0:
        Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "IF_UNKNOWN");
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
        break;
      case 1:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                        LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName,0));
        updateStatusBar(LSMUtilities.getErrorString("SB_IF_ERROR"));
        break;
      case 2:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName,1));
        updateStatusBar(LSMUtilities.getErrorString("SB_IF_ERROR"));
        break;
      case 4:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName,3));
        updateStatusBar(LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED"));
        break;
      case 5:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName,4));
        updateStatusBar(LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND"));
        break;
      case 15:
        updateStatusBar(LSMUtilities.getErrorString("SB_IF_NOT_FOUND"));
        break;
      case 7:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName,6));
        updateStatusBar(LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER"));
        break;
      case 8:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName,7));
        updateStatusBar(LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER"));
        break;
      case 9:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName,8));
        updateStatusBar(LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER"));
        break;
      case 10:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName,9));
        updateStatusBar(LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA"));
        break;
      case 11:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName,10));
				updateStatusBar(LSMUtilities.getErrorString("SB_IF_NOT_LICENSED"));
        break;
      case 13:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          LSMUtilities.getInterfaceErrorString(rmon.macAddr, rmon.agentName,11));
        updateStatusBar(LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE"));
        break;
      case 129:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          rmon.agentName+LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE"));
        updateStatusBar(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
        break;
      case 130:
        Rmonhp.tracer.reportAsync(shell.getShellFrame(), Tracer.ERROR, 
                          LSMUtilities.getErrorString("ERR_NO_SNMP_RESPONSE"));
        updateStatusBar(LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE"));
        break;
			default:
				updateStatusBar(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
				Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "Interface error: "+ifStatus+" received.");
    }
  }

  private void updateStaticInfo(MonitoredSegRec rmon) {
    data.updateStaticInfo(rmon); 
  }

  /**
   * Used after a connect or a property change: unlike getData it updates only the dynamic part of
   * the node info panel before fetching the table again.
   */
  private void startLego() {
    Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, 
	                   "startLego of RmonHpController called ");
    fillProtocolProperties();
    data.updateDynamicInfo(rmon); 
    getSecondPane();
  }


	/**
	 * Background lookup of the selected object's agent; as a nested class it reads and writes the
	 * controller's private fields directly.
	 */
	public static class RmonHpThread extends Thread
	implements RmonHpConstants, LSMCacheConstants
		{
		private RmonHpController controller;
		LSMCacheEventListener listener;

		RmonHpThread(RmonHpController controller, LSMCacheEventListener listener)
			{
      this.controller = controller;
			this.controller = controller;
			this.listener = listener;
			}

		public void run()
			{
				Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "run() called");
				int result;
				
				// A nonzero object status ends the lookup after the error is shown, leaving
				// networkAddresses and rmon unchanged.
				ObjInfo oi = controller.lsmCache.getSelectedLSMObjects(controller.selectedOE);
				
				if (oi.objectStatus != 0)
					{
					LSMUtilities.displayErrorMessage(oi.objectStatus, Rmonhp.tracer);
					controller.updateStatusBar(LSMUtilities.getErrorMessageForStatusBar(oi.objectStatus));
					return;		// no further execution possible ...
					}				
				//get the Address[] of current container (eg. server) ....

				controller.networkAddresses = controller.lsmCache.getNetworkAddresses(controller.selectedOE);
				
				// Replaces the controller's record with the cache's agent info; a null result ends
				// the lookup with only a trace, so no status is shown.
				controller.rmon = controller.lsmCache.getAgentInfo(oi);
 		
				if (controller.rmon == null)
					{
					Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "LSMCache returned null in getAgentInfo for this OE: "+controller.selectedOE);
					return;
					}

				// The controller is registered as listener for this record; the returned code
				// decides what the thread does now.
				result = controller.lsmCache.getMonitoredSegRec(controller.rmon.segID, controller.rmon.rmonID, controller.rmon, 257, listener);
			
					switch (result)
					{
					// Not monitored: report the interface status without waiting for the GUI,
					// since displayIfError uses only shell and rmon.
					case 4:	// LSMII_IF_NOT_MONITORED
					  Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "got LSMII_IF_NOT_MONITORED in run : ifStatus : "+controller.rmon.ifStatus);
					  controller.displayIfError(controller.rmon.ifStatus);
					  break;
					
				
					case 32768:
						controller.displayIfError(controller.rmon.ifStatus);
						break;
					
					// Connection still pending: once the GUI exists, only the static info and the
					// connecting message are shown; the data fetch is left to the connected case
					// of handleEvent.
					case 1:
						// wait until the GUI has been built
						synchronized(controller.mutex)
							{
							try
								{
								while(!controller.canProceed)
									{
									controller.mutex.wait();
									}
								}
		          catch(InterruptedException e)
		            {
		        		Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "Caught InterruptedException in run method of RmonHpThread");
		            }
		          }
		          controller.updateStaticInfo(controller.rmon);
		          controller.updateStatusBar(LSMUtilities.getErrorString("SB_CONNECTING"));
						break;

					// Record ready: wait for the GUI, then load the panel and the table in full.
					case 0:	// LSMII_OK
						Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "Received LSMII_OK from getMonitoredSegRec");
						synchronized(controller.mutex)
							{
							try
								{
								while(!controller.canProceed)
									{
									controller.mutex.wait();
									}
								}
		          catch(InterruptedException e)
		            {
		        		Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "Caught InterruptedException in run method of RmonHpThread");
		            }
		          }
		        controller.getData();
						break;
						
					default:
						Rmonhp.tracer.out(LSMUtilities.TRACER_DEBUG, "got this return value: "+result+" from getMonitoredSegRec");
					}   // end switch
			}
		}
}
