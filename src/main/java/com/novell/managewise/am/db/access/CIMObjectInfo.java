package com.novell.managewise.am.db.access;

/*
 * Holds the ID, class ID and name of an object.
 */
public class CIMObjectInfo {
    /**
     * The object ID is a long, while classId is an int.
     */
    public long id;
    public String name;
    public int classId;
}
