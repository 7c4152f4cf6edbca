/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

/** Static access to the one running shell. */
public class MainShell {
    private static Shell instance;

    public static Shell getInstance() {
        return instance;
    }

    public static void setInstance(Shell shell) {
        instance = shell;
    }
}
