/*
 * Adapts a CIM result cursor to java.util.Enumeration: subclasses supply hasMore, next and close,
 * and the Enumeration methods delegate to them.
 */
package com.novell.managewise.rbs.query;

import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public abstract class CIMEnumeration implements Enumeration {
    public abstract boolean hasMore();

    public abstract CIMObject next() throws CIMException;

    public abstract void close();

    public boolean hasMoreElements() {
        return hasMore();
    }

    public Object nextElement() throws NoSuchElementException {
        try {
            return next();
        } catch (CIMException e) {
            // Enumeration cannot throw checked exceptions, so a CIMException from next is rethrown
            // unchecked with only its message kept.
            throw new NoSuchElementException(e.getMessage());
        }

    }
}
