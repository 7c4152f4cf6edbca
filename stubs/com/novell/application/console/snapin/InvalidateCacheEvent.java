/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.util.EventObject;

public class InvalidateCacheEvent extends EventObject {
    private final ObjectEntry entry;
    private final int id;

    public InvalidateCacheEvent(Object source, ObjectEntry entry, int id) {
        super(source);
        this.entry = entry;
        this.id = id;
    }

    public ObjectEntry getObjectEntry() {
        return entry;
    }

    public int getID() {
        return id;
    }
}
