/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntry;

public class ViewSnapinContext extends SnapinContext {
    private final ObjectEntry entry;

    public ViewSnapinContext(ObjectEntry entry) {
        this.entry = entry;
    }

    public ObjectEntry getObjectEntry() {
        return entry;
    }
}
