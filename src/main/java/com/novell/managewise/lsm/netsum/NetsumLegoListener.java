/*
 * Callbacks through which Lego reports per-segment results or errors.
 */
package com.novell.managewise.lsm.netsum;

import java.util.Vector;

public interface NetsumLegoListener {
    void handleError(Long segmentId,int reason);
    void handleResponse(Long segmentId, Vector responseSegments);
}
