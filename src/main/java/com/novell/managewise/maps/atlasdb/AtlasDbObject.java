package com.novell.managewise.maps.atlasdb;

/**
 * <p>
 * AtlasDbObject represents the objects that are stored in the ATLAS database
 * </p>
 */

public class AtlasDbObject
{
    /*
    |  the objectId for the ATLAS database is the NDS id
    */
    public long objectId;

    /*
    |  each node must also know its parent
    */
    public long parentId;

    /**
     * Create a atlas object 
     * @param objectId the object Id for the object
     * @param parentId the parent id for the object
     */

    public AtlasDbObject( long objectId, long parentId )
    {
        // Both ids are stored as given, and no check ties parentId to an existing object.
        this.objectId = objectId;

        this.parentId = parentId;
    }

    /**
     * The fields are public too, so callers may read or change them directly.
     */
    public long getObjectId()
    {
    	return this.objectId;
    }

    public long getParentId()
    {
    	return this.parentId;
    }
}
