/*
 * Builds a Swing panel whose table lists the RMON agents on one monitored segment, with the
 * primary agent selected, and keeps each row's status current from LSMCache events. The
 * constructor restores the table and its model from a persisted stream if one can be read, and
 * otherwise creates a fresh table. start() then asks the cache for the segment's agents and builds
 * one AgentInfoObject row per agent, plus a MAC-to-row index. Cache events wait on a shared lock
 * until that build finishes, then rewrite the single row found by MAC. releaseResources()
 * deregisters from the cache for each row, writes the table back to the store, and clears the
 * static cache handle once no table is left open.
 */
package com.novell.managewise.lsm.preferredLanz;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.viewsaver.PersistentStore;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.utility.table.MWTable;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;

/**
 *  This class displays table with all agents connected to the given segment with 
 *  one of them set to primary.
 */
public class PreferedLanzTable implements LSMCacheConstants {
    /**
     * Name of the PersistentStore stream that holds the serialized MWTable; readFromSerializedFile
     * reads it during construction and serializeData rewrites it on release.
     */
    public static final String SER_FILE_NAME = "preflanz.ser";
    /**
     * Segment whose agents fill the table; it is passed to the cache queries, to the data model
     * and to deregistration.
     */
    private long segID;
    /**
     * Static, so every instance shares the handle that the most recently constructed table stored;
     * releaseResources clears it only when the last open table goes away.
     */
    public static LSMCache lsmCache;
    /**
     * Count of constructed tables that are not yet released, guarded by not_change; when it drops
     * to zero the shared lsmCache handle is set to null.
     */
    private static int openTables = 0;
    private JPanel finalPanel;

    /**
     *  This class listens to mouse drags on the table header. When a drag is released,
     *  the table is marked as needing serialization.
     * @see MouseAdapter
     * @see MouseMotionListener
     */
    static class TableHeaderMouseListener extends MouseAdapter implements MouseMotionListener {
        private PreferedLanzTable outerTable;
        /**
         * Set by any drag on the header and cleared on release, so a plain click without a drag
         * never marks the table for saving.
         */
        private boolean mouseBeingDragged;

        private PreferedLanzTable prefLanzTable;

        public TableHeaderMouseListener(PreferedLanzTable table, PreferedLanzTable prefLanzTable) {
            outerTable = table;
            outerTable = table;
            mouseBeingDragged = false;
            this.prefLanzTable = prefLanzTable;
        }

        public void mouseDragged(MouseEvent e) {
            mouseBeingDragged = true;
        }

        public void mouseMoved(MouseEvent e) {}

        /**
         * A header drag such as a column move or resize changes the table layout, so the release
         * after a drag flags the owning table through needsSerialization().
         */
        public void mouseReleased(MouseEvent e) {
            if(mouseBeingDragged) {
                mouseBeingDragged = false;
                prefLanzTable.needsSerialization();
            }
        }
    }

    class CacheListener extends LSMCacheEventListener {
        public void handleEvent(int eventType, Object[] eventInfo) {

            // Blocks the event until this table's initializeDataVector has set notified; without
            // this wait an event could look up a MAC in an index that is still being rebuilt. The
            // lock is static and shared, so notifyAll from any table wakes every waiter, and each
            // waiter rechecks its own flag.
            synchronized (not_change) {
                while (!notified) {
                    try {
                        not_change.wait();
                    } catch (Exception exc) {
                        tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzTable::wait() Exception is: ", exc);
                    }
                }
            }
            tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzTable::Got response from LSMCache");

            // Checked only after the wait, so an event that was blocked while releaseResources ran
            // is still dropped.
            if (ignoreCacheUpdates) {
                tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanz:: already deregistered. Ignoring events..");
                return;
            }

            switch (eventType) {
            // Event type 2 carries an Integer status code in element 0 and a MonitoredSegRec in
            // element 1.
            case 2:
                tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzTable::Got LSMII_IF_NOT_CONNECTED from LSMCache");
                handleIfNotConnected(eventInfo);
                break;

            // Event type 1 also carries a MonitoredSegRec in element 1; the row itself is found
            // later by MAC address.
            case 1:
                tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzTable::Got LSMII_IF_CONNECTED from LSMCache");
                handleIFConnected(eventInfo);
                break;

            default:
                tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzTable::Got unwanted message from LSMCache");

            }

        }

