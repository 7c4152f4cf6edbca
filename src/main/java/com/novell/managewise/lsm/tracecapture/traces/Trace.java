/*
 * Holds the settings and live state of one trace: the end-point nodes, protocol lists, buffer
 * values and agent record that feed filter setup, plus the filter, packet-fetch and dialog objects
 * used while capturing. Segment creates each trace, hands its listener to the cache query, and
 * calls cleanup when the trace is deleted or the segment is torn down. While the trace is being
 * created, the inner listener reacts to cache events: it replaces monSegRec, moves registrations
 * to the current agent, and starts a FilterSetupThread. cleanup then releases the trace according
 * to state, and DataNotification logs the agent's answer.
 */
package com.novell.managewise.lsm.tracecapture.traces;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.Node;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPackets;
import com.novell.managewise.lsm.tracecapture.filtersetup.FilterSetup;
import com.novell.managewise.lsm.tracecapture.filtersetup.FilterSetupUtils;
import com.novell.managewise.lsm.tracecapture.gui.FilterSetupThread;
import com.novell.managewise.lsm.tracecapture.gui.SetupDialog;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.utils.TCFactory;
import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.utility.trace.Tracer;

import java.util.Vector;

/** Trace holds the settings and state of one trace on a segment: the
 * addresses, protocols and buffer parameters from which the filter for the
 * management agent is set up, and the objects used while capturing. */
