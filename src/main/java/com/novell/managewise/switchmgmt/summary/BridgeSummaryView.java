package com.novell.managewise.switchmgmt.summary;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.ui.filter.AlarmFilterEntries;
import com.novell.managewise.am.ui.filter.AlarmFilterSelectionDialog;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.GaugeUI;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.maps.api.ManagedObject;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.rbs.RoleService;
import com.novell.managewise.switchmgmt.common.AgentTimeOutErrorHandler;
import com.novell.managewise.switchmgmt.common.AgentTimeOutException;
import com.novell.managewise.switchmgmt.common.PortIfIndexTable;
import com.novell.managewise.switchmgmt.common.PortTableNotFoundException;
import com.novell.managewise.switchmgmt.common.SwitchMgmtUtils;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Font;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JLabel;

/**
 * BridgeSummaryView shows summary information about a bridge.  All
 * of its information is read via SNMP.  The class itself does not contain many
 * UI details - they are assigned to the various classes that derive from the
 * Lego Kit classes.
 *
 * Each instance of BridgeSummaryView gets its SNMP properties from the map.
 * The BridgeInfo class obtains its port table from the agent via SNMP.
 * BridgeInfo then extracts the data it requires directly from the table.
 *
 * To obtain the Switch Load and dropped packets summary data, BridgeSummaryView
 * creates two RowSummationUtil instances.
 */

