/*
 * Maps between console object entries and numeric CIM object ids in both directions, and either
 * lookup may throw.
 */
package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.ObjectEntry;

public interface ManagewiseAtlasApi {
    public long getCIMObjectId(ObjectEntry objectEntry) throws Exception;
    public ObjectEntry getObjectEntryForCIMLogicalElement(String classname,
                                                          long CIMObjectID)
        throws Exception;
}
