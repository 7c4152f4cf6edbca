/* Stand-in for the directory administration framework of the console host (cannot be had here); only the members the project calls. */
package com.novell.admin.ns.nds;

import com.novell.application.console.snapin.ObjectEntry;

/** The directory namespace of the host; there is no directory here, so no entry is ever found. */
public abstract class NDSNamespace implements com.novell.application.console.snapin.NamespaceSnapin {
    public static final String name = "NDS";

    public ObjectEntry getObjectEntry(ObjectEntry parent, String relativeName) {
        return null;
    }
}
