/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.ns;

import com.novell.application.console.snapin.ObjectEntry;

/** A directory object, as the admin pages see it. */
public class NSObject {
    private final ObjectEntry entry;

    public NSObject(ObjectEntry entry) {
        this.entry = entry;
    }

    public ObjectEntry getObjectEntry() {
        return entry;
    }
}
