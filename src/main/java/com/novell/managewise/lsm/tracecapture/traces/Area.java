package com.novell.managewise.lsm.tracecapture.traces;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.ObjInfo;

import java.util.Enumeration;
import java.util.Hashtable;

/** Keeps a table of segments, keyed by the object entry of each segment. */
public class Area
    implements LSMCacheConstants {
    /**
     * Initial capacity only; the table grows past NUM_OF_SEGMENTS as needed.
     */
    private Hashtable segList_ = new Hashtable(NUM_OF_SEGMENTS);

    /* Updates the segment information, could also mean adding the segment to
       segList_ if it doesn't exist already. */
    public Segment updateSegmentInfo(ObjInfo segObj) {
        ObjectEntry seg = segObj.objectEntry;
        // Lookup relies on ObjectEntry's equals and hashCode, so ObjInfos with equal entries share
        // one Segment.
        Segment segObject = (Segment)segList_.get(seg);

        if (segObject == null) {
            /* Construct a segment for this segment object. */
            segObject = new Segment(segObj);
            // Only the first ObjInfo seen for an entry is kept; later calls return the existing
            // Segment unchanged.
            segList_.put(seg, segObject);
        }

        return segObject;
    }

    public void cleanup() {
        // Segments are cleaned up but stay in segList_.
        Enumeration segs = segList_.elements();

        while (segs.hasMoreElements()) {
            ((Segment)segs.nextElement()).cleanup();
        }
    }

    /** Initial capacity of the segment table. */
    public static final int NUM_OF_SEGMENTS = 20;
} // Area
