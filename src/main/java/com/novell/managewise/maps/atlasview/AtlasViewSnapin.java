package com.novell.managewise.maps.atlasview;

import java.util.Vector;

/**
 * This interface is used to access all mapping objects.
 *
 */
public interface AtlasViewSnapin 
{

    /**
     * The object ID of this object
     */
    public long getObjectId();

    /**
     * This is the ACTUAL name that appears in the node for the object
     */
    public String getName();

    /**
     * Set the name of this Snapin instance 
     * @param objectName The new name to be used in this object
     */
    public void setName(String objectName);



    /**
     * Get the type of the instance of the Snapin object.  This value is arbitrarily
     * set based on the constant value defined.
     * @return The type of the object that is managed by an implementation of this object, 
     * used to retrieve the correct images.
     */
    public int getType();

    public String getTypeName();

    /**
     * Get the subtype of the instance of the Snapin object.  This value is 
     * set based on the constant value(s) defined.  This is used to 
     * extend the object types.
     * @return The subtype of the object that is managed by an implementation of this object.
     */
    public int getSubType();

    /**
     * Get the location in the container for this object
     *
     * @return The AtlasViewPoint of the object in this instance
     */
    public AtlasViewPoint getLocation();

    /**
     * Set the location in the container for this instance
     * @param location The AtlasViewPoint
     */
    public void setLocation(AtlasViewPoint location);

    /**
     * Offset the location in the container for this instance
     * @param offset The AtlasViewDimension
     */
    public void offsetLocation(AtlasViewDimension offset);

    /**
     * Get the Image type associated with the instance of the Snapin
     * @return A String used by the image mapping
     */
    public String getIconName();

    /**
     * Get the image size to be displayed for this object
     *
     * @return The width and length of the image
     */
    public AtlasViewDimension getIconSize();

    /**
     * Get the size of the object
     *
     * @return The width and length of the object
     */
    public AtlasViewDimension getSize();

    /**
     * Get the view size of the object
     *
     * @return The width and length of the view for this object
     */
    public AtlasViewDimension getViewSize();

    /**
     * Determine if  the object is a container of other objects or just a
     * "leaf" object.
     *
     * @return - A boolean stating if the object is a container
     */
    public boolean isContainer();

    /**
     * Determine if the instance has been modified
     *
     * @return true if the instance has been modified
     */
    public boolean isModified();

    /**
     * Set the modified state of the instance
     *
     * @param state  The boolean state
     */
    public void setModified(boolean state);

    /**
     * Get the Vector of children of this node
     *
     * @return Vector of children of this node
     */
    public Vector getChildrenList();

    /**
     * Set the Vector of children of this node
     *
     * @param childrenList  The Vector of children to be set
     */
    public void setChildrenList(Vector childrenList);

}
