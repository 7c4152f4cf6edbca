package com.novell.managewise.lsm.tracecapture.traces;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.Node;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.utils.TCFactory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Each segment contains an ObjInfo which can be used to identify it
 * uniquely and a hash table of traces. */
public class Segment
    implements LSMCacheConstants {
    /* segObjectInfo_ : an ObjInfo representation of this Segment. */
    private ObjInfo segObjectInfo_;
    private int media_;
    private Hashtable traceList_;
    /* computerSystems : we store the list of servers obtained from LSMCache
       in this array. */
    private Node[] computerSystems_;
    /* userAddedNodes : Any nodes added by the user are stored in this vector. */
    private Vector userAddedNodes_;
    public static final int TRACE_CREATION_SUCCESS   = 1;
    public static final int TRACE_NAME_ALREADY_EXITS = 2;
    public static final int TRACE_CREATION_FAILURE   = 3;
    private static final int MAX_NUM_TRACES    = 20;
    private static final int START_NUM_PROBES  = 5;

    /**
     * Pairs the record filled in by the LSMCache query with that query's status code.
     */
    public class getMonitoredSegRecReturnValue {
        public MonitoredSegRec monSegRec;
        public int status;

        public getMonitoredSegRecReturnValue(MonitoredSegRec msr,int stat) {
            this.monSegRec = msr;
            this.status    = stat;
        }
    }

    public Segment(ObjInfo segObjectInfo) {
        segObjectInfo_ = segObjectInfo;
        traceList_ = new Hashtable(MAX_NUM_TRACES);
        userAddedNodes_ = new Vector();
    }

    public int createNewTrace(String name,Node node) {
        // The duplicate-name check comes first, so a taken name reports TRACE_NAME_ALREADY_EXITS
        // even when the table is full.
        if (traceList_.containsKey(name)) {
            return TRACE_NAME_ALREADY_EXITS;
        } else {
            // At most MAX_NUM_TRACES (20) traces per segment; the 21st returns
            // TRACE_CREATION_FAILURE.
            if (traceList_.size() >= MAX_NUM_TRACES) {
                return TRACE_CREATION_FAILURE;
            } else {
                // The trace copies media_ as it is now; a later setDataLinkType does not reach
                // existing traces.
                Trace trace = new Trace(name,node,media_);
                traceList_.put(name,trace);
            }
        }

        return TRACE_CREATION_SUCCESS;
    }

    /**
     * Only traces created after this call use the new media value.
     */
    public void setDataLinkType(int media) {
        media_ = media;
    }

    public void deleteTrace(String traceName,boolean deleteFromModel) {
        // An unknown name is ignored. The trace is cleaned up before it is removed from the table.
        Trace trace = (Trace)traceList_.get(traceName);

        if (trace != null) {
            trace.cleanup(deleteFromModel);
            trace = (Trace)traceList_.remove(traceName);
            trace = null;
        }
    }

    /**
     * oldName must name an existing trace. newName is not checked; an existing trace under newName
     * is replaced in the table without cleanup.
     */
    public void renameTrace(String oldName,String newName) {
        Trace trace = (Trace)traceList_.get(oldName);
        traceList_.remove(oldName);
        trace.setName(newName);
        traceList_.put(newName,trace);
    }

    public getMonitoredSegRecReturnValue getMonitoredSegRec(Trace trace) {
        MonitoredSegRec msr = new MonitoredSegRec();
        // The trace's creation listener is passed in, so later events for this query go to that
        // trace.
        int status = TCCommonInfo.lsmCache.queryRMONInfo(segObjectInfo_,msr,
                                                         1,
                                                         trace.getLSMCacheEventListener());
        return new getMonitoredSegRecReturnValue(msr,status);
    }

    public Trace getTrace(String traceName) {
        return (Trace)traceList_.get(traceName);
    }

    /** Returns the nodes in this segment: the computer systems obtained from
     * LSMCache followed by the nodes added by the user. */
    public Node[] getComputerSystems() {
        // Refreshed on every call. getNode searches the array from the last call, so this must
        // have run before getNode.
        computerSystems_ = TCCommonInfo.lsmCache.
            getComputerSystemsForSegment(segObjectInfo_.objectEntry);

        int serv1Len = computerSystems_.length,serv2Len = userAddedNodes_.size();
        // Cache nodes come first, then user-added ones; e.g. 3 from LSMCache and 2 added gives 5,
        // with user nodes at 3 and 4.
        Node[] serv = new Node[serv1Len + serv2Len];

        System.arraycopy(computerSystems_,0,serv,0,serv1Len);
        for (int j = 0;j < serv2Len;j++) {
            serv[serv1Len + j] = (Node)userAddedNodes_.elementAt(j);
        }

        TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
                                     "nodes length: " + serv.length);
        return serv;
    }

    public Vector getDisplayableTraces() {
        Vector displayableTraces = new Vector(MAX_NUM_TRACES);

        Enumeration traces = traceList_.elements();
        while (traces.hasMoreElements()) {
            Trace tce = (Trace)traces.nextElement();
            // Only names are returned, in Hashtable order rather than creation order.
            if (tce.displayable == true) {
                displayableTraces.addElement(tce.getName());
            }
        }
        // Drops the unused capacity reserved from MAX_NUM_TRACES.
        displayableTraces.trimToSize();

        return displayableTraces;
    }

    /**
     * cleanup(true) also closes each trace's setup dialog; the traces stay in traceList_.
     */
    public void cleanup() {
        Enumeration traces = traceList_.elements();
        while (traces.hasMoreElements()) {
            ((Trace)traces.nextElement()).cleanup(true);
        }
    }

    /* adds the node to the segment only if a node with the mac address doesn't
       exist in the list of nodes for this segment. */
    public boolean addNode(Node n) {
        // Duplicates are matched on MAC address ignoring case, and only among user-added nodes,
        // not computerSystems_.
        Enumeration nodes = userAddedNodes_.elements();

        while (nodes.hasMoreElements()) {
            Node no = (Node)nodes.nextElement();

            if (n.getMacAddr().equalsIgnoreCase(no.getMacAddr()) == true) {
                return false;
            }
        }

        userAddedNodes_.addElement(n);

        return true;
    }

    /* Returns the node whose name is selectedServer, looking first in
       computerSystems_ for this segment and then in the userAddedNodes list.
       If no node matches, the any node or the broadcast node from TCFactory
       is returned when its name matches, otherwise null. */
    public Node getNode(String selectedServer) {
        // Nodes match by toString() and the first match wins, so a user node named like a cache
        // node is never returned.
        int length = computerSystems_.length;

        /* First check the computer systems provided by LSMCache.
           get the node for this server from that array. */
        for (int j = 0;j < length;j++) {
            if ((computerSystems_[j].toString()).equals(selectedServer)) {
                return computerSystems_[j];
            }
        }

        /* no it probably is not here. */
        Enumeration nodes = userAddedNodes_.elements();

        while (nodes.hasMoreElements()) {
            Node cs = (Node)nodes.nextElement();
            if ((cs.toString()).equals(selectedServer)) {
                return cs;
            }
        }

        /* Try the any node and the broadcast node from TCFactory. */
        Node n = TCFactory.getAnyNode();
        // The any and broadcast nodes are tried only after both lists.
        if (n.toString().equals(selectedServer) == true) {
            return n;
        }
        n = TCFactory.getBroadcastNode();
        if (n.toString().equals(selectedServer) == true) {
            return n;
        }

        /* No node with this name is known for this segment. */
        return null;
    }
} // Segment
