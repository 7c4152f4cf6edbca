package com.novell.managewise.switchmgmt.porttrafficview;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.utils.StatusTextField;
import com.novell.managewise.rbs.RoleService;
import com.novell.managewise.switchmgmt.common.AgentTimeOutErrorHandler;
import com.novell.managewise.switchmgmt.common.AgentTimeOutException;
import com.novell.managewise.switchmgmt.common.PortIfIndexTable;
import com.novell.managewise.switchmgmt.common.PortTableNotFoundException;
import com.novell.managewise.switchmgmt.common.SwitchMgmtUtils;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.SystemColor;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This class is used to create a TabularView which displays port traffic
 * information that is extracted from the SNMP Agents
 *
 */
public class PortTrafficView extends AbstractMWTabularView
                             implements Stoppable, ViewSnapinRev2
{
    private static final String SER_FILE = "porttrafficview.ser";
    private static final String RBS_COMPONENT = "Traffic Management";
    private static final String RBS_TASK = "View_Switch_Port_Traffic";
    private static final String TRACER_ID = "PortTrafficView";

    /**
     * The bundle is static and shared by all instances and by the static nested error handler.
     */
    transient private static ResourceBundle resource =
       ResourceBundle.getBundle
       ("com.novell.managewise.switchmgmt.porttrafficview.PortTrafficViewBundle");

    transient private static String statusPrefix =
                                  resource.getString("STATUS_PREFIX");
    transient PortTrafficDataModel dataModel;
    transient JTextField statusBar = new StatusTextField();
    transient Tracer tracer;

    /**
     * Handle to the worker thread that is created for background processing
     */
    transient WorkerThread workerThread;

    /**
     * Handle to data model's retry listener
     */
    transient PTVRetryListener ptvRetryListener;

    /**
     * Handle to the custom error handler
     */
    transient PTVErrorHandler ptvErrorHandler;

    /**
     * Lock object for synchronization between asynchronous events
     */
    private PTVLockObject lockObject;

    /**
     * Constants that are used in maintaining state of the data model
     */
    static final int INITIAL_STATE = 0x01;
    static final int READY_STATE = 0x02;
    static final int SHUTDOWN_STATE = 0x04;

    private JFrame shellFrame;
    private ObjectEntry selectedOE;

    /**
     * Default constructor
     */
    public PortTrafficView()
    {
        // The view starts with no SHUTDOWN bit, so stop and canStopNow treat it as running even
        // before getView builds the model.
        lockObject = new PTVLockObject(INITIAL_STATE);
    }

    /**
     * Returns the name of the tabularsnapin container in Runtime Browser
     * This name is set in the PortTrafficViewBundle.properties file
     *
     * @return a String representing the Tabular snapin name
     */
    public String getMWTableSnapinName()
    {
        return resource.getString("SNAPIN_NAME");
    }

    /**
     * Returns the description of the snapin container in Runtime Browser
     * This description is set in the PortTrafficViewBundle.properties file
     *
     * @return a String representing the Tabular snapin description
     */
    public String getSnapinDescription()
    {
        return resource.getString("SNAPIN_DESC");
    }

    /**
     * Returns the name of the file to be used for serialization
     * This file is used in serializing the view data
     *
     * @return a String representing the serialized filename
     */
    public String getSerializeFileName()
    {
        return SER_FILE;
    }

    /**
     * No object entry is created for a row of this view
     *
     * @param row representing the row index
     *
     * @return null
     */
    public ObjectEntry createOEForRow(int row)
    {
        return null;
    }

    /**
     * Returns the data model of this view
     *
     * @param columnModel the column model of the table
     * @param row unused
     *
     * @return the data model
     */
    public TableModel createAppModel(TableColumnModel columnModel, int row)
    {
       return dataModel;
    }

    /**
     * Overridden method that returns a boolean of whether the task is
     * allowed or not based on whether user has permission for the task
     *
     * @param scope Handle to scope pane object
     * @param context a handle to a view or exension snapin context
     *
     * @return a boolean value of whether the task is allowed or not
     */
    public boolean doSnapinsExist
           (Scope scope, SnapinContext context)
    {
        ObjectEntry selectedNode =
           ((ViewSnapinContext)context).getObjectEntry();

        shell = MainShell.getInstance();
        LSMCache lsmCache = LSMCache.getLSMCacheReference(shell, selectedNode);
        // If the node is not in the cache, the snapin is hidden without consulting the role
        // service.
        if (lsmCache == null)
        {
           return false;
        }
        // selectedOE must be updated before isTaskAllowed, which builds the RBS context from it.
        selectedOE = lsmCache.getNodeObjectEntry(selectedNode);

        // First determine whether the task is allowed
        if(isTaskAllowed())
        {
           return super.doSnapinsExist(scope, context);
        }
        else
        {
           return false;
        }
    }

    /**
     * Overridden method that returns the container snapin
     *
     * @param scope Handle to scope pane object
     * @param context a handle to a view or exension snapin context
     *
     * @return a handle to container snapin, or null if the task is not allowed
     */
    public Snapin[] getSnapins
           (Scope scope, SnapinContext context)
    {
        ObjectEntry selectedNode =
           ((ViewSnapinContext)context).getObjectEntry();

        shell = MainShell.getInstance();
        LSMCache lsmCache = LSMCache.getLSMCacheReference(shell, selectedNode);
        if (lsmCache == null)
        {
           return null;
        }
        // As in doSnapinsExist, selectedOE is refreshed before the permission check reads it.
        selectedOE = lsmCache.getNodeObjectEntry(selectedNode);

        // First determine whether the task is allowed
        if(isTaskAllowed())
        {
           return super.getSnapins(scope, context);
        }
        else
        {
           return null;
        }
    }

    /**
     * Used to determine if the current task is available for the selected node
     * for user to perform
     *
     * @return a boolean value of whether the task is allowed or not
     */
    private boolean isTaskAllowed()
    {
        try
        {
           RoleService service = RoleService.getInstance();

           // The permission is decided by the RBS context of the cached node entry, not the raw
           // selected entry.
           return service.isTaskAvailable(service.findRBSContext(selectedOE),
                                          RBS_COMPONENT, RBS_TASK);
        }
        catch (RbsException rbsexp)
        {
           // Default behaviour is to return false
           return false;
        }
    }

    /**
     * This method returns the root component of the AbstractMWTabularView
     * and starts the worker thread that fills the view.
     *
     * @param context The ViewSnapinContext to be used for this snapin.
     *
     * @return a Component that is the root component, or null if the node
     * is not found in the cache
     */
    public Component getView(ViewSnapinContext context) 
    {
        Component comp =null;

        ObjectEntry selectedNode = context.getObjectEntry();
        // shell is assigned in doSnapinsExist and getSnapins rather than here, so one of them must
        // have run before this.
        shellFrame = shell.getShellFrame();

        LSMCache lsmCache = LSMCache.getLSMCacheReference(shell,
                                                          selectedNode);
        if (lsmCache == null)
        {
            return null;
        }
        selectedOE = lsmCache.getNodeObjectEntry(selectedNode);

        synchronized(lockObject)
        {
            lockObject.changeState(READY_STATE);

            tracer = Tracer.getTracer(TRACER_ID,
                                      resource.getString("TRACER_NAME"));

            updateStatusBar(LSMUtilities.getErrorString("SB_INITIALIZING"));

            ptvRetryListener = new PTVRetryListener();
            // A new retry listener, error handler and data model are created for every getView,
            // replacing any earlier ones.
            ptvErrorHandler = new PTVErrorHandler
                                  (this, ptvRetryListener);
            dataModel = new PortTrafficDataModel
                            (this, resource, ptvErrorHandler);

            comp = super.getView(context);

            /* Every time we are getting the view, the data model is set
             * again as cell editor and renderer of the status column.
             */
            JTable jTable = getMWTable();
            TableColumn column = null;
            // convertColumnIndexToView returns -1 when model column 14 is not present in the view.
            // In that case the editor and renderer are left untouched.
            int viewColIndex =jTable.convertColumnIndexToView(14);

            if (viewColIndex >= 0)
            {
                TableColumnModel tcm = jTable.getColumnModel();
                column = tcm.getColumn(viewColIndex);
                column.setCellEditor(dataModel);
                column.setCellRenderer(dataModel);
            }
            //start the thread that will query and add rows
            workerThread = new WorkerThread
                           (this, selectedOE, resource, shell);
            // The worker starts while this thread still holds lockObject. Its first synchronized
            // check blocks until getView leaves this block, so it always sees the fully built
            // model and error handler.
            workerThread.start();
        }
        return comp;
    }

    /**
     * This method returns the UID for this snapin's parent
     *
     * @return A String specifying the UID for this snapin's parent
     */
    public String getParentUniqueID()
    {
        return "com.novell.managewise.switchmgmt.porttrafficview.PortTrafficView";
    }

    /**
     * if the view is being deactivated, then we should give up our resources.
     *
     * @param comp The component that is being made inactive.
     */
    public void setInactive(Component comp)
    {
        synchronized(lockObject)
        {
            // Setting SHUTDOWN before stopping makes later displayMessage calls and worker checks
            // give up. The status bar is then cleared.
            lockObject.changeState(SHUTDOWN_STATE);
            stopSNMPInteractions(true);
            updateStatusBar(" ");
        }
    }

    /**
     * Gets the string to display on the view menu for this snapin
     *
     * @return the view menu name
     */

    public String getMWTableViewMenuName()
    {
        return resource.getString("VIEW_MENU_NAME");
    }

    /**
     * Refresh the view data
     */
    public void refresh()
    {
        // The whole restart runs under the lock, so no worker check or displayMessage call can
        // interleave with it. The old worker is stopped and its model closed and shut down, which
        // deletes its rows, before READY is set and a new worker starts.
        synchronized(lockObject)
        {
            lockObject.changeState(SHUTDOWN_STATE);
            stopSNMPInteractions(true);
            lockObject.changeState(READY_STATE);
            workerThread = new WorkerThread
                         (this, selectedOE, resource, shell);
            workerThread.start();
        }
    }

    /**
     * This method is a callback for the snapin to get ready for shutting
     * down and clean up
     */
    public void stop()
    {
        synchronized(lockObject)
        {
            // Repeated stop calls act only once, because the first one sets SHUTDOWN. Passing
            // false closes the model but keeps its rows, unlike setInactive and refresh.
            if(!lockObject.checkForState(SHUTDOWN_STATE))
            {
                lockObject.changeState(SHUTDOWN_STATE);
                updateStatusBar(LSMUtilities.getErrorString("SB_SUSPENDED"));
                stopSNMPInteractions(false);
            }
        }
    }

    private void stopSNMPInteractions(boolean rowsToBeDeleted)
    {
        // Both fields stay null until getView runs, so stop or setInactive may arrive before there
        // is anything to stop.
        if (workerThread != null)
            workerThread.stopRunning();
        if (dataModel != null)
        {
            dataModel.close();
            // close always runs; shutdown, which deletes the rows, runs only for deactivation and
            // refresh.
            if(rowsToBeDeleted)
            {
               dataModel.shutdown();
            }
        }
    }

    /**
     * Returns a value indicating whether this snapin can stop now or not.
     *
     * @return true if this snapin can be stopped immediately, or false
     * otherwise.
     */
    public boolean canStopNow()
    {
        synchronized(lockObject)
        {
            if(!lockObject.checkForState(SHUTDOWN_STATE))
            {
               return true;
            }
            else
            {
               return false;
            }
        }
    }

    /**
     * Used to get the component that will be displayed
     * in the status bar
     */
    protected Component getAdditionalStatusBarItems()
    {
        SystemColor bg = SystemColor.control;
        statusBar.setBackground(bg);
        // Using the background colour for selection keeps selected text in the read-only status
        // field from showing a highlight.
        statusBar.setSelectionColor(bg);
        statusBar.setEditable(false);
        BevelBorder bevel = new BevelBorder(BevelBorder.LOWERED);
        EmptyBorder margin = new EmptyBorder(2, 3, 0, 6);
        statusBar.setBorder(new CompoundBorder(bevel, margin));
        return statusBar;
    }

    /**
     * Used to display messages in status bar and report them through the
     * tracer
     * @param message to be displayed
     */
    public void reportMessage(String message)
    {
        updateStatusBar(message);
        tracer.reportAsync(Tracer.ERROR, message);
    }

    /**
     * Used to display messages in status bar
     */
    protected void updateStatusBar(String message)
    {
        // statusPrefix is read once when the class loads, and every status message carries it.
        this.statusBar.setText(statusPrefix + message);
    }

    /**
     * Used to display messages in status bar or report them through the
     * tracer
     * @param message to be displayed
     * @param showInStatusBarOnly
     * @return false if the view is shutting down
     */
    private boolean displayMessage(String message, boolean showInStatusBarOnly)
    {
        // Holding the lock means no message reaches the status bar or tracer once shutdown has
        // been set. The return value tells the worker whether to keep going.
        synchronized(lockObject)
        {
            if(!lockObject.checkForState(SHUTDOWN_STATE))
            {
                if (showInStatusBarOnly)
                {
                    updateStatusBar(message);
                }
                else
                {
                    reportMessage(message);
                }
             }
             else
             {
                return false;
             }
        }
        return true;
    }

    /**
     * Overridden to remove the cell editor before writing view data.
     *
     * @param objectOutputStream The stream to write to.
     * @exception IOException If thrown when the stream is in use.
     */
    protected void writeViewData(ObjectOutputStream objectOutputStream)
              throws IOException
    {
        // This also relies on tracer, which is set only in getView.
        tracer.out(LSMUtilities.TRACER_DEBUG,
                   "PortTrafficView: writeViewData called");

        JTable jTable = getMWTable();
        int viewColIndex =jTable.convertColumnIndexToView(14);

        if (viewColIndex >= 0)
        {
            tracer.out(LSMUtilities.TRACER_DEBUG,
                       "PortTrafficView: writeViewData: " +
                       "Removing my cell editor and renderer");
            TableColumnModel tcm = jTable.getColumnModel();
            TableColumn column = tcm.getColumn(viewColIndex);
            // The data model is swapped out of the column for the duration of the superclass
            // write. This keeps it out of the serialized view data; it is put back right after.
            column.setCellEditor(null);
            column.setCellRenderer(new DefaultTableCellRenderer());

            super.writeViewData(objectOutputStream);

            column.setCellEditor(dataModel);
            column.setCellRenderer(dataModel);
        }
        else
        {
            tracer.out(LSMUtilities.TRACER_DEBUG,
                       "PortTrafficView: writeViewData: " +
                       "Could not remove my cell editor and renderer");
            super.writeViewData(objectOutputStream);
        }
    }

    /**
     * Worker thread that will be used for doing all background processing
     */
    static class WorkerThread extends Thread
    {
        private boolean stopRun;
        private ObjectEntry selectedOE;
        private PortTrafficView portTrafficView;
        private ResourceBundle resource;
        private Shell shell;

        public WorkerThread(PortTrafficView portTrafficView,
                            ObjectEntry selectedOE,
                            ResourceBundle resource,
                            Shell shell)
        {
            super("PortTrafficView::WorkerThread");
            this.portTrafficView = portTrafficView;
            this.portTrafficView = portTrafficView;
            this.selectedOE = selectedOE;
            this.resource = resource;
            this.shell = shell;
            this.stopRun = false;
        }

        public void stopRunning()
        {
            this.stopRun = true;
        }

        /**
         * These references are cleared before every exit from run, so a finished thread does not
         * keep the node entry, bundle or shell reachable.
         */
        private void releaseResources()
        {
            this.selectedOE = null;
            this.resource = null;
            this.shell = null;
        }

        public void run()
        {
            String error = null;

            // A media type of 5 means the selected node is not a bridge
            int netNodeMedia = SwitchMgmtUtils.getBridgeMediaType(selectedOE);
            if (netNodeMedia == 5)
            {
                portTrafficView.displayMessage(resource.getString("NODE_NOT_BRIDGE"), false);
                releaseResources();
                return;
            }
            SnmpPropertiesProvider snmpPropsProvider =
                               SwitchMgmtUtils.getProtocolProperties(shell,
                                                                     selectedOE);
            // The shutdown test and the handover of the SNMP provider to the error handler are
            // done atomically. The handler is therefore only configured while the view is still
            // live.
            synchronized(portTrafficView.lockObject)
            {
               if(stopRun || portTrafficView.lockObject.checkForState(SHUTDOWN_STATE))
               {
                  releaseResources();
                  return;
               }
               ((LegoErrorHandler)(portTrafficView.ptvErrorHandler)).
                                  setSnmpPropertiesProvider(snmpPropsProvider);
            }
            Properties snmpProps = snmpPropsProvider.getProtocolProperties();

            // A false return means the view was shut down meanwhile, so the worker drops its
            // references and ends without touching the model.
            if(!portTrafficView.displayMessage
                                (resource.getString
                                  ("CONNECT_TO_BRIDGE"), true))
            {
                releaseResources();
                return;
            }

            PortIfIndexTable portIfIndexTable = null;

            try
            {
               portIfIndexTable = new PortIfIndexTable(snmpProps, selectedOE);
            }
            catch(ProxyNotRespondingException pne)
            {
               // The return value of displayMessage is ignored on error paths because the worker
               // ends either way.
               error = LSMUtilities.getErrorString
                            ("SB_MW_SERVER_NOT_RESPONDING");
               portTrafficView.displayMessage(error, false);
               releaseResources();
               return;
            }
            catch(AgentTimeOutException ate)
            {
               portTrafficView.displayMessage
                       (resource.getString("BRIDGE_NOT_RESPONDING"), false);
               releaseResources();
               return;
            }
            catch(PortTableNotFoundException ptnfe)
            {
               portTrafficView.displayMessage
                       (resource.getString("NODE_NOT_BRIDGE"), false);
               releaseResources();
               return;
            }
            catch(ProxyAddressNotSetException paue)
            {
               error = LSMUtilities.getErrorString
                            ("ERR_IRRECOVERABLE_ERROR");
               portTrafficView.displayMessage
                                     (error, false);
               releaseResources();
               return;
            }
            catch(UninitializedDataDefinitionException udde)
            {
               error = LSMUtilities.getErrorString
                            ("ERR_IRRECOVERABLE_ERROR");
               portTrafficView.displayMessage
                                     (error, false);
               releaseResources();
               return;
            }

            if(!portTrafficView.displayMessage
                               (LSMUtilities.getErrorString
                                ("SB_OBTAINING_DATA"), true))
            {
               releaseResources();
               return;
            }

            try
            {
               // The shutdown check, initialize and start share one lock hold. A concurrent
               // setInactive, stop or refresh cannot close the model between the check and start,
               // because they take the same lock.
               synchronized(portTrafficView.lockObject)
               {
                  if(stopRun || portTrafficView.lockObject.checkForState(SHUTDOWN_STATE))
                  {
                      releaseResources();
                      return;
                  }
                  portTrafficView.dataModel.initialize
                                        (snmpProps, portIfIndexTable, selectedOE);
                  portTrafficView.dataModel.start();
               }
            }
            catch(ProxyNotRespondingException pne)
            {
               error = LSMUtilities.getErrorString
                            ("SB_MW_SERVER_NOT_RESPONDING");
               portTrafficView.displayMessage(error, false);
               releaseResources();
               return;
            }
            catch(ProxyAddressNotSetException paue)
            {
               error = LSMUtilities.getErrorString
                            ("ERR_IRRECOVERABLE_ERROR");
               portTrafficView.displayMessage
                                     (error, false);
               releaseResources();
               return;
            }
            catch(UninitializedDataDefinitionException udde)
            {
               error = LSMUtilities.getErrorString
                            ("ERR_IRRECOVERABLE_ERROR");
               portTrafficView.displayMessage
                                     (error, false);
               releaseResources();
               return;
            }
        }
    }

    /**
     * Custom error handler used by this view
     */
    static class PTVErrorHandler extends AgentTimeOutErrorHandler
    {
        private PortTrafficView portTrafficView;

        public PTVErrorHandler(PortTrafficView portTrafficView,
                               RetryListener retryListener)
        {
            super(null, null, retryListener);
            this.portTrafficView = portTrafficView;
        }

        public void AgentNotResponding(DataDefinition dd)
        {
            // This goes straight to the status bar without the shutdown check that displayMessage
            // applies, then leaves the rest to the base handler.
            portTrafficView.updateStatusBar(resource.getString("BRIDGE_NOT_RESPONDING"));
            super.AgentNotResponding(dd);
        }

        public void ProxyNotResponding(Properties snmpProperties)
        {
           // The base handler is not called here. The message is dropped if the view is already
           // shut down.
           portTrafficView.displayMessage(LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"), false);
        }
    }

    /**
     * Retry listener used by this view
     */
    class PTVRetryListener implements RetryListener
    {
        public void retry(DataDefinition dd, Properties snmpProperties)
        {
           synchronized(lockObject)
           {
              updateStatusBar(" ");
              // Calling refresh while already holding lockObject is fine because Java monitors are
              // reentrant.
              refresh();
           }
        }
    }

    /**
     * Lock object that is used to enforce synchronization for asynchronous
     * events
     */
    class PTVLockObject
    {
        private int state;

        public PTVLockObject(int state)
        {
            this.state = state;
        }

        /**
         * The states are single bits, so this tests membership rather than equality. For example,
         * a state of 0x06 (READY plus SHUTDOWN) gives 0x06 & 0x04 = 0x04, which counts as shut
         * down.
         */
        public boolean checkForState(int physicState)
        {
            if((state & physicState) > 0)
            {
               return true;
            }
            return false;
        }

        public void changeState(int physicState)
        {
           // This replaces every bit, unlike appendState, which ORs the new bit into the current
           // state. Setting READY here therefore clears SHUTDOWN.
           this.state = physicState;
        }

        /**
         * This adds a bit without clearing the others, so several state bits can be set at once.
         */
        public void appendState(int appendState)
        {
           this.state = state | appendState;
        }
    }
}
