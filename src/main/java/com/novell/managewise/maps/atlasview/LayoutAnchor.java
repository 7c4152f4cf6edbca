/*
 * Wraps one AtlasViewAnchor as a node for the hub-and-spoke layout, holding its polar position and
 * its radius. The constructor links the anchor back to this wrapper and sizes the node from the
 * anchor. setPoints turns the polar position into a screen point and moves the anchor there.
 * getRect returns the node's bounding square relative to another center. The other methods pass
 * straight through to the anchor.
 */
package com.novell.managewise.maps.atlasview;

import java.awt.Rectangle;

/**
 *
 * class LayoutAnchor
 *
 * wrapper for an anchor */

class LayoutAnchor
    extends LayoutObj
{
    protected AtlasViewAnchor m_anchor;

    protected LayoutAnchor( AtlasViewAnchor anchor )
    {
        m_anchor = anchor;
        // The back reference lets the layout reach this wrapper from a linked anchor through
        // getLayoutObject.
        m_anchor.setLayoutObject( this );

        //calculate some initial dimensions from the anchor size
        AtlasViewDimension dim = m_anchor.getSize();
        double dimX = dim.width;
        double dimY = dim.height;

        // Half the diagonal, so the circle encloses the anchor: a 30 by 40 anchor gives 50 / 2 =
        // 25.
        m_nodeRadius = Math.sqrt(( dimX * dimX ) + ( dimY * dimY )) / 2.0;

        //use the size to set the initial effective radius.
        m_effectiveRadius = m_nodeRadius;
        m_xFront = m_nodeRadius;
    }

    protected void setPoints( AtlasViewPoint delta, double deltaAngle, double scale )
    {
        // The rotation and the scale build on the stored values, so each call adds to the earlier
        // ones.
        m_centerTheta += deltaAngle;
        m_centerRadius *= scale;

        // radial projection into screen coordinates
        double projectX = ( m_centerRadius * Math.cos( m_centerTheta ));
        double projectY = ( m_centerRadius * Math.sin( m_centerTheta ));

        // The casts drop the fractions before delta is added.
        AtlasViewPoint actual = new AtlasViewPoint( (int) projectX, (int) projectY );
        actual.setLocation( actual.x + delta.x, actual.y + delta.y );

        m_anchor.setLocation( actual );
    }

    protected Rect getRect( double otherCenterX, double otherCenterY, double otherCenterTheta )
    {
        // The angle is taken relative to the other center's angle, and the square has side 2 *
        // m_nodeRadius around the projected point.
        double myEffectiveTheta = m_centerTheta + otherCenterTheta;
        return( 
               //  -- projected center --          -- radius --
                new Rect( otherCenterX + ( m_centerRadius * Math.cos( myEffectiveTheta )) - m_nodeRadius,
                                otherCenterY + ( m_centerRadius * Math.sin( myEffectiveTheta )) - m_nodeRadius,
                                2.0 * m_nodeRadius,
                                2.0 * m_nodeRadius 
                ));
    }

    protected AtlasViewAnchor getAnchor()
    {
        return m_anchor;
    }

    protected Rectangle getRect()
    {
        return m_anchor.getRect();
    }

    protected void offsetAnchors( AtlasViewDimension offset )
    {
        m_anchor.offsetAnchor( offset );
    }

    protected String getName()
    {
        return m_anchor.getName();
    }

    protected long getCIMId()
    {
        return m_anchor.getLogicalElementId();
    }
}
