/*
 * A console view snapin that shows a segment summary home page for the selected object. Whether it
 * is offered depends on the LSM cache having a reference for the object and granting the
 * "View_Segment_Summary" permission. getView builds the cache, creates a SeghpController and
 * starts its cache thread, handing over the shared mutex. The mutex's state then coordinates
 * refresh, stop and setInactive. The default alarm filter limits alarms to active ones that affect
 * the object's CIM IDs, combined with any user filter.
 */
package com.novell.managewise.lsm.segmenthomepage;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.am.base.AlarmFilter;
import com.novell.managewise.am.snapins.AbstractAlarmQueryView;
import com.novell.managewise.am.ui.filter.AlarmFilterEntries;
import com.novell.managewise.am.ui.filter.AlarmFilterSelectionDialog;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.switchmgmt.summary.AbstractHomePageView;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * This is a view snapin showing the segment summary.
 *
 */
public class SeghpView extends AbstractHomePageView implements SeghpConstants,
        ViewSnapinRev2, Serializable, Stoppable {

    /**
     * Assigned in the static initializer only after the resource bundle loads, using its snapin
     * name; otherwise it stays null.
     */
    public static transient Tracer tracer;

    private transient SeghpController controller;

    private transient ObjectEntry selectedObjectEntry;

    private transient LSMCache lsmCache;

    /**
     * Serves both as the lock for every state change and as the holder of the view state, which is
     * 0, -1 or -2. The same instance is passed to the controller's cache thread in getView, so
     * both sides read one state.
     */
    private transient SeghpMutex mutex = new SeghpMutex(0);

    private transient Shell shell;

    private boolean isStoppable; // has this object has something to stop or not

    public static transient ResourceBundle resourceBundle = null;

    static {
        try {
            resourceBundle = ResourceBundle.getBundle(
                    "com.novell.managewise.lsm.segmenthomepage.SeghpProperties");
        } catch (MissingResourceException me) {
            //The below message does not need to be read from the Resource Bundle, as the Resource
            //Bundle in itself has not been created
            if (tracer != null)
                tracer.out(LSMUtilities.TRACER_DEBUG, "ResourceBundle: SeghpProperties not found");
        }

        if (resourceBundle != null)
            tracer = Tracer.getTracer("Segment Summary",
                    resourceBundle.getString("SEG_HP_SNAPIN_NAME"));
        if (tracer == null)
            System.out.println("Tracer is null");

    }

    /**
     * Also stores shell and lsmCache in fields as a side effect. Returns false when no cache
     * reference exists or the permission check fails; otherwise the superclass decides.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context) {

        ViewSnapinContext vCx = (ViewSnapinContext) context;
        ObjectEntry objectEntry = vCx.getObjectEntry();

        shell = MainShell.getInstance();
        lsmCache = LSMCache.getLSMCacheReference(shell, objectEntry);

        if (lsmCache == null) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "Received null LSMCache instance");
            return false;
        }

        boolean permission = lsmCache.isSnapinAllowed(objectEntry,
                "View_Segment_Summary", 2);
        tracer.out(LSMUtilities.TRACER_DEBUG, "can i proceed :" + permission);
        if (!permission)
            return false;

        return super.doSnapinsExist(scope, context);
    }

    /**
     * Returns null, rather than an empty array, when doSnapinsExist rejects the context.
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context) {
        if (!doSnapinsExist(scope, context))
            return null;
        else
            return super.getSnapins(scope, context);
    }

    public String getMWTableSnapinName() {
        return resourceBundle.getString("SEG_HP_SNAPIN_NAME");
    }

    public String getSnapinDescription() {
        return resourceBundle.getString("SEG_HP_SNAPIN_DESC");
    }

    public String getMWTableViewMenuName() {
        return resourceBundle.getString("SEG_HP_VIEW_MENU_NAME");
    }

    public String getParentUniqueID() {
        return "com.novell.managewise.lsm.segmenthomepage.SeghpView";
    }

    /**
     * The state is set to -2 before shutdown, so a later refresh or stop returns early instead of
     * touching the controller, which is nulled here. It needs a prior getView, because controller
     * is dereferenced without a null check.
     */
    public void setInactive(Component mainView) {
        synchronized (mutex) {

            // -2: view inactive
            mutex.setState(-2);
            // stop all threads
            tracer.out(LSMUtilities.TRACER_DEBUG, "shutdown in view");
            controller.shutdown();
            controller = null; // send null back for garbage collection
            selectedObjectEntry = null;
            lsmCache = null;
            shell = null;
        }
    }

    /**
     * The state and stoppable flag change under the lock. The controller and superclass refreshes
     * then run outside it, so a long refresh does not block stop or canStopNow.
     */
    public void refresh() {
        synchronized (mutex) {
            if (mutex.getState() == -2)
                return; // don't refresh if view is not active

            // -1: stopping
            mutex.setState(-1);
            isStoppable = true;
        }
        if (controller != null)
            controller.refresh();
        super.refresh();
    }

    /**
     * Order matters here. The cache is built and the controller created before super.getView,
     * because getFirstPane and getThirdPane dereference controller. The cache thread is started
     * only after the view exists.
     */
    public Component getView(ViewSnapinContext vCx) {
        synchronized (mutex) {

            // 0: running
            mutex.setState(0);
            // get lsmcache reference
            shell = MainShell.getInstance();
            tracer.out(LSMUtilities.TRACER_DEBUG, "getView() called");
            selectedObjectEntry = vCx.getObjectEntry();
            lsmCache = LSMCache.getLSMCacheReference(shell, selectedObjectEntry);
            lsmCache.buildCache(selectedObjectEntry);
            controller = new SeghpController(shell, selectedObjectEntry, lsmCache, this);
            Component view = super.getView(vCx);
            updateStatusBar(LSMUtilities.getErrorString("SB_INITIALIZING"));
            controller.startLSMCacheThread(mutex);
            this.addListSelectionListener(this.getListSelectionListener());
            // enable stopability
            isStoppable = true;
            return view;
        }
    }

    //Overridden methods from AbstractHomePageView to add snapin specific controllers
    public Component getFirstPane() {
        // Depends on controller being set by getView.
        return controller.buildSummaryPanel();
    }

    public Component getThirdPane() {
        return controller.buildEmptyStatsPanel();
    }

    public String getAlarmsWindowTitle() {
        return resourceBundle.getString("SEG_HP_ALARMS");
    }

    public String getSerializeFileName() {
        return "SegmentHomepage.ser";
    }

    /**
     * Reads the flag under the lock that refresh, getView and stop use when they write it.
     */
    public boolean canStopNow() {
        synchronized (mutex) {
            return isStoppable;
        }
    }

    /**
     * Does nothing when already stopping (-1) or inactive (-2). Otherwise it marks -1, stops the
     * controller and clears stoppable, so canStopNow then reports false.
     */
    public void stop() {
        synchronized (mutex) {

            // already stopping or inactive
            if (mutex.getState() == -1
                    || mutex.getState() == -2)
                return;

            mutex.setState(-1);
            controller.stop();
            isStoppable = false;
        }
    }

    /**
     * Without a CIM ID, the filter is returned with no additional clause at all. With one, the
     * query becomes "<active clause> AND <affected-object-id> IN (<ids>)", and " AND <userFilter>"
     * is appended when the inherited user filter is non-empty.
     */
    protected AlarmFilter getDefaultFilter() {

        AlarmFilter defaultFilter = new AlarmFilter();
        String defaultQueryClause = "( "
                + AlarmFilterEntries.ALARM_ACTIVE_STATE + " = "
                + AlarmFilterEntries.TRUE + " )";
        defaultQueryClause = AlarmFilterSelectionDialog.processExpression(defaultQueryClause);

        String cimIDString = lsmCache.getCIMIdStringForOE(selectedObjectEntry);
        if (cimIDString == null) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "CIM ID is null from cache.");
            return defaultFilter;
        }
        tracer.out(LSMUtilities.TRACER_DEBUG, "CIM ID from cache = " + cimIDString);
        String query = defaultQueryClause + " AND "
                + AlarmFilterSelectionDialog.processExpression(AlarmFilterEntries.ALARM_AFFTECTED_OBJ_ID)
                + " IN (" + cimIDString + ")";

        if(!userFilter.equalsIgnoreCase(""))
        {   
            query += " AND " +userFilter;
        }
        defaultFilter.setadditionalQueryClause(query);

        return defaultFilter;
    }

}
