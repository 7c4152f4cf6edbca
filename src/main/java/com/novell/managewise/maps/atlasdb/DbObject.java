package com.novell.managewise.maps.atlasdb;

/**
 * <p>
 * DbObject represents the objects that are stored in the database
 * </p>
 */

public class DbObject
{
    /*
     * The object Name
     */
    private String name;
    /*
     * the object Id of the element
     */
    private long objectId;

    /*
     * the class id of the element
     */

    private long classId;


    /**
     * The fields are private and have no setters, so a DbObject does not change once built.
     */
    public DbObject(String name, long objectId, long classId)
    {
        this.name = name;
        this.objectId = objectId;
        this.classId = classId;
    }

    /**
     *  Returns the object id for this object
     * @return the corresponding object id for this object
     */

    public long getObjectId()
    {
        return this.objectId;
    }
    /**
     * Returns the name for this object
     */
    public String getName()
    {
        return this.name;
    }

    public long getClassId()
    {
        return this.classId;
    }

    /**
     * Equality uses objectId only; name and classId are ignored. Null or any other type is
     * unequal.
     */
    public boolean equals(Object o)
    {
        if(o instanceof DbObject)
        {
            if (this.getObjectId() != ((DbObject)o).getObjectId())
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        return false;
    }

    public int hashCode()
    {
        return (int)(this.objectId ^ (this.objectId >>> 32));
    }

    public String toString()
    {
        // Example: name srv1, id 42, class 7 gives "Node Name----->srv1NodeId---->42Class Id ---->
        // 7".
        String retString =
            new String("Node Name----->"+ this.getName()+ "NodeId---->"+String.valueOf(this.getObjectId())+ "Class Id ----> "+ String.valueOf(this.classId));
        return retString;
    }
}
