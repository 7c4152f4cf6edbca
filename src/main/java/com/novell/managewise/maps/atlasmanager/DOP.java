/*
 * Turns rows from a topology history store into step-by-step updates of an in-memory topology
 * model, and forwards the atlas events those updates produce. A single instance runs in its own
 * thread. run() connects through DOPDbAccess, loads a TopologyModel, then loops: it fetches the
 * next history entry after m_eventId, maps it to an Action in determineAction, and weighs it
 * against one held pending action through a decision table before executing anything. After each
 * step the database is committed before the queued events are handed to the shared event sender.
 * Failures roll back and reload the model, then retry with growing delays, reconnect, or skip the
 * entry. processEvent coordinates rebuilds with run() through wait/notifyAll on the instance
 * monitor, and shutDown() sets the flag that ends the loop.
 */
package com.novell.managewise.maps.atlasmanager;

import com.novell.managewise.database.DataAccess;
import com.novell.managewise.exceptionhandler.ExceptionHandlerImpl;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionCategory;
import com.novell.managewise.exceptionhandler.ManageWiseExceptionEvent;
import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewLinkRef;
import com.novell.managewise.maps.cmdserver.AtlasEventMulticaster;
import com.novell.managewise.maps.cmdserver.AtlasServerEvent;
import com.novell.managewise.maps.cmdserver.AtlasServerEventListener;
import com.novell.managewise.maps.cmdserver.AtlasServerEventSubscriber;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasEvent;
import com.novell.managewise.notification.atlas.event.ManageWiseAtlasUpdate;
import com.novell.managewise.notification.event.ManageWiseEvent;
import com.novell.managewise.notification.topology.event.HistoricalTopologyEvent;
import com.novell.managewise.notification.topology.event.ManageWiseTopologyEvent;
import com.novell.utility.trace.Tracer;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Dynamic Object Processor.
 * Watch for changes that affect the topology and process those events.
 */
public class DOP implements Runnable,AtlasShutdownServiceListener,AtlasServerEventListener {

    private static final String TAB = "   ";
    private static final String TABTAB = "      ";
    private static final String TABTABTAB = "         ";

    /**
     * Holds one decoded history entry: the event, the object id used to match it against the
     * pending action, one of the ACTION_ constants (which also indexes ACTION_TEXT and the
     * decision table), and the history id that is recorded once it executes.
     */
    private static final class Action {
        public ManageWiseTopologyEvent event;
        public long cimObjectId;
        public int action;
        public long eventId;
        public String toString() {
            // Relies on action staying within 0..8 so the ACTION_TEXT lookup stays in bounds.
            return new StringBuffer(ACTION_TEXT[action]).append(event).toString();
        }
    } // class action

    private static final Tracer s_tracer = Tracer.getTracer("AtlasDOP","AtlasDOP",Tracer.BACKGROUND);
    /**
     * Sender used by commit() to forward queued atlas events; the subscriber below is where the
     * constructor registers this instance for incoming atlas events.
     */
    private static final AtlasServerEvent s_eventSender = AtlasEventMulticaster.getAtlasServerEvent();
    private static final AtlasServerEventSubscriber s_eventSubscriber = AtlasEventMulticaster.getAtlasServerEventSubscriber();

    /**
     * Action codes; each value is both the row and column index into ACTION_DECISION_TABLE and the
     * index into ACTION_TEXT, so their order must stay aligned with both arrays.
     */
    private static final int ACTION_UNDEFINED = 0x00;
    private static final int ACTION_DEL_BROUTER = 0x01;
    private static final int ACTION_ADD_SEGMENT = 0x02;
    private static final int ACTION_DEL_SEGMENT = 0x03;
    private static final int ACTION_REN_SEGMENT = 0x04;
    private static final int ACTION_ADD_COMPUTER = 0x05;
    private static final int ACTION_DEL_COMPUTER = 0x06;
    private static final int ACTION_MOV_COMPUTER = 0x07;
    private static final int ACTION_CHG_COMPUTER_SERVICE = 0x08;

    private static final String[] ACTION_TEXT = {
        "Undefined",
        "deleteBrouter()",
        "addSegment()",
        "deleteSegment()",
        "renameSegment",
        "addComputer()",
        "deleteComputer()",
        "moveComputer()",
        "alterService()"
    };


    /**
     * Outcomes stored in ACTION_DECISION_TABLE and acted on in processTopologyEvent when a new
     * action targets the same object as the pending one.
     */
    private static final byte DECISION_DISCARD = 0x01;
    private static final byte DECISION_REPLACE = 0x02;
    private static final byte DECISION_EXECUTE = 0x03;


