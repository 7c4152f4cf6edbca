/*
 * Update record pairing a list of objects with their parent's id and a client id. The delete
 * thread consumes these records.
 */
package com.novell.managewise.maps.cmdserver;

import java.util.Vector;

public class AtlasSaveObject extends AtlasUpdateObject {

    long parentId;
    Vector saveObjectList;

    AtlasSaveObject(Vector objectList, String clientId, long parentId) {
        super(clientId);
        // Keeps the caller's Vector itself, not a copy.
        saveObjectList = objectList;
        this.parentId = parentId;
    }

    public Vector getObjectList() {
        return saveObjectList;
    }

    public long getParentId() {
        return parentId;
    }
}
