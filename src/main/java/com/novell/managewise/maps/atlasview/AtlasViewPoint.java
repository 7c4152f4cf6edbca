/*
 * Mutable integer point with public x and y fields, where equality and hashing both depend on the
 * two coordinates together.
 */
package com.novell.managewise.maps.atlasview;

import java.io.Serializable;

public class AtlasViewPoint implements Serializable
{
    public int x;
    public int y;

    public AtlasViewPoint()
    {
        this(0, 0);
    }

    public AtlasViewPoint(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public AtlasViewPoint(AtlasViewPoint p)
    {
        this(p.x, p.y);
    }

    public void setLocation(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public void setLocation(AtlasViewPoint p)
    {
        setLocation(p.x, p.y);
    }

    public int getXCoordinate()
    {
	return x;
    }

    public int getYCoordinate()
    {
	return y;
    }

    public AtlasViewPoint getLocation()
    {
        // Returns this same object rather than a copy, so changing the result moves this point
        // too.
        return this;
    }

    public boolean equals(Object obj)
    {
	if (obj instanceof AtlasViewPoint)
        {
            AtlasViewPoint pt = (AtlasViewPoint)obj;
            return (x == pt.x) && (y == pt.y);
        }
        return false;
    }

    public int hashCode()
    {
	// Example: (1, 2) hashes to 1 ^ 62 = 63; points that are equal always get equal hashes.
	return x ^ (y * 31);
    }

    public String toString()
    {
        return getClass().getName() + "[x=" + x + ",y=" + y + "]";
    }

    public void translate(int dx, int dy)
    {
	// The sums wrap on int overflow; for example, (3, 4) translated by (-1, 2) becomes (2, 6).
	this.x += dx;
	this.y += dy;
    }
}
