/*
 * Hands out one lazily created enumeration that never yields an element, for callers needing an
 * empty ObjectEntryEnumeration.
 */
package com.novell.managewise.domain;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;

//---------------------------------------------------------------------------
public class Utilities
{
    private static ObjectEntryEnumeration emptyEnum = null;

    public static ObjectEntryEnumeration getEmptyObjectEntryEnumeration()
    {
        // Built on first call and reused afterwards; it keeps no position state, so one instance
        // serves every caller.
        if (emptyEnum == null)
        {
            emptyEnum = new EmptyEnumeration();
        }
        return emptyEnum;
    }

    static class EmptyEnumeration implements ObjectEntryEnumeration
    {
        public boolean hasMoreElements()
        {
            return false;
        }
        /**
         * Returns null instead of throwing when called with no elements.
         */
        public Object nextElement()
        {
            return null;
        }
        public ObjectEntry next()
        {
            return null;
        }
    }
}
