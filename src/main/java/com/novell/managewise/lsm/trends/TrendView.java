/*
 * Implements a console view snap-in that shows segment trend charts for a selected object. Chart
 * work is handed to a TrendController, and the view talks to the shell only by posting
 * TrendSnapinEvent objects tagged with a per-frame event ID. initSnapin must run first, because it
 * stores the shell that getView, the status setters and the menu methods all use. getView rebuilds
 * the controller, restoring saved options from ViewData when present, and stop, refresh and
 * setInactive then drive its lifecycle through bit flags held in a TrendLockObject shared with the
 * controller.
 */
package com.novell.managewise.lsm.trends;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.ExtendedViewSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.console.viewsaver.SaveableView;
import com.novell.application.console.viewsaver.SnapinData;
import com.novell.application.console.viewsaver.ViewData;
import com.novell.application.console.viewsaver.ViewSnapinFactory;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Cursor;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class TrendView
    implements ExtendedViewSnapin, DynamicSnapin, TrendConstants, SaveableView, ViewSnapinRev2,
        Stoppable {

    /**
     * Loaded in the constructor and reloaded on demand by getView and the name and description
     * getters, because shutdownSnapin sets it to null.
     */
    private ResourceBundle trendBundle;
    private Tracer tracer;
    /**
     * Built in getView from the shell frame's hash code, so all views opened in the same shell
     * frame post their events under the same ID.
     */
    private String snapinEventID;
    /**
     * Shared with the controller; its int value holds bit flags: getView resets it to 1, stop sets
     * 8 and clears 2, refresh clears 8, and setInactive replaces the whole value with 4.
     */
    private TrendLockObject lockObject;
    private ObjectEntry currentObjectEntry;
    private Shell shell;
    private String initialStatus;
    private String initialAgentName;
    private boolean busy;
    private ViewData trendViewData;
    /**
     * Snapshot taken in setInactive; saveSnapinData writes it when selfTriggeredSave is set,
     * because by then the controller has been released.
     */
    private TrendSaveObject saveableObject;
    /**
     * Set in setInactive just before viewShuttingDown, and cleared only by the next getView.
     */
    private boolean selfTriggeredSave;
    /**
     * Holds SINGLE_CHART or MULTIPLE_CHARTS, so the chart-switch handlers can skip a switch to the
     * type already shown.
     */
    private int currentChart;
    /**
     * Cached extended ID list, built once by getExtendedUniqueIDs and returned as the same array
     * afterwards.
     */
    private String[] IdArray;
    /**
     * Last menu and toolbar code recorded by the enable and disable methods; every lifecycle
     * method resets it to 20483.
     */
    private int currentToolbarMenuState;

    /**
     * Cached in initSnapin and used as the parent for asynchronous reports in showMessage.
     */
    private JFrame shellFrame;

    private static final int SINGLE_CHART = 28672;
    private static final int MULTIPLE_CHARTS = 28673;
    private TrendController controller;

    /**
     * Starts with lock value 1 and the single chart; the shell is still null here, so no events
     * can be posted until initSnapin runs.
     */
    public TrendView() {
        trendBundle = TrendResourcesLoader.loadTrendBundle();
        tracer = Tracer.getTracer("Segment Trends",
            trendBundle.getString("tracer_name"));
        tracer.out(LSMUtilities.TRACER_DEBUG, "TrendView: Constructor");
        lockObject = new TrendLockObject(1);
        busy = false;
        currentChart = SINGLE_CHART;
        currentToolbarMenuState = 20483;
    }

    /**
     * Offers the view only when an LSM cache exists for the selected entry and that cache allows
     * View_Segment_Trends with argument 2; a null cache means no snap-in.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext snapinContext) {

        ObjectEntry objEntry = ((ViewSnapinContext)snapinContext).getObjectEntry();
        LSMCache cacheRef = LSMCache.getLSMCacheReference(shell, objEntry);
        if (cacheRef == null) {
            return false;
        }
        return cacheRef.isSnapinAllowed(objEntry, "View_Segment_Trends", 2);
    }

    public Snapin[] getSnapins(Scope scope, SnapinContext snapinContext) {

        // Returns null both when the view is not allowed and when the scope asks for a type other
        // than the view type.
        if (!(doSnapinsExist(scope, snapinContext))) {
            return null;
        }
        Snapin[] snapins = null;
        Object type = scope.getSnapinType();

        if (type.equals(ViewSnapinFactory.SNAPIN_VIEW)) {
            snapins = ViewSnapinFactory.getSnapins(
                scope, this.getUniqueID(), this.getClass().getName());
        }
        return snapins;
    }

    //  ViewSnapin Implementation
    public Component getView(ViewSnapinContext snapinContext) {

        // Get a lock before touching any data variables.
        synchronized (lockObject) {
            // Resets per-view state: it drops any earlier snapshot and self-save flag, and sets
            // the lock back to 1 so bits 4 and 8 left by an earlier setInactive or stop no longer
            // block the handlers.
            saveableObject = null;
            selfTriggeredSave = false;
            lockObject.setValue(1);
            currentToolbarMenuState = 20483;

            /** Initialize the Resource Bundle and tracer if they are missing. **/

            if (trendBundle == null) {
                trendBundle = TrendResourcesLoader.loadTrendBundle();
            }

            if (tracer == null) {
                tracer = Tracer.getTracer("Segment Trends",
                    trendBundle.getString("tracer_name"));
            }

            // For example, a frame hash of 12345 gives the ID Segment_Trends_12345.
            String hashCode = String.valueOf(shell.getShellFrame().hashCode());
            StringBuffer eventIDBuff = new StringBuffer("Segment_Trends_");
            eventIDBuff.append(hashCode);
            snapinEventID = eventIDBuff.toString();

            // Default duration, used when there is no saved data or the restore fails.
            int savedDuration = 152;
            TrendSaveObject restoredObject = null;

            // Any exception while reading is only traced and the default duration stays; if the
            // failure comes after readObject returned, the restored object is still used.
            if (trendViewData != null) {
                try {
                    InputStream stm = trendViewData.getInputStream();
                    ObjectInputStream oois = new ObjectInputStream(stm);
                    restoredObject = (TrendSaveObject)oois.readObject();
                    savedDuration = restoredObject.getDuration();
                    oois.close();
                }
                catch (Exception e) {
                    tracer.out(LSMUtilities.TRACER_DEBUG, "TrendView : getView : Unable to get saved options: " +
                        e.getMessage());
                }
            }

            // Every time a View is built, set the chart type to STACK chart.
            currentChart = SINGLE_CHART;

            /* Duration to be restored if saved, otherwise the default. */
            shell.postSnapinEvent(new TrendSnapinEvent(this, snapinEventID,
                20488, savedDuration));

            // Get the object entry (node) that was selected.
            currentObjectEntry = snapinContext.getObjectEntry();

            // Create the controller based on whether saved object exists
            if (restoredObject == null) {
                // Without a restored object the controller starts from its own defaults; otherwise
                // it is seeded with the saved options.
                controller = new TrendController(this, shell,
                    trendBundle, tracer, currentObjectEntry, lockObject);
            }
            else {
                controller = new TrendController(this, shell,
                    trendBundle, tracer, currentObjectEntry, lockObject, restoredObject);
            }

            // Have the controller build the view and get the panel.
            Component panel = controller.buildGUI();
            // Built with the default cursor so the new panel doesn't keep a wait cursor.
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return panel;
        }
    }

    public ObjectEntryCollection getSelectedObjects() {
        return null;
    }

    // Stoppable Interface Implementation

    // Returns true if view can be stopped.
    public boolean canStopNow() {
        synchronized (lockObject) {
            // True only when neither bit 4 nor bit 8 is set; after stop the value is 9, and 9 &
            // 0xc = 8, so the view reports it cannot be stopped again.
            if (((lockObject.getValue() & 0xc) == 0)) {
                return true;
            }
        }
        return false;
    }

    public void stop() {
        synchronized (lockObject) {
            currentToolbarMenuState = 20483;
            int lockVal = lockObject.getValue();
            // Acts only when bit 8 is clear and a controller exists; from value 1 the new value is
            // (1 & ~2) | 8 = 9.
            if ((lockVal & 8) == 0) {
                if (controller != null) {
                    setStatusText(LSMUtilities.getErrorString("SB_SUSPENDED"));
                    lockObject.setValue(((lockVal & ~2) | 8));
                    setBusyState(false);
                    controller.stopOperations();
                }
            }
        }
    }

    public void setInactive(Component component) {
        synchronized (lockObject) {
            currentToolbarMenuState = 20483;
            if (controller != null) {
                // The snapshot is taken first because the controller is shut down and set to null
                // below, and a save after that point has nothing else to read.
                saveableObject = controller.getSaveableObject();
                if (trendViewData != null) {
                    // Flag is set before viewShuttingDown, so a save that follows writes this
                    // snapshot instead of asking the controller.
                    selfTriggeredSave = true;
                    trendViewData.viewShuttingDown();
                }

                /** Shut down activity when this view loses focus. **/
                controller.shutDown();
                controller = null;
            }
            setStatusText(" ");
            setAgentName(" ");
            // Replacing the value with 4 makes every handler return early and makes refresh do
            // nothing until getView runs again.
            lockObject.setValue(4);
        }
    }

    // ViewSnapin Interface Implementation
    // Resumes operations of a stopped, still active view.
    public void refresh() {

        synchronized (lockObject) {
            currentToolbarMenuState = 20483;
            int lockVal = lockObject.getValue();

            // Works only while bit 4 is clear; from 9 it sets 9 & ~8 = 1.
            if ((lockVal & 4) == 0) {
                if (controller != null) {
                    lockObject.setValue((lockVal & ~8));
                    // The resumed text is posted directly, not through setStatusText, so
                    // initialStatus still holds the suspended text.
                    shell.postSnapinEvent(new TrendSnapinEvent(this, snapinEventID,
                        20480, LSMUtilities.getErrorString("SB_RESUMED")));
                    setBusyState(false);
                    controller.restartOperations();
                }
            }
        }
    }

    public boolean isBusy() {
        return getBusyState();
    }

    public void setBusyState(boolean state) {
        busy = state;
    }

    public boolean getBusyState() {
        return busy;
    }

    public String getUniqueID() {
        // A saved view answers with its ViewData instance ID; an unsaved view uses the package
        // name.
        if (trendViewData != null) {
            return trendViewData.getInstanceID();
        }
        else {
            return "com.novell.managewise.lsm.trends";
        }
    }

    public String getParentUniqueID() {
        // A saved view returns its ViewData prefix, so its parent is the kind of saved view it was
        // made from.
        if (trendViewData != null) {
            return trendViewData.getUniqueIDPrefix();
        }
        else {
            return "com.novell.managewise.lsm.trends";
        }
    }

    public String[] getExtendedUniqueIDs() {
        // build the extended IDs only when Internal ID Array is null.
        // else send the ID array.
        if (IdArray == null) {
            // Example: if the factory returns 3 IDs, the array has 4 slots, with the package-name
            // ID in the last one.
            String[] idsFromFactory = ViewSnapinFactory.getExtendedUniqueIDs();
            int factLength = idsFromFactory.length;
            IdArray = new String[factLength + 1];
            System.arraycopy(idsFromFactory, 0, IdArray, 0, factLength);
            IdArray[IdArray.length - 1] = "com.novell.managewise.lsm.trends";
        }
        return IdArray;
    }

    public String getViewMenuName() {
        // Saved views return their own view name.
        if (trendViewData != null) {
            return trendViewData.getName();
        }
        else {
            // shutdownSnapin nulls the bundle and tracer, so each getter reloads them before use.
            if (trendBundle == null) {
                trendBundle = TrendResourcesLoader.loadTrendBundle();
            }
            if (tracer == null) {
                tracer = Tracer.getTracer("Segment Trends",
                    trendBundle.getString("tracer_name"));
            }
            return trendBundle.getString("view_menu_name");
        }
    }

    public String getSnapinDescription() {
        if (trendBundle == null) {
            trendBundle = TrendResourcesLoader.loadTrendBundle();
        }
        if (tracer == null) {
            tracer = Tracer.getTracer("Segment Trends",
                trendBundle.getString("tracer_name"));
        }
        return trendBundle.getString("view_snapin_description");
    }

    public boolean initSnapin(InitSnapinInfo initInfo) {

        // Load bundle and Initialize tracer.
        if (trendBundle == null) {
            // Reloaded in case shutdownSnapin ran since construction.
            trendBundle = TrendResourcesLoader.loadTrendBundle();
        }
        if (tracer == null) {
            tracer = Tracer.getTracer("Segment Trends",
                trendBundle.getString("tracer_name"));
        }
        // Get the shell from the InitSnapinInfo object.
        shell = initInfo.getShell();
        // Cached once; showMessage later uses this frame without going back to the shell.
        shellFrame = shell.getShellFrame();
        return true;
    }

    /**
     * Only references are dropped; the bundle and tracer can be reloaded lazily, but events can't
     * be posted again until initSnapin supplies a new shell.
     */
    public void shutdownSnapin() {

        shell = null;
        shellFrame = null;
        tracer = null;
        trendBundle = null;
        snapinEventID = null;
        currentObjectEntry = null;
        initialStatus = null;
        initialAgentName = null;
    }

    public String getSnapinName() {

        if (trendBundle == null) {
            trendBundle = TrendResourcesLoader.loadTrendBundle();
        }
        if (tracer == null) {
            tracer = Tracer.getTracer("Segment Trends",
                trendBundle.getString("tracer_name"));
        }
        return trendBundle.getString("view_snapin_name");
    }

    public void setStatusText(String status) {
        // Stored so the controller can read it back through getCurrentStatus.
        initialStatus = status;
        shell.postSnapinEvent(new TrendSnapinEvent(this, snapinEventID,
            20480, status));
    }

    public void setAgentName(String agetName) {
        // Stored so the controller can read it back through getAgentName.
        initialAgentName = agetName;
        shell.postSnapinEvent(new TrendSnapinEvent(this, snapinEventID,
            20481, agetName));
    }

    // methods for setting/getting status/agent name for the controller
    public String getCurrentStatus() {
        synchronized (lockObject) {
            return initialStatus;
        }
    }

    public String getAgentName() {
        synchronized (lockObject) {
            return initialAgentName;
        }
    }

    public int getCurrentDuration() {
        synchronized (lockObject) {
            if (controller == null) {
                // Falls back to the default of 152 when no view is active.
                return 152;
            }
            return controller.getCurrentDuration();
        }
    }

    // Menu-Toolbar Management Methods

    public void enableMenuAndToolBar() {
        // Each enable method posts its code and records the same code as the current state.
        currentToolbarMenuState = 20482;
        shell.postSnapinEvent(new TrendSnapinEvent(this, snapinEventID, 20482));
    }

    public void disableMenuAndToolBar() {
        currentToolbarMenuState = 20483;
        shell.postSnapinEvent(new TrendSnapinEvent(this, snapinEventID, 20483));
    }

    public void enablePartialMenuAndToolBar() {
        currentToolbarMenuState = 20489;
        shell.postSnapinEvent(new TrendSnapinEvent(this, snapinEventID, 20489));
    }

    public void disablePartialMenuAndToolBar() {
        // Each disable method records 20483 as the state while posting its own event code.
        currentToolbarMenuState = 20483;
        shell.postSnapinEvent(new TrendSnapinEvent(this, snapinEventID, 20490));
    }

    public void enableToolBarCombo() {
        currentToolbarMenuState = 20491;
        shell.postSnapinEvent(new TrendSnapinEvent(this, snapinEventID, 20491));
    }

    public void disableToolBarCombo() {
        currentToolbarMenuState = 20483;
        shell.postSnapinEvent(new TrendSnapinEvent(this, snapinEventID, 20492));
    }

    public int getCurrentToolbarMenuState() {

        synchronized (lockObject) {
            return currentToolbarMenuState;
        }
    }


    /** Menu-Toolbar Handler Methods **/

    // Handle profile change
    public void handleProfileChange() {

        synchronized (lockObject) {
            // Returns only when bit 4 is set, that is after setInactive; a stopped view with value
            // 9 gives 9 & 4 = 0, so the call still reaches the controller.
            if ((lockObject.getValue() & 4) > 0) {
                return;
            }
            controller.changeProfile();
        }
    }

    // Handle display of legend
    public void handleLegendSelection() {

        synchronized (lockObject) {
            if ((lockObject.getValue() & 4) > 0) {
                return;
            }
            controller.displayLegend();
        }
    }

    // Handle toggling of grid lines
    public void handleGridToggle(int grid) {

        synchronized (lockObject) {
            if ((lockObject.getValue() & 4) > 0) {
                return;
            }
            controller.toggleGrid(grid);
        }
    }


    // Handle scaling to fit duration.
    public void handleScaleToFit() {

        synchronized (lockObject) {
            if ((lockObject.getValue() & 4) > 0) {
                return;
            }
            controller.scaleToFit();
        }
    }

    // Handle Exporting trend data
    public void handleExportRequest() {

        synchronized (lockObject) {
            if ((lockObject.getValue() & 4) > 0) {
                return;
            }
            controller.exportData();
        }
    }

    // Handle printing trend data
    public void handlePrintRequest() {

        synchronized (lockObject) {
            if ((lockObject.getValue() & 4) > 0) {
                return;
            }
            controller.printData();
        }
    }

    // Change duration.
    public void handleDurationChange(int duration) {

        synchronized (lockObject) {
            if ((lockObject.getValue() & 4) > 0) {
                return;
            }
            controller.changeDuration(duration);
        }
    }

    // Change to stack chart
    public void changeToStackChart() {

        synchronized (lockObject) {
            if ((lockObject.getValue() & 4) > 0) {
                return;
            }

            // Already showing the stacked chart, so the controller is not asked again.
            if (currentChart == SINGLE_CHART) {
                return;
            }
            controller.changeToStackChart(true);
            currentChart = SINGLE_CHART;
        }
    }

    // Change to multiple strip charts
    public void changeToStripCharts() {

        synchronized (lockObject) {
            if ((lockObject.getValue() & 4) > 0) {
                return;
            }

            if (currentChart == MULTIPLE_CHARTS) {
                return;
            }
            controller.changeToStripCharts();
            currentChart = MULTIPLE_CHARTS;
        }
    }


    public void showMessage(ReportLevel reportLevel, String msg) {
        // Reports asynchronously against the cached shell frame, not the current shell.
        tracer.reportAsync(shellFrame, reportLevel, msg);
    }

    // SaveableView Interface Implementation
    public SnapinData getSnapinData() {
        tracer.out(LSMUtilities.TRACER_DEBUG, "TrendView : getSnapinData called");
        synchronized (lockObject) {
            // Returns null for a view that was never saved.
            return trendViewData;
        }
    }


    public void saveSnapinData(OutputStream os) {
        tracer.out(LSMUtilities.TRACER_DEBUG, "TrendView : saveSnapinData called");
        TrendSaveObject saveObj = null;
        // After setInactive the controller is gone, so the stored snapshot is used; otherwise a
        // fresh one comes from the live controller under the lock.
        if (selfTriggeredSave) {
            saveObj = saveableObject;
        }
        else {
            synchronized (lockObject) {
                if (controller != null) {
                    saveObj = controller.getSaveableObject();
                }
            }
        }

        // Nothing is written when there is neither a snapshot nor a controller.
        if (saveObj == null) {
            return;
        }

        // Closing the ObjectOutputStream also closes the given stream; any write failure is
        // dropped without a trace.
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(saveObj);
            oos.flush();
            oos.close();
        }
        catch (Exception e) {
            return;
        }
    }

    public void setSnapinData(SnapinData data) {
        tracer.out(LSMUtilities.TRACER_DEBUG, "TrendView : setSnapinData called");
        synchronized (lockObject) {
            // The data must be a ViewData; any other SnapinData fails the cast.
            trendViewData = (ViewData)data;
        }
    }

    public void setModified(boolean status) {
        synchronized (lockObject) {
            // No-op for a view that has no saved data.
            if (trendViewData != null) {
                trendViewData.setModifiedStatus(status);
            }
        }
    }
}
