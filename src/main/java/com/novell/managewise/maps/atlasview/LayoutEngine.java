package com.novell.managewise.maps.atlasview;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ArrayIterator;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.algorithms.Sorting;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * class LayoutEngine */

class LayoutEngine
{
    /**
     * Strict less-than for Sorting.sort. More links sort first, then the lower logical element id,
     * then the name ascending. Fully equal anchors return false, as a strict ordering requires.
     */
    protected static final class LayoutAnchorComparator
        implements BinaryPredicate
    {
        public boolean execute( Object _one, Object _two )
        {
            //determine the sort by rules
            AtlasViewAnchor one = (( LayoutAnchor ) _one ).getAnchor();
            AtlasViewAnchor two = (( LayoutAnchor ) _two ).getAnchor();

            //first see if they have same link count; more links sort first.

            int oneLinkCount = one.getLinkCount();
            int twoLinkCount = two.getLinkCount();
            if ( oneLinkCount == twoLinkCount ) {

                // then compare the logical element ids, lower ids first.

                long oneCID = one.getLogicalElementId();
                long twoCID = two.getLogicalElementId();
                if ( oneCID == twoCID ) {

                    // finally sort ascending by name

                    if ( one.getName().compareTo( two.getName() ) < 0 ) {
                        return true;

                    } else {
                        return false;
                    }

                } else if ( oneCID < twoCID ) {
                    return true;

                } else {
                    return false;
                }

            } // end 'if' link counts are the same
            else if ( oneLinkCount > twoLinkCount ) {
                return true;

            } else {
                return false;
            }

        } // end execute
    }

    protected static final LayoutAnchorComparator s_layoutAnchorComparator =
        new LayoutAnchorComparator();

