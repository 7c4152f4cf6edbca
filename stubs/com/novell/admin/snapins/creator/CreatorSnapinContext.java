/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.context.SnapinContext;

/** Context of a creator panel: the container the new object goes into. */
public class CreatorSnapinContext extends SnapinContext {
    private final ObjectEntry entry;

    public CreatorSnapinContext(ObjectEntry entry) {
        this.entry = entry;
    }

    public ObjectEntry getObjectEntry() {
        return entry;
    }
}