public class Trace
    implements DataListener,LSMCacheConstants {
    /**
     * State codes kept in state; the constructor sets INIT, and cleanup treats
     * TRACE_UNDER_CREATION, INIT and START_CAPTURE specially while every other value takes the
     * general path.
     */
    public static final int INIT             = 1;
    public static final int TRACE_UNDER_CREATION   = 2;
    /**
     * Evaluates to 4 (2 shifted left once), so it stays distinct from the other codes 1, 2, 5 and
     * 8.
     */
    public static final int TRACE_CREATED    = TRACE_UNDER_CREATION << 1;
    public static final int START_CAPTURE    = 5;
    public static final int STOP_CAPTURE     = 8;
    /**
     * Copied from the owning Segment when the trace is built; a later setDataLinkType on the
     * segment does not change it.
     */
    private int media_;
    private String name;
    public Node leftAddress;
    public Node rightAddress;
    public int direction = 0;
    public Vector selectedProtos;
    public Vector unselectedProtos;
    public int captIndex;
    public int buffIndex;
    public int bufferSize = 32;
    public int sliceSize = -1;
    /**
     * Segment.getDisplayableTraces lists only traces whose flag is true; new traces start visible.
     */
    public boolean displayable = true;
    public int state;
    /**
     * Index of the channel entry on the agent; cleanup writes INVALID to it once the trace has
     * left INIT and creation.
     */
    public int channelIndex;
    public int bufferControlIndex;
    public int bufferGranted;
    public FilterSetup filtInst;
    public FetchPackets fetchPackets;
    public SetupDialog setupDialog_;
    /**
     * Must be set before registerWithLSMCacheForCreation or cleanup in TRACE_UNDER_CREATION state
     * is called, since both read its segID and rmonID; the creation listener replaces it on events
     * 1 and 2.
     */
    public MonitoredSegRec monSegRec;
    /**
     * Created once per trace; the same instance is handed out to Segment.getMonitoredSegRec,
     * registered and deregistered, so registration and deregistration match.
     */
    private CreationFailureListener crListener_;
    public long captTurnOnTime;
    public int basePktNum;
    public TDisplayMain tdRef_;
    public ObjectEntry object;

    /**
     * Listens for cache events for one trace while the trace is being created, and moves it on to
     * filter setup or to an error display.
     */
    class CreationFailureListener extends LSMCacheEventListener
        implements LSMCacheConstants {
        private Trace trace_;

        public CreationFailureListener(Trace t) {
            trace_ = t;
        }

        /**
         * Event 4 switches to another agent record, event 1 replaces the record and starts filter
         * setup, and event 2 reports a failure status; other codes are ignored.
         */
        public void handleEvent(int eventCode,Object[] args) {
            /* Lock on this trace while handling the event. */
            synchronized(trace_) {
                // Any event code not tested below falls through with no effect.
                if (eventCode == 4) {
                    crListener_.invalidate();
                    // Saved before the lookup because monSegRec is passed into it, so the
                    // deregistration below still uses the id that was registered.
                    long rmonIDOld = monSegRec.rmonID;

                    // The cast fails if args[1] is not a Long, and unboxing fails on null.
                    long rmonIDNew = (Long)args[1];
                    long segID     = monSegRec.segID;

                    /* Get the monitored segment record for the new primary
                       agent for this channel. */
                    int status = TCCommonInfo.lsmCache.
                        getMonitoredSegRec(segID,rmonIDNew,monSegRec,1,this);

                    /* Set the agent name in the DataCapture dialog as we
                       have obtained new information from LSMCache. */
                    setupDialog_.setAgent(monSegRec.agentName);

                    /* Stop listening for events on the old agent's
                       record. */
                    TCCommonInfo.lsmCache.
                        deregisterUpdateWnd(this,monSegRec.segID,rmonIDOld);

                    /* On a non-zero status register for events on the new
                       agent's record, otherwise start setting up the filter
                       entries right away. */
                    if (status != 0) {
                        // A non-zero lookup status means the record is not ready yet, so the
                        // listener waits for a later event on the new record instead of starting
                        // setup.
                        TCCommonInfo.lsmCache.
                            registerUpdateWnd(this,monSegRec.segID,
                                              monSegRec.rmonID,true);
                    } else {
                        // Status zero: the new record is usable, so the title is updated and
                        // filter entries are sent at once.
                        setupDialog_.
                            setDisplayTitle(TCCommonInfo.tcProp_.
                                            getString("TC_SETTING_ENTRIES_ON_AGENT"));

                        /* Send the initial filter settings on a separate
                           thread. */
                        new FilterSetupThread(setupDialog_,trace_).start();
                    }
                } else if (eventCode == 1) {
                    TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
                                                 "Got connecting message from LSMCache");
                    // Read before monSegRec is replaced, since the deregistration below needs the
                    // old rmonID with the new record's segID.
                    long rmonID = monSegRec.rmonID;
                    monSegRec = (MonitoredSegRec)args[1];

                    TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
                                                 "Before deregistering for primary change from lsmcache");
                    /* Deregister from events for this monitored segment
                       record. */
                    TCCommonInfo.lsmCache.
                        deregisterUpdateWnd(this,monSegRec.segID,rmonID);
                    TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
                                                 "After deregistering from lsmcache for primary change ");

                    setupDialog_.setDisplayTitle(TCCommonInfo.tcProp_.
                                                 getString("TC_SETTING_ENTRIES_ON_AGENT"));

                    /* Send the initial filter settings on a separate
                       thread. */
                    new FilterSetupThread(setupDialog_,trace_).start();
                } else if (eventCode == 2) {
                    // args[0] carries the status as an Integer and args[1] the record that goes
                    // with it; both feed the dialog message.
                    int status = ((Integer)args[0]).intValue();

                    monSegRec = (MonitoredSegRec)args[1];
                    displayIfErrorStatus(status,monSegRec);
                }
            }
        }
    } // CreationFailureListener

    /**
     * A null server defaults the left address to the any node; the right address always starts as
     * the any node, and every available protocol starts unselected.
     */
    public Trace(String traceName,Node server,int media) {
        name = traceName;
        media_ = media;
        state = INIT;

        if (server != null) {
            leftAddress = server;
        } else {
            leftAddress = TCFactory.getAnyNode();
        }

        rightAddress = TCFactory.getAnyNode();
        unselectedProtos = TCFactory.getAvailableProtocols();
        selectedProtos = new Vector();
        filtInst = null;
        // Built last, holding this trace, so it is ready before Segment.getMonitoredSegRec asks
        // for it.
        crListener_ = new CreationFailureListener(this);
    }

    public void setName(String n) {
        name = n;
    }

    public String getName() {
        return name;
    }

    public int getDataLinkType() {
        return media_;
    }

    public LSMCacheEventListener getLSMCacheEventListener() {
        return crListener_;
    }

    /**
     * Uses the current monSegRec ids; cleanup in TRACE_UNDER_CREATION deregisters with the same
     * listener and ids, so monSegRec should not change between the two calls unless the listener
     * itself moves the registration.
     */
    public void registerWithLSMCacheForCreation() {
        TCCommonInfo.lsmCache.
            registerUpdateWnd(crListener_,monSegRec.segID,monSegRec.rmonID,true);
    }

    /**
     * Segment.deleteTrace passes its flag through, and Segment.cleanup always passes true. Filter
     * and fetch objects are always released, but the dialog only when deleteFromModel is true.
     */
    public void cleanup(boolean deleteFromModel) {
        // A trace still being created has no agent entries yet, so only the cache registration is
        // undone.
        if (state == TRACE_UNDER_CREATION) {
            crListener_.invalidate();
            TCCommonInfo.lsmCache.
                deregisterUpdateWnd(crListener_,monSegRec.segID,monSegRec.rmonID);
        } else {
            // INIT has nothing to stop.
            if (state == INIT) {
                ;
            } else if (state == START_CAPTURE) {

                /* Stop monitoring on the filter and in the setup dialog. */
                filtInst.closeMonitoring();
                // Assumes filtInst and setupDialog_ are non-null in START_CAPTURE; the null checks
                // below come later.
                setupDialog_.stopMonitoring();
            }
        }

        /* Reset filter settings stored locally */
        if (filtInst != null) {
            // Nulling after cleanup makes a second call skip these steps.
            filtInst.cleanup();
            filtInst = null;
        }

        if (fetchPackets != null) {
            fetchPackets.cleanup();
            fetchPackets = null;
        }

        /* Close the setup dialog if we are explicitly deleting the
           trace. */
        if ((deleteFromModel == true) && (setupDialog_ != null)) {
            // Kept when deleteFromModel is false, so a caller that keeps the trace keeps its
            // dialog.
            setupDialog_.cleanup();
            setupDialog_ = null;
        }

        /* Invalidate this trace's channel entry on the agent. */
        if ((state != TRACE_UNDER_CREATION) && (state != INIT)) {
            // Runs for every state except creation and INIT, including TRACE_CREATED and
            // STOP_CAPTURE.
            try {
                // This trace is passed as the DataListener, so the agent's answer arrives in
                // DataNotification.
                FilterSetupUtils.setDataDefinition("INVALID",
                                                   ".1.3.6.1.2.1.16.7.2.1.12.",
                                                   channelIndex,4,monSegRec,
                                                   this);
            } catch (ProxyNotRespondingException e) {
                // Both failures are routed through DataNotification with a null definition, -1 for
                // a proxy that does not respond and 6 for any other exception, so they are logged
                // the same way as an agent error.
                DataNotification(null,-1,0);
            } catch (Exception unse) {
                DataNotification(null,6,0);
            }
        }
    }

    /**
     * errType 0 logs a debug line that the channel was cleared; any other value logs two
     * user-level lines with the error type, index and definition and changes nothing else.
     */
    public void DataNotification(DataDefinition dd,int errType,int index) {
        if (errType != 0) {
            TCCommonInfo.tracer_.
                out(LSMUtilities.TRACER_USER,
                    "Unable to cleanup " + name + " due to error. Error Type: " +
                    errType + "  Returned" + dd);
            TCCommonInfo.tracer_.
                out(LSMUtilities.TRACER_USER,
                    "Error index : " + index + "  Returned" + dd);
            return;
        }

        TCCommonInfo.tracer_.
            out(LSMUtilities.TRACER_DEBUG,
                " Filter Settings cleared. ChannelIndex: " + channelIndex);

        return;
    }

    /** Display an error string in the SetupDialog based on status.*/
    private void displayIfErrorStatus(int status,MonitoredSegRec monSegRec) {
        // Picks a popup text and a status-line text for the cache status, sets the title, and
        // reports the popup unless the status is 130; setupDialog_ must be non-null.
        String statusString     = null;
        String statusLineString = null;

        switch (status) {
        // Status 0 shares the default case, so it and any unlisted code such as 3 or 12 show the
        // irrecoverable-error text.
        case 0:
        default:
            statusString     = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            statusLineString = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            break;

        // Prefixes the agent name from the record passed in, which is the one just taken from the
        // event.
        case 129:
            statusString =
                    monSegRec.agentName + LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE");
            statusLineString =
                    monSegRec.agentName + LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE");
            break;

        case 130:
            statusString =
                    LSMUtilities.getErrorString("ERR_NO_SNMP_RESPONSE");
            statusLineString =
                    LSMUtilities.getErrorString("SB_NO_SNMP_RESPONSE");
            break;

        case 256: {
            statusString =
                    monSegRec.agentName + LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");
            statusLineString =
                    monSegRec.agentName + LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING");
            break;
        }

        // Statuses 1 to 13 map to interface error indexes shifted down (1 to 0, 2 to 1, then 4 to
        // 3 through 11 to 10, and 13 to 11); for example status 9 passes index 8 and shows the
        // raw-send driver status line.
        case 1:
            statusString =
                    LSMUtilities.getInterfaceErrorString(monSegRec.macAddr,
                                                             monSegRec.agentName,
                                                             0);
            statusLineString =
                    LSMUtilities.getErrorString("SB_IF_ERROR");
            break;

        case 2:
            statusString =
                    LSMUtilities.getInterfaceErrorString(monSegRec.macAddr,
                                                             monSegRec.agentName,
                                                             1);
            statusLineString =
                    LSMUtilities.getErrorString("SB_IF_ERROR");
            break;

        case 4:
            statusString =
                    LSMUtilities.
                getInterfaceErrorString(monSegRec.macAddr,
                                        monSegRec.agentName,
                                        3);
            statusLineString =
                    LSMUtilities.
                getErrorString("SB_DRIVER_NOT_LOADED");
            break;

        case 5:
            statusString =
                    LSMUtilities.
                getInterfaceErrorString(monSegRec.macAddr,
                                        monSegRec.agentName,
                                        4);
            statusLineString =
                    LSMUtilities.getErrorString("SB_MIB2_NOT_FOUND");
            break;

        case 6:
            statusString =
                    LSMUtilities.
                getInterfaceErrorString(monSegRec.macAddr,
                                        monSegRec.agentName,
                                        5);
            statusLineString =
                    LSMUtilities.getErrorString("SB_NO_STATS");
            break;

        case 7:
            statusString =
                    LSMUtilities.
                getInterfaceErrorString(monSegRec.macAddr,
                                        monSegRec.agentName,
                                        6);
            statusLineString =
                    LSMUtilities.
                getErrorString("SB_PIPELINED_ADAPTER");
            break;

        case 8:
            statusString =
                    LSMUtilities.
                getInterfaceErrorString(monSegRec.macAddr,
                                        monSegRec.agentName,
                                        7);
            statusLineString =
                    LSMUtilities.
                getErrorString("SB_NOT_PROMISCUOUS_DRIVER");
            break;

        case 9:
            statusString =
                    LSMUtilities.
                getInterfaceErrorString(monSegRec.macAddr,
                                        monSegRec.agentName,
                                        8);
            statusLineString =
                    LSMUtilities.
                getErrorString("SB_NOT_RAW_SEND_DRIVER");
            break;

        case 10:
            statusString =
                    LSMUtilities.
                getInterfaceErrorString(monSegRec.macAddr,
                                        monSegRec.agentName,
                                        9);
            statusLineString =
                    LSMUtilities.
                getErrorString("SB_UNSUPPORTED_MEDIA");
            break;

        case 11:
            statusString =
                    LSMUtilities.
                getInterfaceErrorString(monSegRec.macAddr,
                                        monSegRec.agentName,
                                        10);
            statusLineString =
                    LSMUtilities.
                getErrorString("SB_IF_NOT_LICENSED");
            break;

        case 13:
            statusString =
                    LSMUtilities.
                getInterfaceErrorString(monSegRec.macAddr,
                                        monSegRec.agentName,
                                        11);
            statusLineString =
                    LSMUtilities.
                getErrorString("SB_CANT_TURN_ON_PROM_MODE");
            break;
        }

        // Every branch sets both strings, so the title is always updated.
        setupDialog_.setDisplayTitle(statusLineString);

        // Status 130 (no SNMP response) updates only the status line, with no popup.
        if (status != 130) {
            TCCommonInfo.tracer_.
                reportAsync(setupDialog_,Tracer.ERROR,statusString);
        }
    }

    /** Display an error string in the SetupDialog based on errorCode.*/
    public void displayErrorStatus(String tableName,int errorCode) {
        // Only code 5, code 2 on CHANNEL_ROW and code 3 on BUFFER_ROW also raise an asynchronous
        // error report; every other case only sets the title. tableName must be non-null for codes
        // 2 and 3.
        switch (errorCode) {
        // Same -1 value that cleanup uses for a proxy that does not respond.
        case -1:
            setupDialog_.setDisplayTitle(TCCommonInfo.tcProp_.
                                         getString("TC_PROXY_ERROR"));
            return;

        case 5: {
                TCCommonInfo.tracer_.
                    reportAsync(setupDialog_,Tracer.ERROR,
                                getName() + ": " +
                                TCCommonInfo.tcProp_.
                                getString("TC_AGENT_TIMEOUT_MESSAGE"));
                setupDialog_.setDisplayTitle(TCCommonInfo.tcProp_.
                                             getString("TC_AGENT_TIMEOUT_ERROR"));

                return;
            }

        case 2: {
                // FILTER and any other table get the same no-such-name title; only the channel row
                // also gets a report naming the trace.
                if (tableName.equals("CHANNEL_ROW")) {
                    TCCommonInfo.tracer_.
                        reportAsync(setupDialog_,
                                    Tracer.ERROR,
                                    getName() + ": " +
                                    TCCommonInfo.tcProp_.
                                    getString("TC_CHANNEL_ROW_NO_SUCH_NAME_MESSAGE"));
                    setupDialog_.setDisplayTitle(TCCommonInfo.tcProp_.
                                                 getString("TC_CHANNEL_ROW_NO_SUCH_NAME_ERROR"));
                } else if (tableName.equals("FILTER")) {
                    setupDialog_.setDisplayTitle(TCCommonInfo.tcProp_.
                                                 getString("TC_NO_SUCH_NAME_ERROR"));
                } else {
                    /* Some row in another table. */
                    setupDialog_.setDisplayTitle(TCCommonInfo.tcProp_.
                                                 getString("TC_NO_SUCH_NAME_ERROR"));
                }

                return;
            }

        case 3: {
                if (tableName.equals("BUFFER_ROW")) {
                    TCCommonInfo.tracer_.
                        reportAsync(setupDialog_,Tracer.ERROR,
                                    getName() + ": " +
                                    TCCommonInfo.tcProp_.
                                    getString("TC_BUFFER_ROW_BAD_VALUE_MESSAGE"));
                    setupDialog_.setDisplayTitle(TCCommonInfo.tcProp_.
                                                 getString("TC_BUFFER_ROW_BAD_VALUE_ERROR"));
                } else {
                    setupDialog_.setDisplayTitle(LSMUtilities.
                                                 getErrorString("ERR_IRRECOVERABLE_ERROR"));
                }
                return;
            }

        // Code 6, which cleanup also passes for unexpected exceptions, shows the generic SNMP
        // error.
        case 6:
            setupDialog_.setDisplayTitle(LSMUtilities.
                                         getErrorString("SB_SNMP_ERROR"));
            return;

        default:
            setupDialog_.setDisplayTitle(LSMUtilities.
                                         getErrorString("ERR_IRRECOVERABLE_ERROR"));
            return;
        }
    }
} // Trace
