/*
 * Declares the callback that receives packets for printing: printPacket gets one packet as a
 * Vector plus one of the int codes, and may throw PrintException; the string constants name the
 * output formats.
 */
package com.novell.managewise.lsm.tracedisplay.print;

import java.util.Vector;

/**
 * Interface for the PrintListener classes.
 *
 */
public interface PrintListenerIfc {
    public static final String s_SUMMARY_MODE = "Summary";
    public static final String s_FULL_DECODE_MODE = "Full Decode";
    public static final String s_BRIEF_DECODE_MODE = "Brief Decode";
    public static final String s_HEX_MODE = "Hex";
    public static final int NO_PACKET = 4096;
    public static final int LAST_PACKET = 4097;
    public static final int NORMAL_PACKET = 4098;
    public static final int ABORT = 4099;

    public static final int CANCEL = 4100;

    public abstract void printPacket(Vector packet, int code) throws PrintException;
}
