package com.novell.application.rbs;

// This class is an abstract superclass representing an external scope.  It
// contains functionality common to its subclasses.

public abstract class RbsScope extends RbsLeaf
{
// Initialization

    protected void postCreationInit()
    throws RbsException
    {   
                addObjectRights(this, 1);

        addAttributeRights(this, 
    	                   "[All Attributes Rights]", 3);
    }

// Get and set type-specific attribute values

    public String getUrl()
    throws RbsException
    {

        // The URL is stored as bytes. This method and setUrl both use the platform default
        // charset, so a value round-trips only when it is written and read under the same default.
        return (new String((byte[]) super.getSVAttrValue(RbsSchema.ATTR_URL)));
    }

    public void setUrl(String urlString)
    throws RbsException
    {

        // A null urlString throws NullPointerException here, before anything is stored.
        super.setSVAttrValue(RbsSchema.ATTR_URL, urlString.getBytes());
    }

// Attribute ids

    public static final String _attrId[]=
    {
        RbsSchema.ATTR_URL, 
        "Description"
    };
}