    /**
     * Indexed as [new action][pending action], so row An and column An both mean action code n-1.
     * Example: a new ACTION_CHG_COMPUTER_SERVICE (8) arriving while ACTION_MOV_COMPUTER (7) is
     * pending for the same object reads row A9, column A8, which holds 1, DECISION_DISCARD, so the
     * new action is dropped and the move stays pending. Any value other than 1 or 2 falls to the
     * execute branch.
     */
    private static final byte[][] ACTION_DECISION_TABLE = {
    // column:  A1  A2  A3  A4  A5  A6  A7  A8  A9
    /* row A1 */ {2,  1,  1,  1,  1,  1,  1,  1,  1},
    /* row A2 */ {2,  2,  3,  3,  3,  3,  3,  3,  3},
    /* row A3 */ {2,  3,  2,  3,  3,  3,  3,  3,  3},
    /* row A4 */ {2,  3,  2,  2,  3,  3,  3,  3,  3},
    /* row A5 */ {2,  3,  3,  3,  2,  3,  3,  3,  3},
    /* row A6 */ {2,  3,  3,  3,  3,  2,  3,  3,  3},
    /* row A7 */ {2,  3,  3,  3,  3,  2,  2,  3,  3},
    /* row A8 */ {2,  3,  3,  3,  3,  3,  3,  2,  2},
    /* row A9 */ {2,  3,  3,  3,  3,  3,  3,  1,  2},
    };

    /**
     * Delay for a retry after an error is encountered.
     */
    private static final long[] RETRY_DELAY = {
        1 * 60 * 1000,
        2 * 60 * 1000,
        4 * 60 * 1000,
        8 * 60 * 1000,
        16 * 60 * 1000,
    };

    /**
     * Five retries, one per RETRY_DELAY entry; run() asks for a recovery strategy only while
     * m_retries is below this count, so the waits run 1, 2, 4, 8 and 16 minutes before further SQL
     * errors are treated as skips.
     */
    private static final int RETRY_COUNT = RETRY_DELAY.length;

    // Number of milliseconds to wait between polls when nothing is happening.
    private static final long POLL_INTERVAL = 60000;

    /**
     * Lazily created by getInstance; the arguments of the first call fix the manager and the
     * history flag for as long as the class is loaded.
     */
    private static DOP s_instance = null;

    private AtlasManager m_atlasManager;
    /**
     * Passed to every resetHistoryProcessed and updateHistoryProcessed call.
     */
    private boolean m_deleteHistory;

    // m_running is true when run() is running.
    private boolean m_running;

    // m_reconnect is true when we need to reconnect to the database.
    private boolean m_reconnect;

    // m_resetTopologyModel is true when we need to reread the TopologyModel.
    private boolean m_resetTopologyModel;

    // m_shutdown is true when we are shutting down.
    private boolean m_shutdown;

    // m_rebuild is true when we have received a build started event
    // and are waiting for it to end.
    private boolean m_rebuild;

    // m_readyForRebuild is true when run() has reset the processed history and
    // processEvent() is waiting for the rebuild to start.
    private boolean m_readyForRebuild;

    // For the debug trace
    private long m_origTime;

    /**
     * At most one action is held back here, so that a following action on the same object can
     * replace it or be discarded in its favour before anything runs. It is executed once an action
     * for a different object arrives, an idle flush happens, or the table says execute.
     */
    private Action m_pendingAction;
    /**
     * Set only by executeAction and cleared at the top of each pass, so after an exception it
     * names the action that failed, or is null if the failure came before any execution; the skip
     * path uses it to mark that event processed.
     */
    private Action m_currentAction;
    /**
     * Set after one empty poll so that the next pass without a new entry executes the pending
     * action; cleared after any processed entry or flush.
     */
    private boolean m_flushPendingAction;

    /**
     * Counts consecutive failed attempts; reset to zero by each successful pass, skip, rebuild and
     * thread start.
     */
    private int m_retries;

    /**
     * Replaced by reconnect() and closed at thread exit; every database read, history update,
     * commit and rollback goes through it.
     */
    private DOPDbAccess m_db;

    /**
     * Class ids cached by reconnect() and compared in determineAction to classify the affected and
     * related objects of each event.
     */
    private long m_ComputerSystemClassId;
    private long m_SegmentClassId;

    private long m_RouterServiceClassId;
    private long m_SwitchServiceClassId;

    private long m_L2ProtocolEndPointClassId;
    private long m_L3ProtocolEndPointClassId;

