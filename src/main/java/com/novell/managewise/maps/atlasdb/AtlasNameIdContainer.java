/*
 * Pairs a numeric id with a name; both equals overloads compare ids only, so names never affect
 * equality.
 */
package com.novell.managewise.maps.atlasdb;

import java.io.Serializable;

public class AtlasNameIdContainer implements Serializable
{
    long id;
    String name;

    public AtlasNameIdContainer( long id, String name )
    {
        this.id = id;
        this.name = name;
    }

    /**
     * Overloads rather than overrides Object.equals, so Hashtable and Vector lookups still compare
     * by identity.
     */
    public boolean equals( AtlasNameIdContainer arg )
    {
        if ( this.id != arg.id )
        {
            return false;
        }
        return true;
    }

    public boolean equals( long arg )
    {
        if ( this.id != arg )
        {
            return false;
        }
        return true;
    }

    public long getId()
    {
        return this.id;
    }

    public String getName()
    {
            return this.name;
    }
}
