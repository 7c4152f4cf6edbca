package com.novell.managewise.maps.atlasview;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * abstract class LayoutObj */

abstract class LayoutObj
{
    /**
     * Double-precision bounding box. add grows this box in place to the union with arg.
     */
    class Rect
    {
        double x;
        double y;
        double width;
        double height;

        public Rect( double xOrg, double yOrg, double widthIn, double heightIn )
        {
            x = xOrg;
            y = yOrg;
            width = widthIn;
            height = heightIn;
        }

	/**
	 * For example, (0,0,10,10) added to (5,5,10,10) gives (0,0,15,15).
	 */
	void add( Rect arg )
	{
            double tmpX1 = Math.min( x, arg.x );
            double tmpX2 = Math.max( x + width, arg.x + arg.width );
            double tmpY1 = Math.min( y, arg.y );
            double tmpY2 = Math.max( y + height, arg.y + arg.height );

            x = tmpX1;
            y = tmpY1;
            width = tmpX2 - tmpX1;
            height = tmpY2 - tmpY1;
        }

    } // end class Rect

    // We want to look at the tree, find the longest span, then
    // change the root node to something in the middle of the longest run.
    // thus, we "balance" the tree span at the center.
            
    protected double m_centerRadius;
    /**
     * Polar position relative to the parent. LayoutAnchor.setPoints adds to the angle and scales
     * the radius.
     */
    protected double m_centerTheta;
    protected double m_centerX;
    protected double m_centerY;

    protected double m_nodeRadius;
    protected double m_effectiveRadius;

    protected Vector m_linkedObjList = new Vector();

    protected int m_deepestBranchDepth;
    protected int m_nextDeepestBranchDepth;

    protected LayoutObj m_deepestBranch;

    protected boolean m_inTree;

    /**
     * positions recorded for other links
     *
     */ 
    public static final Integer LEFT = new Integer( 1 );
    /**
     * CENTER is the position recorded by the one-argument addOtherLink.
     */
    public static final Integer CENTER = new Integer( 2 );
    public static final Integer RIGHT = new Integer( 3 );

    protected boolean m_layoutComplete;
    protected Hashtable m_otherLinks;

    // These next variables are used to determine where each link points
    protected double m_r;
    protected double m_alpha;
    protected double m_xFront;
    protected double m_remAlpha;

    protected int m_first;
    protected int m_span;
    protected int m_index;

    // The next two variables are used to determine which links overlap
    // the current link.  They get filled in as we hand out the link
    // points for the hub
    protected LayoutObj m_overlapSpokeLeft;
    protected double m_overlapAngleLeft;

    protected LayoutObj m_overlapSpokeRight;
    protected double m_overlapAngleRight;

    protected LayoutObj()
    {
        // nothing, we call setters
    }
    
    protected abstract void setPoints( AtlasViewPoint delta, double deltaAngle, double scale );
    protected abstract Rect getRect( double otherCenterX, double otherCenterY, double otherCenterTheta );

    protected double getRadius()
    {
        return m_nodeRadius;
    }

    protected double getLength()
    {
        // Length of a spoke: the distance m_r plus this node's own radius.
        return m_r + m_nodeRadius;
    }

    protected double getEffectiveRadius()
    {
        return m_effectiveRadius;
    }

    protected int getLinkCount()
    {
        return m_linkedObjList.size();
    }

    //
    // Perform the hub and spoke layout for this node and all of its
    // links

    protected LayoutObj doLayout()
    {
        return doLayout( null );
    }

    /**
     * Lays out this node's subtree away from parent and returns what should stand in the parent's
     * list: the node itself for a leaf, otherwise a new hub wrapping it. The node is marked
     * complete first.
     */
    protected LayoutObj doLayout( LayoutObj parent )
    {
        m_layoutComplete = true;

        // This is a leaf node
        // If there is only one link, return self
        if ( m_linkedObjList.size() == 1 && parent != null ) {
            return this;
        }

        //make this the hub for this set of spokes.
        LayoutHub hubObj = new LayoutHub( this );
        int i = 0;

        // i must match the position in m_linkedObjList, so it advances on every element, the
        // parent included.
        for ( Enumeration ee = m_linkedObjList.elements(); ee.hasMoreElements();  i++) {
            LayoutObj link = ( LayoutObj ) ee.nextElement();

            // We assume that the list may have the parent in it.
            // I've already taken care of the case where this node has only one link which was the parent
            if ( link != parent )
            {
                LayoutObj layoutObj = link.doLayout( this );
                hubObj.addSpoke( layoutObj );

                //fix up the given list with whatever node actually was inserted in the hub
                if ( layoutObj != link )
                {
                    // Replacing an element in place leaves the size unchanged, so the enumeration
                    // keeps going. Afterwards the list holds hubs in place of laid-out children.
                    m_linkedObjList.setElementAt( layoutObj, i );
                }
            }
        }

        hubObj.layoutFrame( parent != null );
        return hubObj;
    }

    protected boolean layoutIsComplete()
    {
        return m_layoutComplete;
    }

    protected boolean isInTree()
    {
        return m_inTree;
    }

    protected void setInTree()
    {
        m_inTree = true;
    }
    
    protected Enumeration getLayoutObjHeadPosition()
    {
        return m_linkedObjList.elements();
    }