    /**
     * Topology that the action handlers update; rebuilt by resetTopologyModel at startup, after a
     * rebuild, and after any rollback.
     */
    private TopologyModel m_topologyModel;
    /**
     * Id of the last history entry handled; getNextHistoryEntry reads the entry after it. It is
     * reloaded from the stored processed position whenever the model is reset.
     */
    private long m_eventId;

    /**
     * Atlas events produced by the last database step, held until commit() forwards them after the
     * database commit; rollback drops them so no event goes out for undone work.
     */
    private Vector m_eventQueue;


    /**
     * Constructor.
     */
    private DOP(AtlasManager atlasManager, boolean deleteHistory) {
        m_atlasManager = atlasManager;
        m_deleteHistory = deleteHistory;
        // The listener is registered as soon as the single instance exists, before run() has
        // started.
        s_eventSubscriber.addAtlasServerEventListener(this);
    }

    /**
     * Return the single instance of this object.
     */
    public static synchronized DOP getInstance(AtlasManager atlasManager, boolean deleteHistory) {
        // The static synchronized lock on the class ensures concurrent first calls create only one
        // instance.
        if (s_instance == null) {
            s_instance = new DOP(atlasManager, deleteHistory);
        }
        return s_instance;
    } // getInstance()

    /**
     * Called by the thread's "start" method.
     * run until we are shutDown().
     */
    public void run() {
        HistoricalTopologyEvent topologyEvent;

        try {
            synchronized (this) {
                // A second thread calling run() on the same instance returns at once, leaving the
                // first loop as the only consumer.
                if (m_running) {
                    return;
                }
                // Forces a connect and a model load on the first pass; m_rebuild is not reset
                // here, so a rebuild signalled before start is handled on the first pass, after
                // the connect.
                m_reconnect = true;
                m_resetTopologyModel = true;
                m_shutdown = false;
                m_readyForRebuild = false;
                m_pendingAction = null;
                m_retries = 0;
                m_running = true;
                m_origTime = System.currentTimeMillis();
            }

            // Each pass connects if needed, services a signalled rebuild, reloads the model if
            // needed, then handles at most one history entry or one pending-action flush.
            while (!m_shutdown) {
                try {
                    m_currentAction = null;

                    // Also set after a RECONNECT recovery; reconnect() clears it only after every
                    // class lookup succeeds.
                    if (m_reconnect) {
                        reconnect();
                    }

                    synchronized (this) {
                        // Entered only after processEvent has signalled a rebuild start; m_db
                        // exists because reconnect() ran just above.
                        if (m_rebuild) {
                            // Reset the processed history.
                            m_db.resetHistoryProcessed(m_deleteHistory);
                            m_db.commit();

                            // Signal processEvent() to go.
                            m_readyForRebuild = true;
                            notifyAll();

                            // Wait for processEvent() to set m_rebuild to false.
                            while (m_rebuild && !m_shutdown) {
                                try {
                                    wait();
                                } catch (InterruptedException ex) {
                                }
                            }

                            // After the rebuild the model and position must be reread, and any
                            // action pending from before the rebuild is dropped rather than
                            // executed.
                            m_resetTopologyModel = true;
                            m_retries = 0;
                            m_pendingAction = null;
                        } // if rebuild
                    }

                    if (m_resetTopologyModel) {
                        resetTopologyModel();
                    }

                    // Null means nothing newer than m_eventId is stored.
                    topologyEvent = m_db.getNextHistoryEntry(m_eventId);

                    // Example: no entry arrives while an action is pending. The first empty pass
                    // waits up to POLL_INTERVAL and sets the flush flag, and the next empty pass
                    // enters here with a null event, so processTopologyEvent executes the pending
                    // action.
                    if (topologyEvent != null ||
                        (m_pendingAction != null && m_flushPendingAction)
                    ) {
                        processTopologyEvent(topologyEvent);

                        // Committing before m_eventId moves means that if the commit throws, the
                        // position is unchanged and the rollback path reloads it from the store.
                        commit();

                        m_flushPendingAction = false;
                        m_retries = 0;

                        if (topologyEvent != null) {
                            // Advance past the processed event.
                            m_eventId = topologyEvent.getObjectId();
                        }
                    }
                    else {
                        synchronized (this) {
                            try {
                                // notifyAll from shutDown() or processEvent ends this wait early.
                                wait(POLL_INTERVAL);
                            } catch (InterruptedException ex) {
                            }
                        }
                        m_flushPendingAction = true;
                    }
                }
                catch (Exception ex) {
                    s_tracer.out(Tracer.DEBUG1,"Exception processing action: "+m_currentAction,ex);
                    // rollback also marks the model for reload, so each recovery path below
                    // restarts from the stored model and position. If rollback itself throws,
                    // control leaves the loop through the outer handler and the thread ends.
                    rollback();

                    // 1 = skip the action, 2 = retry, 3 = reconnect and retry
                    int recovery = DataAccess.SKIP;
                    // Only SQL errors can be retried or reconnected; any other exception, or an
                    // SQL error after RETRY_COUNT attempts, falls to the skip branch.
                    if (ex instanceof SQLException) {
                        if (m_retries < RETRY_COUNT) {
                            recovery = DataAccess.recoveryStrategy((SQLException)ex);
                        }
                    }

                    switch (recovery) {
                    case DataAccess.RETRY:
                        break;
                    case DataAccess.RECONNECT:
                        s_tracer.out(Tracer.DEBUG1,"Reconnect");
                        m_reconnect = true;
                        break;
                    default:
                        s_tracer.out(Tracer.DEBUG1,"Skipping: "+m_currentAction);
                        // m_currentAction is null when the failure came before any action
                        // executed, such as while connecting or fetching the next entry; then
                        // nothing is marked processed and only the commit runs.
                        if (m_currentAction != null) {
                            m_db.updateHistoryProcessed(m_currentAction.eventId,m_deleteHistory);
                        }
                        m_db.commit();
                        m_retries = 0;
                        m_pendingAction = null;
                        // continue skips the retry delay, so processing resumes at once with the
                        // next pass.
                        continue;
                    }

                    s_tracer.out(Tracer.DEBUG1,"Retry: "+m_retries);

                    synchronized (this) {
                        try {
                            // m_retries indexes the delay and then increments, so the first retry
                            // waits 1 minute and the fifth 16 minutes; a RECONNECT recovery waits
                            // the same way before the next pass reconnects.
                            wait(RETRY_DELAY[m_retries++]);
                        } catch (InterruptedException ie) {
                        }
                    }
                }
            } // while (!m_shutdown)
        }
        catch (Throwable ex) {
            // Reached for anything thrown outside the per-pass handler, including errors raised
            // while recovering; only Exception instances are reported to the exception handler,
            // Errors are only traced.
            s_tracer.out(Tracer.DEBUG1,"FATAL Exception processing action: "+m_currentAction,ex);
            s_tracer.out(Tracer.DEBUG1,"Thread "+Thread.currentThread().getName()+" exiting");
            if (ex instanceof Exception) {
                ManageWiseExceptionEvent mwex = new ManageWiseExceptionEvent(
                    this,(Exception)ex,
                    ManageWiseExceptionEvent.FATAL,
                    "AtlasManager.DynamicProcessor");
                 mwex.setDestination(ManageWiseExceptionCategory.ATLAS_MANAGER_CATEGORY);
                 ExceptionHandlerImpl.getExceptionGenerator().exceptionOccured(mwex);
            }
        }

        // Runs on every exit, whether normal shutdown or fatal error, releasing the model and
        // connection under the monitor.
        synchronized (this) {
            if (m_topologyModel != null) {
                m_topologyModel.close();
            }
            m_topologyModel = null;
            if (m_db != null) {
                m_db.close();
            }

            // In case this occurred during a rebuild, release processEvent()
            // from its wait.  Otherwise, its loop never stops and we never
            // complete the shutdown.
            m_readyForRebuild = true;
            m_shutdown = true;
            notifyAll();

            // Cleared last so that a later run() call can start a fresh loop on this instance once
            // shutdown has finished.
            m_running = false;
        }
    } // run()

