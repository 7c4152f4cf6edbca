/*
 * Extends SNMPObjectEntry with a display name: the constructor passes name, type, parent and
 * instance OID to the superclass and stores displayName, which getDisplayName returns; nothing
 * here changes it afterwards.
 */
package com.novell.managewise.nodemanagement.views;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.managewise.lego.OID;

/*
 * This class is used to store a display name into an objectEntry.
 */
public class DisplayNameObjectEntry extends SNMPObjectEntry {
    private String m_displayName;

    public DisplayNameObjectEntry(String oeName, ObjectType objectType, ObjectEntry parent,
            OID instanceOID, String displayName) {
        super(oeName, objectType, parent, instanceOID);
        m_displayName = displayName;
    }

    public String getDisplayName() {
        return m_displayName;
    }

}