    protected LayoutObj getNextLayoutObj( Enumeration e )
    {
        if ( e.hasMoreElements() ) {
            return ( LayoutObj ) e.nextElement();

        } else {
            return null;
        }
    }

    protected void addObjectRef( LayoutObj link )
    {
        m_linkedObjList.addElement( link );
    }

    protected void removeObjectRef( LayoutObj link )
    {
        // indexOf gives -1 for an absent link and removeElementAt then throws, so link must be
        // present.
        m_linkedObjList.removeElementAt( m_linkedObjList.indexOf( link ));
    }

    protected void removeAllObjectRef()
    {
        m_linkedObjList.removeAllElements();
    }

    /**
     * Also caches the Cartesian form. A radius of 0 gives center 0,0 whatever the angle.
     */
    protected void setCenterRTheta( double r, double theta )
    {
        m_centerRadius = r;
        m_centerTheta = theta;

        m_centerX = ( m_centerRadius * Math.cos( m_centerTheta ));
        m_centerY = ( m_centerRadius * Math.sin( m_centerTheta ));
    }

    /**
     * Finds the node at the center of the spanning tree this node belongs to.
     */
    protected LayoutObj findNodeAtCenterOfSpanningTree()
    {
        return findNodeAtCenterOfSpanningTree( null, 1 );
    }


    /**
     * Helper function for findNodeAtCenterOfSpanningTree(). This is the meat
     * and potatoes
     */
    protected LayoutObj findNodeAtCenterOfSpanningTree( LayoutObj parent, int linkDepth )
    {
        LayoutObj node = this;

        if ( m_linkedObjList.size() <= 0 ) {
            return this;

        } else {
            // This node has links
            if ( parent == null )  {
                determineBranchDepth();

            } else {
                if ( linkDepth > m_nextDeepestBranchDepth ) {
                    m_nextDeepestBranchDepth = linkDepth;
                }
            }

            if ( m_deepestBranchDepth - m_nextDeepestBranchDepth <= 1 ) {
                // We are at the center of the tree ( too close to tell for real )
                // So return this node
                return this;

            } else {
                // Set up for the next iteration
                node = m_deepestBranch.findNodeAtCenterOfSpanningTree( this, m_nextDeepestBranchDepth + 1 );
            }
        }
        return node;
    }

    protected int determineBranchDepth()
    {
        return determineBranchDepth( null );
    }

    /**
     * Returns the number of nodes on the longest path down from this node, itself included, so a
     * leaf returns 1. Also records the deepest and next-deepest child depths and which child is
     * deepest.
     */
    protected int determineBranchDepth( LayoutObj parent )
    {
        LayoutObj nextLayoutObj = null;
        int i = 0;

        m_deepestBranchDepth = 0;
        m_nextDeepestBranchDepth = 0;

        for ( Enumeration ee = m_linkedObjList.elements(); ee.hasMoreElements(); ) {

            LayoutObj link = ( LayoutObj ) ee.nextElement();

            // We assume that the list may have the parent in it.
            if ( link != parent ) {
                int linkCount = link.determineBranchDepth( this );

                if ( linkCount > m_deepestBranchDepth ) {
                    // A new deepest value pushes the old deepest down to next-deepest.
                    m_nextDeepestBranchDepth = m_deepestBranchDepth;
                    m_deepestBranchDepth = linkCount;
                    m_deepestBranch = link;

                } else if ( linkCount > m_nextDeepestBranchDepth ) {
                    m_nextDeepestBranchDepth = linkCount;
                }
            }
        }
        // Add one to include this node in the branch depth
        return ( m_deepestBranchDepth + 1 );
    }

    // Records a link to a node that is already in the tree but is not
    // one of this node's direct links.
    protected void addOtherLink( LayoutObj otherLayoutObj )
    {
        // Direct links are tree edges, so they are never also recorded as other links.
        if ( m_linkedObjList.contains( otherLayoutObj ) ) {
            return;

        } else {
            addOtherLink( otherLayoutObj, CENTER );
        }
    }

    protected void addOtherLink( LayoutObj otherLayoutObj, Integer addLocation )
    {
        // Created on first use, so getOtherLinks returns null until an other link has been added.
        if ( m_otherLinks == null ) {
            m_otherLinks = new Hashtable();
        }

        // Adding the same object again replaces its recorded position.
        m_otherLinks.put( otherLayoutObj, addLocation );
    }


    protected int getOtherLinkCount()
    {
        if ( m_otherLinks == null ) {
            return 0;
        } else {
            return m_otherLinks.size();
        }
    }

    protected void replaceOtherLink( LayoutObj origLayoutObj, LayoutObj clonedLayoutObj )
    {
        // move the recorded position over to the replacement object
        if ( m_otherLinks != null ) {
            Integer i = ( Integer ) m_otherLinks.remove( origLayoutObj );

            if ( i != null ) {
                m_otherLinks.put( clonedLayoutObj, i );            
            }
        }
    }

    protected void removeOtherLink( LayoutObj otherLayoutObj )
    {
        if ( m_otherLinks != null ) {
            m_otherLinks.remove( otherLayoutObj );
        }
    }

    protected Hashtable getOtherLinks()
    {
        return m_otherLinks;
    }

    // local abstract methods, implemented in the nearest subclass to which
    // they apply
    
    abstract String getName();
    protected abstract Rectangle getRect();
    protected abstract void offsetAnchors( AtlasViewDimension offset );
    protected abstract long getCIMId();

} // end class LayoutObj
