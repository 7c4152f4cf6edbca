/*
 * Holds one segment's index, ids, controller and device numbers, and mirrored and duplexed flags
 * as a plain serializable record.
 */
package com.novell.managewise.nodemanagement.views.disk;

import java.io.Serializable;

class SegmentData implements Serializable {
    int  segmentIndex;
    int logicalId;
    int physicalId;
    int controllerNumber;
    int deviceIndex;
    boolean mirrored;
    boolean duplexed;
}
