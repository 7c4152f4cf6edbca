package com.novell.managewise.maps.atlasview;

import java.io.Serializable;

/**
 * The size of a view object; an IDL struct sent whole by AtlasViewDimensionHelper, so its public
 * fields travel as they are.
 */
public class AtlasViewDimension implements Serializable
{
    public int height;
    public int width;

    public AtlasViewDimension(int width, int height)
    {
        setSize(width, height);
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
