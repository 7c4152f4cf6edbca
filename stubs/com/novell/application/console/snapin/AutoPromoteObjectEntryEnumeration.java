/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.util.Enumeration;
import java.util.Vector;

/** Turns a plain Enumeration or Vector of entries into an ObjectEntryEnumeration. */
public class AutoPromoteObjectEntryEnumeration implements ObjectEntryEnumeration {
    private final Enumeration en;

    public AutoPromoteObjectEntryEnumeration(Vector entries) {
        this(entries.elements());
    }

    public AutoPromoteObjectEntryEnumeration(Enumeration entries) {
        en = entries == null ? new Vector().elements() : entries;
    }

    public boolean hasMoreElements() {
        return en.hasMoreElements();
    }

    public Object nextElement() {
        return en.nextElement();
    }

    public ObjectEntry next() {
        return (ObjectEntry) en.nextElement();
    }
}
