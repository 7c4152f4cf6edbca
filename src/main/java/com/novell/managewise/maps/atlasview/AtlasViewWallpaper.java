package com.novell.managewise.maps.atlasview;

import java.io.Serializable;

/**
 * This is a composite object that is part of the definition of a 
 * AtlasViewDocument.  This class manages the visual representation
 * of the background to the page.
 */
public class AtlasViewWallpaper implements Serializable
{

// Member variables
    /* 
     * Visual Attributes
     */

    /** AtlasViewPoint object that is the origin for the wallpaper */
    private AtlasViewPoint location = new AtlasViewPoint(0, 0);

    /** AtlasViewDimension object that defines the virtual size for wallpaper */
    private AtlasViewDimension viewSize = new AtlasViewDimension(0, 0);

    /** Byte array representation of the image */
    private byte[] imageData;

    /** Internal flag that is set when data changes */
    boolean modified = false;


// -------------------------------------------------------------------------
// Constructors

    /**
     * Creates a new AtlasViewWallpaper instance
     */
    public AtlasViewWallpaper()
    {
    }
    

    /**
     * Creates a new AtlasViewWallpaper instance
     * <br>
     * @param newImageData The byte array representing the image for the background
     */
    public AtlasViewWallpaper(byte[] newImageData)
    {
        // A null array throws NullPointerException.
        this.setImageData(newImageData);
    }


// -------------------------------------------------------------------------
// Method members

    /**
     * Returns the Wallpaper image represented as a byte array
     * <br>
     * @return The byte array representing the image of the Wallpaper
     */
    public byte[] getImageData()
    {
        // This returns the internal array, not a copy; writes to it change the wallpaper without
        // setting modified.
        return this.imageData;
    }

    /**
     * Set the wallpaper image; the data is copied
     * @param newImageData The bytes of the wallpaper image
     */
    public void setImageData(byte[] newImageData)
    {
        // The bytes are copied, so later changes to the caller's array do not reach the wallpaper;
        // the modified flag is not set here.
        imageData = new byte[newImageData.length];

        System.arraycopy(newImageData, 0, imageData, 0, newImageData.length);



    }


    /**
     * Get the location of this object
     *
     * @return A Point representing the location of the object
     */
    public AtlasViewPoint getLocation()
    {
        // This returns the internal point; moving it changes this wallpaper without setting
        // modified.
        return this.location;
    }

    /**
     * Set the location in the container for this instance
     * @param location The Point object that represents the location
     */
    public void setLocation(AtlasViewPoint location)
    {
        // The coordinates are copied into the wallpaper's own point, so the caller's object is not
        // kept.
        setLocation(location.x, location.y);
    }

    /**
     * Set the new x and y coordinates for this object
     * @param x Replacement x coordinate of the object
     * @param y Replacement y coordinate of the object
     */
    public void setLocation(int x, int y)
    {
        // Unlike offsetLocation, this does not set modified.
        this.location.x = x;
        this.location.y = y;
    }

    /**
     * Offset of the location of the object in the page
     * by the x and y components of the parameter AtlasViewDimension
     */
    public void offsetLocation(AtlasViewDimension delta)
    {
        if (delta != null)
        {
            // The delta is subtracted. For example, location (10,10) with delta (5,-3) becomes
            // (5,13).
            location.x -= delta.width;
            location.y -= delta.height;

            // A null delta changes nothing and does not set modified.
            setModified(true);
        }

    }


    /**
     * Get the "viewSize" of the AtlasViewWallpaper instance
     * @return The AtlasViewDimension size of a instance of this object
     */
    public AtlasViewDimension getViewSize()
    {
        // This returns the internal dimension, not a copy.
        return this.viewSize;
    }
    
    /**
     * Set the "viewSize" of the AtlasViewWallpaper instance
     * @param viewSize The AtlasViewDimension size of a instance of this object
     */
    public void setViewSize(AtlasViewDimension viewSize)
    {
        if (viewSize != null)
        {
            // The values are copied into the existing dimension; a null argument is ignored, and
            // modified is never set.
            this.viewSize.width = viewSize.width;
            this.viewSize.height = viewSize.height;
        }
    }

    /**
     * Set the "viewSize" of the AtlasViewWallpaper instance
     * @param width The width
     * @param length The length
     */
    public void setViewSize(int width, int length)
    {
        this.viewSize.width = width;
        this.viewSize.height = length;
    }


    /** 
     * Get the modified state of the AtlasViewWallpaper object
     *@return boolean containing the state.
     */
    public boolean isModified()
    {
        return modified;
    }

    /** 
     * Set the modified state of the AtlasViewWallpaper object
     *@param state A boolean "true or "false for the state
     */
    public void setModified(boolean state)
    {
        modified = state;
    }


}
