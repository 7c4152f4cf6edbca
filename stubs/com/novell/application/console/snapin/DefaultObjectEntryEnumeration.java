/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class DefaultObjectEntryEnumeration implements ObjectEntryEnumeration {
    private final Iterator it;

    public DefaultObjectEntryEnumeration() {
        this(new Vector());
    }

    public DefaultObjectEntryEnumeration(Vector entries) {
        it = new Vector(entries).iterator();
    }

    public DefaultObjectEntryEnumeration(ObjectEntry[] entries) {
        List l = entries == null ? new Vector() : Arrays.asList(entries);
        it = l.iterator();
    }

    public boolean hasMoreElements() {
        return it.hasNext();
    }

    public Object nextElement() {
        return it.next();
    }

    public ObjectEntry next() {
        return (ObjectEntry) it.next();
    }
}
