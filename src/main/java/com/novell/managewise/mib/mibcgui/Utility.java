package com.novell.managewise.mib.mibcgui;

import com.novell.application.console.snapin.context.SnapinContext;

/**
 * This class represents a Utility class to hold any utility functions.
 */
public class Utility {
    /**
     * A constant false, so any code guarded by it never runs.
     */
    public static final boolean debug = false;
    
    /**
     * Shared static state that stays null until assigned.
     */
    public static SnapinContext context = null;
    public static String rbsContext = null;
}
