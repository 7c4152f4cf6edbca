/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.util.EventObject;

public class ShellSelectionEvent extends EventObject {
    private final ObjectEntryCollection collection;
    private final int id;
    private final int focusState;

    public ShellSelectionEvent(ObjectEntryCollection collection, int id, int focusState) {
        super(collection);
        this.collection = collection;
        this.id = id;
        this.focusState = focusState;
    }

    public ObjectEntryCollection getObjectCollection() {
        return collection;
    }

    public int getID() {
        return id;
    }

    public int getFocusState() {
        return focusState;
    }
}