    /**
     * Lays out each connected group of anchors as a hub-and-spoke tree and stacks the trees
     * downward from the origin. Layout objects stay attached to the anchors only during this call.
     */
    protected static void layout( AtlasViewAnchor currentAnchorView, Vector anchorVector )
    {
        // a center node would be laid out first; none is chosen here, so each
        // tree finds its own root below.
        AtlasViewAnchor centerNode = null;

        // Make a copy of original anchorVector
        Vector origVector;
        // The copy is iterated both here and in the release loop at the end, so both passes see
        // the same anchors.
        origVector = ( Vector ) anchorVector.clone();

        // convert the vector of anchors into an array of layout objects
        Array layoutAnchors = new Array();
        layoutAnchors.ensureCapacity( origVector.size() );
       
        for ( Enumeration ve = origVector.elements(); ve.hasMoreElements(); ) {
            AtlasViewAnchor anchor = ( AtlasViewAnchor ) ve.nextElement();
            
	    LayoutAnchor layoutAnchor = new LayoutAnchor( anchor );
	    layoutAnchors.add( layoutAnchor );
        }

        if ( layoutAnchors.size() > 1 ) {
            // After sorting, the most-linked anchors come first, so each tree is grown from its
            // busiest unvisited anchor.
            Sorting.sort( layoutAnchors, s_layoutAnchorComparator );
        }

        // Loop through all of the nodes. If the node is not in the tree, then
        // find all nodes where it is linked. Take each of the found nodes and
        // see if they are in the tree. If they are not, then find
        // all of the nodes where they are linked. loop until we find them all.
        for ( ArrayIterator i = layoutAnchors.begin(); ! i.atEnd(); i.advance() ) {
            LayoutObj layoutAnchor = ( LayoutAnchor ) i.get();

            if ( ! layoutAnchor.isInTree() ) {
                
                // find all of the nodes where this node is linked to it
                Vector anchorStack = new Vector();
                anchorStack.addElement( layoutAnchor );
                layoutAnchor.setInTree();
                
                // Breadth-first walk. anchorStack grows while it is scanned, so its size is read
                // again on every pass.
                for ( int count = 0; count < anchorStack.size(); count++ ) {
                    LayoutAnchor parentAnchor = ( LayoutAnchor ) anchorStack.elementAt( count );
                    AtlasViewAnchor tempAnchor = parentAnchor.getAnchor();

                    Vector linkedAnchorList = ( Vector ) ( tempAnchor.getLinkRefList() ).clone();

                    Array sortList = new Array();
                    sortList.ensureCapacity( linkedAnchorList.size() );

                    for ( Enumeration ee = linkedAnchorList.elements(); ee.hasMoreElements();  ) {
                        AtlasViewLinkRef linkRef = ( AtlasViewLinkRef ) ee.nextElement();
                        AtlasViewAnchor otherAnchor = linkRef.getOtherAnchor( tempAnchor );
                        if ( otherAnchor != null ) {
                            LayoutAnchor otherLayoutAnchor = ( LayoutAnchor ) otherAnchor.getLayoutObject();
                            // Anchors that carry no layout object are left out of the tree.
                            if ( otherLayoutAnchor != null ) {
                                sortList.add( otherLayoutAnchor );
                            }
                        }
                    }

                    if ( sortList.size() > 1 ) {
                        Sorting.sort( sortList, s_layoutAnchorComparator );
                    }

                    for ( ArrayIterator ee = sortList.begin(); ! ee.atEnd(); ee.advance() ) {
                        LayoutObj spokeAnchor = ( LayoutAnchor ) ee.get();

                        // Each anchor joins exactly one tree edge, through the first parent that
                        // reaches it. Any further link to it is recorded as an other link instead.
                        if ( ! spokeAnchor.isInTree() ) {
                            anchorStack.addElement( spokeAnchor );
                            spokeAnchor.setInTree();
                            parentAnchor.addObjectRef( spokeAnchor );
                            spokeAnchor.addObjectRef( parentAnchor );

                        } else {
                            // This branch also runs for the link back to the parent. addOtherLink
                            // ignores objects that are already direct links.
                            parentAnchor.addOtherLink( spokeAnchor );
                            spokeAnchor.addOtherLink( parentAnchor );
                        }
                    }
                }
            }           
        }


        //now we have all the hubs and spokes in trees.
        //do the layout!!

        Vector rootVector = new Vector();
        // put the center node at the front
        if ( centerNode != null ) {
            LayoutObj layoutHub = ( LayoutObj ) centerNode.getLayoutObject();
            if ( layoutHub.getLinkCount() != 0 ) {
                rootVector.addElement( layoutHub.doLayout() );

            } else {
                //just skip this.  it will be added below to the list of unconnected nodes
            }
        }

        // Now add in the nodes with no links, and lay out each tree
        // that has not been laid out yet.

        for ( ArrayIterator i = layoutAnchors.begin(); ! i.atEnd(); i.advance() ) {
            LayoutObj layoutHub = ( LayoutObj ) i.get();

            // Unlinked anchors go into the roots as they are, without a hub.
            if ( layoutHub.getLinkCount() == 0 ) {
                rootVector.addElement( layoutHub );

            } else {
                // Only one anchor per tree gets past this test, because doLayout marks every node
                // of the tree complete.
                if ( ! layoutHub.layoutIsComplete()  ) {
                    // find the center of the span of this tree
                    LayoutObj rootNode = layoutHub.findNodeAtCenterOfSpanningTree();
                    // The hub that doLayout returns for the chosen root is what gets positioned.
                    rootVector.addElement( rootNode.doLayout() );
                }
            }
        }

        // We're done creating the tree and finding the roots of each
        // tree/sub tree. Time to layout the anchor and labels and position

        double totalRadius = 0;

        for ( int count = 0; count < rootVector.size(); count++ ) {
            LayoutObj rootAnchor = ( LayoutObj ) rootVector.elementAt( count );
            totalRadius += rootAnchor.getRadius();
        }

        // shrink everything if the total radius of all roots exceeds
        // the usable area.
        double scale = 1; //if nothing required

        // For example, root radii summing to 32000 give a scale of 0.5.
        if ( totalRadius > 16000.0 ) {
            scale = 16000.0 / totalRadius;
        }

        // start with an offset of 0,0
        AtlasViewPoint delta = new AtlasViewPoint( 0, 0 );

        for ( int count = 0; count < rootVector.size(); count++ ) {
            LayoutObj rootHub = ( LayoutObj ) rootVector.elementAt( count );

            //set the root hub to be at the origin
            rootHub.setCenterRTheta( 0, Math.PI / 4 );

            //bias the deltas by the size of this hub.
            double deltaBias = rootHub.getRadius() * scale;
            delta.x = ( int ) deltaBias;
            int initialDeltaY = delta.y;
            // x restarts at the hub radius for every tree, while y steps down from the bottom of
            // the previous tree.
            delta.y += ( int ) deltaBias;

            //and tell the (hub's) anchor to go and position all of its links.
            //this should translate to position all of the links too.
            rootHub.setPoints( delta, 0, scale );

            Rectangle treeRect = rootHub.getRect();
            AtlasViewDimension centeringOffset = new AtlasViewDimension( 0, 0 );
            
            // The offset is the distance of the tree's box from x 32 and from this row's starting
            // y.
            centeringOffset.setSize( treeRect.x - 32,
              treeRect.y - initialDeltaY );

            //offset back to origin, since we'll start that way again for next root.
            rootHub.offsetAnchors( centeringOffset );

            //now update the base delta for next root
            delta.y = initialDeltaY + treeRect.height;
        }

        rootVector.removeAllElements();

        // release the layout objects from the anchors
        for ( Enumeration ve = origVector.elements(); ve.hasMoreElements(); ) {
           AtlasViewAnchor anchor = ( AtlasViewAnchor ) ve.nextElement();
           // Clears the back reference set in the LayoutAnchor constructor.
           anchor.setLayoutObject( null );
        }
    }
}
