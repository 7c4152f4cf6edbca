package com.novell.managewise.discovery.database;

import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.rbs.query.CIMEnumeration;

import java.util.Vector;

/**
 * The objects read by a query; getAll enumerates a snapshot of them.
 */
public class CIMVector extends Vector {

    public CIMEnumeration getAll() {
        final Object[] all = toArray();

        return new CIMEnumeration() {
            int m_index = 0;

            public boolean hasMore() {
                return m_index < all.length;
            }

            public CIMObject next() throws CIMException {
                if (!hasMore())
                    throw new CIMException("No more elements");
                return (CIMObject)all[m_index++];
            }

            public void close() {
            }
        };
    }
}
