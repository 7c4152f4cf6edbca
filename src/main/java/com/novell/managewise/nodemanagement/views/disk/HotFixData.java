/*
 * Serializable holder of a partition index and three hot-fix area values.
 */
package com.novell.managewise.nodemanagement.views.disk;

import java.io.Serializable;

class HotFixData
    implements Serializable {
    int partitionIndex;
    int redirectionArea;
    int redirectedArea;
    int reservedArea;
}
