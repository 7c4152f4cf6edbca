package com.novell.managewise.maps.atlasview;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

public class AtlasViewCustomDoc extends AtlasViewAdapter
                                implements Cloneable, Serializable {

    /**
     * May be null until getObjectList or setChildrenList runs. getChildrenList returns the raw
     * field, so base layout() returns false while it is null.
     */
    protected  Vector objectList;
	protected  String docName;
    private  long atlasDocId;
    /**
     * Constructor for the class.
     */
    public AtlasViewCustomDoc( String docName, long atlasDocId, int subType ) {

    	// docName is kept separately; getName still returns the base name, which this constructor
    	// leaves null.
    	this.docName = docName;
    	setType( AtlasDefs.DOC_TYPE );
   	    setSubType( subType );
       	this.atlasDocId = atlasDocId;
    }
    /**
     * Creates copies of this object.
     */
    public Object clone()
    {
    	// Built only from name, ID and subtype, so contents, location, sizes and the modified flag
    	// are not carried over.
    	return new AtlasViewCustomDoc( docName, atlasDocId, getSubType() );
    }
    /**
     * Adds an AtlasViewAdapter object to the list of contents for this custom document.
     */
    public void addObject( AtlasViewAdapter anchor ) {

		// getObjectList creates the list first. Duplicates are skipped by equals, which compares
		// non-zero object IDs.
		if ( !getObjectList().contains( anchor ) ) objectList.addElement( anchor );
    }
    /**
     * Removes an AtlasViewAdapter object from this object's list of contents.
     */
    public boolean deleteObject( AtlasViewAdapter anchor ) {
	    // Uses the field directly, so the list must already exist.
	    return objectList.removeElement( anchor );
    }
    /**
     * Gets the contents of this custom objects list of contents based on the name
     * specified.
     */
    public AtlasViewAdapter getObject(String anchorName){
		Enumeration e = objectList.elements();
		AtlasViewAdapter entry = null;
		AtlasViewAdapter returnObj = null;
		while(e.hasMoreElements()){
    		entry = (AtlasViewAdapter)e.nextElement();
		    // Every entry needs a non-null name. The first match wins.
		    if(entry.getName().equals(anchorName)){
			    returnObj = entry;
                break;
            }
        }
		return returnObj;
	}
    /**
	 * Gets the chlidren list for this type of object.
	 */
	public Vector getObjectList() {
    	if (objectList == null)
    		objectList = new Vector();
	    return objectList;
    }
    /**
     * Gets the children list of this object.
     */
    public Vector getChildrenList() {
		return objectList;
	}
    /**
     * Sets the children of this object to the objects in the Vector.
     */
    public void setChildrenList(Vector v) {
		// Stores a shallow copy of v, or clears the list in place when v is null.
		if ( v != null )
		objectList = (Vector)v.clone();
		else
			getObjectList().removeAllElements();
	}
	/**
	 * Sets the children of this object to the objects in the Vector.
	 */
	public void setObjectList(Vector v) {
		// Stores v itself, so later changes to v show up here.
		objectList = v;
	}
	/**
	 * appends the objects in the Vector to the children of this object.
	 */
	public void appendObjectList(Vector v) {
		Enumeration e = v.elements();
		while (e.hasMoreElements())
		{
			// Duplicates are filtered by addObject.
			addObject((AtlasViewAdapter)e.nextElement());
		}
	}
	/**
	 * Remove a set of objects from the children of this container.
	 */
	public void removeChildren(Vector v)
	{
		for(int i = 0; i < v.size(); i++)
			getChildrenList().removeElement((AtlasViewAdapter)v.elementAt(i));
	}
	/** 
	 * This object can act as a container.
	 */
	public boolean isContainer()
	{
		return true;
	}
}
