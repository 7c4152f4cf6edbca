/*
 * Keeps an in-memory cache of segment and RMON agent data for console snap-ins and answers their
 * queries about segments, computers and agents. Callers get the single instance from
 * getLSMCacheReference and turn a selection into an ObjInfo with getSelectedLSMObjects. They then
 * call queryRMONInfo, which picks a primary agent and either fills a MonitoredSegRec from a cached
 * IfInfo row or asks the Daemon for indices. The Daemon answers later through setRMONDevs, which
 * caches the row and notifies listeners through NotifyHandler. Atlas events from the shell are
 * queued by snapinListener, and a background thread passes them to processEvent, which drops stale
 * entries. The state shared across these paths is four Hashtables keyed by segment entry, by
 * segment id and by an agent:segment string, plus persisted primary-agent choices.
 */
package com.novell.managewise.lsm.cache;

import com.novell.application.console.crossnamespace.CrossNamespaceSupport;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.viewsaver.PersistentStore;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.daemon.Daemon;
import com.novell.managewise.lsm.daemon.DaemonUtility;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseDefs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.managewise.maps.atlasapi.RMONAttribs;
import com.novell.managewise.maps.atlasapi.SegmentAttribs;
import com.novell.managewise.maps.atlassnapins.AtlasSn;
import com.novell.managewise.maps.atlassnapins.AtlasSnEvent;
import com.novell.managewise.maps.atlassnapins.AtlasSnType;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.trace.Tracer;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The shell calls snapinListener on this object, and the media constants such as ETHERNET_8023,
 * TOKENRING_8025 and FDDI come from LSMCacheConstants. Most public methods catch every exception,
 * trace it and return a fallback value instead of throwing.
 */
public class LSMCache implements LSMCacheConstants, SnapinListener {
    /**
     * Set by shutDown; Cache.run checks it first, so a build thread started after shutdown returns
     * without touching the view.
     */
    protected static boolean shutDownCalled = false;
    protected LSMCacheSelectionDialog lsmCacheSelectionDialog;
    /**
     * Static and replaced by every constructor call. isSnapinAllowed recreates it if it is still
     * null when that method is reached.
     */
    protected static LSMCacheUtil lsmCacheUtil = null;
    private GenericCacheInterface genericCacheInterface = null;
    private String localIPAddress;
    /**
     * Maps a segment ObjectEntry to the Vector of RMON agent entries found on it. getRMONObjects
     * fills it, clearCache empties it, and the event handlers remove or trim single segments.
     */
    private Hashtable segmentObjs;
    /**
     * Segment id (Long) to PersistSegProperties, the persisted primary-agent choice. It stays null
     * until getSegmentProperties first loads it from the store, and every change is written back
     * in full by updateSegProps.
     */
    private Hashtable segProperties;
    /**
     * Key is "agentId:segmentId" as decimal text, for example "17:42". The value is the IfInfo row
     * the daemon returned for that pair, and it is reused by getMonitoredSegRec while all
     * requested indices are present.
     */
    private Hashtable ControlIndices;
    /**
     * Segment CIM id (Long) to the segment ObjectEntry. Later calls that carry only an id, such as
     * getMonitoredSegRec, getPrimaryAgentId and getAllRMONAgents, can work only for segments
     * registered here by getSelectedLSMObjects, queryRMONInfo or getAgentInfo.
     */
    private Hashtable segments;
    /**
     * Name of the PersistentStore stream that holds the serialized segProperties table.
     */
    private static final String propsFile = "SegProps";
    protected static Shell shell = null;
    private Thread cacheThread;
    /**
     * The shared instance. NotificationProcessingThread hands each event to this reference rather
     * than to the instance it was built with.
     */
    protected static LSMCache myself = null;
    protected static String rbsContext = null;
    private Daemon daemon;
    protected static NotifyHandler notifyHandler = null;
    protected static Tracer tracer = null;
    private LsmSnmpDialogController lsmSnmpDialogController;
    /**
     * Guards against adding the snap-in and lifecycle listeners more than once across repeated
     * getLSMCacheReference calls.
     */
    private static boolean isRegisteredForNotifications = false;
    /**
     * Filled by snapinListener on the shell's thread and drained by notificationsProcessor, so
     * event handling runs apart from the caller.
     */
    private BlockingQueue atlasEventsQueue;
    private NotificationProcessingThread notificationsProcessor;