        public void invalidateListener() {
            invalidate();
        }
    };

    /**
     * Shares the resource bundle of ObjectDataBasePage, which supplies the RMON service labels and
     * separator used by getRMONServicesString.
     */
    public static ResourceBundle rb = ObjectDataBasePage.rb;

    /**
     *  Table in which all the agents are displayed
     */
    private transient MWTable tableView;

    /**
     *  TableModel for all table related information
     */
    public transient PrefLanzDefDataModel dataModel;

    /**
     *  Vector to store all the Agent information which is passed to data model.
     */
    private Vector dataVector;

    /**
     * Maps an agent's MAC address to its row index in dataVector; it is rebuilt by every
     * initializeDataVector call and is the only way cache events locate a row.
     */
    private Hashtable macIndexTable = new Hashtable();

    /**
     *  Event handler
     */
    public PrefLanzUIEventListener mouseListener;

    /**
     *  Listener for table header
     */
    public TableHeaderMouseListener headerListenrer;

    /**
     * Set when a fresh table is built or the header is dragged.
     */
    public boolean serializationReqd = false;

    /**
     * Set by releaseResources so that cache events arriving afterwards are ignored.
     */
    public boolean ignoreCacheUpdates;

    private CacheListener cacheListener;

    private Tracer tracer;

    private static String[] columnNames = new String[7];

    /**
     *  Lock guarding notified; cache events wait on it until the data vector is built.
     */
    private static final Object not_change = new Object();

    /**
     * Per-table flag under the not_change lock; it is false while the rows are being rebuilt and
     * true once the data vector and MAC index are complete.
     */
    private boolean notified = false;

    /**
     *  Constructor for the PreferedLanzTable object
     *
     * @param  lsmCache                handle to LSMCache
     * @param  segID                   segment id with which the current PreferredLanz Page is associated with.
     * @param  shell                   handle to the LSM View
     * @param  probeViewerController   handle to the controller
     */
    public PreferedLanzTable(LSMCache lsmCache, long segID, Shell shell, ObjectDataBasePage probeViewerController, Tracer tracer) {

        this.lsmCache = lsmCache;
        synchronized (not_change) {
            openTables++;
        }
        this.segID = segID;
        // The tracer must be assigned before readFromSerializedFile runs, because that method's
        // exception handler writes to it.
        this.tracer = tracer;
        this.ignoreCacheUpdates = false; // we will listen to LSMCache events..
        this.cacheListener = new CacheListener();
        // On a successful restore the model comes from the deserialized table, so only
        // initialize() is needed to bind it to this segment and tracer; otherwise a new model and
        // table are configured from scratch.
        if (!readFromSerializedFile()) {
            dataModel = new PrefLanzDefDataModel(segID, tracer);
            tableView = new MWTable(dataModel);
            tableView.setRowSelectionAllowed(true);
            tableView.setColumnSelectionAllowed(false);
            tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            tableView.setVisible(true);
            tableView.setDoubleBuffered(true);
            tableView.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // A freshly built table has never been saved, so it is flagged for writing.
            serializationReqd = true;
        } else {
            dataModel.initialize(segID, tracer);
        }

        // Built after either branch, so the event listener always receives the table and model
        // actually in use, whether restored or new.
        mouseListener = new PrefLanzUIEventListener(tableView, dataModel, shell, probeViewerController, tracer);

        JScrollPane scrollPane = new JScrollPane(tableView);
        JViewport mwviewport = scrollPane.getViewport();
        mwviewport.setOpaque(true);
        mwviewport.setBackground(java.awt.Color.white);
        // The same object serves as both mouse and motion listener, because a release only counts
        // when a drag came before it.
        headerListenrer = new TableHeaderMouseListener(this, this);
        tableView.getTableHeader().addMouseMotionListener(headerListenrer);
        tableView.getTableHeader().addMouseListener(headerListenrer);
        tableView.setPreferredScrollableViewportSize(new Dimension(300, 300));
        tableView.setShowHorizontalLines(true);
        tableView.setShowVerticalLines(true);

        finalPanel = new JPanel();
        finalPanel.setLayout(new BorderLayout());
        finalPanel.add(scrollPane, BorderLayout.CENTER);
        finalPanel.setBackground(java.awt.Color.white);
    }

