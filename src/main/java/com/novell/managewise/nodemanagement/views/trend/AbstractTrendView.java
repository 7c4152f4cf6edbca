/*
 * Builds a chart panel of a node's trend history and handles the shell's menu and toolbar actions
 * for it. getView picks the control and history table OIDs and the legend bundle from the node's
 * instrumented MIBs. It then takes all trend items from a cache keyed by the node's full name,
 * filling it on a miss, and lets the subclass choose default items. Any saved view state is
 * applied on top before TrendObjectData entries are handed to TrendViewData. initSnapin must run
 * before getView, because it sets the static shell and resource bundles. The panel, shell and
 * bundles are shared by every instance, and most actions work on the shell's current view snapin
 * rather than on this instance.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.ExtendedViewSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.console.viewsaver.SaveableView;
import com.novell.application.console.viewsaver.SnapinData;
import com.novell.application.console.viewsaver.ViewData;
import com.novell.application.console.viewsaver.ViewSnapinFactory;
import com.novell.managewise.lego.Cache;
import com.novell.managewise.nodemanagement.namespace.NodeManagementLog;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.trendglobals.TrendGlobals;
import com.novell.managewise.nodemanagement.trendglobals.TrendItem;
import com.novell.managewise.nodemanagement.trendglobals.TrendObjectData;
import com.novell.utility.print.ChartPrint;
import com.novell.utility.print.ViewPrint;
import com.novell.utility.table.CsvExporter;
import com.novell.utility.table.ExportDialog;
import com.novell.utility.table.HtmlExporter;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class AbstractTrendView implements ViewSnapin, ExtendedViewSnapin, ViewSnapinRev2, DynamicSnapin, Stoppable, SaveableView {
    /**
     * This array is private and is never reassigned, so it stays empty.
     */
    private ObjectEntry[] entries = new ObjectEntry[0];
    private ObjectEntry currentObjectEntry;

    private InitSnapinInfo snapinInfo;

    /**
     * Shared by every instance and replaced on each getView call, so openTrendView and the chart
     * actions draw into the panel created most recently.
     */
    protected static JPanel   m_panel = null;
    protected static Shell    m_shell;
    protected static ResourceBundle m_labels = null;

    protected static ResourceBundle m_durationLabels = null;
    protected static ResourceBundle m_legendLabels = null;
    protected static ResourceBundle m_NWLegends;
    protected static ResourceBundle m_NTLegends;
    protected static Vector         m_charts;
    /**
     * Null until getView finds default items, and set back to null by setInactive and
     * shutdownSnapin.
     */
    protected TrendViewData         trendData;
    Vector                          trendObjects;
    private String                  m_controlTableOID;
    private String                  m_historyTableOID;
    /**
     * Starts at -1, becomes 0 after an NW MIB match and 1 after an NT match; buildTrendObject uses
     * the NW ratio table only when this is 0.
     */
    private int                     m_type = -1;
    /**
     * Defaults to 3600, is overwritten by saved view data, and is copied into each new
     * TrendViewData.
     */
    protected int                    m_duration = 3600;
    private JScrollPane             m_scrollPane;


    private static final Dimension BUTTON_SIZE = new Dimension(28, 28);
    private static final String VIEW_NAME = "Trend";
    private static final String VIEW_DESCRIPTION = "Trend History";

    /**
     * The ID for the namespace for which this view snapin is applicable
     */
    public final static String VIEW_NAMESPACE = NodeSnapin.NAMESPACE_ID;

    /**
     * Every trend item known for the node; getItems filters it by counter.
     */
    protected TrendItem[]   allTrendItems;
    /**
     * Items currently charted, set by the subclass, by saved view data or by the profile dialog;
     * it is the first object written by writeViewData.
     */
    protected TrendItem[]   defaultItems;
    /**
     * Passed to the profile dialog as the items the user can choose from.
     */
    protected TrendItem[]   availableItems;

    private String TOOLBAR_NAMESPACE = NodeSnapin.NAMESPACE_ID;

    protected ViewData m_viewSaveData;

    /**
     * Built on the first getExtendedUniqueIDs call and then reused by every instance.
     */
    private static String[] IdArray;

    /**
     * Stays true unless saved view data says otherwise, and is copied into each new TrendViewData.
     */
    private boolean m_isSingleChart = true;

    /**
     * The result is passed to ViewSnapinFactory.getSnapins as the parent ID.
     */
    abstract public String getParentUniqueID();
    /**
     * Called by getView before saved data is read; defaultItems must be non-null afterwards,
     * because getView reads its length when no saved view replaces it.
     */
    abstract public void getDefaultTrendItems(String hostname);

    public String getSnapinName() {
        return VIEW_NAME;
    }

    public String getViewMenuName() {
        // Uses the saved view's name once snapin data is set; otherwise the localized default
        // label, which needs initSnapin to have loaded m_durationLabels.
        if (m_viewSaveData != null) {
            return ((SnapinData)m_viewSaveData).getName();
        } else {
            return m_durationLabels.getString("Trend Menu Item");
        }
    }

    public String getSnapinDescription() {
        return VIEW_DESCRIPTION;
    }

    public Component getView(ViewSnapinContext context) {

        currentObjectEntry = context.getObjectEntry();
        m_panel = new JPanel();
        m_panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	// MIBs are read from the node entry, so a selected child object still resolves to its node's
	// MIB list.
	Vector mibs = NodeSnapin.getInstrumentedMibs(getNodeObjectEntry(currentObjectEntry));

	// If neither trend MIB is present, an empty panel is returned and no OIDs, type or items are
	// set up.
	if (mibs==null ||
	    (!mibs.contains("NetWare-Server-Trend-MIB") &&
	     !mibs.contains("Windows-NT-Server-Trend-MIB")) )
        {
	    return m_panel;
	}

        // NW is tested first, so a node that lists both MIBs is treated as NW (type 0).
        if (mibs.contains("NetWare-Server-Trend-MIB"))
	{
            m_controlTableOID  = TrendGlobals.NW_CONTROL_TABLE_OID;
            m_historyTableOID  = TrendGlobals.NW_HISTORY_TABLE_OID;
            m_type = 0;
	    m_legendLabels = m_NWLegends;
        }
	else if (mibs.contains("Windows-NT-Server-Trend-MIB"))
	{
            m_controlTableOID  = TrendGlobals.NT_CONTROL_TABLE_OID;
            m_historyTableOID  = TrendGlobals.NT_HISTORY_TABLE_OID;
            m_type = 1;
	    m_legendLabels = m_NTLegends;
	}

        trendObjects = new Vector();

        //Cache all trend items in global cache
        ObjectEntry nodeObjectEntry = getNodeObjectEntry(currentObjectEntry);
	 // The cache key is the node's full name together with the tag "trend items".
	 allTrendItems = (TrendItem[])Cache.get(
		nodeObjectEntry.getFullName(), "trend items");

        if (allTrendItems == null) {
	    Properties dap = NodeSnapin.getProtocolProperties(nodeObjectEntry);

            // On a cache miss, the items are built from the node's protocol properties and the
            // selected control table OID.
            allTrendItems = TrendGlobals.CacheAllTrendItems(
		nodeObjectEntry.getFullName(), dap, m_controlTableOID);
        }

        String hostname = currentObjectEntry.getName();
        String title = m_shell.getDisplayName(currentObjectEntry);
        // Runs before the saved view is read, so saved items replace the subclass defaults and not
        // the other way round.
        getDefaultTrendItems(hostname);

        try {
            InputStream inputStream = m_viewSaveData.getInputStream();
            // This stream subclass checks each class name with isViewDataClass before resolving
            // it, so only the types readViewData expects can be deserialized.
            ObjectInputStream oStream = new ObjectInputStream(inputStream) {
                protected Class resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    if (!isViewDataClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in view data");
                    }
                    return super.resolveClass(desc);
                }
            };
            readViewData(oStream);
            oStream.close();
        } catch ( FileNotFoundException e ) {
            System.out.println("Sorry, no saved view exists, using defaults.");
        } catch ( Exception e ) {
            System.out.println("Sorry, not able to use saved view, using defaults.");
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

        // An empty selection shows the "No View" label and creates no TrendViewData.
        if (defaultItems.length == 0) {
            m_panel.add(new JLabel(m_durationLabels.getString("No View")));
        } else {
            trendData = new TrendViewData(m_shell, m_durationLabels, m_panel, title, currentObjectEntry);
	    // Saved duration and chart mode are copied in before the chart is built.
	    trendData.m_duration = m_duration;
	    trendData.m_isSingleChart = m_isSingleChart;
            // Get proper MIB variables for selected items
            if (mibs.contains("NetWare-Server-Trend-MIB") ||
		mibs.contains("Windows-NT-Server-Trend-MIB"))
	    {
                buildTrendObject();
	    }
        }

        return m_panel;
    }

    protected TrendItem[] getItems (int[] counters) {
        Vector indexes = new Vector();
        // Keeps allTrendItems order. For example, counters {2,5} over items with counters 5,1,2
        // return the items at indexes 0 and 2. Repeated counters add an item once per repeat.
        for (int i=0;i<allTrendItems.length;i++) {
            for (int j=0;j < counters.length;j++) {
                if (allTrendItems[i].counter == counters[j])
                    indexes.addElement(new Integer(i));
            }
        }
        TrendItem[] items = new TrendItem[indexes.size()];
        for (int i=0;i<items.length;i++) {
            items[i] = allTrendItems[((Integer)indexes.elementAt(i)).intValue()];
        }
        return (items);
    }

    protected TrendItem[] getItemsForInstance(int[] counters, String processId) {
        TrendItem[] items = getItems(counters);
        Vector indexes = new Vector();
        for (int i=0;i<items.length;i++) {
            // An empty instance always matches, and any other instance matches as a substring, so
            // processId "12" also matches instance "112".
            if ( (items[i].instance.equals("")) || (items[i].instance.indexOf(processId) >= 0) ) {
                indexes.addElement(new Integer(i));
            }
        }
        TrendItem[] retItems = new TrendItem[indexes.size()];
        for (int i=0;i<retItems.length;i++) {
            retItems[i] = items[((Integer)indexes.elementAt(i)).intValue()];
        }
        return (retItems);
    }

    private void buildTrendObject() {
        // Cleared first so that a rebuild replaces the objects instead of appending to them.
        trendObjects.removeAllElements();

        if (defaultItems == null || defaultItems.length == 0)
            return;
        int[] ratios;
        // The ratio table and the Y value table are indexed by counter, so each selected counter
        // must be a valid index into both.
        if (m_type == 0)
            ratios = TrendGlobals.NW_TREND_RATIO;
        else
            ratios = TrendGlobals.NT_TREND_RATIO;

        for(int i=0; i< defaultItems.length; i++) {
            // The legend text is the bundle label stored under the counter's decimal string, plus
            // a space and the instance; for example, counter 3 with instance "A" looks up key "3"
            // and appends " A".
            TrendObjectData trend = new TrendObjectData(m_controlTableOID, m_historyTableOID,
                                               m_legendLabels.getString(new Integer(defaultItems[i].counter).toString()) + " "
                                                + defaultItems[i].instance,
                                               defaultItems[i].instance,
                                               defaultItems[i].counter,
                                               ratios[defaultItems[i].counter],
                                               false,
                                               true);
            // Column 0 of the counter's row gives the Y maximum and column 1 the minimum.
            trend.m_YMax = TrendGlobals.NW_YValue[defaultItems[i].counter][0];
            trend.m_YMin = TrendGlobals.NW_YValue[defaultItems[i].counter][1];

            trendObjects.addElement(trend);
        }

        // Without a TrendViewData the objects are still built, but no chart definition is made
        // from them.
        if (trendData != null) {
            trendData.buildTrendDataDefinition(m_shell, trendObjects, currentObjectEntry);
        }

        return;
    }

    public void setInactive (Component view) {
        // Closing detaches the chart from the shared panel, and nulling trendData makes this
        // view's busy and stop checks see no chart.
        if (trendData != null) {
            trendData.close(m_panel);
            trendData = null;
        }
    }

    public void showHorizontalGrid() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView =
                (AbstractTrendView)m_shell.getCurrentViewSnapin();

        // toggleGrid(0) is for the horizontal grid
        currentView.trendData.m_trendUI.toggleGrid(0);
    }

    public void showVerticalGrid() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView =
                (AbstractTrendView)m_shell.getCurrentViewSnapin();

        // toggleGrid(1) is for the vertical grid
        currentView.trendData.m_trendUI.toggleGrid(1);
    }

    public void showStackChart() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView =
                (AbstractTrendView)m_shell.getCurrentViewSnapin();

        // The shared panel is passed so that the chart layout is rebuilt inside it.
        currentView.trendData.stackChart(m_panel);
    }

    public void showStripChart() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView =
                (AbstractTrendView)m_shell.getCurrentViewSnapin();

        currentView.trendData.stripChart(m_panel);
    }

    public void changeDuration(int duration) {
        // WARNING: THIS IS NOT THREAD SAFE
        // This needs to get the new time duration and redo the chart
        AbstractTrendView currentView =
                (AbstractTrendView)m_shell.getCurrentViewSnapin();

        // An unchanged duration does nothing, so the view is not marked as modified.
        if (currentView.m_duration != duration) {
            // set save flag on current view
            ((SnapinData)currentView.m_viewSaveData).setModifiedStatus(true);
            currentView.m_duration = duration;
            currentView.trendData.changeDuration(currentView.m_duration);
        }
    }

    public void doExpert() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView =
                (AbstractTrendView)m_shell.getCurrentViewSnapin();

        ExportDialog dlg = new ExportDialog(m_shell.getShellFrame());

        // Nothing is written when the dialog is canceled, and type values other than 1 to 4 also
        // write nothing.
        if (!dlg.wasCanceled())
        {
            // The table model is built from the current view's trend data definition, so the
            // export holds what that chart shows.
            TrendTableModel model = new TrendTableModel(currentView.trendData.getTrendDD());
            // types 1, 3 and 4 are exported as separated values, type 2 as HTML
            if ( (dlg.getType() == 1) ||
                 (dlg.getType() == 3) ||
                 (dlg.getType() == 4) )
            {
                CsvExporter exp = new CsvExporter(model, dlg.getFile(), dlg.getSeperator());
                exp.run();
            }
            else if (dlg.getType() == 2) {
                HtmlExporter exp = new HtmlExporter(model, dlg.getFile());
                exp.run();
            }
        }
    }

    public void doPrint() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView =
                (AbstractTrendView)m_shell.getCurrentViewSnapin();

        //Create a new printer instance
        ObjectEntry nodeObjectEntry = getNodeObjectEntry(currentView.currentObjectEntry);
	String msg = nodeObjectEntry.getName();
        try {
            // The print title is the node's name, while the chart caption uses the selected
            // entry's name.
            ViewPrint vp = new ViewPrint(m_shell.getShellFrame(),
                                         msg,
                                         12,
                                         .25,
                                         .25,
                                         .25,
                                         .25);
            ChartPrint cp = new ChartPrint(currentView.trendData.m_trendUI.getChart(), currentView.currentObjectEntry.getName());
            vp.setPrintObject(cp);
            vp.printJob();
        } catch ( ViewPrint.PrintCanceledException exc ) {
            if (NodeManagementLog.NM.traceEnabled(Tracer.VERBOSE)) {
                NodeManagementLog.NM.out(
                        Tracer.VERBOSE, "Print job canceled.");
            }
        }
    }

    public void scaleToFit() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView =
                (AbstractTrendView)m_shell.getCurrentViewSnapin();

       currentView.trendData.m_trendUI.scaleToFit();
    }

    public void displayLegend() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView =
                (AbstractTrendView)m_shell.getCurrentViewSnapin();

        currentView.trendData.m_trendUI.displayLegend(m_shell.getShellFrame());
    }

    public void showProfileDialog() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView =
                (AbstractTrendView)m_shell.getCurrentViewSnapin();

        ProfileDialog profileDialog = new ProfileDialog(m_shell, currentView.availableItems, currentView.defaultItems, currentView.m_type);
        // defaultItems is replaced even when nothing changed; only a real change rebuilds the
        // chart and marks the view as modified.
        currentView.defaultItems = profileDialog.getSelectedItems();
        if (profileDialog.selectionChanged()) {
            openTrendView(currentView);
            // set save flag
            ((SnapinData)currentView.m_viewSaveData).setModifiedStatus(true);
        }
    }

    public ObjectEntry[] getSelectedObjects() {
        return entries;
    }

    public boolean canStopNow() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView = (AbstractTrendView)m_shell.getCurrentViewSnapin();
        // Returns true only while the current view's chart is busy, so stopping is offered only
        // when there is work in progress.
        if (currentView.trendData != null) {
            if (currentView.trendData.isBusy()) {
                return true;
            }
            else
                return false;
        }
        else return false;
    }

    public void stop() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView = (AbstractTrendView)m_shell.getCurrentViewSnapin();
        if (currentView.trendData != null) {
            // Stops the current view's worker; trendData itself is kept.
            currentView.trendData.stopThread();
        }
    }

    public boolean isBusy() {
        // WARNING: THIS IS NOT THREAD SAFE
        // This takes the current view snapin as context (as opposed to
        // what was passed to snapinInit)
        AbstractTrendView currentView = (AbstractTrendView)m_shell.getCurrentViewSnapin();
        if (currentView.trendData != null) {
            return currentView.trendData.isBusy();
        }
        else return false;
    }

    public void refresh() {
        // Rebuilds the shell's current view, which may not be this instance.
        AbstractTrendView currentView = (AbstractTrendView)m_shell.getCurrentViewSnapin();
        openTrendView(currentView);
    }

    // Rebuilds the trend data of the given view, keeping its duration and chart mode
    public void openTrendView(AbstractTrendView currentView) {
         int duration = currentView.m_duration;
         boolean isSingleChart = currentView.m_isSingleChart;
         // If a chart exists, its duration and mode take priority over the view's fields, so
         // settings held in trendData carry over to the rebuilt chart.
         if (currentView.trendData != null) {
            currentView.trendData.close(m_panel);
            duration = currentView.trendData.m_duration;
            isSingleChart = currentView.trendData.m_isSingleChart;
	    }

         // Unlike getView, the title here is the entry's name and not the shell's display name.
         currentView.trendData = new TrendViewData(m_shell, m_durationLabels, m_panel, currentView.currentObjectEntry.getName(), currentView.currentObjectEntry);
         currentView.trendData.m_duration = duration;
         currentView.trendData.m_isSingleChart = isSingleChart;
         currentView.buildTrendObject();
	 // Lays out the shared panel again after its contents were replaced.
	 m_panel.validate();
	}

    public boolean initSnapin(InitSnapinInfo info) {
        // Each init overwrites the static shell, while each bundle is loaded only by the first
        // instance that finds it null; the method always returns true.
        m_shell = info.getShell();
        snapinInfo = info;

        if (m_labels == null) {
            m_labels = ResourceBundle.getBundle ("com.novell.managewise.nodemanagement.resources.TrendGlobalsBundle");
        }


        if (m_durationLabels == null) {
            m_durationLabels = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.TrendViewBundle");
        }

	if (m_NWLegends == null) {
            m_NWLegends = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NWAttributeEnumBundle");
        }

	 if (m_NTLegends == null) {
            m_NTLegends = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NTAttributeEnumBundle");
        }

        return true;
    }

    public void shutdownSnapin() {
         // close view saver
        if (m_viewSaveData != null) {
            // tell view saver that the view is shutting down
            m_viewSaveData.viewShuttingDown();
        }
        // The view saver is notified before this instance's chart is closed.
        if (trendData != null) {
            trendData.close(m_panel);
            trendData = null;
        }

    }

    public String[] getExtendedUniqueIDs() {
        if (IdArray == null) {
            // Appends VIEW_NAME to the factory's IDs; for example, factory IDs {a, b} give {a, b,
            // "Trend"}. Later changes to the factory list are not picked up.
            String[] idList = ViewSnapinFactory.getExtendedUniqueIDs();
            int len = idList.length;
            IdArray = new String[len + 1];
            System.arraycopy(idList, 0, IdArray, 0, len);
            IdArray[len] = VIEW_NAME;
        }
        return IdArray;
    }

    /**
     *  utility method to obtain node object entry
     */
    protected static ObjectEntry getNodeObjectEntry(ObjectEntry objectEntry) {

        NamespaceSnapin nsSnapin = objectEntry.getObjectType().getNamespace();
        // An entry from another namespace is mapped to a generic node entry, and an entry already
        // in the node namespace is resolved directly.
        if ( !NodeSnapin.NAMESPACE_ID.equals(nsSnapin.getUniqueID()) ) {
            return NodeSnapin.mapToGenericNodeObjectEntry(objectEntry);
        } else {
            return NodeSnapin.getNodeObjectEntry(objectEntry);
        }
    }

    public Snapin[] getSnapins(Scope scope, SnapinContext context) {

        Snapin[] snapins = null;

        // get snapin type
        Object snapinType = scope.getSnapinType();

        // process based on type of snapin
        if (ViewSnapinFactory.SNAPIN_VIEW.equals(snapinType)) {
            // getClass().getName() tells the factory which concrete subclass is asking.
            snapins = ViewSnapinFactory.getSnapins(scope, getParentUniqueID(), getClass().getName());
        }
        return snapins;
    }

    public boolean doSnapinsExist(Scope scope, SnapinContext context) {
        return true;
    }

    public final String getUniqueID() {
        // Needs setSnapinData to have been called first, otherwise the cast target is null.
        return ((SnapinData) m_viewSaveData).getInstanceID();
    }

    /**
     *
     * @param snapinData <code>ViewData</code> containing information on the snapin data
     */
    public void setSnapinData(SnapinData snapinData) {
        m_viewSaveData = (ViewData)snapinData;
    }
    public SnapinData getSnapinData() {
        return m_viewSaveData;
    }
    /**
     * Saves the view data to the given stream.
     * @param out <code>OutputStream</code> stream to save view data to
     */
    public void saveSnapinData(OutputStream out) {
        try {
            // Failures are printed and swallowed, so the caller is never told that saving failed.
            ObjectOutputStream oStream = new ObjectOutputStream(out);
            writeViewData(oStream);
            oStream.flush();
            // Closing the object stream also closes the stream that was passed in.
            oStream.close();
        } catch ( Exception e ) {
            System.out.println("Sorry, unable to save modified view settings.");
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    private static boolean isViewDataClass(String name) {
        String n = name;
        // Array brackets are stripped first, so "[I" becomes "I". A one-letter name is a primitive
        // element code and is accepted.
        while (n.startsWith("[")) {
            n = n.substring(1);
        }
        if (n.length() == 1) {
            return true;
        }
        // An object array name such as "[Lpkg.TrendItem;" is unwrapped to "pkg.TrendItem" before
        // the package test.
        if (n.startsWith("L") && n.endsWith(";")) {
            n = n.substring(1, n.length() - 1);
        }
        String itemName = TrendItem.class.getName();
        // The prefix keeps its trailing dot, so only names inside that package or its subpackages
        // match, not a sibling package whose name begins the same way.
        String itemPackage = itemName.substring(0, itemName.lastIndexOf('.') + 1);
        return n.startsWith(itemPackage)
                || n.equals("java.lang.Integer")
                || n.equals("java.lang.Number")
                || n.equals("java.lang.Boolean")
                || n.equals("java.lang.String");
    }

    protected void readViewData(ObjectInputStream iStream) throws ClassNotFoundException, IOException {
        // Reads in the exact order writeViewData writes: the items array, an Integer duration,
        // then a Boolean single-chart flag. A subclass that overrides one of these methods must
        // keep the other in step.
        defaultItems = (TrendItem[])iStream.readObject();
	m_duration = ((Integer)iStream.readObject()).intValue();
        m_isSingleChart = ((Boolean)iStream.readObject()).booleanValue();
    }

    protected void writeViewData(ObjectOutputStream oStream) throws IOException {
        oStream.writeObject(defaultItems);
	oStream.writeObject(new Integer(m_duration));
        // Saves the live chart's mode when a chart exists, and true otherwise, instead of
        // m_isSingleChart.
        if (trendData != null) {
            oStream.writeObject(new Boolean(trendData.m_isSingleChart));
        } else {
            oStream.writeObject(new Boolean(true));
        }
    }
}
