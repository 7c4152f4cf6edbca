/*
 * Keeps one AlarmValue per statistic for a segment; the array sizes 9, 16 and 12 match the
 * Ethernet, token ring and FDDI statistics OID lists that LegoInterface indexes.
 */
package com.novell.managewise.lsm.setsegalarms;

import com.novell.managewise.lsm.cache.LSMCacheConstants;

import java.io.Serializable;

public class SegmentAlarms
             implements Constants, LSMCacheConstants, Serializable, Cloneable {

  protected int eventIndex;

    public AlarmValue[] alarms;

    public SegmentAlarms() {
	eventIndex = 0;
	alarms = null;
    }

    /**
     * Clones the alarm values that are part of the SegmentAlarms object
     */
    public Object clone() throws CloneNotSupportedException {

	SegmentAlarms clonedSegAlarms = (SegmentAlarms)super.clone();

	// super.clone shares the array, so a new array of cloned elements is built; every element must
	// be non-null.
	if (alarms != null) {
	    int size = alarms.length;
	    clonedSegAlarms.alarms = new AlarmValue[size];
	    for (int i = 0; i < size; i++) {
		clonedSegAlarms.alarms[i] =
		    (AlarmValue) alarms[i].clone();
	    }
	}
	return clonedSegAlarms;
    }

    public SegmentAlarms(int type) {
	int size = 0;
	// An unknown type leaves size at 0, giving an empty array rather than null.
	switch (type) {
	case ETHERNET_8023: // Ethernet
	    size = 9;
	    break;
	case TOKENRING_8025: // Token Ring
	    size = 16;
	    break;
	case FDDI: // FDDI
	    size = 12;
	    break;
	}
	alarms = new AlarmValue[size];
	for (int i = 0; i < size; i++) {
	    alarms[i] = new AlarmValue();
	}

    }

}