    /**
     *  This method fills the table and puts the primary agent in the selected
     *  state in the table.
     */
    public void start() {
        // Fills the model and also returns the vector; the model then reports the primary row that
        // initializeDataVector found.
        initializeDataVector(true);
        int primaryRow = dataModel.getCurrentPrimaryAgent();
        tableView.clearSelection();
        // Leaves exactly the primary agent's row selected, in line with the single-selection mode
        // set on the table.
        tableView.addRowSelectionInterval(primaryRow, primaryRow);
    }

    /**
     *  This method reads all the data stored in serialized form and reinitializes 
     *  all the instance variables with respect to the state stored in the file.
     *
     * @return    true if the instance variables are initialized properly otherwise false.
     */
    private boolean readFromSerializedFile() {
        try {
            if (PersistentStore.streamExists(SER_FILE_NAME)) {
                InputStream is = PersistentStore.getInputStream(SER_FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(is);
                // The restored table brings its column layout and its model; the selection and
                // resize settings are applied again below, just as for a new table.
                tableView = (MWTable) ois.readObject();
                ois.close();
                if (tableView != null) {
                    tableView.setRowSelectionAllowed(true);
                    tableView.setColumnSelectionAllowed(false);
                    tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                    tableView.setVisible(true);
                    tableView.setDoubleBuffered(true);
                    tableView.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    dataModel = (PrefLanzDefDataModel) tableView.getModel();
                } else {
                    return false;
                }
                // True only when the stream exists and yields a non-null table; any exception,
                // including a failed cast, falls through to false so the caller builds a fresh
                // table.
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzTable::Exception occured while reading the serialized data.");
            return false;
        }
    }

    /**
     *  This method saves all the data stored in instance variables to a file in a serialized
     *  form.
     *
     * @return    true if successfully serialized otherwise false.
     */
    private boolean serializeData() {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG, " Serializing...");
            OutputStream outputStream = PersistentStore.getOutputStream(SER_FILE_NAME);
            ObjectOutputStream oos = new ObjectOutputStream(outputStream);
            // The header listener is detached for the write and re-attached afterwards, keeping it
            // out of the written table state.
            tableView.getTableHeader().removeMouseMotionListener(headerListenrer);
            tableView.getTableHeader().removeMouseListener(headerListenrer);
            // Clearing the selection means a restored table starts with nothing selected until
            // start() selects the primary row.
            tableView.clearSelection();
            oos.writeObject(tableView);
            oos.flush();
            oos.close();
            tableView.getTableHeader().addMouseMotionListener(headerListenrer);
            tableView.getTableHeader().addMouseListener(headerListenrer);
            return true;
        } catch (Exception e) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "Exception occured while serializing the data.");
            return false;
        }
    }

    /**
     *  This method only returns JPanel currently defined for this Page.
     *
     * @return    JPanel object containing all the controls
     */
    public JPanel getPanel() {
        return finalPanel;
    }

    /**
     *  This method is used to get the instance of JTable. Other objects can use this 
     *  method to get the instance of JTable.
     *
     * @return    JTable at the center of the Page
     */
    public JTable getTableHandle() {
        return tableView;
    }

    /**
     *  This is to get LSMCache instance. 
     *  This can be used by the outside clients to get the instance of LSMCache.
     *
     * @return    LSMCache instance used by this class
     */
    public static LSMCache getRmonHandle() {
        return lsmCache;
    }

    /**
     * Only sets the flag; writing happens in serializeData, which releaseResources calls.
     */
    public void needsSerialization() {
        serializationReqd = true;
    }

    public PrefLanzDefDataModel getDataModel() {
        return dataModel;
    }

    private Vector initializeDataVector(boolean initDataModel) {
        synchronized (not_change) {
            // Resetting the flag before the rebuild makes cache events that arrive meanwhile wait
            // until the new rows and index are in place.
            notified = false;
        }

        dataVector = new Vector();
        macIndexTable = new Hashtable();
        int primaryRow = -1;
        // 259: driver state flags requested from the cache
        Vector tempVector = lsmCache.getAllRMONAgents(segID, 259, cacheListener);
        int numOfRmons = tempVector.size();
        long primaryAgentID = lsmCache.getPrimaryAgentId(segID);

        for (int i = 0; i < numOfRmons; i++) {
            MonitoredSegRec dataObj = (MonitoredSegRec) tempVector.elementAt(i);
            int primary = 0;
            // The row whose rmonID matches the cache's primary agent gets primary = 1; if no agent
            // matches, primaryRow stays -1.
            if (primaryAgentID == dataObj.rmonID) {
                primary = 1;
                primaryRow = i;
            }
            String rmonServices;
            String errorString = LSMUtilities.getErrorString("SB_OK");

            // Status starts as OK. With ifStatus 3 the statistics indexes are checked, and any
            // other ifStatus shows the connecting message.
            if (dataObj.ifStatus == 3) {
                // 12004: token ring
                if (dataObj.dataLinkType == TOKENRING_8025) {
                    // Token-ring agents with RMON bit 1 set and a version that String.compareTo
                    // places before "1.3" (for example "1.2") need ifIndex and statIndex. Other
                    // token-ring agents need both standard token-ring stat indexes. For example,
                    // rmonType 2 with ifIndex 3, stdTRPStatIndex 4 and stdTRMLStatIndex 0 gives
                    // SB_NO_STATS.
                    if (((dataObj.rmonType & 1) != 0) && (dataObj.version.compareTo("1.3") < 0)) {
                        if (dataObj.ifIndex <= 0 || dataObj.statIndex <= 0) {
                            errorString = LSMUtilities.getErrorString("SB_NO_STATS");
                        }
                    } else {
                        if (dataObj.ifIndex <= 0 || dataObj.stdTRPStatIndex <= 0 || dataObj.stdTRMLStatIndex <= 0) {
                            errorString = LSMUtilities.getErrorString("SB_NO_STATS");
                        }
                    }
                } else {
                    // For other link types both ifIndex and statIndex must be positive; for
                    // example, ifIndex 2 with statIndex 0 shows SB_NO_STATS.
                    if (dataObj.ifIndex <= 0 || dataObj.statIndex <= 0) {
                        errorString = LSMUtilities.getErrorString("SB_NO_STATS");
                    }
                }
            } else {
                errorString = LSMUtilities.getErrorString("SB_CONNECTING");
            }

            rmonServices = getRMONServicesString(dataObj.rmonType);

            AgentInfoObject toAdd;
            // An agent without a MAC gets a row with empty fields and SB_IF_NOT_FOUND, but no
            // index entry, so cache events can never update that row.
            if (dataObj.macAddr == null) {
                System.out.println("Mira: are yaar , macAddr is null for this agent");
                toAdd = new AgentInfoObject(dataObj.rmonID, dataObj.agentName, "", 0, "", 0, primary, LSMUtilities.getErrorString("SB_IF_NOT_FOUND"), "");
            } else {
                toAdd = new AgentInfoObject(dataObj.rmonID, dataObj.agentName, dataObj.macAddr, 0, dataObj.version, dataObj.ifIndex, primary, errorString, rmonServices);
                tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzTable: initializeDataVector: adding MAC: " + dataObj.macAddr + " with index: " + i);
                // i is also the row index, because each record adds exactly one element to
                // dataVector; a repeated MAC overwrites the entry so that it points at the later
                // row.
                macIndexTable.put(dataObj.macAddr, new Integer(i));
            }
            dataVector.addElement(toAdd);
        }// end of for loop                

        if (initDataModel) {
            // start() passes true; with false only the vector and the MAC index are rebuilt and
            // the model stays unchanged.
            dataModel.initialiseDataVector(dataVector, primaryRow);
        }

        synchronized (not_change) {
            notified = true;
            // Releases every event thread waiting in CacheListener.handleEvent; it is reached only
            // when the loop above completes without throwing.
            not_change.notifyAll();
        }
        return dataVector;

    }

    /**
     * Joins a label for each set bit, with separators between them. For example, rmonType 0x103
     * gives rmon_plus, separator, rmon_std, separator, rmon2_std, while rmonType 0 gives an empty
     * string.
     */
    private String getRMONServicesString(int rmonType) {
        StringBuffer stringBuffer = new StringBuffer();
        if ((rmonType & 1) == 1) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append((String) rb.getObject("rmon_separator"));
            }
            stringBuffer.append((String) rb.getObject("rmon_plus"));
        }
        if ((rmonType & 2) == 2) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append((String) rb.getObject("rmon_separator"));
            }
            stringBuffer.append((String) rb.getObject("rmon_std"));
        }
        if ((rmonType & 0x100) == 0x100) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append((String) rb.getObject("rmon_separator"));
            }
            stringBuffer.append((String) rb.getObject("rmon2_std"));
        }
        return stringBuffer.toString();
    }

    /**
     * Turns a not-connected status code from the cache into a message; codes 1 and 2 and any code
     * not listed share SB_IF_ERROR.
     */
    private String getIfErrorStatus(int ifStatus) {
        switch (ifStatus) {
        case 0:
            return LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
        case 1:
        case 2:
            return LSMUtilities.getErrorString("SB_IF_ERROR");
        case 129:
            return LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE");
        case 130:
            return LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE");
        case 4:
            return LSMUtilities.getErrorString("SB_DRIVER_NOT_LOADED");
        case 8:
            return LSMUtilities.getErrorString("SB_NOT_PROMISCUOUS_DRIVER");
        case 9:
            return LSMUtilities.getErrorString("SB_NOT_RAW_SEND_DRIVER");
        case 256:
            return LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");
        case 6:
            return LSMUtilities.getErrorString("SB_NO_STATS");
        case 13:
            return LSMUtilities.getErrorString("SB_CANT_TURN_ON_PROM_MODE");
        case 5:
            return LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND");
        case 15:
            return LSMUtilities.getErrorString("SB_IF_NOT_FOUND");
        case 7:
            return LSMUtilities.getErrorString("SB_PIPELINED_ADAPTER");
        case 10:
            return LSMUtilities.getErrorString("SB_UNSUPPORTED_MEDIA");
        case 11:
            return LSMUtilities.getErrorString("SB_IF_NOT_LICENSED");
        default:
            return LSMUtilities.getErrorString("SB_IF_ERROR");
        }

    }

    private void handleIfNotConnected(Object[] cacheResponse) {
        int ifStatus = ((Integer) cacheResponse[0]).intValue();
        MonitoredSegRec segRec = (MonitoredSegRec) cacheResponse[1];
        handleThisNotification(segRec, getIfErrorStatus(ifStatus));
    }

    /**
     * Rebuilds a single row from a cache record. The row is found by MAC, and a MAC missing from
     * the index is ignored. The primary agent is read from the cache again, so a change of primary
     * since start() is reflected in this row.
     */
    private void handleThisNotification(MonitoredSegRec segRec, String errorStatus) {
        String mac = segRec.macAddr;
        int row = -1;
        int isPrimary = 0;
        long primaryAgentID = -1;
        tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzTable: handleThisNotification: looking for MAC: " + mac);

        Integer indexObj = (Integer) macIndexTable.get(mac);
        if (indexObj == null) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzTable: handleThisNotification: indexObj is null");
            return;
        } else {
            row = indexObj.intValue();
        }

        primaryAgentID = lsmCache.getPrimaryAgentId(segID);
        if (primaryAgentID == segRec.rmonID) {
            isPrimary = 1;
        }
        String rmonServices = getRMONServicesString(segRec.rmonType);
        AgentInfoObject toAdd = new AgentInfoObject(segRec.rmonID, segRec.agentName, segRec.macAddr, 0,
        segRec.version, segRec.ifIndex, isPrimary, // Status string.
        errorStatus, rmonServices);
        tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzTable::Updating data vector with status : " + errorStatus);
        // Replaces the row in place; the other rows keep the status they had before.
        dataModel.updateDataVector(toAdd, row);
    }

    /**
     * Repeats the statistics-index checks of initializeDataVector for one record, without the
     * ifStatus test, because this event already means the interface is connected.
     */
    private void handleIFConnected(Object[] cacheResponse) {
        int row = ((Integer) cacheResponse[0]).intValue();
        MonitoredSegRec segRec = (MonitoredSegRec) cacheResponse[1];
        String errorString = LSMUtilities.getErrorString("SB_OK");

        // 12004: token ring
        if (segRec.dataLinkType == TOKENRING_8025) {
            if (((segRec.rmonType & 1) != 0) && (segRec.version.compareTo("1.3") < 0)) {
                if (segRec.ifIndex > 0 && segRec.statIndex > 0) {} else {
                    errorString = LSMUtilities.getErrorString("SB_NO_STATS");
                }
            } else {
                if (segRec.ifIndex > 0 && segRec.stdTRPStatIndex > 0 && segRec.stdTRMLStatIndex > 0) {} else {
                    errorString = LSMUtilities.getErrorString("SB_NO_STATS");
                }
            }
        } else {
            if (segRec.ifIndex > 0 && segRec.statIndex > 0) {} else {
                errorString = LSMUtilities.getErrorString("SB_NO_STATS");
            }
        }
        handleThisNotification(segRec, errorString);
    }

    /**
     * Synchronized so that two release calls on one table do not interleave. The listener is
     * invalidated and updates are marked as ignored before anything else, so events still waiting
     * in handleEvent return without touching the fields that are nulled below.
     */
    public synchronized void releaseResources() {
        cacheListener.invalidateListener();
        this.ignoreCacheUpdates = true;
        if (dataModel == null || lsmCache == null) {
            return;
        }

        // Deregistration covers the agents in the model's current rows, one call per agent ID
        // under this segment.
        Vector tempVector = dataModel.getDataVector();

        if (tempVector == null) {
            return;
        }

        tracer.out(LSMUtilities.TRACER_DEBUG, " Preflanz::releaseResources()- deregistering for LSMCache events..");

        for (int i = 0; i < tempVector.size(); i++) {
            long rmonID = ((AgentInfoObject) tempVector.elementAt(i)).getAgentID();
            lsmCache.deregisterUpdateWnd(cacheListener, segID, rmonID);

        }
        // The table is written even if serializationReqd was never set; a failure is only traced.
        serializeData();

        mouseListener = null;
        // After this, the object cannot be started again. The shared static handle is cleared only
        // when the last open table is released.
        synchronized (not_change) {
            if (--openTables == 0) {
                lsmCache = null;
            }
        }
        // Once these fields are null the table can no longer be started or updated.
        dataModel = null;
        tableView = null;
        dataVector = null;
        macIndexTable = null;
    }

} // End of the class
