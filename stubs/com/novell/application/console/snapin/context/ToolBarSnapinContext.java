/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntryCollection;

public class ToolBarSnapinContext extends SnapinContext {
    private final ObjectEntryCollection selection;

    public ToolBarSnapinContext(ObjectEntryCollection selection) {
        this.selection = selection;
    }

    public ObjectEntryCollection getObjectCollection() {
        return selection;
    }
}
