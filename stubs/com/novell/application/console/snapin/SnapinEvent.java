/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.util.EventObject;

/** An event posted on the shell's bus; listeners subscribe by its id. */
public class SnapinEvent extends EventObject {
    private final String event;

    public SnapinEvent(Object source, String event) {
        super(source);
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
