/*
 * Update record that carries the numeric id of an object and its new name, plus the client id held
 * by AtlasUpdateObject.
 */
package com.novell.managewise.maps.cmdserver;

public class AtlasRenameObject extends AtlasUpdateObject {

    long objectId;
    String newName;

    public AtlasRenameObject(String clientId, long objectId, String newName) {
        super(clientId);
        this.objectId = objectId;
        this.newName = newName;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getNewName() {
        return newName;
    }
}