public class BridgeSummaryView
    extends AbstractHomePageView
    implements Stoppable, BridgeSummaryViewConstants {
  /**
   * The Tracer ID.
   */
  private static final String TRACER_ID = "Switch_Summary";

  /**
   * The resource bundle.
   */
  private static ResourceBundle resource =
      ResourceBundle.getBundle(
        "com.novell.managewise.switchmgmt.summary.BridgeSummaryViewBundle");

  /**
   * The Logger.
   */
  private static Tracer tracer;

  /**
   * The view context.
   */
  transient ViewSnapinContext viewContext;

  /**
   * The shell reference.
   */
  transient Shell shellRef;

  /**
   * The properties.
   */
  transient Properties props;

  /**
   * The properties provider.
   */
  transient SnmpPropertiesProvider snmpPropertiesProvider;

  /**
   * The bridge information.
   */
  transient BridgeInfo bridgeInfo;

  /**
   * Obtains data for the dial that shows the switches load.
   */
  transient RowSummationUtil switchLoad;

  /**
   * Obtains data for the dial that displays the number of frames dropped.
   */
  transient RowSummationUtil droppedFrames;

  /**
   * Obtains data for the dial that displays the broadcast rate.
   */
  transient RowSummationUtil bcastRate;

  /**
   * Handles SNMP error messages.
   */
  transient BridgeSummaryViewErrorListener errorListener;

  /**
   * Handles SNMP retries.
   */
  transient BridgeSummaryViewRetryListener retryListener;

  /**
   * Displays switch load.
   */
  transient GaugeUI bridgeLoadDial;

  /**
   * Shows the number of dropped frames.
   */
  transient GaugeUI droppedFramesDial;

  /**
   * Shows the number of broadcast frames.
   */
  transient GaugeUI broadcastDial;

  /**
   * The management workstation address.
   */
  transient String mwserverAddr;

  /**
   * The target address.
   */
  transient String[] targetAddr;

  /**
   * The object entry for the currently-selected node in the snap in.
   */
  transient ObjectEntry selectedOE;

  /**
   * The managed object.
   */
  transient ManagedObject managedObject;

  /**
   * The bridge media type.
   */
  transient int bridgeMediaType = 4;

  /**
   * Reference to this view.
   */
  transient AbstractMWTabularView tempTopRef;

  /**
   * A worker thread.
   */
  transient WorkerThread workerThread;

  /**
   * An attempt at a retry.
   */
  transient boolean retryAttempt = false;

  /**
   * Indicates that the UI is active.
   */
  private transient boolean running = false;

  /**
   * The name shown in the column.
   *
   * @return A string containing the name.
   */
  public String getMWTableSnapinName() {
    return resource.getString("SNAPIN_NAME");
  }

  /**
   * The description of the snap in.
   *
   * @return A string containing the description.
   */
  public String getSnapinDescription() {
    return resource.getString("SNAPIN_DESC");
  }

  /**
   * Creates the ObjectEntry of the row selected.
   *
   * @param selectedRow Contains the number of the row selected.
   * @return Always null.
   */
  public ObjectEntry createOEForRow(int selectedRow) {
    return null;
  }

  /**
   * Returns the name of the file the snapin data is serialized to.
   *
   * @return A string with the file name.
   */
  public String getSerializeFileName() {
    return "switchsummaryview.ser";
  }

  /**
   * Assigns the UniqueID for this.
   *
   * @return The UniqueID of this.
   */
  public String getParentUniqueID() {
    return UNIQUE_ID;
  }

  /**
   * Sets the view inactive.   Stops all repeating calls.
   *
   * @param shellRef The component being deactivated.
   */
  synchronized public void setInactive(Component shellRef) {
    // Each collector is stopped and then dropped so a later restart builds new ones. Once running
    // is false, canStopNow reports false. The worker thread is flagged to stop first.
    if (workerThread != null) {
      workerThread.stopRunning();
    }

    if (bridgeInfo != null) {
      bridgeInfo.stop();
      bridgeInfo = null;
    }

    if (switchLoad != null) {
      switchLoad.stop();
      switchLoad = null;
    }

    if (droppedFrames != null) {
      droppedFrames.stop();
      droppedFrames = null;
    }

    if (bcastRate != null) {
      bcastRate.stop();
      bcastRate = null;
    }
    running = false;
  }

  /**
   * Obtains the menu name displayed when this view is active.
   *
   * @return The menu name.
   */
  public String getMWTableViewMenuName() {
    return resource.getString("VIEW_MENU_NAME");
  }

  /**
   *  Returns
   * <i>true</i> if snapins can be created.
   * <i>false</i> if snapins cannot be created.
   * @param scope Represents properties available to a component based on its
   * location in the ConsoleOne shell.
   * @param context Represents properties available to a component based
   * on its location in the ConsoleOne shell.
   * @return
   * Returns
   * <i>true</i> if snapins can
   * be created. Returns
   * <i>false</i> if snapins cannot be created.
   */

  public boolean doSnapinsExist(Scope scope, SnapinContext context) {
    // The cast requires a ViewSnapinContext; any other context type throws ClassCastException.
    ObjectEntry selectedEntry = ((ViewSnapinContext) context).getObjectEntry();
    shellRef = MainShell.getInstance();
    LSMCache lsmCache = LSMCache.getLSMCacheReference(shellRef, selectedEntry);
    // Without an LSM cache no node entry can be resolved, so the view offers no snapins. The
    // selectedOE stored here is read by isAddingDeletingAllowed and later by the worker thread.
    if (lsmCache == null) {
      return false;
    } else {
      selectedOE = lsmCache.getNodeObjectEntry(selectedEntry);
    }

    // Snapins are offered only when the role service grants the switch summary task for
    // selectedOE.
    if (isAddingDeletingAllowed()) {
      return super.doSnapinsExist(scope, context);
    } else {
      return false;
    }
  }

  /**
   * Returns an array of
   * <code>Snapins</code> that are added as subcontainers
   * to the homepage view.
   * @param scope Represents properties available to a component
   * based on its location in the ConsoleOne shell.
   * @param context Represents properties available to a component
   * based on its location in the ConsoleOne shell.
   * @return An array of
   *
   * <code>Snapins</code>
   * that are added as subcontainers to the homepage view.
   */

  public Snapin[] getSnapins(Scope scope, SnapinContext context) {
    ObjectEntry selectedEntry = ((ViewSnapinContext) context).getObjectEntry();
    shellRef = MainShell.getInstance();
    LSMCache lsmCache = LSMCache.getLSMCacheReference(shellRef, selectedEntry);
    if (lsmCache == null) {
      // With no cache or no permission, the result is null rather than an empty array.
      return null;
    } else {
      selectedOE = lsmCache.getNodeObjectEntry(selectedEntry);
    }

    if (isAddingDeletingAllowed()) {
      return super.getSnapins(scope, context);
    } else {
      return null;
    }
  }

  /**
   * Reports messages to the log based on the message type and message.
   *
   * @param levelType The message type.
   * @param message The message.
   */
  public static void displayErrorMessage(ReportLevel levelType,
      String message) {
    // The tracer is static, so it is shared by every view instance and created on first use by any
    // of the three reporting methods.
    if (tracer == null) {
      tracer = Tracer.getTracer(TRACER_ID, resource.getString("TRACER_NAME"));
    }
    tracer.reportAsync(MainShell.getInstance().getShellFrame(), levelType,
        message);
  }

  /**
   * Prints messages to the log based on the message type and message.
   *
   * @param levelType The message type.
   * @param message The message.
   */
  public static void printMessage(TraceLevel levelType, String message) {
    if (tracer == null) {
      tracer = Tracer.getTracer(TRACER_ID, resource.getString("TRACER_NAME"));
    }
    tracer.out(levelType, message);
  }

  /**
   * Prints messages to the log based on the message type, message, and
   * exception.
   *
   * @param levelType The message type.
   * @param message The message.
   * @param ex Any Throwable errors.
   */
  public static void printMessage(TraceLevel levelType, String message,
      Throwable ex) {
    if (tracer == null) {
      tracer = Tracer.getTracer(TRACER_ID, resource.getString("TRACER_NAME"));
    }
    tracer.out(levelType, message, ex);
  }

  /**
   * Checks through the role service whether the switch summary task is
   * available for the selected object.
   *
   * @return true if the task is available, false otherwise or on an RBS error.
   */
  private boolean isAddingDeletingAllowed() {
    boolean isAllowed = false;
    try {
      // This relies on selectedOE having been set by the caller just before.
      String contextString =
          RoleService.getInstance().findRBSContext(selectedOE);

      isAllowed =
          RoleService.getInstance().isTaskAvailable(contextString,
          "Traffic Management", "View_Switch_Summary");
    } catch (RbsException rbsEx) {
      printMessage(Tracer.DEBUG10,
          "Exception while performing RBS activities", rbsEx);
      // An RBS failure counts as "not allowed", so the snapin is hidden rather than shown without
      // a check.
      isAllowed = false;
    }
    return isAllowed;
  }

  /**
   * Overrides the method in AbstractAlarmQueryView.
   * getView()
   * <br>Now the view is active. Initialize the alarm table
   * @param context Represents properties available to a component based on its
   * location in the ConsoleOne shell.
   * @return Component
   */
  synchronized public Component getView(ViewSnapinContext context) {
    ObjectEntry selectedEntry = context.getObjectEntry();
    shellRef = MainShell.getInstance();
    LSMCache lsmCache = LSMCache.getLSMCacheReference(shellRef, selectedEntry);
    // Without a cache a placeholder label is returned and running stays unchanged.
    if (lsmCache == null) {
      return new JLabel("LSMCache reference is null");
    } else {
      selectedOE = lsmCache.getNodeObjectEntry(selectedEntry);
    }
    // running is set before the panes are built, so canStopNow already reports true during
    // construction.
    running = true;
    Component comp = super.getView(context);
    addListSelectionListener(getListSelectionListener());
    return comp;
  }

  /**
   * Gets the default filter for this view.
   * @return The default filter.
   */

  protected AlarmFilter getDefaultFilter() {
    AlarmFilter alarmFilter = new AlarmFilter();

    // process expression
    StringBuffer queryExpression = new StringBuffer("( ");
    // The result has the form "( <active state> = <true> )", restricting the filter to active
    // alarms.
    queryExpression.append(
        AlarmFilterEntries.ALARM_ACTIVE_STATE).append(" = ").append(AlarmFilterEntries.TRUE).append(" )");
    String querySpecification =
        AlarmFilterSelectionDialog.processExpression(queryExpression.toString());

    // The cast requires the entry's namespace to be an AtlasSn.
    AtlasSn ns = (AtlasSn) (selectedOE.getObjectType().getNamespace());
    String objectIdString = ns.getCIMObjectIdString(selectedOE);
    // With no CIM ID, the filter is returned without any additional clause, so even the
    // active-state restriction is dropped.
    if (objectIdString == null) {
      printMessage(LSMUtilities.TRACER_DEBUG,
          "BridgeSummaryView: getDefaultFilter: CIM ID is null");
      return alarmFilter;
    } else {
      printMessage(LSMUtilities.TRACER_DEBUG,
          "BridgeSummaryView: getDefaultFilter: CIM ID: " + objectIdString);
    }

    String objectIdClause =
        AlarmFilterSelectionDialog.processExpression(
        AlarmFilterEntries.ALARM_AFFTECTED_OBJ_ID);
    // Example result: "<active clause> AND <object id> IN (<cim id>)", which limits alarms to this
    // node.
    querySpecification += (" AND " + objectIdClause + " IN (" + objectIdString + ")");
    // An empty userFilter adds nothing. userFilter must not be null, because equalsIgnoreCase is
    // called on it.
    if (!userFilter.equalsIgnoreCase("")) {
      querySpecification += " AND " + userFilter;
    }
    alarmFilter.setadditionalQueryClause(querySpecification);
    return alarmFilter;
  }

  /**
   * Returns the top pane.
   *
   * @return The top pane.
   */
  public Component getFirstPane() {
    // retryListener is created first because errorListener takes it. bridgeInfo must exist before
    // the worker thread calls bridgeInfo.start, and BroadcastRateUpdater also reads it.
    tempTopRef = this;
    updateStatusBar(resource.getString("CONNECT_TO_BRIDGE"));
    shellRef = MainShell.getInstance();
    retryListener = new BridgeSummaryViewRetryListener();
    errorListener = new BridgeSummaryViewErrorListener(this, retryListener);
    bridgeInfo = new BridgeInfo(resource, errorListener);
    return bridgeInfo.getComponent();
  }

  /**
   * Creates output for the bridge statistics including any graphs.
   *
   * @return The bridge statistics.
   */
  public Component getThirdPane() {
    StatsPanel thirdPane;
    thirdPane = new StatsPanel();
    // GAUGE_FONT is a non-string resource, so the bundle must hold a Font under that key.
    Font gaugeFont = (Font) resource.getObject("GAUGE_FONT");

    bridgeLoadDial = new GaugeUI(LOG_SCALE, resource.getString("BRIDGE_LOAD"),
        true);
    // A threshold of 10000 equals the top mark of LOG_SCALE. The dropped-frames threshold of 100
    // equals the top of LINEAR_SCALE.
    bridgeLoadDial.setThresholdValue(10000);
    bridgeLoadDial.setFont(gaugeFont);
    thirdPane.add(bridgeLoadDial);

    droppedFramesDial =
        new GaugeUI(LINEAR_SCALE, resource.getString("FRAMES_DROPPED"),
        false);
    droppedFramesDial.setThresholdValue(100);
    droppedFramesDial.setFont(gaugeFont);
    thirdPane.add(droppedFramesDial);

    broadcastDial =
        new GaugeUI(LOG_SCALE, resource.getString("BCAST"), true);
    broadcastDial.setThresholdValue(10000);
    broadcastDial.setFont(gaugeFont);
    thirdPane.add(broadcastDial);

    // The worker starts only after all three dials exist, because the updaters it installs write
    // straight into them.
    workerThread = new WorkerThread(this);
    workerThread.start();

    return thirdPane.getComponent();
  }

  /**
   * Gets a string for the window title.
   *
   * @return A string for the window title.
   */
  public String getAlarmsWindowTitle() {
    return resource.getString("ACTIVE_ALARMS");
  }

  /**
   * Background thread that reads the port table and starts the data
   * collectors for the dials.
   */
  static class WorkerThread
      extends Thread {
    /**
     * The BridgeSummaryView instance.
     */
    private BridgeSummaryView summaryView;

    /**
     * signals to stop.
     */
    MonitorObj monitor;

    public WorkerThread(BridgeSummaryView view) {
      super("BridgeSummaryView::WorkerThread");
      summaryView = view;
      summaryView = view;
      monitor = new MonitorObj();

    }

    /**
     * The stop flag is checked between the slow steps. A stop request takes effect only at the
     * next check; it does not interrupt a port-table read that is already in progress.
     */
    public void run() {
      // Has the main thread told us to stop?
      synchronized (monitor) {
        if (monitor.stopRun) {
          return;
        }
      }
      if (summaryView.selectedOE == null) {
        printMessage(Tracer.DEBUG10,
            "Him selectedOE = lsmCache.getNodeObjectEntry("
            + "selectedOE); returning null........ ");
        return;
      }

      summaryView.bridgeMediaType =
          SwitchMgmtUtils.getBridgeMediaType(summaryView.selectedOE);
      // Media type 5 means the bridge type is unknown, so no SNMP work is attempted.
      if (summaryView.bridgeMediaType == 5) {
        // The bridge type is not known, so don't go further.
        summaryView.updateStatusBar(LSMUtilities.getErrorString("SB_DISCOVERY_ERROR"));
        return;
      }

      // On a retry, props were already set by the retry listener, so the provider is not read
      // again. Clearing the flag makes the next ordinary run reload the properties.
      if (!summaryView.retryAttempt) {
        summaryView.snmpPropertiesProvider =
            SwitchMgmtUtils.getProtocolProperties(summaryView.shellRef,
            summaryView.selectedOE);

        ((LegoErrorHandler) summaryView.errorListener).setSnmpPropertiesProvider(
            summaryView.snmpPropertiesProvider);
        summaryView.props =
            summaryView.snmpPropertiesProvider.getProtocolProperties();
      } else {
        summaryView.retryAttempt = false;
      }

      // Port table
      PortIfIndexTable portTable = null;

      // Has the main thread told us to stop?
      synchronized (monitor) {
        if (monitor.stopRun) {
          return;
        }
      }

      printMessage(Tracer.DEBUG10, "BridgeSummaryView: Getting port table");

      // Obtain the port table
      try {
        // This blocking SNMP read decides whether anything else runs. Every failure ends the run
        // with a status-bar message, and only the proxy failure is also logged.
        portTable =
            new PortIfIndexTable(summaryView.props, ETHER_STATSINDEX_OID,
            summaryView.selectedOE);
      } catch (ProxyNotRespondingException ex) {
        String message = LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");
        displayErrorMessage(Tracer.ERROR, message);
        summaryView.updateStatusBar(message);
        return;
      } catch (AgentTimeOutException ex) {
        summaryView.updateStatusBar(resource.getString(
            "BRIDGE_NOT_RESPONDING"));
        return;
      } catch (PortTableNotFoundException ex) {
        summaryView.updateStatusBar(LSMUtilities.getErrorString("SB_DISCOVERY_ERROR"));
        return;
      } catch (ProxyAddressNotSetException ex) {
        summaryView.updateStatusBar(
            LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
        return;
      } catch (UninitializedDataDefinitionException ex) {
        summaryView.updateStatusBar(
            LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
        return;
      }

      // Has the main thread told us to stop?
      synchronized (monitor) {
        if (monitor.stopRun) {
          return;
        }
      }
      summaryView.updateStatusBar(
          LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
      // This relies on bridgeInfo created in getFirstPane and not yet cleared by setInactive.
      summaryView.bridgeInfo.start(portTable, summaryView.props);

      final int portCount = portTable.getPortCount();

      // Rows 1 to portCount are summed. For example, 8 ports sum rows 1 through 8.
      summaryView.switchLoad =
          new RowSummationUtil(SWITCH_LOAD_OID, 1, portCount,
          summaryView.new LoadUpdater(), false, null,
          summaryView.errorListener);

      // Unlike the load collector, this one is also given the port table.
      summaryView.droppedFrames =
          new RowSummationUtil(DROPPED_PKTS_OID, 1, portCount,
          summaryView.new DroppedFramesUpdater(), true, portTable,
          summaryView.errorListener);

      // Broadcast rate
      final int extNum[] = portTable.getExternalTableIndicies();
      // The broadcast rate needs the RMON table indices. Without them the broadcast dial gets no
      // data and the status bar reports that RMON is missing.
      if (extNum != null && extNum.length > 0) {
        summaryView.bcastRate =
            new RowSummationUtil(BCAST_RATE_OID, extNum,
            summaryView.new BroadcastRateUpdater(),
            summaryView.errorListener);
      } else {
        final String message = resource.getString("RMON_NOT_PRESENT");
        displayErrorMessage(Tracer.ERROR, message);
        summaryView.updateStatusBar(message);
      }

      // Has the main thread told us to stop?
      synchronized (monitor) {
        // The collectors are created before this check but started only after it. If the view is
        // stopped here they stay idle, and stopSNMPInteractions can still reach them through the
        // fields.
        if (monitor.stopRun) {
          return;
        }
      }
      summaryView.switchLoad.start(summaryView.props);
      summaryView.droppedFrames.start(summaryView.props);
      if (summaryView.bcastRate != null) {
        summaryView.bcastRate.start(summaryView.props);
      }
      return;
    }

    /**
     * This only sets the flag; the thread notices it at its next check.
     */
    public void stopRunning() {
      synchronized (monitor) {
        monitor.stopRun = true;
      }
    }

    public void startMonitor() {
      synchronized (monitor) {
        monitor.stopRun = false;
      }
    }

    /**
     * signals to stop.
     */
    class MonitorObj {
      /**
       * Read and written only while holding the monitor lock.
       */
      boolean stopRun = false;
    }

  }

  /**
   * Indicates load updates.
   */
  class LoadUpdater
      implements UpdateListener {
    public void update(Object data) {
      bridgeLoadDial.setValue(data);
      // The first load update replaces the "obtaining data" status with OK.
      updateStatusBar(LSMUtilities.getErrorString("SB_OK"));
    }
  }

  /**
   * Shows number of dropped frames.
   */
  class DroppedFramesUpdater
      implements UpdateListener {
    public void update(Object data) {
      droppedFramesDial.setValue(data);
    }
  }

  /**
   * Indicates broadcast rate.
   */
  class BroadcastRateUpdater
      implements UpdateListener {
    public void update(Object data) {
      // The data must be a Long. The total is averaged per active port with integer division; for
      // example, a total of 1203 over 4 active ports shows 300.
      long broadcastRate = ( (Long) data).longValue();
      broadcastDial.setValue(new Long(broadcastRate /
          bridgeInfo.getActivePortCount()));
    }
  }

  /**
   * Handles errors in the view.
   */
  static class BridgeSummaryViewErrorListener
      extends AgentTimeOutErrorHandler {
    /**
     * The BridgeSummaryView instance.
     */
    private BridgeSummaryView summaryView;

    /**
     * Indicates whether error was reported.
     */
    private boolean agentNotRespondingErrorReported;

    /**
     * Indicates whether error was reported.
     */
    private boolean proxyNotRespondingErrorReported;

    /**
     * Indicates whether error was reported.
     */
    private boolean rmonNotPresentErrorReported;

    public BridgeSummaryViewErrorListener(BridgeSummaryView summaryView,
        RetryListener listener) {
      // No owner component or properties are passed to the base handler; the view reference is
      // kept locally instead.
      super(null, null, listener);

      this.summaryView = summaryView;
      this.summaryView = summaryView;

      agentNotRespondingErrorReported = false;
      proxyNotRespondingErrorReported = false;
      rmonNotPresentErrorReported = false;

    }

    /**
     * Each error kind is reported once until reset. The flag is claimed under the lock, and the
     * message is shown outside it.
     */
    public void AgentNotResponding(DataDefinition req) {
      synchronized (this) {
        if (agentNotRespondingErrorReported == true) {
          return;
        }
        agentNotRespondingErrorReported = true;
      }

      // Update the status bar.
      summaryView.updateStatusBar(resource.getString(
          "BRIDGE_NOT_RESPONDING"));

      super.AgentNotResponding(req);
    }

    public void NoSuchName(DataDefinition req, int errorIndex) {
      // The identity comparison matches only when the request carries this same constant object. A
      // missing broadcast OID stops just the broadcast collector. Other NoSuchName errors are
      // ignored.
      if (req.getRequestIdentifier() == BCAST_RATE_OID
          && summaryView.bcastRate != null) {
        summaryView.bcastRate.stop();
      }
    }

    public void ProxyNotResponding(Properties props) {
      synchronized (this) {
        if (proxyNotRespondingErrorReported == true) {
          return;
        }
        proxyNotRespondingErrorReported = true;
      }
      String message = LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");
      displayErrorMessage(Tracer.ERROR, message);
      summaryView.updateStatusBar(message);

    }

    /**
     * refresh calls this so that errors can be reported again after a restart.
     */
    public void reset() {
      synchronized (this) {
        rmonNotPresentErrorReported = false;
        proxyNotRespondingErrorReported = false;
        agentNotRespondingErrorReported = false;
      }
    }

    public void rmonNotPresent() {
      synchronized (this) {
        if (rmonNotPresentErrorReported == true) {
          return;
        }
        rmonNotPresentErrorReported = true;
      }
      final String message = resource.getString("RMON_NOT_PRESENT");
      displayErrorMessage(Tracer.ERROR, message);
      summaryView.updateStatusBar(message);

    }
  }

  /**
   * Handles a retry.
   */
  class BridgeSummaryViewRetryListener
      implements RetryListener {
    /**
     * Stores the new properties and refreshes the view.
     *
     * @param dd DataDefinition.
     * @param snmpProps Protocol properties.
     */
    public void retry(DataDefinition dd, Properties snmpProps) {
      // retryAttempt must be set before refresh, because the new worker reads it to keep these
      // properties instead of reloading them.
      props = snmpProps;
      // if a retry is attempted then go ahead and assume the best.
      // First clear any error messages that may be on board.
      retryAttempt = true;
      updateStatusBar(" ");
      refresh();
    }
  }

  /**
   * Halts activity by the view: stops the worker thread and all SNMP
   * interactions and marks the view as not running.
   *
   * @see com.novell.application.console.snapin.Stoppable#stop
   */
  synchronized public void stop() {
    // stopSNMPInteractions flags the worker again, which is harmless. Once running is false,
    // canStopNow reports false.
    if (workerThread != null) {
      workerThread.stopRunning();
    }

    updateStatusBar(LSMUtilities.getErrorString(
        "SB_SUSPENDED"));
    stopSNMPInteractions();
    running = false;
  }

  /**
   * Resets and restarts activity by the view: stops the current SNMP
   * interactions, resets the error listener and starts a new worker thread.
   */
  synchronized public void refresh() {
    printMessage(Tracer.DEBUG10,
        "BridgeSummaryView: refresh(): Refreshing view...");
    updateStatusBar(" ");
    // The old worker and collectors are stopped before a new worker starts, so two sets never poll
    // at once.
    stopSNMPInteractions();

    errorListener.reset();
    try {
      // A failure in the superclass refresh is printed and ignored, so a new worker is still
      // started.
      super.refresh();
    } catch (Exception e) {
      e.printStackTrace();
    }

    workerThread = new WorkerThread(this);
    workerThread.start();
    running = true;
  }

  /**
   * Determines whether the view can be shut down now.
   *
   * @return true while the view is running.
   * @see com.novell.application.console.snapin.Stoppable#canStopNow
   */
  synchronized public boolean canStopNow() {
    // canStopNow returns true only while the view is active, that is, while there is something to
    // stop.
    return running;
  }

  /**
   * Stops the interactions.
   */
  private void stopSNMPInteractions() {
    // Unlike setInactive, this keeps the references, so stopped collectors stay reachable until
    // they are replaced.
    if (workerThread != null) {
      workerThread.stopRunning();
    }

    if (bridgeInfo != null) {
      bridgeInfo.stop();
    }

    if (switchLoad != null) {
      switchLoad.stop();
    }

    if (droppedFrames != null) {
      droppedFrames.stop();
    }

    if (bcastRate != null) {
      bcastRate.stop();
    }
  }

}
