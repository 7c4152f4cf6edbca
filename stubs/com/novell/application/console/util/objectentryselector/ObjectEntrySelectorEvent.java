/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.ObjectEntry;
import java.util.EventObject;

/** Action 0: the selection moved; action 1: an entry was chosen (double click or the button). */
public class ObjectEntrySelectorEvent extends EventObject {
    private final int action;
    private final ObjectEntry current;

    public ObjectEntrySelectorEvent(Object source, int action, ObjectEntry current) {
        super(source);
        this.action = action;
        this.current = current;
    }

    public int getAction() {
        return action;
    }

    public ObjectEntry getCurrentSelection() {
        return current;
    }
}