    /**
     * Signal that it is time to shut down.
     */
    public synchronized void shutDown() {
        m_shutdown = true;
        // Wakes run() from a poll, retry or rebuild wait, and processEvent from its rebuild wait,
        // so both see the flag.
        notifyAll();
    }


    /**
     * Callback method invoked whenever a ManageWiseAtlasEvent is generated.
     * Here, we are interested in build start and completion so that we can
     * process the latest dynamic events.
     */
    public synchronized void processEvent(ManageWiseAtlasEvent mwaEvent) {
        // Only the two rebuild events are acted on; any other event type is ignored. This runs
        // holding the instance monitor, which wait() releases so run() can do its side of the
        // handshake.
        switch (((ManageWiseEvent)mwaEvent).getEventType()) {
        case ManageWiseAtlasEvent.ATLAS_REBUILD_STARTED:
            // Signal run() to reset the processed history and wait
            // until it is ready for the rebuild.
            m_rebuild = true;
            m_readyForRebuild = false;
            notifyAll();
            // This call does not return until run() has reset and committed the processed history,
            // or until shutdown.
            while (!m_readyForRebuild && !m_shutdown) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                }
            }
            break;

        case ManageWiseAtlasEvent.ATLAS_REBUILD_DONE:
            // Signal run() that the rebuild has ended.
            m_rebuild = false;
            notifyAll();
            break;
        }
    }

    /**
     * Connect to the database.
     */
    private void reconnect() throws Exception{
        if (m_db != null) {
            m_db.close();
        }
        m_db = new DOPDbAccess();
        // Looked up once per connection; the ids feed determineAction's classification.
        m_ComputerSystemClassId = m_db.getClassId("CIM_ComputerSystem");
        m_SegmentClassId = m_db.getClassId("CIM_Segment");

        m_RouterServiceClassId = m_db.getClassId("CIM_RouterService");
        m_SwitchServiceClassId = m_db.getClassId("CIM_BridgeService");

        m_L2ProtocolEndPointClassId = m_db.getClassId("CIM_L2ProtocolEndPoint");
        m_L3ProtocolEndPointClassId = m_db.getClassId("CIM_L3ProtocolEndPoint");

        // An exception anywhere above leaves m_reconnect true, so the next pass starts the whole
        // connect again.
        m_reconnect = false;
    } // reconnect()

    /**
     * Reread the TopologyModel.
     */
    private void resetTopologyModel() throws Exception {
        if (m_topologyModel != null) {
            m_topologyModel.close();
        }
        m_topologyModel = new TopologyModel(m_db,s_tracer);
        // The stored processed position replaces m_eventId, so after a rollback entries are
        // fetched again from the last recorded point, not from where the loop had reached.
        m_eventId = m_db.getHistoryProcessed();
        m_eventQueue = m_db.getEvents();
        // Events produced while loading the model are forwarded at once through commit().
        commit();
        // Cleared last so a failure anywhere above causes another full reload on the next pass.
        m_resetTopologyModel = false;
    } // resetTopologyModel()

    /**
     * Commit the database update and return all changes to the Atlas.
     */
    private void commit() throws Exception {
        // The database commit happens before any event is sent, so listeners get no events for
        // rolled-back work; if it throws, the queue stays for rollback() to drop.
        m_db.commit();
        if (m_eventQueue != null) {
            ManageWiseAtlasEvent mwaEvent = null;
            ManageWiseAtlasUpdate[] updates = null;
            AtlasViewAdapter avo = null;
            for (Enumeration e = m_eventQueue.elements(); e.hasMoreElements(); ) {
                mwaEvent = (ManageWiseAtlasEvent)e.nextElement();
                // Event type 4 carries a list of atlas updates.
                if (s_tracer.traceEnabled(Tracer.DEBUG10) && ((ManageWiseEvent)mwaEvent).getEventType() == ManageWiseAtlasEvent.ATLAS_UPDATED) {
                    updates = mwaEvent.getUpdates();
                    if (updates == null) {
                        continue;
                    }

                    s_tracer.out(Tracer.DEBUG10,"-> "+mwaEvent.getEventSequenceNumber()+" ( "+updates.length+" updates )");
                    for (int i=0; i<updates.length; ++i) {
                        avo = updates[i].getAtlasObject();
                        String className = avo.getClass().getName();
                        // Keeps only the simple class name for the trace line.
                        className = className.substring(className.lastIndexOf('.')+1);
                        String action = null;
                        switch (updates[i].getEventType()) {
                        case ManageWiseAtlasUpdate.OBJECT_ADDED:
                            action = "Add";
                            break;
                        case ManageWiseAtlasUpdate.OBJECT_DELETED:
                            action = "Del";
                            break;
                        case ManageWiseAtlasUpdate.OBJECT_MODIFIED:
                            action = "Mod";
                            break;
                        default:
                            action = Integer.toString(updates[i].getEventType());
                        }
                        StringBuffer buf = new StringBuffer();
                        buf.append("   ");
                        buf.append(action).append(": ");
                        buf.append(className).append(" ");
                        buf.append(avo.getObjectId());
                        if (avo instanceof AtlasViewAnchor) {
                            buf.append(" ");
                            buf.append(Long.toString(((AtlasViewAnchor)avo).getContainerId()));
                        }
                        buf.append(" ");
                        buf.append(avo.getTypeName()).append(" ");
                        buf.append(avo.getType()).append(".");
                        buf.append(avo.getSubType()).append(" ");
                        buf.append(avo.getName());

                        s_tracer.out(Tracer.DEBUG10,buf.toString());
                        if (avo instanceof AtlasViewAnchor) {
                            for (Enumeration e2=((AtlasViewAnchor)avo).getLinkRefList().elements(); e2.hasMoreElements(); ) {
                                AtlasViewLinkRef link = (AtlasViewLinkRef)e2.nextElement();
                                buf = new StringBuffer();
                                buf.append("        ");
                                buf.append(link.getObjectId()).append(" ");
                                buf.append(link.getContainerId()).append(" ");
                                buf.append(link.getFromAnchorId()).append(" ");
                                buf.append(link.getToAnchorId());
                                s_tracer.out(Tracer.DEBUG10,buf.toString());
                            }
                        }
                    } // for i...
                }
                // Events are forwarded in queue order.
                s_eventSender.eventOccured(mwaEvent);
            } // for enumeration.hasMoreElements()

            // Cleared so a later commit() with no new work sends nothing twice.
            m_eventQueue = null;
        } // if m_eventQueue != null
    } // commit

    private void rollback() throws Exception {
        if (s_tracer.traceEnabled(Tracer.DEBUG1)) {
            s_tracer.out(Tracer.DEBUG1,"rollback "+m_currentAction);
        }
        // Without a completed connect there is no open handle to roll back.
        if (m_db != null && !m_reconnect) {
            m_db.rollback();
        }
        // Dropping the queue keeps events of the failed step from being sent; the model is flagged
        // for reload since it may hold changes the database undid.
        m_eventQueue = null;
        m_resetTopologyModel = true;
    } // rollback()

    private void processTopologyEvent(HistoricalTopologyEvent topologyEvent) throws Exception {
        long now = System.currentTimeMillis();

        // A null result means either no entry or an entry without an affected object; in both
        // cases only the pending action, if any, is executed.
        Action action = determineAction(topologyEvent);

        if (action == null) {
            if (m_pendingAction != null) {
                executeAction(m_pendingAction);
                m_pendingAction = null;
            }
        }
        else if (m_pendingAction == null) {
            // The first action is never executed at once; it waits for the next entry or an idle
            // flush.
            deferAction(action);
        }
        else if (action.cimObjectId == m_pendingAction.cimObjectId) {
            // Both actions target the same object, so the table decides. Each call executes at
            // most one action, which keeps the single m_eventQueue filled by executeAction in step
            // with the commit that run() does next.
            switch (ACTION_DECISION_TABLE[action.action][m_pendingAction.action]) {
            case DECISION_DISCARD:
                discardAction(action);
                break;
            case DECISION_REPLACE:
                discardAction(m_pendingAction);
                deferAction(action);
                break;
            default:
            case DECISION_EXECUTE:
                executeAction(m_pendingAction);
                deferAction(action);
                break;
            }
        }
        else {
            // Actions for different objects are not compared; the pending one runs and the new one
            // is held.
            executeAction(m_pendingAction);
            deferAction(action);
        }
    }


    private void deferAction(Action action) {
        // Overwrites any pending action; callers execute or discard the old one first.
        m_pendingAction = action;
    } // deferAction()


    private void discardAction(Action action) {
        if (s_tracer.traceEnabled(Tracer.DEBUG9)) {
            s_tracer.out(Tracer.DEBUG9,"");
            s_tracer.out(Tracer.DEBUG9,"discardAction: Event# "+action.eventId+" Action: "+action.action+" "+ACTION_TEXT[action.action]+" "+action.event);
        }
        // Nothing here records the event as processed; logAction gets the current time as start,
        // so the logged duration is near zero.
        logAction(action, System.currentTimeMillis(), "DISCARDED");
    } // discardAction()

    // Go calculate the effects of this action and send them down the pipe.
    private void executeAction(Action action) throws Exception{
        m_currentAction = action; // For logging info after an exception
        if (s_tracer.traceEnabled(Tracer.DEBUG9)) {
            s_tracer.out(Tracer.DEBUG9,"");
            s_tracer.out(Tracer.DEBUG9,"executeAction: Event# "+action.eventId+" Action: "+action.action+" "+ACTION_TEXT[action.action]+" "+action.event);
        }
        long start = System.currentTimeMillis();
        // An ACTION_UNDEFINED action matches no case, so it changes nothing but still collects
        // events and is recorded as processed below.
        switch (action.action) {
        case ACTION_DEL_BROUTER:
            deleteBrouter(action.cimObjectId);
            break;
        case ACTION_ADD_SEGMENT:
            addSegment(action.cimObjectId);
            break;
        case ACTION_DEL_SEGMENT:
            deleteSegment(action.cimObjectId);
            break;
        case ACTION_REN_SEGMENT:
            renameSegment(action.cimObjectId);
            break;
        case ACTION_ADD_COMPUTER:
            addComputer(action.cimObjectId);
            break;
        case ACTION_DEL_COMPUTER:
            deleteComputer(action.cimObjectId);
            break;
        case ACTION_MOV_COMPUTER:
            moveComputer(action.cimObjectId);
            break;
        case ACTION_CHG_COMPUTER_SERVICE:
            alterService(action.cimObjectId);
            break;
        }

        // Events the handler caused are gathered now and sent by the next commit(), and the event
        // id is recorded as processed before run() commits.
        m_eventQueue = m_db.getEvents();
        m_db.updateHistoryProcessed(action.eventId,m_deleteHistory);
        logAction(action, start, null);
    } // executeAction()

    /**
     * Returns null only for a missing entry or one without an affected object; otherwise an Action
     * is returned, left as ACTION_UNDEFINED when no rule matches.
     */
    private Action determineAction(HistoricalTopologyEvent topologyEvent) {
        if (topologyEvent == null) {
            return null;
        }

        ManageWiseTopologyEvent event = (ManageWiseTopologyEvent)topologyEvent;
        if (event.getAffectedObject() == null) {
            return null;
        }

        Action action = new Action();
        action.event = event;
        action.action = ACTION_UNDEFINED;
        action.eventId = topologyEvent.getObjectId();

        long classId = event.getAffectedObject().getClassId();
        int eventType = ((ManageWiseEvent)event).getEventType();
        // For router or bridge services the tracked object is the related object, not the service
        // itself; without a related object the action stays undefined with a zero object id.
        if (classId == m_RouterServiceClassId ||
            classId == m_SwitchServiceClassId
        ) {
            if (event.getRelatedObject() != null) {
                action.cimObjectId = event.getRelatedObject().getObjectId();
                // Only event types 1 and 2 are mapped here; others leave the action undefined.
                switch (eventType) {
                case 1:
                    action.action = ACTION_MOV_COMPUTER;
                    break;
                case 2:
                    action.action = ACTION_DEL_BROUTER;
                    break;
                }
            }
        }
        else if (classId == m_SegmentClassId) {
            action.cimObjectId = event.getAffectedObject().getObjectId();
            switch (eventType) {
            case 1:
                action.action = ACTION_ADD_SEGMENT;
                break;
            case 2:
                action.action = ACTION_DEL_SEGMENT;
                break;
            case 3:
                // A change involving a related object or relation is
                // handled by adding the segment again.
                if (event.getRelatedObject() != null || event.getRelation() != null) {
                    action.action = ACTION_ADD_SEGMENT;
                }
                else {
                    action.action = ACTION_REN_SEGMENT;
                }
                break;
            }
        }

        else if (classId == m_ComputerSystemClassId) {
            action.cimObjectId = event.getAffectedObject().getObjectId();
            // Example: a type 3 event on a computer whose related object has the L3 protocol
            // endpoint class id maps to ACTION_MOV_COMPUTER; with no related object, or one of
            // another class, it maps to ACTION_CHG_COMPUTER_SERVICE.
            switch (eventType) {
            case 1:
                action.action = ACTION_ADD_COMPUTER;
                break;
            case 2:
                action.action = ACTION_DEL_COMPUTER;
                break;
            case 3:
                if (event.getRelatedObject() != null && 
                    (event.getRelatedObject().getClassId() == m_RouterServiceClassId   ||
                     event.getRelatedObject().getClassId() == m_SwitchServiceClassId   ||
                     event.getRelatedObject().getClassId() == m_L2ProtocolEndPointClassId ||
                     event.getRelatedObject().getClassId() == m_L3ProtocolEndPointClassId
                    )
                ) {
                    action.action = ACTION_MOV_COMPUTER;
                }
                else {
                    action.action = ACTION_CHG_COMPUTER_SERVICE;
                }
                break;
            case 4:
                action.action = ACTION_MOV_COMPUTER;
                break;

            }
        }

        // Undefined actions are still returned, so they pass through the pending-action logic and
        // are later executed as no-ops that advance the processed history.
        if (action.action == ACTION_UNDEFINED && s_tracer.traceEnabled(Tracer.DEBUG1)) {
            s_tracer.out(Tracer.DEBUG1,"UNKNOWN ClassType In Event Object: "+event);
        }
        return action;
    } // determineAction

    private void deleteBrouter(long brouterId) throws Exception{
        // The model is updated with the id returned by deleteLogicalElement rather than the id
        // passed in.
        brouterId = m_db.deleteLogicalElement(brouterId);
        m_topologyModel.deleteBrouter(brouterId);
    } // deleteBrouter(long)

    private void addSegment(long segmentId) throws Exception{
        DOPNode segment = m_db.addSegment(segmentId);
        // A null node from the store leaves the model unchanged, while executeAction still marks
        // the event processed.
        if (segment == null) {
            return;
        }

        m_topologyModel.addSegment(segment.id,segment.name,segment.isWan);
    } // addSegment(long)

    private void deleteSegment(long segmentId) throws Exception{
        segmentId = m_db.deleteLogicalElement(segmentId);
        m_topologyModel.deleteSegment(segmentId);
    } // deleteSegment(long)

    private void renameSegment(long segmentId) throws Exception{
        DOPNode segment = m_db.renameSegment(segmentId);
        if (segment == null) {
            return;
        }

        m_topologyModel.renameSegment(segment.id,segment.name);
    } // renameSegment(long)

    private void addComputer(long computerId) throws Exception {
        DOPNode computer = m_db.addComputer(computerId);
        if (computer == null) {
            return;
        }

        m_topologyModel.addComputer(computer.id,computer.name);
    } // addComputer(long)

    private void deleteComputer(long computerId) throws Exception {
        computerId = m_db.deleteLogicalElement(computerId);
        m_topologyModel.deleteComputer(computerId);
    } // deleteComputer(long)

    private void moveComputer(long computerId) throws Exception {
        // Starts empty and is handed to the store's moveComputer; whatever it holds afterwards is
        // passed on to alterBrouter.
        Vector segmentIdList = new Vector();

        DOPNode computer = m_db.moveComputer(computerId,segmentIdList);
        if (computer == null) {
            return;
        }

        m_topologyModel.alterBrouter(computer.id,computer.name,segmentIdList);
    } // moveComputer(long)

    private void alterService(long brouterId) throws Exception{
        DOPNode brouter = m_db.alterComputer(brouterId);
        if (brouter == null) {
            return;
        }

        // Only the name is changed in the model for a service change.
        m_topologyModel.renameComputer(brouter.id,brouter.name);
    } // alterService(long)

    private void logAction(Action action,long start,String note) {
        // Returns early unless DEBUG7 tracing is on, so the formatting cost is paid only when the
        // line will be written.
        if (!s_tracer.traceEnabled(Tracer.DEBUG7)) {
            return;
        }

        ManageWiseTopologyEvent event = action.event;

        long end = System.currentTimeMillis();
        // Holds the affected object's id, printed in the 19-wide column.
        long eventId = event.getAffectedObject().getObjectId();

        StringBuffer buf = new StringBuffer(128);

        addField(buf,"Event#",0);
        addField(buf,Long.toString(action.eventId),6);
        // Elapsed time of this action and time since run() started, both in milliseconds narrowed
        // to int.
        addField(buf,Integer.toString((int)(end-start)),6);
        addField(buf,Integer.toString((int)(end-m_origTime)),8);
        addField(buf,Integer.toString(((ManageWiseEvent)event).getEventType()),3);
        addField(buf,Integer.toString(event.getAffectedObject().getClassId()),5);
        addField(buf,Long.toString(eventId),19);
        addField(buf," ",0);
        addField(buf,ACTION_TEXT[action.action],0);

        // Counts outgoing notifications: an event of type 4 adds the length of its update array
        // (nothing if null), any other event adds one. Example: one type 4 event with three
        // updates plus one other event gives 4.
        int recipients = 0;
        if (m_eventQueue != null) {
            ManageWiseAtlasEvent mwaEvent;
            ManageWiseAtlasUpdate[] updates;
            for (Enumeration e = m_eventQueue.elements(); e.hasMoreElements(); ) {
                mwaEvent = (ManageWiseAtlasEvent)e.nextElement();
                if (((ManageWiseEvent)mwaEvent).getEventType() == 4) {
                    updates = mwaEvent.getUpdates();
                    if (updates != null) {
                        recipients += updates.length;
                    }
                }
                else {
                    ++recipients;
                }
            }
        }
        addField(buf,Integer.toString(recipients),4);
        addField(buf," Events",0);

        if (note != null) {
            addField(buf," ",0);
            addField(buf,note,0);
        }
        s_tracer.out(Tracer.DEBUG7,buf.toString());
    } // logAction


    /**
     * Right-aligns field within width by prefixing blanks taken from BLANK; a width of 0 adds no
     * padding, and a field as wide as or wider than width still gets one blank. Example: "42" at
     * width 6 gets four blanks, "1234567" at width 6 gets one.
     */
    private static void addField(StringBuffer buf,String field,int width) {
        if (width != 0) {
            buf.append(BLANK,0,Math.max(width-field.length(),1));
        }
        buf.append(field);
    } // addField

    /**
     * Padding never exceeds the requested width, and logAction requests at most 19, so this array
     * must stay at least that long.
     */
    private static final char[] BLANK = "                                ".toCharArray();

} // class DOP
