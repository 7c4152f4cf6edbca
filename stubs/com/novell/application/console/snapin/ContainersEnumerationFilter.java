/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/** Passes on only the container entries of an enumeration. */
public class ContainersEnumerationFilter implements ObjectEntryEnumeration {
    private final Enumeration en;
    private ObjectEntry ahead;

    public ContainersEnumerationFilter(Enumeration entries) {
        en = entries;
        advance();
    }

    private void advance() {
        ahead = null;
        while (en != null && en.hasMoreElements()) {
            ObjectEntry oe = (ObjectEntry) en.nextElement();
            if (oe.getObjectType() != null && oe.getObjectType().isContainer()) {
                ahead = oe;
                return;
            }
        }
    }

    public boolean hasMoreElements() {
        return ahead != null;
    }

    public Object nextElement() {
        return next();
    }

    public ObjectEntry next() {
        if (ahead == null)
            throw new NoSuchElementException();
        ObjectEntry oe = ahead;
        advance();
        return oe;
    }
}