    /**
     * Creates the instance on the first call that has a non-null shell and entry, and keeps the
     * first shell it sees. The RBS context is looked up again on every call. If that lookup fails,
     * the caller gets null even though the instance already exists.
     */
    public synchronized static LSMCache getLSMCacheReference(Shell shell,
            ObjectEntry oe) {
        if ((oe == null) || (shell == null)) {
            return null;
        }
        if (myself == null) {
            myself = new LSMCache(oe);
        }
        if (LSMCache.shell == null) {
            LSMCache.shell = shell;
        }
        try {
            // tracer is already set here because the constructor above ran at least once before
            // any path reaches this line.
            rbsContext = RoleService.getInstance().findRBSContext(oe);
        } catch (RbsException exp) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"LSM RBS is a problem", exp);
            return null;
        }
        // Listeners are registered with the instance that exists at this point. Only "Atlas Event"
        // notifications are requested, and the lifecycle listener is what drives shutdown.
        if (!isRegisteredForNotifications) {
            String[] notificationTypes = {"Atlas Event"};
            tracer.out(LSMUtilities.TRACER_DEBUG, "filter for notifications set to: " +
                notificationTypes[0]);
            myself.shell.addSnapinListener(myself, notificationTypes);
            myself.shell.addShellLifecycleListener(new LSMCacheShutDown(myself.shell));
            LSMCache.isRegisteredForNotifications = true;
        }
        return myself;
    }

    /**
     * Builds every table and helper and starts the notification thread at once. This constructor
     * also replaces the static tracer, notifyHandler and lsmCacheUtil, so each call resets state
     * that is shared through those statics.
     */
    public LSMCache(ObjectEntry oe) {
        tracer = Tracer.getTracer("LSMCACHE", "LSM cache");
        segmentObjs = new Hashtable();
        genericCacheInterface = new GenericCacheInterface(tracer);
        notifyHandler = new NotifyHandler();
        daemon = new Daemon(this);
        ControlIndices = new Hashtable();
        segments = new Hashtable();
        lsmSnmpDialogController = new LsmSnmpDialogController(notifyHandler);
        lsmCacheUtil = new LSMCacheUtil();
        lsmCacheUtil.setTracer(tracer);
        lsmCacheUtil.setLSMCacheRef(this);
        LSMCacheShutDown lcsd = new LSMCacheShutDown(shell);
        if (atlasEventsQueue == null) {
            atlasEventsQueue = new BlockingQueue();
        }
        if (notificationsProcessor == null) {
            notificationsProcessor = new NotificationProcessingThread(this);
        }
        // setDaemon must come before start, or Thread throws IllegalThreadStateException. As a
        // daemon thread it does not keep the JVM alive at exit.
        notificationsProcessor.setDaemon(true);
        notificationsProcessor.start();
    }

    /**
     * Warms the RMON agent cache for a segment in the background. A computer is accepted only when
     * it is bound to exactly one segment, and then that segment is used. Any other type, a segment
     * already in segmentObjs, or a failed mapping ends the call with nothing done.
     */
    public synchronized void buildCache(ObjectEntry seoc) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG, "Build Cache called");
            if (seoc == null) {
                return;
            }
            ObjectEntry segOE = CrossNamespaceSupport.mapObjectEntryToNamespace(
                seoc, ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            if (segOE == null) {
                return;
            }
            String type = segOE.getObjectType().getName();
            if ("computer".equals(type)) {
                ComputerAttribs ca = ManagewiseView.getComputerAttribs(segOE);
                if (ca == null) {
                    return;
                }
                Vector v = ca.getBoundSegments();
                // A computer bound to zero segments or to two or more is skipped, because there is
                // no single segment to cache.
                if (v.size() != 1) {
                    return;
                }
                segOE = (ObjectEntry) v.firstElement();
                if (segOE == null) {
                    return;
                }
            } else if (!"segment".equals(type)) {
                return;
            }
            // Cache.run stores the agent list in segmentObjs through getRMONObjects, so this check
            // stops a second thread for a segment that is already cached.
            if (segmentObjs.get(segOE) != null) {
                return;
            }
            Cache c = new Cache(segOE);
            // The field keeps only the most recent thread. Earlier build threads keep running on
            // their own.
            cacheThread = new Thread(c, "LSMCacheThread");
            cacheThread.start();
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"BuildCache Exception", teeEx);
        }
    }

    /**
     * Resolves a console selection into an ObjInfo. A segment gives objType 1 with objId set to
     * its CIM id. A computer gives objType 2, with parentId and objectEntry set to its segment.
     * objectStatus is set to 1, 2 or 3 on the different failure paths. A mapped type that is
     * neither kind is returned with only the defaults of a new ObjInfo.
     */
    public synchronized ObjInfo getSelectedLSMObjects(ObjectEntry selOE) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "Get selected lsm object called" + selOE);
            ObjectEntry parent = null;
            ObjInfo obj = new ObjInfo();
            if (selOE == null) {
                obj.objectStatus = 1;
                return obj;
            }
            String oPObjType = selOE.getObjectType().getName();
            if ("segment".equals(oPObjType)) {
                tracer.out(LSMUtilities.TRACER_DEBUG, " ZED it is a segment");
                SegmentAttribs sa = ManagewiseView.getSegmentAttribs(selOE);
                tracer.out(LSMUtilities.TRACER_DEBUG," ZED seg attribs " +sa);
                if (sa == null) {
                    obj.objectStatus = 1;
                    return obj;
                }
                obj.isMonitored = false;
                obj.objName = sa.getObjectName();
                obj.objectEntry = selOE;
                // After the segment branch, oPObjType is still "segment", so the computer block
                // below is skipped and obj is returned as filled here.
                obj.objType = 1;
                AtlasSn atlasSnapin = null;
                String cimId;
                try {
                    atlasSnapin = (AtlasSn) selOE.getObjectType()
                            .getNamespace();
                    cimId = atlasSnapin.getCIMObjectIdString(selOE);
                } catch (Exception exp) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                        "got an exception  in getCIMObjectIDString", exp);
                    obj.objectStatus = 1;
                    return obj;
                }
                if (cimId == null) {
                    obj.objectStatus = 1;
                    return obj;
                }
                // The CIM id string is parsed as a decimal long. A value that does not parse
                // throws, and the outer catch returns a fresh ObjInfo with objectStatus 1.
                obj.objId = new Long(cimId);
                tracer.out(LSMUtilities.TRACER_DEBUG, "LSMCache : obj.objid :"
                        + obj.objId);
                // Registers the segment by id so that queryRMONInfo and the id-based lookups can
                // find its ObjectEntry later.
                segments.put(new Long(obj.objId), obj.objectEntry);
                obj.dataLinkType = getDataLinkTypeForSegment(obj.objectEntry);
                int mediaType = getDataLinkTypeForSegment(obj.objectEntry);
                Vector rmonOEs = getRMONObjects(obj.objectEntry);
                // A segment counts as monitored only if it has at least one RMON agent entry and
                // its media type is Ethernet, Token Ring or FDDI. The media check below clears the
                // flag set here.
                if ((rmonOEs != null) && (rmonOEs.size() != 0)) {
                    obj.isMonitored = true;
                }
                if ((mediaType != ETHERNET_8023)
                    && (mediaType != TOKENRING_8025) && (mediaType != FDDI)) {
                    obj.isMonitored = false;
                }
            } else {
                // A selection that is not a segment, for example a node from another namespace, is
                // mapped into the Atlas namespace first. A failed mapping gives objectStatus 2.
                selOE = CrossNamespaceSupport.mapObjectEntryToNamespace(selOE,
                        ManagewiseDefs.NAMESPACE_UNIQUE_ID);
                if (selOE == null) {
                    obj.objectStatus = 2;
                    return obj;
                }
                oPObjType = selOE.getObjectType().getName();
            }
            if ("computer".equals(oPObjType)) {
                tracer.out(LSMUtilities.TRACER_DEBUG, " ZED it is a comp");
                ComputerAttribs ca = ManagewiseView.getComputerAttribs(selOE);
                if (ca == null) {
                    obj.objectStatus = 2;
                    return obj;
                }
                obj.isMonitored = false;
                obj.objName = ca.getObjectName();
                obj.objType = 2;
                parent = selOE.getParent();
                if (parent == null) {
                    obj.objectStatus = 2;
                    return obj;
                }
                // When the computer's parent is not a segment, a single bound segment is used
                // directly. For zero or several bound segments the user picks one in a dialog, and
                // cancelling gives objectStatus 3.
                if (!"segment".equals(parent.getObjectType().getName())) {
                    Vector v = ca.getBoundSegments();
                    if (v.size() == 1) {
                        parent = (ObjectEntry) v.firstElement();
                    } else {
                        lsmCacheSelectionDialog = getLSMCacheSelectionDialog();
                        lsmCacheSelectionDialog.launchDialog(selOE);
                        parent = lsmCacheSelectionDialog.selectedOE;
                        tracer.out(LSMUtilities.TRACER_DEBUG,
                            " ZED parent returned from teh selection is " +
                            parent);
                        if (parent == null) {
                            obj.objectStatus = 3;
                            return obj;
                        }
                    }
                }
                if (parent == null) {
                    obj.objectStatus = 1;
                    return obj;
                }
                // Only the first MAC the computer has on the chosen segment is kept.
                String[] tmacs = ca.getMACAddress(parent);
                if ((tmacs == null) || (tmacs.length == 0)) {
                    obj.objectStatus = 1;
                    return obj;
                }
                obj.macAddr = tmacs[0];
                SegmentAttribs sa = ManagewiseView.getSegmentAttribs(parent);
                if (sa == null) {
                    obj.objectStatus = 1;
                    return obj;
                }
                AtlasSn atlasSnapin = null;
                String cimId;
                try {
                    atlasSnapin = (AtlasSn) parent.getObjectType()
                            .getNamespace();
                    cimId = atlasSnapin.
                        getCIMObjectIdString(parent);
                } catch (Exception exp) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                        "got an exception  in getCIMObjectIDString", exp);
                    obj.objectStatus = 1;
                    return obj;
                }
                if (cimId == null) {
                    obj.objectStatus = 1;
                    return obj;
                }
                obj.parentId = new Long(cimId);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZED parent" + parent);
                // From here objectEntry refers to the segment, not to the computer. Later calls
                // such as getRMONObjects, getPrimaryAgent and isRMONServiceAvailable depend on
                // this.
                obj.objectEntry = parent;
                obj.parentName = sa.getObjectName();
                Vector rmonOEs = getRMONObjects(obj.objectEntry);
                if ((rmonOEs != null) && (rmonOEs.size() != 0)) {
                    obj.isMonitored = true;
                }
                obj.dataLinkType = getDataLinkTypeForSegment(obj.objectEntry);
                int mediaType = getDataLinkTypeForSegment(obj.objectEntry);
                if ((mediaType != ETHERNET_8023)
                    && (mediaType != TOKENRING_8025) && (mediaType != FDDI)) {
                    obj.isMonitored = false;
                }
                // The segment is registered under parentId, which is the same key queryRMONInfo
                // uses for objType 2.
                segments.put(new Long(obj.parentId), obj.objectEntry);
            }
            tracer.out(LSMUtilities.TRACER_DEBUG,
            " ZED obj in get selected lsm objects" + obj);
            return obj;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getSelectedLSMObjects Exception", teeEx);
            ObjInfo obj = new ObjInfo();
            obj.objectStatus = 1;
            return obj;
        }
    }

    /**
     * Returns 32768 for a null obj or any exception, 8 when no primary agent can be found, and
     * otherwise the result of getMonitoredSegRec. Before that call, the cached segment entry is
     * checked again. A missing or stale entry makes isObjectEntryValid return false, which clears
     * every table and registers obj.objectEntry again under its id.
     */
    public synchronized int queryRMONInfo(ObjInfo obj, MonitoredSegRec segRec,
        int types, LSMCacheEventListener retClient) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG, "query rmon info\tcalled");
            int result = 0;
            long rmon_id = 0;
            if (obj == null) {
                return 32768;
            }
            long box_id = getPrimaryAgent(obj);
            tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZED agent id after the getprimary agent is " + box_id);
            // getPrimaryAgent returns -1 when the segment has no usable agent or its media type is
            // not supported.
            if (box_id == -1) {
                return 8;
            }
            if (obj.objType == 2) {
                Long tempId = new Long(obj.parentId);
                // Right after clearCache, segments.get returns null, isObjectEntryValid(null)
                // catches the resulting exception and returns false, and the entry is put back
                // here.
                if (!isObjectEntryValid((ObjectEntry) (segments.get(tempId)))) {
                    clearCache();
                    segments.put(tempId, obj.objectEntry);
                }
                result = getMonitoredSegRec(obj.parentId, box_id, segRec,
                        types, retClient);
            } else {
                Long tempId = new Long(obj.objId);
                if (!isObjectEntryValid((ObjectEntry) (segments.get(tempId)))) {
                    clearCache();
                    segments.put(tempId, obj.objectEntry);
                }
                result = getMonitoredSegRec(obj.objId, box_id, segRec, types,
                        retClient);
            }
            return result;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"queryRMONInfo Exception", teeEx);
            return 32768;
        }
    }

    /**
     * Fills segRec for the pair (seg_id, box_id). It returns 0 when a cached IfInfo already holds
     * every requested index, and 1 when a request was sent to the Daemon and the answer will
     * arrive through setRMONDevs. It returns 4 when the segment has no agents or SNMP properties,
     * 8 when box_id is not one of the segment's agents, and 32768 on errors.
     */
    public synchronized int getMonitoredSegRec(long seg_id, long box_id,
        MonitoredSegRec segRec, int types, LSMCacheEventListener retClient) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZED  the box id is " + box_id);
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "get\tmonitored seg rec" + retClient);
            Vector rmonObjects;
            boolean found = false;
            // seg_id must already be registered in segments. Otherwise segObjEntry is null and the
            // attribute lookup below ends the call.
            ObjectEntry segObjEntry = (ObjectEntry) segments.get(new
                Long(seg_id));
            SegmentAttribs sa = null;
            try {
                sa = ManagewiseView.getSegmentAttribs(segObjEntry);
            } catch (Exception teeEx) {
                tracer.out(LSMUtilities.TRACER_DEBUG,"getMonitoredSegRec exception ", teeEx);
                clearCache();
                return 32768;
            }
            if (sa == null) {
                return 32768;
            }
            segRec.segName = sa.getObjectName();
            AtlasSn atlasSnapin = null;
            try {
                atlasSnapin = (AtlasSn) segObjEntry.getObjectType()
                        .getNamespace();
                segRec.segID = new Long(atlasSnapin.getCIMObjectIdString(segObjEntry));
            } catch (Exception exp) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "got an exception  in getCIMObjectIDString", exp);
                clearCache();
                return 32768;
            }
            segRec.dataLinkType = getDataLinkTypeForSegment(segObjEntry);
            Vector tRmonObjects = getRMONObjects(segObjEntry);
            if ((tRmonObjects == null) || (tRmonObjects.size() == 0)) {
                return 4;
            }
            if (box_id == -1) {
                return 4;
            }
            rmonObjects = tRmonObjects;
            Vector rmons = null;
            if (rmonObjects != null) {
                rmons = ManagewiseView.getRMONAttributes(rmonObjects);
            }
            if ((rmons == null) || (rmons.size() == 0)) {
                return 4;
            }
            rmonObjects = tRmonObjects;
            RMONAttribs rmon = null;
            int index;
            // Finds the agent whose object id equals box_id. The same index is then used on
            // rmonObjects, so the code relies on getRMONAttributes returning attributes in the
            // order of the entries passed in.
            for (index = 0; index < rmons.size(); index++) {
                rmon = (RMONAttribs) rmons.elementAt(index);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZED the rmon id is " + rmon.getObjectId());
                tracer.out(LSMUtilities.TRACER_DEBUG, "rmon ids are " +
                    rmon.getObjectId());
                if (box_id == rmon.getObjectId()) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                        " ZED box id  matches the rmon id");
                    found = true;
                    break;
                } else {
                    continue;
                }
            }
            if (found == false) {
                return 8;
            }
            segRec.agentoe = (ObjectEntry) rmonObjects.elementAt(index);
            segRec.rmonID = rmon.getObjectId();
            segRec.agentName = rmon.getObjectName();
            String macAddrs[] = rmon.getMACAddress();
            if ((macAddrs != null) && (macAddrs.length != 0)) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                "the\tmac\taddress" + macAddrs[0]);
            } else {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "the mac address array is of 0 length for: " +
                    rmon.getObjectName());
            }
            // A null or empty MAC array throws here and the outer catch returns 32768.
            segRec.macAddr = macAddrs[0];
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "the oe of the rmon object is " +
                (ObjectEntry) rmonObjects.elementAt(index));
            SnmpPropertiesProvider snmpProvider = NodeSnapin.getSnmpPropertiesProvider((
                ObjectEntry) rmonObjects.elementAt(index));
            if (snmpProvider == null) {
                return 4;
            }
            Properties agent_prop = snmpProvider.getProtocolProperties();
            if (agent_prop == null) {
                return 4;
            }
            segRec.protocolProperties = agent_prop;
            IfInfo tIf = null;
            // Same "agent:segment" key format that setRMONDevs writes.
            tIf = (IfInfo) ControlIndices.get(new Long(box_id).toString() +
                ":" + new Long(seg_id).toString());
            // A cache hit needs every requested bit to be in the stored controlIndices, and
            // checkIndices must find a positive index for each one. Example: types 6 with stored 7
            // gives 7 & 6 = 6, a hit. Stored 2 gives 2 & 6 = 2, not 6, so the request goes to the
            // daemon.
            if ((tIf != null) && ((tIf.controlIndices & types) == types) &&
                (checkIndices(types, tIf))) {
                segRec.shortHistIndex = tIf.shortHistIndex;
                segRec.longHistIndex = tIf.longHistIndex;
                segRec.weeklyHistIndex = tIf.weeklyHistIndex;
                segRec.hostCtrlIndex = tIf.hostCtrlIndex;
                segRec.matrixCtrlIndex = tIf.matrixCtrlIndex;
                segRec.statIndex = tIf.statIndex;
                segRec.protocolDistIndex = tIf.protocolDistIndex;
                segRec.ifIndex = tIf.ifIndex;
                segRec.ifStatus = tIf.ifStatus;
                segRec.ifSpeed = tIf.ifSpeed;
                segRec.version = tIf.version;
                segRec.rmonType = tIf.rmonType;
                segRec.stdTRPStatIndex = tIf.stdTRPStatIndex;
                segRec.stdTRMLStatIndex = tIf.stdTRMLStatIndex;

                return 0;
            } else {
                // On a miss the client is registered for updates on this segment and agent, and a
                // one-row request is sent with ifStatus 25 and the agent's MAC and data link type.
                // The request records the client's current validity so that setRMONDevs can drop
                // replies that come back after it changes.
                retClient.events |= 1;
                registerUpdateWnd(retClient, seg_id, box_id, true);
                IfInfo[] inRow = new IfInfo[1];
                IfInfo tempInfo = new IfInfo();
                tempInfo.ifStatus = 25;
                tempInfo.macAddr = segRec.macAddr;
                tempInfo.dataLinkType = segRec.dataLinkType;
                inRow[0] = tempInfo;
                DaemonRequest request = new DaemonRequest();
                request.requestId = retClient.getValidity();
                request.LSMClient = retClient;
                request.controlIndices = types;
                daemon.getIndices(box_id, seg_id, inRow, segRec, types, request);
                return 1;
            }
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "got an exception ", teeEx);
            return 32768;
        }
    }

    /**
     * Daemon callback for a request from getMonitoredSegRec, and client must be the DaemonRequest
     * passed there. A success copies the row into segRec, caches it and sends event 1. A failure
     * other than IF_NO_SNMP_RESPONSE copies the row without caching it and sends event 2. No SNMP
     * response hands segRec to checkSNMPProperties with a listener that can retry the request.
     */
    public synchronized void setRMONDevs(long box_id, long seg_id,
        IfInfo[] row, Object client, Address agentAddress, boolean status,
        MonitoredSegRec segRec, int rmontype) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "set\trmondevs called\tfor\tclient\t" + client + " connecting" +
                status);
            DaemonRequest request = (DaemonRequest) client;
            LSMCacheEventListener retClient = request.LSMClient;
            LSMEvent theEvent = null;
            // When the primary agent is being changed, replies from any agent other than
            // segRec.rmonID are ignored.
            if (box_id != segRec.rmonID && segRec.primaryAgentChangeNotify) {
                return;
            }
            if (status) {
                // Clears every event bit of the client except the lowest.
                retClient.events &= 1;
                deregisterUpdateWnd(retClient, seg_id, box_id);
                segRec.shortHistIndex = row[0].shortHistIndex;
                segRec.longHistIndex = row[0].longHistIndex;
                segRec.weeklyHistIndex = row[0].weeklyHistIndex;
                segRec.hostCtrlIndex = row[0].hostCtrlIndex;
                segRec.matrixCtrlIndex = row[0].matrixCtrlIndex;
                segRec.statIndex = row[0].statIndex;
                segRec.ifIndex = row[0].ifIndex;
                segRec.ifStatus = row[0].ifStatus;
                segRec.ifSpeed = row[0].ifSpeed;
                segRec.version = row[0].version;
                segRec.protocolDistIndex = row[0].protocolDistIndex;
                segRec.rmonType = rmontype;
                segRec.stdTRPStatIndex = row[0].stdTRPStatIndex;
                segRec.stdTRMLStatIndex = row[0].stdTRMLStatIndex;
                row[0].rmonType = rmontype;
                row[0].nwAddress = agentAddress;
                // Only successful rows are cached, so a failed reply never satisfies a later
                // getMonitoredSegRec.
                ControlIndices.put((new Long(box_id)).toString() +
                    ":" + (new Long(seg_id)).toString(), row[0]);
                Object[] tpObj = new Object[2];
                tpObj[0] = new Integer(row[0].ifStatus);
                tpObj[1] = segRec;
                theEvent = new LSMEvent(1,
                        tpObj, client);
                // Events are sent only when the request's id still equals the client's validity,
                // so a client that moved on gets no event.
                if (request.requestId == retClient.getValidity()) {
                    notifyHandler.notifyEvent(theEvent);
                }
            } else {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                "status returned from daemon is " + row[0].ifStatus);
                if (row[0].ifStatus != IF_NO_SNMP_RESPONSE) {
                    retClient.events &= 1;
                    deregisterUpdateWnd(retClient, seg_id,
                        box_id);
                    Object[] tpObj = new Object[2];
                    tpObj[0] = new Integer(row[0].ifStatus);
                    segRec.shortHistIndex = row[0].shortHistIndex;
                    segRec.longHistIndex = row[0].longHistIndex;
                    segRec.weeklyHistIndex = row[0].weeklyHistIndex;
                    segRec.hostCtrlIndex = row[0].hostCtrlIndex;
                    segRec.matrixCtrlIndex = row[0].matrixCtrlIndex;
                    segRec.statIndex = row[0].statIndex;
                    segRec.ifIndex = row[0].ifIndex;
                    segRec.ifStatus = row[0].ifStatus;
                    segRec.ifSpeed = row[0].ifSpeed;
                    segRec.version = row[0].version;
                    segRec.protocolDistIndex = row[0].protocolDistIndex;
                    segRec.rmonType = rmontype;
                    segRec.stdTRPStatIndex = row[0].stdTRPStatIndex;
                    segRec.stdTRMLStatIndex = row[0].stdTRMLStatIndex;
                    row[0].rmonType = rmontype;
                    row[0].nwAddress = agentAddress;
                    segRec.ifStatus = row[0].ifStatus;
                    tpObj[1] = segRec;
                    theEvent = new LSMEvent(2,
                            tpObj, client);
                    if (request.requestId == retClient.getValidity()) {
                        notifyHandler.notifyEvent(theEvent);
                    }
                } else {
                    // The SNMP properties check is started only for a request that is still
                    // current.
                    if (request.requestId == retClient.getValidity()) {
                        checkSNMPProperties(segRec, new DaemonEventListener(
                                request, row, daemon));
                    }
                }
            }
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"setRMONDevs Exception", teeEx);
        }
    }

    /**
     * Resolves a MAC to a computer name on the segment of oe, or on a computer's first bound
     * segment. The MAC itself is returned when oe is null, cannot be mapped, is another type, or
     * the lookup throws, for example on an empty bound-segment Vector.
     */
    public String getBoxNameFromMac(String macAddr, ObjectEntry oe) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "get box name from mac called with " + macAddr + "  " + oe);
            if (macAddr == null) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "the mac address is null");
                return null;
            }

            if (oe == null) {
                return macAddr;
            }
            oe = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            if (oe == null) {
                return macAddr;
            }
            String type = oe.getObjectType().getName();
            if ("computer".equals(type)) {
                ComputerAttribs ca = ManagewiseView.getComputerAttribs(oe);
                Vector v = ca.getBoundSegments();
                oe = (ObjectEntry) v.firstElement();
                if (oe == null) {
                    return macAddr;
                }
                return genericCacheInterface.getComputerNameForMacAddr(macAddr,
                        oe);
            } else if ("segment".equals(type)) {
                return genericCacheInterface.getComputerNameForMacAddr(macAddr,
                        oe);
            } else {
                return macAddr;
            }
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getBoxNameFromMac Exception", teeEx);
        }
        return macAddr;
    }

    /**
     * Same resolution of oe to a segment as getBoxNameFromMac, but returns the matching
     * ObjectEntry, and null on every fallback path, including a failed mapping, which throws and
     * is caught.
     */
    public ObjectEntry getObjectEntryForMAC(String macAddr, ObjectEntry oe) {
        try {
            if (macAddr == null) {
                return null;
            }
            if (oe == null) {
                return null;
            }
            oe = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            String type = oe.getObjectType().getName();
            if ("computer".equals(type) || "segment".equals(type)) {
                if ("computer".equals(type)) {
                    ComputerAttribs ca = ManagewiseView.getComputerAttribs(oe);
                    Vector v = ca.getBoundSegments();
                    oe = (ObjectEntry) v.firstElement();
                    if (oe == null) {
                        return null;
                    }
                }
            } else {
                return null;
            }
            return genericCacheInterface.getObjectEntryForMacAddr(macAddr, oe);
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getObjectEntryforMAC Exception", teeEx);
        }
        return null;
    }

    public ObjectEntry getObjectEntryForSegment(long objId) {
        try {
            Long tLong = new Long(objId);
            return (ObjectEntry) segments.get(tLong);
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getObjectEntryForSegment Exception", teeEx);
        }
        return null;
    }

    /**
     * Batch form of getBoxNameFromMac. It returns the input Vector on most fallbacks, but null for
     * a null MAC list or for an entry that is neither a computer nor a segment.
     */
    public Vector getBoxNamesFromMacs(Vector macAddr, ObjectEntry oe) {
        try {
            if (macAddr == null) {
                return null;
            }
            if (oe == null) {
                return macAddr;
            }
            oe = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            String type = oe.getObjectType().getName();
            if ("computer".equals(type) || "segment".equals(type)) {
                if ("computer".equals(type)) {
                    ComputerAttribs ca = ManagewiseView.getComputerAttribs(oe);
                    Vector v = ca.getBoundSegments();
                    oe = (ObjectEntry) v.firstElement();
                    if (oe == null) {
                        return macAddr;
                    }
                }
            } else {
                return null;
            }
            return genericCacheInterface.getComputerNamesForMacAddrs(macAddr,
                    oe);
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getBoxNamesFromMac Exception", teeEx);
        }
        return macAddr;
    }

    /**
     * Resolves oe to a segment as above and asks genericCacheInterface to fetch names for the
     * MACs. Nothing is returned.
     */
    public void fetchNamesForMac(Vector macAddr, ObjectEntry oe) {
        try {
            if (oe == null) {
                return;
            }
            oe = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            String type = oe.getObjectType().getName();
            if ("computer".equals(type) || "segment".equals(type)) {
                if ("computer".equals(type)) {
                    ComputerAttribs ca = ManagewiseView.getComputerAttribs(oe);
                    Vector v = ca.getBoundSegments();
                    oe = (ObjectEntry) v.firstElement();
                    if (oe == null) {
                        return;
                    }
                }
            } else {
                return;
            }
            genericCacheInterface.fetchComputerNamesForMacAddrs(macAddr, oe);
            return;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"fetchNamesForMac Exception", teeEx);
        }
    }

    /**
     * Returns -1 unless objId is already registered in segments. Otherwise it builds a temporary
     * ObjInfo and uses the same selection logic as queryRMONInfo.
     */
    public long getPrimaryAgentId(long objId) {
        try {
            if (segments.get(new Long(objId)) == null) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZED the segments get is null");
                return -1;
            }
            ObjectEntry oe = (ObjectEntry) segments.get(new Long(objId));
            ObjInfo tempObj = new ObjInfo();
            tempObj.objId = objId;
            tempObj.objectEntry = oe;
            return getPrimaryAgent(tempObj);
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getPrimaryAgentId Exception", teeEx);
            return -1;
        }
    }

    /**
     * Persists the chosen agent and its MAC for the segment through updateSegProps, then sends
     * event 4 carrying {segmentId, agentId} to listeners.
     */
    public synchronized void setPrimaryAgent(long seg_id, long box_id,
        String macAddr) {
        tracer.out(LSMUtilities.TRACER_DEBUG,
        "set\tprimary\tagent called on\t" + macAddr);
        tracer.out(LSMUtilities.TRACER_DEBUG,
            "set primary agent called " + box_id);
        tracer.out(LSMUtilities.TRACER_DEBUG,
            "set primary agent called seg id " + seg_id);
        updateSegProps(seg_id, new PersistSegProperties(box_id, macAddr, true));
        Object[] tpObj = new Object[2];
        tpObj[0] = new Long(seg_id);
        tpObj[1] = new Long(box_id);
        LSMEvent eventObject = new LSMEvent(4, tpObj, 3);
        notifyHandler.notifyEvent(eventObject);
        return;
    }

    /**
     * Chooses the agent to query for a segment. A persisted choice is kept while it is still one
     * of the segment's agents. Otherwise the first agent is taken on supported media and
     * persisted. Example: persisted 42 with agents 17 and 42 returns 42. Persisted 42 with only
     * agent 17 returns 17 and stores it. With no agents it returns the persisted id, or -1 if
     * there is none.
     */
    private long getPrimaryAgent(ObjInfo obj) {
        ObjectEntry tObj = null;
        long parId = 0;
        long primaryAgent = -1;
        PersistSegProperties psProp = null;
        Vector rmonObjects = null;
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG, "getPrimaryAgent(). oe= " +
                obj.objectEntry + " obj=" + obj.objId);
            boolean ret = false;
            if (segProperties == null) {
                getSegmentProperties();
            }
            // Despite its name, this holds the segment id that keys segProperties.
            long box_id = 0;
            if (obj.objType == 2) {
                box_id = obj.parentId;
            } else {
                box_id = obj.objId;
            }
            psProp = (PersistSegProperties) segProperties.get(new Long(box_id));
            tObj = null;
            if (psProp != null) {
                primaryAgent = psProp.primaryAgentId;
                rmonObjects = getRMONObjects(obj.objectEntry);
                if ((rmonObjects == null) || (rmonObjects.size() == 0)) {
                    // With a persisted choice but no agent entries, the persisted id is returned
                    // without being checked.
                    return primaryAgent;
                }
                Vector rmons = null;
                rmons = ManagewiseView.getRMONAttributes(rmonObjects);
                for (int i = 0; i < rmons.size(); i++) {
                    RMONAttribs rmon = (RMONAttribs) rmons.elementAt(i);
                    if (primaryAgent == rmon.getObjectId()) {
                        ret = true;
                    }
                }
                if (ret) {
                    return primaryAgent;
                }
            }
            ObjectEntry segOE = obj.objectEntry;
            tracer.out(LSMUtilities.TRACER_DEBUG,
                "object entry IN THE GET PRIMARY AGENT IS" + segOE);
            int mediaType = getDataLinkTypeForSegment(segOE);
            if ((mediaType == ETHERNET_8023) ||
                (mediaType == TOKENRING_8025) ||
                (mediaType == FDDI)) {
                rmonObjects = getRMONObjects(segOE);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZED the rmon objects is " + rmonObjects);
                if ((rmonObjects == null) || (rmonObjects.size() == 0)) {
                    return primaryAgent;
                }
                Vector agents = null;
                agents = ManagewiseView.getRMONAttributes(rmonObjects);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZED the agents is objects is " + agents);
                if ((agents != null) && (agents.size() != 0)) {
                    RMONAttribs rmon = (RMONAttribs) agents.elementAt(0);
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDthe first rmon object is " + rmon);
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDrmon.getObejctid " + rmon.getObjectId());
                    primaryAgent = new Long(rmon.getObjectId());
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDagent id  is " + primaryAgent);
                    String[] macAddrs = rmon.getMACAddress();
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDmac address is " + macAddrs);
                    if ((macAddrs != null) && (macAddrs.length != 0)) {
                        tracer.out(LSMUtilities.TRACER_DEBUG,
                        " ZEDmac address is " + macAddrs[0]);
                    } else {
                        tracer.out(LSMUtilities.TRACER_DEBUG,
                            " ZEDmac address array is of zero length for: " +
                            rmon.getObjectName());
                    }
                    // An empty MAC array throws here. The catch then returns the new agent id,
                    // which has not been persisted.
                    updateSegProps(box_id, new PersistSegProperties(primaryAgent,
                            macAddrs[0], true));
                }
            } else {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZED the media type is " + mediaType);
                // For unsupported media, the persisted id is returned if one was read, and -1
                // otherwise.
                return primaryAgent;
            }
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "agent id of the primary agent is\t" + primaryAgent);
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getPrimaryAgent Exception", teeEx);
        }
        return primaryAgent;
    }



    /**
     * Same choice as getPrimaryAgent, but it returns the RMONAttribs of the agent or null. It
     * looks the segment up in segments rather than using obj.objectEntry, so the segment must
     * already be registered there.
     */
    private RMONAttribs getPrimaryAgentAttribs(ObjInfo obj) {
        ObjectEntry tObj = null;
        long parId = 0;
        PersistSegProperties psProp = null;
        Vector rmonObjects = null;
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG, "getPrimaryAgentAttribs(). oe= " +
                obj.objectEntry + " obj=" + obj.objId);
            boolean ret = false;
            if (segProperties == null) {
                getSegmentProperties();
            }
            long box_id = 0;
            if (obj.objType == 2) {
                box_id = obj.parentId;
            } else {
                box_id = obj.objId;
            }
            psProp = (PersistSegProperties) segProperties.get(new Long(box_id));
            tObj = null;
            if (psProp != null) {
                tracer.out(LSMUtilities.TRACER_DEBUG, "getPrimaryAgentAttribs: " +
                        "persistSegProperties available");
                long primaryAgent = psProp.primaryAgentId;
                tObj = (ObjectEntry) segments.get(new Long(box_id));
                rmonObjects = getRMONObjects(tObj);
                if ((rmonObjects == null) || (rmonObjects.size() == 0)) {
                    tracer.out(LSMUtilities.TRACER_DEBUG, "getPrimaryAgentAttribs: " +
                            "RMONObjects is null");
                    return null;
                }
                Vector rmons = null;
                rmons = ManagewiseView.getRMONAttributes(rmonObjects);
                for (int i = 0; i < rmons.size(); i++) {
                    RMONAttribs rmon = (RMONAttribs) rmons.elementAt(i);
                    if (primaryAgent == rmon.getObjectId()) {
                        tracer.out(LSMUtilities.TRACER_DEBUG, "getPrimaryAgentAttribs: " +
                                "Found the primary agent, returning RMONAttribs: " + rmon);
                        return rmon;
                    }
                }
            }
            // The fallback path again takes the first agent on a supported medium and persists it
            // as the primary agent.
            ObjectEntry segOE = (ObjectEntry) segments.get(new Long(box_id));
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "getPrimaryAgentAttribs: object entry is" + segOE);
            SegmentAttribs segAttribs = null;
            try {
                segAttribs = ManagewiseView.getSegmentAttribs(tObj);
            } catch (Exception exp) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "getPrimaryAgentAttribs: got an exception ", exp);
                return null;
            }
            int mediaType = getDataLinkTypeForSegment(segOE);
            if ((mediaType == ETHERNET_8023) ||
                (mediaType == TOKENRING_8025) ||
                (mediaType == FDDI)) {
                rmonObjects = getRMONObjects(segOE);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                "getPrimaryAgentAttribs: the rmon objects is " + rmonObjects);
                if ((rmonObjects == null) || (rmonObjects.size() == 0)) {
                    return null;
                }
                Vector agents = null;
                agents = ManagewiseView.getRMONAttributes(rmonObjects);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                "getPrimaryAgentAttribs: the agents is objects is " + agents);
                if ((agents == null) || (agents.size() == 0)) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                        "getPrimaryAgentAttribs: returning null");
                    return null;
                }
                RMONAttribs rmon = (RMONAttribs) agents.elementAt(0);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                "getPrimaryAgentAttribs:the first rmon object is " + rmon);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                "getPrimaryAgentAttribs:rmon.getObejctid " + rmon.getObjectId());
                long primaryAgent = new Long(rmon.getObjectId());
                tracer.out(LSMUtilities.TRACER_DEBUG,
                "getPrimaryAgentAttribs:agent id  is " + primaryAgent);
                String[] macAddrs = rmon.getMACAddress();
                tracer.out(LSMUtilities.TRACER_DEBUG,
                "getPrimaryAgentAttribs:mac address list is " + macAddrs);

                tracer.out(LSMUtilities.TRACER_DEBUG,
                "getPrimaryAgentAttribs:mac address is " + macAddrs[0]);
                updateSegProps(box_id, new PersistSegProperties(primaryAgent,
                        macAddrs[0], true));
                tracer.out(LSMUtilities.TRACER_DEBUG, "getPrimaryAgentAttribs: " +
                        "returning RMONAttribs: " + rmon);
                return rmon;
            } else {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                "getPrimaryAgentAttribs: the media type is " + mediaType);
                return null;
            }
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getPrimaryAgentAttribs Exception", teeEx);
            return null;
        }
    }


    /**
     * Writes each ControlIndices key to the trace.
     */
    private void printHashtable() {
        try {

            Enumeration keys = ControlIndices.keys();
            while (keys.hasMoreElements()) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDsemgentid:agentid =" + keys.nextElement());
            }
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"printHashtable Exception", teeEx);
        }
    }

    /**
     * Loads segProperties from the store. Any failure, such as a missing stream or an unreadable
     * object, leaves an empty table, so callers can use segProperties without checking for null.
     */
    private void getSegmentProperties() {
        try {
            InputStream is = PersistentStore.getInputStream(propsFile);
            ObjectInputStream ois = new ObjectInputStream(is);
            segProperties = (Hashtable) ois.readObject();
            try {
                ois.close();
                is.close();
            } catch (Exception e) {
                System.out.println(e);
            }
        } catch (Exception e) {
            segProperties = new Hashtable();
            System.out.println(e);
        }
        return;
    }

    /**
     * Merges tProp into the table and rewrites the whole table to the store. An existing entry
     * keeps its old agent id when the new one is 0 and its old address when the new one is empty.
     * A new entry is added only with a nonzero agent id. Example: stored {17, "A"} merged with {0,
     * "B"} becomes {17, "B"}.
     */
    private void updateSegProps(long seg_id, PersistSegProperties tProp) {
        OutputStream os = null;
        ObjectOutputStream oos = null;
        if (segProperties == null) {
            getSegmentProperties();
        }
        if (segProperties.containsKey(new Long(seg_id))) {
            tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDsegproperties contains my key");
            PersistSegProperties temp = (PersistSegProperties)
                segProperties.get(new Long(seg_id));
            if (tProp.primaryAgentId != 0) {
                temp.primaryAgentId = tProp.primaryAgentId;
            }
            if (!"".equals(tProp.primaryIfAddress)) {
                temp.primaryIfAddress = tProp.primaryIfAddress;
            }
        } else {
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "updateSegProps ..\tputting\t" + tProp);
            if (tProp.primaryAgentId != 0) {
                segProperties.put(new Long(seg_id), tProp);
            }
        }
        // Write failures are only printed, so the in-memory table can differ from the stored one
        // until the next successful write.
        try {
            os = PersistentStore.getOutputStream(LSMCache.propsFile);

            oos = new ObjectOutputStream(os);

            oos.writeObject(segProperties);
            oos.flush();
        } catch (Exception e) {
            System.out.println(e);
        }
        try {
            os.close();
            oos.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * True if any client registered through registerUpdateWnd is still watching this segment and
     * agent pair.
     */
    public boolean isRMONPollable(long segId, long rmonId) {
        return notifyHandler.isAnyClientRegistered(segId, rmonId);
    }

    /**
     * Sets the two lowest event bits of the client. If either id is 0, the client is registered
     * with (0, 0) instead of a specific pair.
     */
    public boolean registerUpdateWnd(LSMCacheEventListener client, long segId,
        long rmonId, boolean type) {
        client.events |= 3;
        if ((segId != 0) && (rmonId != 0)) {
            notifyHandler.RegisterUpdateWnd(client, segId, rmonId, type);
        } else {
            notifyHandler.RegisterUpdateWnd(client, 0, 0, type);
        }
        return true;
    }

    /**
     * An events value of 0 is changed to 255 before deregistering. If either id is 0, the client
     * is removed from every segment NotifyHandler lists for it, with agent 0.
     */
    public boolean deregisterUpdateWnd(LSMCacheEventListener client, long segId,
        long rmonId) {
        if (client.events == 0) {
            client.events = 255;
        }
        if ((segId == 0) || (rmonId == 0)) {
            Vector traverseContainer =
                    notifyHandler.giveSegIdsRegByClient(client, true);
            Enumeration traverser = traverseContainer.elements();
            Long tempSegId = null;
            while (traverser.hasMoreElements()) {
                tempSegId = (Long) traverser.nextElement();
                notifyHandler.DeregisterUpdateWnd(client, tempSegId.longValue(), 0);
            }
        } else {
            notifyHandler.DeregisterUpdateWnd(client, segId, rmonId);
        }
        return true;
    }

    /**
     * Returns one MonitoredSegRec per agent on a registered segment of supported media.
     * getMonitoredSegRec fills each record, either at once or later through the daemon, and its
     * return codes are discarded. The method returns null for unsupported media or when there is
     * no agent list, and an empty Vector when the attributes are null.
     */
    public Vector getAllRMONAgents(long objId, int types,
        LSMCacheEventListener rClient) {
        try {
            Vector agents = new Vector();
            ObjectEntry oe = (ObjectEntry) segments.get(new Long(objId));
            SegmentAttribs sa = null;
            sa = ManagewiseView.getSegmentAttribs(oe);
            MonitoredSegRec segRec;
            int mediaType = getDataLinkTypeForSegment(oe);
            if ((mediaType != ETHERNET_8023) &&
                (mediaType != TOKENRING_8025) &&
                (mediaType != FDDI)) {
                return null;
            }
            Vector rmonObjects = getRMONObjects(oe);
            if (rmonObjects == null) {
                return null;
            }
            Vector rmons = null;
            rmons = ManagewiseView.getRMONAttributes(rmonObjects);
            if (rmons == null) {
                return agents;
            }
            for (int i = 0; i < rmons.size(); i++) {
                RMONAttribs rmon = (RMONAttribs) rmons.elementAt(i);
                segRec = new MonitoredSegRec();
                segRec.rmonID = rmon.getObjectId();
                agents.addElement(segRec);
                getMonitoredSegRec(objId, segRec.rmonID, segRec,
                        types, rClient);
            }
            return agents;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getAllRMONAgents Exception", teeEx);
            return null;
        }
    }

    /**
     * Resolves oe to a segment the same way as the MAC lookups, then lists its computer systems
     * through genericCacheInterface. Null is returned on every failure.
     */
    public Node[] getComputerSystemsForSegment(ObjectEntry oe) {
        try {
            if (oe == null) {
                return null;
            }
            oe = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            if (oe == null) {
                return null;
            }
            String type = oe.getObjectType().getName();
            if ("computer".equals(type) || "segment".equals(type)) {
                if ("computer".equals(type)) {
                    ComputerAttribs ca = ManagewiseView.getComputerAttribs(oe);
                    Vector v = ca.getBoundSegments();
                    oe = (ObjectEntry) v.firstElement();
                    if (oe == null) {
                        return null;
                    }
                }
            } else {
                return null;
            }
            return genericCacheInterface.getComputerSystemsForSegment(oe);
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getComputerSystemsForSegment Exception", teeEx);
        }
        return null;
    }

    public String buildOwnerString(ObjectEntry poe, String l1,
        String l2, int flag) {
        return lsmCacheUtil.buildOwnerString(poe, l1, l2, flag);
    }

    public boolean checkOwnerStringExt(ObjectEntry poe, String l1,
        String l2, String l3, boolean onlyInternal) {
        return lsmCacheUtil.checkOwnerStringExt(poe, l1, l2, l3, onlyInternal);
    }

    /**
     * Reads the media subtype from the segment's AtlasSnType. 12001 is returned for null, for
     * non-segments, for a subtype of 0, and on exceptions. getDataLinkTypeForSegment below behaves
     * the same and also traces the result.
     */
    public int getDataLinkType(ObjectEntry soe) {
        int mType = 12001;
        try {
            if (soe == null) {
                return mType;
            }
            String objType = soe.getObjectType().getName();
            if (!"segment".equals(objType)) {
                return mType;
            }
            AtlasSnType snapinType = (AtlasSnType) soe.getObjectType();
            if (snapinType == null) {
                return mType;
            }
            mType = snapinType.getSubType();
            if (mType == 0) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDsince atlas gave no media type\tdefaulting to unknown");
                mType = 12001;
            }
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getDataLinkType Exception", teeEx);
        }
        return mType;
    }

    public int getDataLinkTypeForSegment(ObjectEntry oe) {
        int mType = 12001;
        try {
            if (oe == null) {
                return mType;
            }
            String objType = oe.getObjectType().getName();
            if (!"segment".equals(objType)) {
                return mType;
            }
            AtlasSnType snapinType = (AtlasSnType) oe.getObjectType();
            if (snapinType == null) {
                return mType;
            }
            mType = snapinType.getSubType();
            if (mType == 0) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZED since atlas gave no media type\tdefaulting to unknown");
                mType = 12001;
            }
            tracer.out(LSMUtilities.TRACER_DEBUG,
            " ZED mediaType" + mType);
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getDataLinkTypeForSegment Exception", teeEx);
        }
        return mType;
    }

    /**
     * A computer is replaced by its parent before the lookup. The method returns true as soon as
     * any agent on that segment has type RMON2 or RMON and RMON2. It reads ManagewiseView directly
     * and so does not use or fill segmentObjs.
     */
    public boolean isRMON2AgentAvailable(ObjectEntry oe) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZED somebody is calling isRMON2agentavailable");
            if (oe == null) {
                return false;
            }
            oe = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            if (oe == null) {
                return false;
            }
            String type = oe.getObjectType().getName();
            if ("computer".equals(type)) {
                oe = oe.getParent();
            }
            Vector rmonOEs = ManagewiseView.getRMONObjects(oe);
            if ((rmonOEs == null) || (rmonOEs.size() == 0)) {
                return false;
            }
            Vector rmons = ManagewiseView.getRMONAttributes(rmonOEs);
            if ((rmons == null) || (rmons.size() == 0)) {
                return false;
            }
            boolean result = false;
            for (int i = 0; i < rmons.size(); i++) {
                RMONAttribs rmon = (RMONAttribs) rmons.elementAt(i);
                if (rmon != null) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDManagewiseDefs" + ManagewiseDefs.AGENT_TYPE_LANZ);
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDrmon.getType()" + rmon.getType());
                    if ((rmon.getType() == ManagewiseDefs.AGENT_TYPE_RMON_AND_RMON2) ||
                        (rmon.getType() == ManagewiseDefs.AGENT_TYPE_RMON2)) {
                        result = true;
                        break;
                    }
                }
            }
            return result;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"isRMON2AgentAvailable Exception", teeEx);
        }
        return false;
    }

    /**
     * Requires oe to be a computer. It uses obj.objectEntry as the segment, as set by
     * getSelectedLSMObjects. It returns true only if oe's own agent is among the segment's agents
     * and has type RMON, RMON and RMON2, or LANZ.
     */
    public boolean isRMONServiceAvailable(ObjInfo obj, ObjectEntry oe) {
        try {
            ObjectEntry segOE = null;
            Vector agents = null;
            if (oe == null) {
                return false;
            }
            oe = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            if (oe == null) {
                return false;
            }
            String type = oe.getObjectType().getName();
            if ("computer".equals(type)) {
                segOE = obj.objectEntry;
            } else {
                return false;
            }
            Vector rmonOEs = getRMONObjects(segOE);
            if ((rmonOEs == null) || (rmonOEs.size() == 0)) {
                return false;
            }
            Vector rmons = ManagewiseView.getRMONAttributes(rmonOEs);
            Vector oeVector = new Vector(1);
            oeVector.addElement(oe);
            agents = ManagewiseView.getRMONAttributes(oeVector);
            if ((agents == null) || (agents.size() == 0)) {
                return false;
            }
            RMONAttribs agent = (RMONAttribs) agents.elementAt(0);
            long agentId = agent.getObjectId();
            boolean exists = false;
            // Membership is decided by object id, so the computer must itself be one of the
            // segment's RMON agents.
            for (int index = 0; index < rmons.size(); index++) {
                RMONAttribs tAgent = (RMONAttribs) rmons.elementAt(index);
                if (agentId == tAgent.getObjectId()) {
                    exists = true;
                    break;
                }
            }
            if (exists == false) {
                return false;
            }
            boolean result = false;
            if (agent != null) {
                if ((agent.getType() == ManagewiseDefs.AGENT_TYPE_RMON_AND_RMON2) ||
                    (agent.getType() == ManagewiseDefs.AGENT_TYPE_RMON) ||
                    (agent.getType() == ManagewiseDefs.AGENT_TYPE_LANZ)) {
                    result = true;
                }
            }
            return result;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"isRMONServiceAvailable Exception", teeEx);
        }
        return false;
    }

    /**
     * Same membership test as isRMONServiceAvailable, but it accepts only the RMON2 or RMON and
     * RMON2 types.
     */
    public boolean isRMON2ServiceAvailable(ObjInfo obj, ObjectEntry oe) {
        try {
            ObjectEntry segOE = null;
            Vector agents = null;
            tracer.out(LSMUtilities.TRACER_DEBUG, " ZED calling is rmon2 service available");
            if (oe == null) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDZED******oe is null");
                return false;
            }

            oe = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            if (oe == null) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDcurrent oe is null from cross name space");
                return false;
            }
            String type = oe.getObjectType().getName();
            if ("computer".equals(type)) {
                segOE = obj.objectEntry;
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDcurrentoe" + oe);
            } else {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDreturning false since the node is not a comp");
                return false;
            }
            Vector rmonOEs = getRMONObjects(segOE);
            if ((rmonOEs == null) || (rmonOEs.size() == 0)) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDrmonobjects is null or size is 0");
                return false;
            }
            Vector rmons = ManagewiseView.getRMONAttributes(rmonOEs);
            Vector oeVector = new Vector(1);
            oeVector.addElement(oe);
            agents = ManagewiseView.getRMONAttributes(oeVector);
            if ((agents == null) || (agents.size() == 0)) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDagents is null or size is 0");
                return false;
            }
            RMONAttribs agent = (RMONAttribs) agents.elementAt(0);
            tracer.out(LSMUtilities.TRACER_DEBUG,
            " ZED the rmon object is " + agent);
            long agentId = agent.getObjectId();
            boolean exists = false;
            for (int index = 0; index < rmons.size(); index++) {
                RMONAttribs tAgent = (RMONAttribs) rmons.elementAt(index);
                if (agentId == tAgent.getObjectId()) {
                    exists = true;
                    break;
                }
            }
            if (exists == false) {
                return false;
            }
            boolean result = false;
            if (agent != null) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDManagewiseDefslanz" + ManagewiseDefs.AGENT_TYPE_LANZ);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDManagewiseDefsrmo  and rmon2 " +
                    ManagewiseDefs.AGENT_TYPE_RMON_AND_RMON2);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDManagewiseDefsrmon2" + ManagewiseDefs.AGENT_TYPE_RMON2);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDManagewiseDefsrmon" + ManagewiseDefs.AGENT_TYPE_RMON);

                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDrmon.getType()" + agent.getType());
                if ((agent.getType() == ManagewiseDefs.AGENT_TYPE_RMON_AND_RMON2) ||
                    (agent.getType() == ManagewiseDefs.AGENT_TYPE_RMON2)) {
                    result = true;
                }
            }
            return result;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"isRMON2ServiceAvailable Exception", teeEx);
        }
        return false;
    }

    /**
     * For a segment ObjInfo, fills a record for the first agent whose object name equals
     * obj.objName. It registers the segment under its CIM id as a side effect. It returns null for
     * computers, when no agent matches, or on any exception.
     */
    public MonitoredSegRec getAgentInfo(ObjInfo obj) {
        try {
            MonitoredSegRec segRec = new MonitoredSegRec();
            Vector rmonObjects;
            if (obj == null) {
                return null;
            }
            ObjectEntry oe = obj.objectEntry;
            String type = oe.getObjectType().getName();
            if ("computer".equals(type)) {
                return null;
            }
            AtlasSn atlasSnapin = null;
            try {
                atlasSnapin = (AtlasSn) oe.getObjectType().getNamespace();
                segRec.segID = new Long(atlasSnapin.getCIMObjectIdString(oe));
            } catch (Exception exp) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "got an exception  in getCIMObjectIDString", exp);
                return null;
            }
            segments.put(new Long(segRec.segID), oe);
            int index;
            rmonObjects = getRMONObjects(oe);
            Vector rmons = null;
            rmons = ManagewiseView.getRMONAttributes(rmonObjects);
            RMONAttribs rmon = null;
            boolean found = false;
            for (index = 0; index < rmons.size(); index++) {
                rmon = (RMONAttribs) rmons.elementAt(index);
                // Once a match is found, later elements are skipped, so the first agent with that
                // name wins.
                if ((found) || (!obj.objName.equals(rmon.getObjectName()))) {
                    continue;
                }
                found = true;
                segRec.agentoe = (ObjectEntry) rmonObjects.elementAt(index);
                segRec.rmonID = rmon.getObjectId();
                segRec.agentName = rmon.getObjectName();
                String macAddrs[] = rmon.getMACAddress();
                tracer.out(LSMUtilities.TRACER_DEBUG,
                "the\tmac\taddress" + macAddrs[0]);
                segRec.macAddr = macAddrs[0];
                segRec.protocolProperties = NodeSnapin.getSnmpPropertiesProvider(
                        (ObjectEntry) rmonObjects.elementAt(
                        index)).getProtocolProperties();
            }
            if (found == false) {
                segRec = null;
            }
            return segRec;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getAgentInfo Exception", teeEx);
        }
        return null;
    }

    /**
     * Returns the agent entries of a segment, from segmentObjs when possible. Only the segment and
     * the first cached agent are checked for validity. An invalid one clears every table and
     * throws InvalidCachedObjectEntryException to the caller. Other failures return null. A null
     * result from the view is not cached, so the next call asks again.
     */
    protected synchronized Vector getRMONObjects(ObjectEntry soe)
    throws InvalidCachedObjectEntryException {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG,
            " ZEDgetrmonobjects called" + soe);
            Vector rmonOEs = null;
            if (!isObjectEntryValid(soe)) {
                clearCache();
                // Thrown instead of returning null so that callers stop using entries that no
                // longer exist. The catch below passes it on unchanged.
                throw new InvalidCachedObjectEntryException(this,
                        "SegOE in getRMONObjects is invalid");
            }
            if (segmentObjs.get(soe) != null) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDsegmentobjs are not null");
                rmonOEs = (Vector) segmentObjs.get(soe);
                if (rmonOEs.size() > 0 &&
                    !isObjectEntryValid((ObjectEntry) (rmonOEs.firstElement()))) {
                    clearCache();
                    throw new InvalidCachedObjectEntryException(this,
                            "RMONOEs in getRMONObjects is invalid");
                }
                for (int index = 0; index < rmonOEs.size(); index++) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                    "rmon object" + index + " " + rmonOEs.elementAt(index));
                }
            } else {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDsegmentobjs are null");
                rmonOEs = ManagewiseView.getRMONObjects(soe);
                tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDrmon objects" + rmonOEs);
                if (rmonOEs != null) {
                    if (rmonOEs.size() > 0 &&
                        !isObjectEntryValid((ObjectEntry) (rmonOEs.
                            firstElement()))) {
                        clearCache();
                        throw new InvalidCachedObjectEntryException(this,
                                "RMONOEs in getRMONObjects is invalid");
                    }
                    segmentObjs.put(soe, rmonOEs);
                    for (int i = 0; i < rmonOEs.size(); i++) {
                        tracer.out(LSMUtilities.TRACER_DEBUG,
                        "rmon object" + i + "  " + rmonOEs.elementAt(i));
                    }
                }
            }
            tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDreturning from rmonobjects");
            return rmonOEs;
        } catch (InvalidCachedObjectEntryException icoe) {
            throw icoe;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getRMONObjects Exception", teeEx);
        }
        return null;
    }

    /**
     * For each of positions 0 to 8, DaemonUtility.RequestExtractor.getNextRequest gives a flag
     * value, and each listed flag needs its index fields to be positive. Token Ring needs
     * statIndex and at least one of the two Token Ring stat indices. Results not listed pass.
     * Example: flag 4 with all three history indices 0 returns false.
     */
    private boolean checkIndices(int flags, IfInfo row) {
        for (int i = 0; i < 9; i++) {
            int result = DaemonUtility.RequestExtractor.getNextRequest(i,
                    flags);
            switch (result) {
            case 1:
                if (row.ifIndex <= 0) {
                    return false;
                }
                break;
            case 2:
                if ((row.statIndex <= 0) &&
                    (row.dataLinkType == ETHERNET_8023)) {
                    return false;
                } else if (((row.statIndex <= 0) || ((row.stdTRPStatIndex <= 0) &&
                        (row.stdTRMLStatIndex <= 0))) &&
                    (row.dataLinkType == TOKENRING_8025)) {
                    return false;
                } else if ((row.statIndex <= 0) &&
                    (row.dataLinkType == FDDI)) {
                    return false;
                }
                break;
            case 4:
                if ((row.shortHistIndex <= 0) &&
                    (row.longHistIndex <= 0) &&
                    (row.weeklyHistIndex <= 0)) {
                    return false;
                }
                break;
            case 256:
                if (row.protocolDistIndex <= 0) {
                    return false;
                }
                break;
            case 128:
                if (row.hostCtrlIndex <= 0) {
                    return false;
                }
                break;
            case 32:
                if (row.matrixCtrlIndex <= 0) {
                    return false;
                }
                break;
            }
        }
        return true;
    }

    /**
     * Returns the segment's IP network addresses, or null for a non-segment, missing attributes,
     * an empty array or an exception. getIPXAddressForSegment below does the same for IPX.
     */
    public String[] getIPAddressForSegment(ObjectEntry oe) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG,
            " ZEDget ip address for a segment called");
            if (oe == null) {
                return null;
            }
            String type = oe.getObjectType().getName();
            if (!"segment".equals(type)) {
                return null;
            }
            SegmentAttribs sa = ManagewiseView.getSegmentAttribs(oe);
            if (sa == null) {
                return null;
            }
            tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDCalling get ipnetwork address");
            String[] ip = sa.getIPNetworkAddresses();
            tracer.out(LSMUtilities.TRACER_DEBUG,
                " ZEDthe call returned ZED :-0");
            if ((ip == null) || (ip.length == 0)) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "the IP network address from atlas is either zero or null");
                return null;
            }
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "the IP network address from atlas is" + ip[0]);
            return ip;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getIPAddressForSegment Exception", teeEx);
        }
        return null;
    }

    public String[] getIPXAddressForSegment(ObjectEntry oe) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG,
            " ZEDGet ipx address for segment getting called");
            if (oe == null) {
                return null;
            }
            String type = oe.getObjectType().getName();
            if (!"segment".equals(type)) {
                return null;
            }
            SegmentAttribs sa = ManagewiseView.getSegmentAttribs(oe);
            if (sa == null) {
                return null;
            }
            String[] ipx = sa.getIPXNetworkAddresses();
            if ((ipx == null) || (ipx.length == 0)) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "the IPX network address from atlas is either zero or null");
                return null;
            }
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "the IPX network address from atlas is" + ipx[0]);
            return ipx;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getIPXAddressForSegment Exception", teeEx);
        }
        return null;
    }

    /**
     * Returns the SNMP protocol properties of the entry. A missing provider throws, is traced, and
     * gives null.
     */
    public Properties getSwitchProperties(ObjectEntry ownerOE) {
        try {
            Properties p = new Properties();
            p = NodeSnapin.getSnmpPropertiesProvider(ownerOE).getProtocolProperties();
            return p;
        } catch (Exception e) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getSwitchProperties Exception", e);
        }
        return null;
    }

    /**
     * Builds addresses from the first RMON attributes of oe, with all IP addresses first (type 0)
     * and then IPX (type 1). Example: 2 IP and 1 IPX give an array of 3 with the IPX address at
     * index 2. If both arrays are null, the IPX length access throws and null is returned.
     */
    public Address[] getNetworkAddresses(ObjectEntry oe) {
        try {
            ObjectEntry tObj = null;
            Vector rmons;
            Vector segV = new Vector(1);
            segV.addElement(oe);
            rmons = ManagewiseView.getRMONAttributes(segV);
            RMONAttribs rmon = null;
            rmon = (RMONAttribs) rmons.elementAt(0);
            String[] ip = rmon.getIPAddress();
            String[] ipx = rmon.getIPXAddress();
            int index = 0;
            Address[] addr = null;
            // address type 0 is IP, 1 is IPX
            if (ip == null) {
                addr = new Address[ipx.length];
                for (index = 0; index < addr.length; index++) {
                    addr[index] = new
                        Address(ipx[index], 1);
                }
            } else if (ipx == null) {
                addr = new Address[ip.length];
                for (index = 0; index < addr.length; index++) {
                    addr[index] = new Address(ip[index], 0);
                }
            } else {
                addr = new Address[ip.length + ipx.length];
                for (index = 0; index < ip.length; index++) {
                    addr[index] = new Address(ip[index], 0);
                }
                for (index = 0; index < ipx.length; index++) {
                    addr[ip.length +
                        index] = new Address(ipx[index], 1);
                }
            }
            return addr;
        } catch (Exception exp) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getNetworkAddresses Exception", exp);
        }
        return null;
    }

    public void refresh(ObjectEntry entry) {
    }

    /**
     * Sets bits 1 and 8 of the client's events and lets a ServicesFetcher report the segment's
     * services to that client.
     */
    public void getServicesOnSegment(ObjectEntry segOE,
        LSMCacheEventListener retClient) {
        retClient.events |= 9;
        ServicesFetcher servFetcher = new ServicesFetcher(segOE, retClient);
        servFetcher.getServices();
    }

    public static String getManageWiseServerIPAddress() {
        return ((LSMCacheUtil.getManageWiseServerIPAddress()));
    }

    public String getRBSContext(ObjectEntry selOE) {
        return (lsmCacheUtil.getRBSContext(selOE));
    }

    public ObjectEntry getNodeObjectEntry(ObjectEntry selOE) {
        try {
            return (lsmCacheUtil.getNodeObjectEntry(selOE));
        } catch (Exception treEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getNodeObjectEntry Exception", treEx);
        }
        return null;
    }

    /**
     * Created on first use and reused, so each computer-selection prompt goes through the same
     * dialog object.
     */
    private LSMCacheSelectionDialog getLSMCacheSelectionDialog() {
        if (lsmCacheSelectionDialog == null) {
            lsmCacheSelectionDialog = new LSMCacheSelectionDialog();
        }
        return lsmCacheSelectionDialog;
    }

    /**
     * Sets bits 1 and 4 of the client's events and queues an SnmpClient for the dialog controller,
     * which handles it outside this lock.
     */
    public synchronized void checkSNMPProperties(MonitoredSegRec segRec,
        LSMCacheEventListener snmpRetClient) {
        tracer.out(LSMUtilities.TRACER_DEBUG,
        "In checkSNMPProperties with monsegrec: " + segRec);
        if (segRec != null) {
            tracer.out(LSMUtilities.TRACER_DEBUG,
            "In checkSNMPProperties with agent OE: " + segRec.agentoe);
        }
        snmpRetClient.events |= 5;
        SnmpClient client = new SnmpClient(segRec, snmpRetClient);
        lsmSnmpDialogController.clientsQueue.put(client);
    }

    /**
     * Stops event intake before stopping the workers. The notification thread only sees stopThread
     * after its current get returns. shutDownCalled is set last and stops any Cache thread that
     * has not started its work.
     */
    protected synchronized void shutDown() {
        shell.removeSnapinListener(this);
        notificationsProcessor.stopThread = true;
        daemon.shutDown();
        notifyHandler.shutDown();
        tracer.out(LSMUtilities.TRACER_DEBUG,"removed snapin listener");
        shutDownCalled = true;
    }

    /**
     * Opens the find dialog with this cache's genericCacheInterface and returns the Node it gives
     * back, or null without a shell.
     */
    public Node launchDialog(Shell shell) {
        if (shell == null) {
            return null;
        }
        LsmFindDialogInterface findDialog =
            new LsmFindDialogInterface(shell, tracer, genericCacheInterface);
        return findDialog.launchDialog();
    }

    protected boolean isClientNotInterested(LSMCacheEventListener client) {
        return (notifyHandler.isClientNotInterested(client));
    }

    /**
     * Creates and wires lsmCacheUtil if it is still null, then delegates. Any exception gives
     * false.
     */
    public boolean isSnapinAllowed(ObjectEntry oe, String dir, int type) {
        try {
            if (lsmCacheUtil == null) {
                lsmCacheUtil = new LSMCacheUtil();
                lsmCacheUtil.setTracer(tracer);
                lsmCacheUtil.setLSMCacheRef(this);
            }
            return (lsmCacheUtil.isSnapinAllowed(oe, dir, type));
        } catch (Exception e) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"isSnapinAllowed Exception", e);
            return false;
        }
    }

    /**
     * The type is checked on the mapped entry, but the RMON attributes are read from the original
     * oe. True only for the RMON2 or RMON and RMON2 types. A type of 0 gives false.
     */
    public boolean isRMON2ServiceAvailableOnNode(ObjectEntry oe) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZED calling is rmon2 service available for the node");
            if (oe == null) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDZED******oe is null");
                return false;
            }
            ObjectEntry mappedOE = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            if (mappedOE == null) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDcurrent oe is null from cross name space");
                return false;
            }
            String type = mappedOE.getObjectType().getName();
            if ("computer".equals(type)) {
                RMONAttribs rmon = ManagewiseView.getRMONAttribs(oe);
                if (rmon == null) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                        " ZEDMANAGEWISE view .getrmonattribs is returning null");
                    return false;
                }
                int agentType = rmon.getType();
                if (agentType == 0) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                        " ZED rmonattribs .getType() is 0");
                    return false;

                }
                if ((agentType == ManagewiseDefs.AGENT_TYPE_RMON_AND_RMON2) ||
                    (agentType == ManagewiseDefs.AGENT_TYPE_RMON2)) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                        " ZED rmonattribs .getType() is  returning rmon2 or both rmon and rmon2");
                    return true;
                }
            } else {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDreturning false since the node is not a comp");
                return false;
            }
            return false;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"isRMON2ServiceAvailableOnNode Exception", teeEx);
        }
        return false;
    }

    /**
     * Same checks as isRMON2ServiceAvailableOnNode, but the accepted types are RMON and RMON2,
     * RMON, and LANZ.
     */
    public boolean isRMONServiceAvailableOnNode(ObjectEntry oe) {
        try {
            tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZED calling is rmon2 service available for the node");
            if (oe == null) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDZED******oe is null");
                return false;
            }
            ObjectEntry mappedOE = CrossNamespaceSupport.mapObjectEntryToNamespace(oe,
                    ManagewiseDefs.NAMESPACE_UNIQUE_ID);
            if (mappedOE == null) {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDcurrent oe is null from cross name space");
                return false;
            }
            String type = mappedOE.getObjectType().getName();
            if ("computer".equals(type)) {
                RMONAttribs rmon = ManagewiseView.getRMONAttribs(oe);
                if (rmon == null) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                        " ZEDMANAGEWISE view .getrmonattribs is returning null");
                    return false;
                }
                int agentType = rmon.getType();
                if (agentType == 0) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                        " ZED rmonattribs .getType() is 0");
                    return false;

                }
                if ((agentType == ManagewiseDefs.AGENT_TYPE_RMON_AND_RMON2) ||
                    (agentType == ManagewiseDefs.AGENT_TYPE_RMON) ||
                    (agentType == ManagewiseDefs.AGENT_TYPE_LANZ)) {
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                        " ZED rmonattribs .getType() is  returning rmon2 or both rmon and rmon2");
                    return true;
                }
            } else {
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    " ZEDreturning false since the node is not a comp");
                return false;
            }
            return false;
        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"isRMONServiceAvailableOnNode Exception", teeEx);
        }
        return false;
    }

    /**
     * Returns the entry's CIM id string from its AtlasSn namespace, or null when oe is null or the
     * lookup fails.
     */
    public String getCIMIdStringForOE(ObjectEntry oe) {
        String id = null;
        AtlasSn atlasSnapin;

        try {
            if (oe == null) {
                return id;
            }
            try {
                atlasSnapin = (AtlasSn) oe.getObjectType().getNamespace();
                id = atlasSnapin.getCIMObjectIdString(oe);
            } catch (Exception t) {
                tracer.out(LSMUtilities.TRACER_DEBUG,"Get CIMIdString is throwing an exception");
            }

        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"getCIMIdStringForOE Exception", teeEx);
        }

        return id;
    }

    /**
     * True only when the chosen primary agent has the LANZ type. Choosing the agent can also
     * persist a new primary agent through getPrimaryAgentAttribs.
     */
    public boolean isPrimaryAgentRMONPlus(ObjInfo obj) {
        try {
            if (obj == null) {
                return false;
            }
            RMONAttribs rmonAgent = getPrimaryAgentAttribs(obj);
            tracer.out(LSMUtilities.TRACER_DEBUG, "isPrimaryAgentRMONPlus: getPrimaryAgentAttribs returned: " +
                    rmonAgent);
            if (rmonAgent == null) {
                return false;
            }
            int agentType = rmonAgent.getType();
            tracer.out(LSMUtilities.TRACER_DEBUG, "isPrimaryAgentRMONPlus: constant for ManagewiseDefs lanz: " +
                    ManagewiseDefs.AGENT_TYPE_LANZ);
            tracer.out(LSMUtilities.TRACER_DEBUG, "isPrimaryAgentRMONPlus: constant for ManagewiseDefs rmon and rmon2: " +
                    ManagewiseDefs.AGENT_TYPE_RMON_AND_RMON2);
            tracer.out(LSMUtilities.TRACER_DEBUG, "isPrimaryAgentRMONPlus: constant for ManagewiseDefs rmon2: " +
                    ManagewiseDefs.AGENT_TYPE_RMON2);
            tracer.out(LSMUtilities.TRACER_DEBUG, "isPrimaryAgentRMONPlus: constant for ManagewiseDefs rmon: " +
                    ManagewiseDefs.AGENT_TYPE_RMON);
            tracer.out(LSMUtilities.TRACER_DEBUG, "isPrimaryAgentRMONPlus: agent type returned: " +
            agentType);

            if (agentType == ManagewiseDefs.AGENT_TYPE_LANZ) {
                return true;
            } else {
                return false;
            }

        } catch (Exception teeEx) {
            tracer.out(LSMUtilities.TRACER_DEBUG,"isPrimaryAgentRMONPlus Exception", teeEx);
        }
        return false;
    }

    /**
     * Only queues the event. The cache changes happen later on the notification thread in
     * processEvent. Events that are not AtlasSnEvent are ignored.
     */
    public synchronized void snapinListener(SnapinEvent e) {
        if (e instanceof AtlasSnEvent) {
            AtlasSnEvent anEvent = (AtlasSnEvent)e;
            atlasEventsQueue.put(anEvent);
        }
    }

    /**
     * A segment is valid while it still has segment attributes, and a computer while it still has
     * RMON attributes. Other types count as valid. Null or any exception gives false.
     */
    private boolean isObjectEntryValid(ObjectEntry oe) {
        try {
            String type = oe.getObjectType().getName();
            if ("segment".equals(type)) {
                SegmentAttribs sa = ManagewiseView.getSegmentAttribs(oe);
                if (sa == null)
                    return false;
            } else if ("computer".equals(type)) {
                RMONAttribs rmon = ManagewiseView.getRMONAttribs(oe);
                if (rmon == null) {
                    return false;
                }
            }
            return true;
        } catch (Exception teeEx) {}
        return false;
    }

    /**
     * Clears every in-memory table and reloads a loaded segProperties from the store, so the next
     * updateSegProps still writes out the persisted entries of other segments.
     */
    private synchronized void clearCache() {
        tracer.out(LSMUtilities.TRACER_DEBUG,"clearCache called");
        segmentObjs.clear();
        ControlIndices.clear();
        segments.clear();
        if (segProperties != null) {
            getSegmentProperties();
        }
    }

    /**
     * Runs on the notification thread and holds the same lock as the query methods, so tables are
     * not changed in the middle of a query. Any exception is traced and swallowed so that the
     * thread keeps taking events.
     */
    private synchronized void processEvent(AtlasSnEvent ae) {
        try {
            if (ae != null) {
                int eventType = ae.getEventType();
                ObjectEntry oe = ae.getAtlasObjectEntry();
                tracer.out(LSMUtilities.TRACER_TESTING, "processEvent() - got this event type: " +
                        eventType + " on object: " + shell.getDisplayName(oe));
                tracer.out(LSMUtilities.TRACER_TESTING, "processEvent() - CIMObjectID: " +
                        ((AtlasSn) oe.getObjectType().getNamespace()).
                        getCIMObjectId(oe));
                tracer.out(LSMUtilities.TRACER_TESTING, "processEvent() - Object Type: " +
                        oe.getObjectType().getName());
                // 1 = added, 2 = deleted, 3 = modified
                switch (eventType) {
                case 1:
                    handleObjectAdded(oe);
                    break;
                case 2:
                    handleObjectDeleted(oe);
                    break;
                case 3:
                    handleObjectModified(oe);
                    break;
                }
            }
        } catch (Exception e) {
            tracer.out(LSMUtilities.TRACER_TESTING, "processEvent() - exception handled - doing nothing: " + e);
        }
    }

    /**
     * A computer added under a cached segment drops that segment's agent list, so the next
     * getRMONObjects fetches it again and can include the new computer.
     */
    private void handleObjectAdded(ObjectEntry oe) {
        String objEntryType = oe.getObjectType().getName();
        if ("computer".equals(objEntryType)) {
            ObjectEntry segEntry = oe.getParent();
            if ("segment".equals(segEntry.getObjectType().getName()) && segmentObjs.get(segEntry) != null) {
                tracer.out(LSMUtilities.TRACER_TESTING, "processEvent() - removing segment: " + shell.getDisplayName(segEntry));
                segmentObjs.remove(segEntry);
            }
        }
    }

    /**
     * A deleted cached segment loses its agent list and its id mapping. A deleted computer is
     * removed from its segment's agent list and its agent:segment row is dropped. Its persisted
     * primary-agent choice is dropped only in memory, and it reaches the store on the next
     * updateSegProps.
     */
    private void handleObjectDeleted(ObjectEntry oe) {
        String objEntryType = oe.getObjectType().getName();
        if ("segment".equals(objEntryType) && segmentObjs.get(oe) != null) {
            tracer.out(LSMUtilities.TRACER_TESTING, "processEvent() - removing segment: " + shell.getDisplayName(oe));
            segmentObjs.remove(oe);
            long objid = ((AtlasSn) oe.getObjectType().getNamespace()).
                    getCIMObjectId(oe);
            segments.remove(new Long(objid));
            return;
        } else if ("computer".equals(objEntryType)) {
            ObjectEntry segEntry = oe.getParent();
            if ("segment".equals(segEntry.getObjectType().getName())) {
                Vector monOENs = (Vector)segmentObjs.get(segEntry);
                if (monOENs != null) {
                    monOENs.removeElement(oe);
                    long objNid = ((AtlasSn) oe.getObjectType().getNamespace()).getCIMObjectId(oe);
                    long segNid = ((AtlasSn) segEntry.getObjectType().getNamespace()).getCIMObjectId(segEntry);
                    ControlIndices.remove(new StringBuffer().append(objNid).append(':').append(segNid).toString());
                    PersistSegProperties psProp = (PersistSegProperties)segProperties.get(new Long(segNid));
                    if (psProp != null && new Long(objNid).equals(new Long(psProp.primaryAgentId))) {
                        segProperties.remove(new Long(segNid));
                    }
                }
            }
        }
    }

    /**
     * Only computers are handled. A rename is tried first, then an address change; if neither
     * applies, the change is treated like an addition and the segment's agent list is refetched.
     */
    private void handleObjectModified(ObjectEntry oe) {
        String oeType = oe.getObjectType().getName();
        if (!"computer".equals(oeType)) {
            return;
        }
        //try changing object's name only
        boolean result = genericCacheInterface.updateObjectName(oe);
        if (result) {
            return;
        }
        result = checkAddressChangeAndUpdate(oe);
        if (result) {
            return;
        }
        handleObjectAdded(oe);
    }

    /**
     * Returns true after removing the cached agent:segment row when the computer's first MAC, IP
     * or IPX address differs from the one stored with the row. Example: row MAC "A" and current
     * MAC "B" drop the row and pass "B" to genericCacheInterface.deleteObject. Without a cached
     * segment, row or attributes it returns false.
     */
    private boolean checkAddressChangeAndUpdate(ObjectEntry oe) {
        ObjectEntry segEntry = oe.getParent();
        if (!"segment".equals(segEntry.getObjectType().getName())) {
            return false;
        }
        if (segmentObjs.get(segEntry) == null) {
            return false;
        }
        long objid = ((AtlasSn) oe.getObjectType().getNamespace()).getCIMObjectId(oe);
        long segid = ((AtlasSn) segEntry.getObjectType().getNamespace()).getCIMObjectId(segEntry);
        String key = new StringBuffer().append(objid).append(':').append(segid).toString();
        IfInfo info = (IfInfo) ControlIndices.get(key);
        if (info == null) {
            return false;
        }
        ComputerAttribs ca = ManagewiseView.getComputerAttribs(oe);
        if (ca == null) {
            return false;
        }
        String[] macs = ca.getMACAddress(segEntry);
        if (macs != null && macs.length > 0 && !info.macAddr.equals(macs[0])) {
            //mac addr changed
            ControlIndices.remove(key);
            genericCacheInterface.deleteObject(macs[0]);
            return true;
        }
        String[] ipaddrs = ca.getIPAddress();
        String[] ipxaddrs = ca.getIPXAddress();
        // nwAddress was set by setRMONDevs when the row was cached, so every row reached here has
        // it.
        int objType = info.nwAddress.getProtocolType();
        String oldAddr = info.nwAddress.getAddress();
        // protocol type 0 is IP, 1 is IPX
        if (objType == 0 && ipaddrs != null && ipaddrs.length > 0 && !oldAddr.equals(ipaddrs[0])) {
            ControlIndices.remove(key);
            return true;
        }
        if (objType == 1 && ipxaddrs != null && ipxaddrs.length > 0 && !oldAddr.equals(ipxaddrs[0])) {
            ControlIndices.remove(key);
            return true;
        }
        return false;
    }

    /**
     * Takes events from the shared queue one at a time and hands each to myself.processEvent.
     * stopThread is read only between events.
     */
    static class NotificationProcessingThread extends Thread {
        private LSMCache lsmCache;
        boolean stopThread;

        NotificationProcessingThread(LSMCache lsmCache) {
            super("LSMCacheAtlasNotificationsProcessor");
            this.lsmCache = lsmCache;
            stopThread = false;
        }

        public void run() {
            tracer.out(LSMUtilities.TRACER_DEBUG, "LSMCacheAtlasNotificationProcessingThread has started");
            while (!stopThread) {
                AtlasSnEvent ae = (AtlasSnEvent)lsmCache.atlasEventsQueue.get();
                myself.processEvent(ae);
            }
        }
    }

    /**
     * Signals that a cached segment or agent entry no longer resolves. toString carries the
     * message.
     */
    static class InvalidCachedObjectEntryException extends Exception {
        private LSMCache lsmCache;
        String message;

        InvalidCachedObjectEntryException(LSMCache lsmCache) {
            this.lsmCache = lsmCache;
            message = "cached object entry became invalid.";
        }

        InvalidCachedObjectEntryException(LSMCache lsmCache, String message) {
            this.lsmCache = lsmCache;
            this.message = message;
        }

        public String toString() {
            return ("LSMCache exception: " + message);
        }
    }

    /**
     * Runnable that buildCache starts on its own thread. Its lasting effect is the agent list that
     * getRMONObjects stores in segmentObjs for the segment. It returns early after shutdown or for
     * a non-segment entry.
     */
    class Cache implements Runnable {
        ObjectEntry oe;

        public Cache(ObjectEntry o) {
            oe = o;
        }

        public void run() {
            try {
                SegmentAttribs sa = null;
                tracer.out(LSMUtilities.TRACER_DEBUG,
                    "In a run method OF LSMCACHE");
                if (shutDownCalled) {
                    return;
                }
                String type = oe.getObjectType().getName();
                if (!"segment".equals(type)) {
                    return;
                }
                sa = ManagewiseView.getSegmentAttribs(oe);
                // getRMONObjects is synchronized, so this call waits for any query holding the
                // lock.
                Vector rmonOEs = getRMONObjects(oe);
                Vector rmons = null;
                if (rmonOEs == null) {
                    return;
                }
                rmons = ManagewiseView.getRMONAttributes(rmonOEs);
            } catch (Exception teeEx) {
                tracer.out(LSMUtilities.TRACER_DEBUG,"Cache.run() Exception", teeEx);
            }
        }
    }
}
