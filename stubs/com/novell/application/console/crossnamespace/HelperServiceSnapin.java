/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.crossnamespace;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.Shell;

/** Hands out the running shell. */
public class HelperServiceSnapin {
    private static final HelperServiceSnapin INSTANCE = new HelperServiceSnapin();

    public static HelperServiceSnapin getInstance() {
        return INSTANCE;
    }

    public Shell getShell() {
        return MainShell.getInstance();
    }
}
