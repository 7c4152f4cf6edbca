/*
 * Serves the Switch Summary view's labels and messages, and the font its gauges use, by key
 * through Java's resource-bundle lookup.
 */
package com.novell.managewise.switchmgmt.summary;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Strings and fonts of the Switch Summary.
 */
public class BridgeSummaryViewBundle extends ListResourceBundle {
    /**
     * GAUGE_FONT holds a Font object rather than text, so it is read with getObject and cast. The
     * one Font is built when the class loads, and that same instance is shared by every lookup.
     */
    static final Object[][] contents = {
        { "ACTIVE_ALARMS", "Active alarms" },
        { "ACTIVE_PORT_COUNT", "Active ports:" },
        { "BCAST", "Broadcasts/s" },
        { "BRIDGE_LOAD", "Switch load %" },
        { "BRIDGE_NOT_RESPONDING", "The switch does not respond." },
        { "BRIDGE_TYPE", "Type:" },
        { "CONNECT_TO_BRIDGE", "Connecting to the switch..." },
        { "FRAMES_DROPPED", "Frames dropped/s" },
        { "FWDTBL_OVERFLOW_COUNT", "Forwarding table overflows:" },
        { "GAUGE_FONT", new Font("Dialog", Font.PLAIN, 10) },
        { "LEARNT_ADDR_COUNT", "Learned addresses:" },
        { "NUMBER_OF_PORTS", "Ports:" },
        { "RMON_NOT_PRESENT", "The switch has no RMON statistics." },
        { "SNAPIN_DESC", "Details, load and alarms of a switch" },
        { "SNAPIN_NAME", "Switch Summary" },
        { "STATUS_PREFIX", "Status: " },
        { "TRACER_NAME", "Switch Summary" },
        { "UP_TIME", "Up time:" },
        { "VENDOR", "Vendor:" },
        { "VIEW_MENU_NAME", "Switch Summary" },
    };

    /**
     * Returns the shared table itself, which ListResourceBundle loads into its own lookup table on
     * first use.
     */
    public Object[][] getContents() {
        return contents;
    }
}
