/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.util.EventObject;

public class ShellLifecycleEvent extends EventObject {
    public static final int SHELL_SHUTDOWN = 14;
    private final int id;

    public ShellLifecycleEvent(Object source, int id) {
        super(source);
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
