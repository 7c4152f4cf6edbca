/*
 * Wraps a command code plus either an array of MAC address strings or a segment ID in a snapin
 * event. getCommand and getMacs read back what the constructors stored, and getEventIdentifier
 * builds a per-segment identifier string.
 */
package com.novell.managewise.lsm.hsm;

import com.novell.application.console.snapin.SnapinEvent;

/**
 * Snapin event carrying an HSM command together with the affected MAC
 * addresses or segment ID.
 */
public class HSMSnapinEvent extends SnapinEvent {

    private int eventType;
    private String[] macs;
    private static String hsmEventIdentifier = "HSMEvent_";
    public long segID;

    public HSMSnapinEvent(Object object, String eventIdentifier, 
		          int eventType, String[] macs) {
        super(object, eventIdentifier);
        this.eventType = eventType;
        this.macs = macs;
    }

    public HSMSnapinEvent(Object object, String eventIdentifier, 
        int eventType, long segID) {
        super(object, eventIdentifier);
        this.eventType = eventType;
        this.macs = macs;
        this.segID = segID;
    }

    /**
     * Carries only the command, so getMacs returns null and segID stays 0 for events built this
     * way.
     */
    public HSMSnapinEvent(Object object, String eventIdentifier, int eventType) {

        super(object, eventIdentifier);
        this.eventType = eventType;
    }

    /**
     * Appends the decimal segment ID to the shared prefix, so segment 42 gives the prefix followed
     * by "42", and each segment gets a distinct identifier.
     */
    public static String getEventIdentifier(long segID) {

        return (new StringBuffer(String.valueOf(hsmEventIdentifier))).append(segID).toString();
    }

    public int getCommand() {

        return eventType;
    }

    public String[] getMacs() {

        return macs;
    }
}
