package com.novell.managewise.maps.atlasview;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.DList;
import com.objectspace.jgl.DListIterator;
import com.objectspace.jgl.Sequence;
import com.objectspace.jgl.algorithms.Sorting;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class LayoutHub extends LayoutObj
{
    // the hubObj is the parent (anchor or hub)
    protected LayoutObj m_hubObj;
    /**
     * Only real spokes are kept here; dummy spokes are never added.
     */
    protected DList m_spokeList;

    protected static final LayoutObjName s_layoutObjName =
        new LayoutObjName();
    protected static LayoutObjComparator s_layoutObjComparator =
        new LayoutObjComparator();
    protected static final SpokeLengthComparator s_spokeLengthComparator =
        new SpokeLengthComparator();
    protected static final EffectiveRadiusComparator
        s_effectiveRadiusComparator =
        new EffectiveRadiusComparator();
    protected static final AlphaRemainderComparator s_alphaRemainderComparator =
        new AlphaRemainderComparator();

    /**
     * Radius of an anchor at the origin, computed once when the class loads.
     */
    protected static final double s_anchorRadius =
        new LayoutAnchor(new AtlasViewAnchor(0, 0, 0)).getRadius();

    protected static final int LAYOUT_NORMAL = 1;
    protected static final int LAYOUT_PINWHEEL = 2;
    protected static final int LAYOUT_UNIFORM_PINWHEEL = 3;
    protected static final int LAYOUT_NESTED_HUBS = 4;

    /** Spoke positioning sequence.
     *  The m_spokeDistribution array contains a sequence to be used to position
     *  an ordered sequence of spokes.  The array index is one of the
     *  ORDER_XXXX constants.  This uniformizes the distribution of spokes when
     *  clusters of spokes with large deltas of effective radii exist.
     */
    private static int[][] s_spokeDistribution = {
        { 0 },          // ORDER_BY_SIZE
        { 1, 6, 3, 5, 0, 4, 2, 7 },
        { 8, 4, 2, 6, 0, 5, 1, 3, 7 }
    };
    private static final int ORDER_BY_SIZE = 0;
    private static final int ORDER_DISTRIBUTE_TERMINAL = 1;
    private static final int ORDER_DISTRIBUTE_NON_TERMINAL = 2;
    private static final int ORDER_PRESERVE = 3;

    /** Information about an array of spokes.
     */
    protected static final class SpokeArray
    {
        /**
         * Slot order around the hub; empty entries are allowed only while filling.
         */
        LayoutObj spokes[];
        /**
         * Slot that finalLayout places first.
         */
        int first;
        /**
         * Rotation added to the -PI start angle in finalLayout.
         */
        double initialAlpha;
    }

    /** Construct a hub from the specified anchor or hub.
     */
    protected LayoutHub( LayoutObj anchor )
    {
        // Extents start as the anchor's own and are replaced by finalLayout.
        m_spokeList = new DList();
        m_hubObj = anchor;
        m_nodeRadius = anchor.getRadius();
        m_effectiveRadius = m_nodeRadius;
        m_xFront = anchor.m_xFront;
    }

    protected void layoutFrame( boolean spread )
    {
        int layoutType = LAYOUT_NORMAL;
        DList spokes = dlist(Sorter.sort(m_spokeList, s_layoutObjName,
                                         s_effectiveRadiusComparator));
        double initialAlpha = initialLayout(spokes, m_hubObj.getRadius());
        int nMax = 0;
        // The special layouts are tried only when the spokes fill the whole circle. With room to
        // spare, the normal layout is always used. An empty spoke list returns PI here and never
        // reaches the iterator below.
        if ( eq( initialAlpha, 0.0 ) )
        {
            // count the spokes sharing the smallest effective radius
            nMax = 1;
            // Spokes are sorted by ascending effective radius, so this counts the leading run of
            // smallest spokes, which become the outer ring of a nested hub.
            DListIterator it = spokes.begin();
            double effectiveRadius = ((LayoutObj)it.get()).m_effectiveRadius;
            for ( it.advance();
                !it.atEnd() &&
                eq( ((LayoutObj)it.get()).m_effectiveRadius, effectiveRadius );
                it.advance() )
            {
                ++nMax;
            }
            int nRest = spokes.size() - nMax;
            // Every spoke shares the smallest effective radius, so a pinwheel is tried.
            // isUniformPinwheel also requires equal node radii.
            if ( nRest == 0 )
            {
                // All segments have the same effective and node radii?
                if ( isUniformPinwheel(spokes, 0.0) )
                {
                    layoutType = LAYOUT_UNIFORM_PINWHEEL;
                }
                else
                {
                    layoutType = LAYOUT_PINWHEEL;
                }
            }
            else if ( nRest <= ((nMax + 1) / 2) )
            {
                // Determine whether an inner hub will fit neatly in the
                // available space
                double b = (nMax & 1) == 0 ? nMax : nMax + 1;
                // b is nMax rounded up to even, and PI / b is the half-angle of one outer slot.
                // For example, nMax 5 gives b 6 and alpha PI/6. With effective radius 10 and hub
                // radius 10, asin(0.5) is also PI/6, so nesting is accepted.
                double alpha = Math.PI / b;
                if ( alpha <= Math.asin(Math.min(
                    effectiveRadius / (effectiveRadius + m_hubObj.getRadius()),
                    1.0)) )
                {
                    layoutType = LAYOUT_NESTED_HUBS;
                }
            }
        }

        // Order spokes in the most desirable viewing sequence and obtain
        // an array containing them
        switch ( layoutType )
        {
        case LAYOUT_PINWHEEL:
            pinwheelLayout(spokes, spread);
            break;

        case LAYOUT_UNIFORM_PINWHEEL:
            uniformPinwheelLayout(spokes, spread);
            break;

        case LAYOUT_NESTED_HUBS:
            nestedHubLayout(spokes, nMax, spread);
            break;

        case LAYOUT_NORMAL:
        default:
            normalLayout(spokes, initialAlpha, spread, false);
            break;
        }

        // The center point of a hub is always 0,0
        m_hubObj.setCenterRTheta(0, 0);
    }

    /** Convert a Sequence to a DList.
     */
    protected static DList dlist( Sequence seq )
    {
        DList list = new DList();
        // A null sequence yields an empty list.
        if ( seq != null )
        {
            for ( int x = 0, n = seq.size(); x < n; ++x )
            {
                list.add( seq.at(x) );
            }
        }
        return list;
    }

    /** Insert a series of spokes in reverse order.
     */
    protected static void insertRight( LayoutObj[] tmpSpokes, DList spokes,
        int slot )
    {
        spokes.reverse();
        Enumeration en = spokes.elements();
        // Reverses the caller's list in place. The first slot tried is slot - 1, and the walk
        // moves backwards, so members end in their original order just before slot. For example,
        // slot 3 with [a, b] puts a at 1 and b at 2. One pass at most; members beyond the free
        // slots are not placed.
        for ( int x = slot, y = 0; y < tmpSpokes.length && en.hasMoreElements();
            ++y )
        {
            if ( tmpSpokes[x = modulo(x, -1, tmpSpokes.length)] == null )
            {
                setSpoke(tmpSpokes, x, (LayoutObj)en.nextElement());
            }
        }
    }

    /** Insert a series of spokes in sequence order.
     */
    protected static void insertLeft( LayoutObj[] tmpSpokes, DList spokes,
        int slot )
    {
        Enumeration en = spokes.elements();
        // Starts at slot itself and moves forward over occupied slots. One pass at most, so
        // members beyond the free slots are not placed.
        for ( int x = slot, y = 0; y < tmpSpokes.length && en.hasMoreElements();
            ++y, x = modulo(x, 1, tmpSpokes.length) )
        {
            if ( tmpSpokes[x] == null )
            {
                setSpoke(tmpSpokes, x, (LayoutObj)en.nextElement());
            }
        }
    }

    /** Insert a series of clusters in sequence order.
     */
    protected static void insertClusters( LayoutObj[] tmpSpokes,
        DList clusters, int slot )
    {
        Enumeration en = clusters.elements();
        while ( en.hasMoreElements() )
        {
            DList cluster = (DList)en.nextElement();
            int clusterSize = cluster.size();
            int y = slot;
            int xBeg = 0, nFound = 0, nMax = 0, xMax = 0;
            // Looks for clusterSize free slots in a row, scanning forward from slot with
            // wraparound. If none is found after a full turn, the cluster starts at the longest
            // run seen that ended at an occupied slot; it is still placed with insertLeft,
            // skipping occupied slots.
            while ( true )
            {
                if ( tmpSpokes[y] == null )
                {
                    if ( nFound == 0 )
                    {
                        xBeg = y;
                    }
                    if ( ++nFound >= clusterSize )
                    {
                        // found enough space to hold the entire cluster.
                        insertLeft(tmpSpokes, cluster, xBeg);
                        break;
                    }
                }
                else
                {
                    if ( nFound > nMax )
                    {
                        nMax = nFound;
                        xMax = xBeg;
                    }
                    nFound = 0;
                }
                y = modulo(y, 1, tmpSpokes.length);
                if ( y == slot )
                {
                    // Did not find a big enough contiguous area.
                    // Use largest available spot.
                    insertLeft(tmpSpokes, cluster, xMax);
                    break;
                }
            }
            // The next cluster's search begins where this one stopped.
            slot = y;
        }
    }

    /** Injects a dummy spoke into the specified list.
     */
    private static void injectDummySpoke( DList spokes, double radius )
    {
        AtlasViewAnchor anchor = new AtlasViewAnchor(0, 0, 0);
        anchor.setName("DUMMY");
        // The largest id sorts the dummy after every real object in CIM id order.
        anchor.setLogicalElementId(Long.MAX_VALUE);
        LayoutObj dummy = new LayoutAnchor(anchor);
        // The dummy only fills a slot. It is never added to m_spokeList, so setPoints, getRect and
        // offsetAnchors skip it.
        dummy.m_effectiveRadius = radius;
        spokes.pushBack(dummy);
    }

    /** Perform initial angular spread of spokes and return leftover radians.
     */
    protected static double initialLayout( DList spokes, double radius )
    {
        // Allocate initial angular consumption based on required arc length at
        // tangent (symmetric about center of circle) ...
        double totalAlpha = 0;
        // Each m_alpha is a half-angle: finalLayout advances by m_alpha before and after placing a
        // spoke. A spoke therefore takes 2 * m_alpha of the circle, and the sum is compared with
        // PI rather than 2 * PI. For example, effective radius 10 at m_r 30 gives asin(1/3), about
        // 0.34.
        for ( Enumeration en = spokes.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            spoke.m_r = radius + spoke.m_xFront;
            spoke.m_alpha =
                Math.asin( Math.min(spoke.m_effectiveRadius / spoke.m_r, 1.0) );
            totalAlpha += spoke.m_alpha;
        }
        // The return value is the unused half-angle. A return of 0 means the spokes fill the whole
        // circle and were scaled down by adjustLayout.
        if ( le(totalAlpha, Math.PI) )
        {
            // The total consumption is less than half a circle.  Note the
            // leftover degrees (return value) and don't adjust.
            return Math.PI - totalAlpha;
        }

        // Try an alternate allocation formula, one that will center the spoke
        // instead of allowing for escape room ...
        totalAlpha = 0;
        for ( Enumeration en = spokes.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            spoke.m_r = radius + spoke.m_effectiveRadius;
            spoke.m_alpha =
                Math.asin( Math.min(spoke.m_effectiveRadius / spoke.m_r, 1.0) );
            totalAlpha += spoke.m_alpha;
        }
        if ( le(totalAlpha, Math.PI) )
        {
            // The total consumption is less than half a circle.  Note the
            // leftover degrees (return value) and don't adjust.
            return Math.PI - totalAlpha;
        }

        // More than half a circle ... compress the angular consumption to fit
        // half a circle.
        adjustLayout(spokes, radius, Math.PI / totalAlpha);

        // No angle is left over
        return 0;
    }

    /** Compress the rotational consumption of all spokes of hub.
     *  @param spokes list of spokes with radius-consuming extent.
     *  @param radius radius of hub.
     */
    static void adjustLayout( DList spokes, double radius, double scale )
    {
        // Adjust rotational consumption and radius accordingly
        for ( Enumeration en = spokes.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            spoke.m_alpha *= scale;
            // After scaling, the half-angles sum to exactly PI, and m_r grows so the spoke still
            // fits its narrower wedge. For example, effective radius 10 at m_alpha 0.2 needs m_r
            // of at least 10 / sin(0.2), about 50.3.
            spoke.m_r =
                Math.max(
                    radius + spoke.m_xFront,
                    spoke.m_effectiveRadius / Math.sin(spoke.m_alpha)
                );
        }
    }

    /** Create a list of clusters of spokes.
     *  A cluster is a group of spokes bonded together through their links,
     *  directly or indirectly.
     */
    protected static DList clusterConnectedSpokes( DList spokes )
    {
        DList clusters = new DList();
        DList workList = (DList)spokes.clone();
        // getCluster receives the clone first and the list passed in second, so every clustered
        // spoke is removed from the caller's list. Afterwards that list holds only unclustered
        // spokes, which is why callers pass a clone. Each pass removes at least the chosen spoke,
        // so the loop ends once no remaining spoke has links.
        while ( true )
        {
            // Find the spoke with the biggest number of links to other spokes.
            LayoutObj spoke = null;
            Enumeration spokeEnum = spokes.elements();
            for ( ; spokeEnum.hasMoreElements(); )
            {
                LayoutObj spokeNew = (LayoutObj)spokeEnum.nextElement();
                int otherLinkCount = spokeNew.getOtherLinkCount();
                if ( otherLinkCount > 0 )
                {
                    if ( spoke == null )
                    {
                        spoke = spokeNew;
                    }
                    else if ( otherLinkCount >
                        spoke.getOtherLinkCount() )
                    {
                        spoke = spokeNew;
                    }
                }
            }

            // Stop if no more clusters
            if ( spoke == null )
            {
                break;
            }

            // Sequence and add cluster to list
            clusters.add(getCluster(workList, spokes, spoke));
        }
        return clusters;
    }

    /** Return the links of a particular spoke as a cluster.
     *  Effectively, this allows segregation of individual disjoint clusters
     *  from the initial list.
     */
    private static DList getCluster( DList spokes, DList workList,
        LayoutObj spoke )
    {
        // Do not process spoke again
        workList.remove(spoke);

        // Collect this spoke
        DList cluster = new DList();
        // Here the first list is the full set of candidates and the second holds the spokes not
        // yet clustered. A link is dropped at both ends when it is followed, so the recursion
        // never walks the same pair twice.
        cluster.add(spoke);

        int nLeft = 0, nRight = 0;
        Enumeration lnObjs;
        LayoutObj lnObj;
        DList deferredList = new DList();
        Array objList;

        // Obtain the links of the specified spoke
        Hashtable otherLinks = spoke.getOtherLinks();
        if ( otherLinks == null )
        {
            // not connected to anything
            return cluster;
        }

        // Transform the table of other links into an array
        objList = new Array();
        objList.ensureCapacity(otherLinks.size());

        // Fill the array with the objects from the Hashtable
        lnObjs = otherLinks.keys();
        while ( lnObjs.hasMoreElements() )
        {
            objList.add(lnObjs.nextElement());
        }

        // Sort the link objects to ensure CIM Id order
        if ( objList.size() > 1 )
        {
            // Sorting the link keys makes the cluster sequence independent of Hashtable iteration
            // order.
            Sorting.sort(objList, s_layoutObjComparator);
        }

        // Add trailing links in sequence, while obeying to specified side
        lnObjs = objList.elements();
        while ( lnObjs.hasMoreElements() )
        {
            lnObj = (LayoutObj)lnObjs.nextElement();

            // Side on which the link is attached
            Integer side = (Integer)otherLinks.get(lnObj);

            // Is this last connection part of the currently processed list of
            // spokes?
            if ( spokes.contains(lnObj) )
            {
                // Remove the related link from the other object
                otherLinks.remove(lnObj);
                lnObj.removeOtherLink(spoke);

                // Is this link part of the list that is yet to be processed?
                if ( workList.contains(lnObj) )
                {
                    // Explicit?
                    if ( side == LayoutObj.LEFT )
                    {
                        // to the back of the list
                        DList subCluster = getCluster(spokes, workList, lnObj);
                        nLeft += subCluster.size();
                        cluster.splice(cluster.end(), subCluster);
                    }
                    else if ( side == LayoutObj.RIGHT )
                    {
                        // to the front of the list
                        DList subCluster = getCluster(spokes, workList, lnObj);
                        nRight += subCluster.size();
                        cluster.splice(cluster.begin(), subCluster);
                    }
                    else
                    {
                        // defer
                        deferredList.add(lnObj);
                    }
                }
            }
        }

        // Add deferred links, putting each processed item on its side
        for ( Enumeration en = deferredList.elements();
            en.hasMoreElements(); )
        {
            lnObj = (LayoutObj)en.nextElement();

            // Is the other item yet to be processed?
            if ( workList.contains(lnObj) )
            {
                // Determine optimal side for the item
                if ( nLeft < nRight )
                {
                    // to the back of the list
                    DList subCluster = getCluster(spokes, workList, lnObj);
                    nLeft += subCluster.size();
                    cluster.splice(cluster.end(), subCluster);
                }
                else
                {
                    // to the front of the list
                    DList subCluster = getCluster(spokes, workList, lnObj);
                    nRight += subCluster.size();
                    cluster.splice(cluster.begin(), subCluster);
                }
            }
        }

        // Return the sequenced cluster
        return cluster;
    }

    /** Sequence all spokes and clusters on a left or right side. */
    protected static DList orderSpokes( DList spokes, DList clusters,
        DList orderedSpokes, int orderBy )
    {
        // ORDER_PRESERVE has no row in s_spokeDistribution. It therefore uses one bucket and
        // returns before the table is indexed.
        int count = (orderBy == ORDER_PRESERVE ? 1 :
            s_spokeDistribution[orderBy].length);
        DList[] buckets = new DList[count];
        double[] rightSum = new double[count];
        double[] leftSum = new double[count];
        {
            for ( int x = 0; x < count; ++x )
            {
                buckets[x] = new DList();
                rightSum[x] = 0.0;
                leftSum[x] = 0.0;
            }
        }
        // Round robin: spoke y of orderedSpokes goes to bucket y % count. When the list is sorted
        // longest first, bucket 0 collects the longest spokes.
        for ( int x = -1, y = 0; y < orderedSpokes.size(); ++y )
        {
            x = ++x % count;
            LayoutObj spoke = (LayoutObj)orderedSpokes.at(y);
            // A spoke missing from spokes belongs to a cluster. The whole cluster is stacked when
            // its first member is met, then removed from clusters, so later members match nothing
            // and add nothing. x still advances for them.
            if ( spokes.contains(spoke) == false )
            {
                // a spoke that's part of a cluster
                for ( DListIterator itCluster = clusters.begin();
                    !itCluster.atEnd(); )
                {
                    DList cluster = (DList)itCluster.get();
                    if ( cluster.contains(spoke) )
                    {
                        // Remove the cluster from stack
                        clusters.remove(itCluster);

                        // Initialize a heuristic to find out if it is better to
                        // stack the cluster on the leftmost side or the
                        // rightmost side based upon alpha surface consumed;
                        // instead of simply adding the cluster to the rightmost
                        // side available.
                        double alphaSum = 0.0;
                        boolean leading = true;
                        // When a cluster opens an empty bucket, the alpha of its members before
                        // and after the matched spoke seeds the left and right sums. Later items
                        // then balance against the cluster's own shape.
                        boolean emptyStack = buckets[x].size() == 0;
                        for ( Enumeration spokeEnum = cluster.elements();
                            spokeEnum.hasMoreElements(); )
                        {
                            LayoutObj elem =
                                (LayoutObj)spokeEnum.nextElement();

                            // If this is a spoke we have left to process..
                            if ( orderedSpokes.contains(elem) )
                            {
                                // add to the sum of the consumed surface by
                                // the cluster
                                alphaSum += elem.m_alpha;

                                // and, for an empty stack, seed the left and
                                // right sums with the members before and after
                                // the spoke
                                if ( emptyStack )
                                {
                                    if ( elem == spoke )
                                    {
                                        leading = false;
                                    }
                                    else if ( leading )
                                    {
                                        leftSum[x] += elem.m_alpha;
                                    }
                                    else
                                    {
                                        rightSum[x] += elem.m_alpha;
                                    }
                                }
                            }
                        }

                        // Phase heuristic out if not attempting to spread the
                        // distribution of the spokes uniformly (orderBy values
                        // other than ORDER_PRESERVE)
                        if ( orderBy != ORDER_PRESERVE )
                        {
                            if ( emptyStack )
                            {
                                // always stack the cluster as is in this case
                                buckets[x].add(cluster);
                            }
                            else
                            {
                                // stack the least "populated" side
                                if ( leftSum[x] < rightSum[x] )
                                {
                                    // prepend the cluster to the stack
                                    leftSum[x] += alphaSum;
                                    buckets[x].pushFront(cluster);
                                }
                                else
                                {
                                    // append the cluster to the stack
                                    rightSum[x] += alphaSum;
                                    buckets[x].pushBack(cluster);
                                }
                            }
                        }
                        else
                        {
                            // none of this is of any consequence in this case
                            buckets[x].add(cluster);
                        }
                        break;
                    }
                    itCluster.advance();
                }
            }
            else
            {
                // Remove the lonely ordered spoke from the main list
                spokes.remove(spoke);

                // If not attempting to spread the distribution of the spokes
                // uniformly ...
                if ( orderBy == ORDER_PRESERVE )
                {
                    // .. stack up the spoke as is in this case
                    buckets[x].add(spoke);
                }
                else
                {
                    if ( buckets[x].size() == 0 )
                    {
                        // For empty stack ...
                        buckets[x].add(spoke);
                    }
                    else
                    {
                        // Stack on the side having the less chunk of spokes's
                        // alpha-surface
                        if ( leftSum[x] < rightSum[x] )
                        {
                            // Prepend to the left-hand side of the stack
                            buckets[x].pushFront(spoke);
                            leftSum[x] += spoke.m_alpha;
                        }
                        else
                        {
                            // Append to the right-hand side of the stack
                            buckets[x].pushBack(spoke);
                            rightSum[x] += spoke.m_alpha;
                        }
                    }
                }
            }
        }

        // return if no distribution is needed
        if ( orderBy == ORDER_PRESERVE )
        {
            // Items of the result are either a LayoutObj or a DList cluster, and expandClusters
            // flattens them.
            return buckets[0];
        }

        // Phase buckets into the final ordered list
        DList ordered = new DList();
        // Buckets are joined in table order. For ORDER_DISTRIBUTE_TERMINAL, 8 buckets are joined
        // as 1,6,3,5,0,4,2,7, which puts the group holding the longest spokes in the middle.
        for ( int x = 0; x < count; ++x )
        {
            ordered.splice(ordered.end(),
                buckets[s_spokeDistribution[orderBy][x]]);
        }
        return ordered;
    }

    /** Sets a spoke object into the specified location.
     */
    private static void setSpoke( LayoutObj[] tmpSpokes, int slot,
        LayoutObj spoke )
    {
        tmpSpokes[slot] = spoke;
        // m_index keeps the slot last assigned, and compress uses it to find a spoke's position in
        // the array being compressed.
        spoke.m_index = slot;
    }

    /** Expand an ordered list containing clusters into an SpokeArray.
     */
    protected SpokeArray expandClusters( DList spokes, int nSlots )
    {
        // Slots are filled in list order and assume the flattened item count equals nSlots. first
        // and initialAlpha stay 0 until the caller sets them.
        LayoutObj[] tmpSpokes = new LayoutObj[nSlots];

        // Add spokes to list, in sequence
        int y = 0;
        for (Enumeration en = spokes.elements(); en.hasMoreElements();)
        {
            Object obj;
            if ((obj = en.nextElement()) instanceof LayoutObj)
            {
                setSpoke(tmpSpokes, y++, (LayoutObj)obj);
            }
            else if (obj instanceof DList)
            {
                for (Enumeration en2 = ((DList)obj).elements();
                    en2.hasMoreElements();)
                {
                    setSpoke(tmpSpokes, y++, (LayoutObj)en2.nextElement());
                }
            }
        }
        SpokeArray result = new SpokeArray();
        result.spokes = tmpSpokes;
        return result;
    }

    /** Expand an ordered list containing clusters into an SpokeArray.
     */
    protected void expandClusters( DList orderedSpokes, DList clusters,
        DList spokes, DList outerSpokes, DList innerSpokes,
        DList sortedInnerSpokes, double outerAlpha, double initialAlpha,
        int layoutType, boolean spread,
        SpokeArray outerArray, SpokeArray innerArray )
    {
        // Create the spoke arrays
        LayoutObj[] tmpOuterSpokes = new LayoutObj[outerSpokes.size()];
        // Inner spokes get their own array in list order. m_first is the outer slot where an inner
        // spoke's span starts, so the spans tile the outer array from slot 0. Cluster members that
        // are not inner spokes are placed beside the inner spoke they precede or follow.
        LayoutObj[] tmpInnerSpokes = new LayoutObj[innerSpokes.size()];

        // Add spokes to list, in sequence
        int z = 0, y = 0;
        for ( Enumeration en = orderedSpokes.elements(); en.hasMoreElements(); )
        {
            Object obj;
            if ( (obj = en.nextElement()) instanceof LayoutObj )
            {
                LayoutObj spoke = (LayoutObj)obj;
                spoke.m_first = y;
                y += spoke.m_span;
                setSpoke(tmpInnerSpokes, z++, spoke);
            }
            else if ( obj instanceof DList )
            {
                DList cluster = (DList)obj;
                DList deferredCluster = null; // used to retain deferred members
                LayoutObj anchor = null; // aesthetic anchor
                for ( Enumeration en2 = cluster.elements();
                    en2.hasMoreElements(); )
                {
                    LayoutObj spoke = (LayoutObj)en2.nextElement();
                    if ( sortedInnerSpokes.contains(spoke) )
                    {
                        anchor = spoke;
                        spoke.m_first = y;
                        y += spoke.m_span;
                        setSpoke(tmpInnerSpokes, z++, spoke);

                        // Don't forget to insert the deferred members of the
                        // cluster. Insertion position is based upon deferred
                        // cluster and current hub member positions, size and
                        // aesthetics.
                        if ( deferredCluster != null )
                        {
                            // Places earlier cluster members so they end just before the middle of
                            // this spoke's span. For example, span 4 at slot 8 with 2 deferred
                            // members gives x = 8 + 2 - 1 = 9, so they fill slots 7 and 8.
                            int x = (anchor == null ?
                                spoke.m_first - deferredCluster.size() :
                                spoke.m_first + (spoke.m_span / 2) -
                                (int)Math.floor(0.5 + (((spoke.m_span +
                                (anchor == null ?
                                spoke.m_span : anchor.m_span)) / 2) -
                                deferredCluster.size()) / 2));
                            x = Math.min(x,
                                spoke.m_first + (spoke.m_span / 2));
                            insertRight(tmpOuterSpokes, deferredCluster, x);
                            deferredCluster = null;
                        }
                    }
                    else
                    {
                        if ( deferredCluster == null )
                        {
                            deferredCluster = new DList();
                        }
                        deferredCluster.add(spoke);
                    }
                }

                // Put remaining deferred members at the tail end of the last
                // anchor of the cluster ...
                if ( deferredCluster != null )
                {
                    // Trailing members start no earlier than the middle of the last anchor's span.
                    // For example, span 4 at slot 8 with 3 members gives max(10, 9) = 10, filling
                    // slots 10 to 12.
                    int x = Math.max(
                        (anchor.m_first + (anchor.m_span / 2)),
                        (anchor.m_first + anchor.m_span - deferredCluster.size())
                    );
                    insertLeft(tmpOuterSpokes, deferredCluster, x);
                    deferredCluster = null;
                }
            }
        }
        // Each outer slot spans 2 * outerAlpha, so a turned inner hub shifts the outer start back
        // by initialAlpha / (2 * outerAlpha) slots, rounded. For example, outerAlpha PI/12 and
        // initialAlpha PI/4 shift it back 2 slots (1.5 rounded).
        innerArray.spokes = tmpInnerSpokes;

        // Adjust the angle alpha of the inner hub
        innerArray.initialAlpha = initialAlpha;

        // Permit alpha shift when using fixed-span optimization logic
        if ( layoutType != LAYOUT_UNIFORM_PINWHEEL )
        {
            // Center the longest spoke at position 0
            positionLongestSpoke(innerArray, sortedInnerSpokes, spread);
        }

        // Position initial spoke
        if ( eq(innerArray.initialAlpha, 0.0) )
        {
            // The inner hub did not turn, do not compute the starting angle
            outerArray.first = innerArray.spokes[innerArray.first].m_first;
        }
        else
        {
            // The inner hub turned; compute initial starting angle
            outerArray.first = modulo(
                innerArray.spokes[innerArray.first].m_first,
                -(int)Math.floor(0.5 + ((innerArray.initialAlpha) /
                (2 * outerAlpha))),
                tmpOuterSpokes.length);
        }
        outerArray.spokes = tmpOuterSpokes;

        // Add clusters to list, in sequence
        {
            // Only clusters without an inner member are left here. They are placed starting half
            // the count of remaining unclustered spokes past first. The unclustered outer spokes
            // then fill the gaps from first.
            insertClusters(tmpOuterSpokes, clusters,
                modulo(outerArray.first, spokes.size() / 2,
                tmpOuterSpokes.length));
        }

        // Add non-clusters spokes to list, in sequence
        {
            insertLeft(tmpOuterSpokes, spokes, outerArray.first);
        }
    }

    /** Centers the longest spoke (and eventually let alpha to leak into a
     * free angle adjacent to that spoke).
     */
    protected static void positionLongestSpoke( SpokeArray spokeArray,
        DList sortedSpokes, boolean spread )
    {
        int x;
        // sortedSpokes is ordered longest first, so its front is the spoke to centre.
        LayoutObj longestSpoke = (LayoutObj)sortedSpokes.front();

        // Move the starting slot backwards while the spokes before the longest
        // spoke fit within a quarter circle
        double fShift = longestSpoke.m_alpha / 2;
        LayoutObj[] spokes = spokeArray.spokes;
        for ( x = 0; x < spokes.length; ++x )
        {
            if ( spokes[x] == longestSpoke )
            {
                break;
            }
        }
        int y = x;
        // Walks backwards while the preceding spokes and half of the longest stay within PI/2.
        // Wrapping past slot 0 is allowed only when the hub has no initial rotation.
        for ( int n = 0; n < spokes.length &&
            (y != 0 || eq(spokeArray.initialAlpha, 0.0)); ++n )
        {
            y = modulo(y, -1, spokes.length);
            LayoutObj spoke = spokes[y];
            if ( !le(spoke.m_alpha, (Math.PI / 2) - fShift) )
            {
                y = modulo(y, 1, spokes.length);
                break;
            }
            fShift += spoke.m_alpha;
        }
        spokeArray.first = y;

        // Let alpha escape when the longest spoke is more than 25% longer than
        // the next longest spoke
        if ( !eq(spokeArray.initialAlpha, 0.0) || !spread )
        {
            boolean escape;
            if ( sortedSpokes.size() > 1 )
            {
                LayoutObj firstSpoke = (LayoutObj)sortedSpokes.at(0);
                LayoutObj nextSpoke = (LayoutObj)sortedSpokes.at(1);
                double frac =
                    (firstSpoke.getLength() - nextSpoke.getLength()) /
                    nextSpoke.getLength();
                // Escape needs the longest spoke to exceed the next by more than 25%. Lengths 126
                // and 100 escape; 125 and 100 do not.
                escape = (frac > 0.25);
            }
            else
            {
                escape = true;
            }

            if ( escape )
            {
                // Let alpha be whatever is left
                double freeAlpha = 2 * ((Math.PI / 2) - fShift);
                if ( spread )
                {
                    // With spread, the rotation at most doubles and never goes negative.
                    spokeArray.initialAlpha =
                        Math.min(2 * spokeArray.initialAlpha,
                        Math.max(0, freeAlpha));
                    return;
                }
                spokeArray.initialAlpha = freeAlpha;
            }
        }
    }

    /** Returns true if the list contains equally-sized spokes.
     */
    protected static boolean isUniformPinwheel( DList spokes, double initialAlpha )
    {
        // Fewer than 2 spokes, or a hub with leftover angle, never counts as uniform. Radii are
        // compared exactly, not with eq.
        if ( spokes == null || spokes.size() < 2 || !eq(initialAlpha, 0) )
        {
            return false;
        }

        double effRadius = ((LayoutObj)spokes.at(0)).m_effectiveRadius;
        double nodeRadius = ((LayoutObj)spokes.at(0)).m_nodeRadius;

        // Rule out bottom-crowded rectangles
        if ( nodeRadius != effRadius )
        {
            return false;
        }

        boolean equalSizes = true;
        DListIterator it = spokes.begin();
        for ( it.advance(); !it.atEnd(); it.advance() )
        {
            LayoutObj spoke = (LayoutObj)it.get();
            if ( spoke.m_effectiveRadius != effRadius ||
                spoke.m_nodeRadius != nodeRadius )
            {
                equalSizes = false;
                break;
            }
        }
        return equalSizes;
    }

    /** Returns true if splitting the uniform spokes into two rings shrinks
     *  the radius by at least 10%.
     */
    protected static boolean doUniformPinwheelOptimization( DList spokes,
        double initialAlpha, LayoutObj parent )
    {
        if ( !isUniformPinwheel(spokes, initialAlpha) )
        {
            return false;
        }
        // isUniformPinwheel has just proven node and effective radii equal, so reading
        // m_nodeRadius for both gives the same value. Example with parent radius 20 and spoke
        // radius 10: 40 spokes in one ring need about 137.4, two rings of 20 need about 93.9,
        // which shrinks the radius by 32% and passes.
        double parentRadius = parent.getRadius();
        double effectiveRadius = ((LayoutObj)spokes.at(0)).m_nodeRadius;
        double nodeRadius = ((LayoutObj)spokes.at(0)).m_nodeRadius;
        double expendRestSpokes =
            computeRadius(parentRadius, spokes.size(), nodeRadius, nodeRadius,
            0.0);
        double expend2Spokes =
            computeRadius(parentRadius, (spokes.size() + 1) / 2, nodeRadius,
            nodeRadius, effectiveRadius);
        double radiusShrinking =
            (expendRestSpokes - expend2Spokes) / expendRestSpokes;
        return (radiusShrinking >= 0.1);
    }

    /** Convenience method for computing a radius.
     */
    protected static double computeRadius( double parentRadius, int nSets,
        double effRadius, double nodeRadius1, double nodeRadius2 )
    {
        // The angle is capped at 1 radian, so nSets of 3 or fewer all use sin(1). nodeRadius2
        // counts twice because it spans both sides of the second ring.
        return
            Math.max(
                (parentRadius + effRadius), (effRadius / Math.sin(Math.min(
                (Math.PI / nSets), 1.0)))) +
                nodeRadius1 + (2 * nodeRadius2);
    }

    protected void normalLayout( DList spokes, double initialAlpha,
        boolean spread, boolean applyCompression )
    {
        // clusterConnectedSpokes empties the list it gets, so it works on a clone. compress below
        // runs only when initialAlpha is 0 and applyCompression is false; pinwheelLayout passes
        // true for its fallback.
        DList tempSpokes = (DList)spokes.clone();

        // Collect connected spokes into clusters
        DList clusters = clusterConnectedSpokes(tempSpokes);

        // Sort spokes;
        DList sortedSpokes =
            dlist(Sorter.sort(spokes, s_layoutObjName,
            s_spokeLengthComparator));

        // Compute sequence-preservation on right-hand side for equal-sized
        // spokes?
        int orderBy;
        // The sorted list runs longest to shortest, so equal ends mean all spokes share one length
        // and their sequence is kept.
        if ( eq(((LayoutObj)sortedSpokes.front()).getLength(),
            ((LayoutObj)sortedSpokes.back()).getLength()) )
        {
            orderBy = ORDER_PRESERVE;
        }
        else if ( eq(initialAlpha, 0.0) )
        {
            // Order spoke sequence by distribution
            orderBy = (spread ? ORDER_DISTRIBUTE_NON_TERMINAL :
                ORDER_DISTRIBUTE_TERMINAL);
        }
        else
        {
            // Order spoke sequence by spoke length on left-hand side
            orderBy = ORDER_BY_SIZE;
        }

        // Expand clusters into contiguous list, sequence it for optimal viewing
        DList orderedSpokes =
            orderSpokes(tempSpokes, clusters, sortedSpokes, orderBy);

        // Expand ordered clusters
        SpokeArray spokeArray =
            expandClusters(orderedSpokes, spokes.size());

        // Adjust the angle alpha of the inner hub
        spokeArray.initialAlpha = initialAlpha;

        // Permit alpha shift when using fixed-span optimization logic
        if ( orderBy != ORDER_PRESERVE )
        {
            // Center the longest spoke at position 0
            positionLongestSpoke(spokeArray, sortedSpokes, spread);
        }

        // Apply compression algorithms?
        {
            // Only compress if more than a half circle was needed.
            if ( eq(initialAlpha, 0.0) && !applyCompression )
            {
                // Compress hub
                compress(spokeArray, m_hubObj, spokes);
            }
        }

        // Perform final layout on quadrant I and II (0 rad to PI rad) and
        // quadrant III and IV (0 rad to -PI rad)
        finalLayout(spokeArray, m_hubObj);
    }

    protected void nestedHubLayout( DList spokes, int nMax, boolean spread )
    {
        // Create two lists of effective size
        DList leafList = new DList();
        // The first nMax spokes (smallest effective radius) stay in spokeList as the ring next to
        // the hub. The rest move to leafList and are laid out beyond it.
        DList spokeList = (DList)spokes.clone();
        {
            DListIterator itTmp = spokeList.begin();
            itTmp.advance(nMax);
            leafList.splice(leafList.begin(), spokeList, itTmp, spokeList.end());
        }

        // Keep an even number of outer spokes
        if ( (spokeList.size() & 1) != 0 )
        {
            // Inject a dummy spoke if there is an odd number of spokes
            injectDummySpoke(spokeList, ((LayoutObj)spokeList.at(0)).m_effectiveRadius);
            // An even outer count lets each inner span cover a whole pair of outer slots.
            ++nMax;
        }

        // Attempt a quick uniform optimization
        boolean doOptimization = doUniformPinwheelOptimization(spokeList, 0.0,
            m_hubObj);

        // Note protruding ends in angles alpha and in radius
        double alpha = Math.PI / spokeList.size();
        double outerRadius = m_hubObj.getRadius();
        double innerRadius = outerRadius;
        for ( Enumeration en = spokeList.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            spoke.m_alpha = alpha;
            spoke.m_r =
                Math.max(
                    outerRadius + spoke.m_xFront,
                    spoke.m_effectiveRadius / Math.sin(spoke.m_alpha)
                );
            innerRadius = Math.max(innerRadius, spoke.getLength());
        }

        // Shrink the initial radius of the inner spokes when optimizing
        initialLayout(leafList, doOptimization ? 0.75 * innerRadius :
            innerRadius);

        // Snap the alpha angles of the inner spokes to whole multiples of
        // two outer spokes
        double sumSpans = 0.0;
        double spanAlpha = 2 * alpha;
        DList nestAlphaList = new DList();
        for ( Enumeration en = leafList.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            // Every inner spoke gets at least one span of two outer slots. For example, 12 outer
            // spokes give spanAlpha PI/6 (about 0.524), and m_alpha 0.6 snaps to one span with
            // m_remAlpha about 0.076. When the minimum of one span applies, m_remAlpha can be
            // negative.
            double spans = Math.max(1.0, Math.floor(spoke.m_alpha / spanAlpha));
            sumSpans += spans;
            double amount = spanAlpha * spans;
            spoke.m_remAlpha = spoke.m_alpha - amount;
            spoke.m_alpha = amount;
            spoke.m_span = (int)Math.floor(0.5 + (2 * spans));
            spoke.m_r =
                Math.max(
                    innerRadius + spoke.m_xFront,
                    spoke.m_effectiveRadius / Math.sin(spoke.m_alpha)
                );
            nestAlphaList.add(spoke);
        }

        // Do we have more spans left?
        if ( (spokeList.size() / 2) > sumSpans )
        {
            // Unused spans go to the largest remainders first, and only to spokes whose m_r is
            // still set by angle rather than by innerRadius.
            int nExtra = (spokeList.size() / 2) - (int)sumSpans;
            Sorting.sort(nestAlphaList, s_alphaRemainderComparator);
            for ( Enumeration en = nestAlphaList.elements();
                en.hasMoreElements() && nExtra > 0; )
            {
                LayoutObj spoke = (LayoutObj)en.nextElement();
                if ( spoke.m_r > innerRadius + spoke.m_xFront )
                {
                    spoke.m_alpha += spanAlpha;
                    spoke.m_span += 2;
                    spoke.m_r =
                        Math.max(
                            innerRadius + spoke.m_xFront,
                            spoke.m_effectiveRadius /
                            Math.sin(spoke.m_alpha)
                        );
                    --nExtra;
                }
            }
        }

        // Compute the amount of degrees left in the outer hub
        double sumAlpha = 0.0;
        for ( Enumeration en = leafList.elements(); en.hasMoreElements(); )
        {
            sumAlpha += ((LayoutObj)en.nextElement()).m_alpha;
        }
        // The leftover half-angle becomes the inner array's rotation in expandClusters.
        double remainAlpha = Math.PI - sumAlpha;

        // Create a copy of the outer spoke list followed by the inner spokes
        DList allSpokes = (DList)spokeList.clone();
        allSpokes.insert(allSpokes.end(), leafList.begin(), leafList.end());

        // Collect connected spokes into clusters
        DList clusters = clusterConnectedSpokes(allSpokes);

        // Sort inner spokes
        DList sortedLeafList = dlist(Sorter.sort(leafList, s_layoutObjName,
            s_spokeLengthComparator));

        // Compute sequence on right-hand side for equal-sized spokes?
        int orderBy;
        if ( eq(((LayoutObj)sortedLeafList.front()).getLength(),
            ((LayoutObj)sortedLeafList.back()).getLength()) )
        {
            // Order spoke sequence by preserved sequential order on right-hand
            // side
            orderBy = ORDER_PRESERVE;
        }
        else if ( eq(remainAlpha, 0.0) )
        {
            // Order spoke sequence by distribution
            orderBy = (spread ? ORDER_DISTRIBUTE_NON_TERMINAL :
                ORDER_DISTRIBUTE_TERMINAL);
        }
        else
        {
            // Order spoke sequence by spoke length on left-hand side
            orderBy = ORDER_BY_SIZE;
        }

        // Expand clusters into contiguous list, sequence it for optimal viewing
        DList snappedSpokes =
            orderSpokes(allSpokes, clusters, sortedLeafList, orderBy);

        // Expand ordered clusters
        SpokeArray outerArray = new SpokeArray();
        SpokeArray innerArray = new SpokeArray();
        {
            expandClusters(snappedSpokes, clusters, allSpokes, spokeList,
                leafList, sortedLeafList, alpha, remainAlpha, orderBy, spread,
                outerArray, innerArray);
        }

        // If optimization occured, compress hub to fit an easier form
        if ( doOptimization )
        {
            // Compress end points closer to parent (optimized hubs)
            compressUniformPinwheel(outerArray, m_hubObj);
        }
        // The outer ring is placed first so the inner spokes can be pushed out past the outer
        // spokes they cover.
        finalLayout(outerArray, m_hubObj);

        // Now that hub has settled, place spokes taking into account the
        // lengths of the outer spokes they cover.
        getRadius();
        for ( int x = 0; x < innerArray.spokes.length; ++x )
        {
            LayoutObj spoke = innerArray.spokes[x];
            int cStuff = spoke.m_span / 2;
            innerRadius = 0.0;
            // Checks outer slot pairs symmetric about the middle of the span, weighting lengths
            // further from the middle by cos(spanAlpha * y).
            for ( int y = 0; y < cStuff; ++y )
            {
                innerRadius =
                    Math.max(innerRadius,
                        Math.max(
                            outerArray.spokes[modulo(spoke.m_first,
                                (cStuff - y) - 1, outerArray.spokes.length)]
                            .getLength(),
                            outerArray.spokes[modulo(spoke.m_first,
                                cStuff + y, outerArray.spokes.length)]
                            .getLength()
                        ) * Math.max(Math.cos(spanAlpha * y), 0.0));
            }
            spoke.m_r =
                Math.max(
                    innerRadius + spoke.m_xFront,
                    spoke.m_effectiveRadius / Math.sin(spoke.m_alpha)
                );
        }

        // Compress the inner hub if it did not turn
        {
            // Compression and the final pass for the inner ring use this hub, not m_hubObj, as the
            // hub, so the second finalLayout starts from the whole hub's rectangle.
            if ( eq(innerArray.initialAlpha, 0.0) )
            {
                // Compress hub
                compress(innerArray, this, leafList);
            }

            // Snap the rotation to a multiple of two outer spokes
            {
                // Rounds the rotation to the nearest multiple of 2 * alpha. For example, alpha
                // PI/12 and rotation 0.7 give n = 1, so 0.524.
                double n =
                    Math.floor((innerArray.initialAlpha + alpha) /
                    (2 * alpha));
                innerArray.initialAlpha = 2 * n * alpha;
            }

            // Final rotation
            finalLayout(innerArray, this);
        }
    }

    protected void uniformPinwheelLayout( DList spokes, boolean spread )
    {
        // Attempt a quick uniform optimization?
        boolean doOptimization = doUniformPinwheelOptimization(spokes, 0.0,
            m_hubObj);

        // Keep an even number of spokes when optimizing
        if ( doOptimization && (spokes.size() & 1) != 0 )
        {
            // Inject a dummy spoke if there is an odd number of spokes
            injectDummySpoke(spokes, ((LayoutObj)spokes.at(0)).m_nodeRadius);

            // Reevaluate angular and radial spread with new size
            initialLayout(spokes, m_hubObj.m_nodeRadius);
        }

        // Collect connected spokes into clusters
        DList tempSpokes = (DList)spokes.clone();
        // clusterConnectedSpokes empties the list it gets, so it works on a clone.
        DList clusters = clusterConnectedSpokes(tempSpokes);

        // Expand clusters into contiguous list, sequence it for optimal viewing
        DList orderedSpokes;
        {
            orderedSpokes =
                orderSpokes(tempSpokes, clusters, spokes, ORDER_PRESERVE);
        }

        // Expand ordered clusters
        SpokeArray spokeArray = expandClusters(orderedSpokes, spokes.size());

        // If optimization occured, compress hub to fit an easier form
        if ( doOptimization )
        {
            // Compress end points closer to parent (optimized hubs)
            compressUniformPinwheel(spokeArray, m_hubObj);
        }
        finalLayout(spokeArray, m_hubObj);
    }

    protected void pinwheelLayout( DList spokes, boolean spread )
    {
        // Spokes are sorted by ascending effective and then node radius, so the last spoke gives
        // the reference extent the rings must beat.
        double refRadius =
            ((LayoutObj)spokes.back()).m_r +
            ((LayoutObj)spokes.back()).m_nodeRadius;
        double radius = m_hubObj.getRadius();
        DList pinwheel = null;

        // Determine whether we can fit spokes in a single rotating pinwheel
        int segSize = 1;
        {
            DListIterator it = spokes.begin();
            double nodeRadius = ((LayoutObj)it.get()).m_nodeRadius;
            for ( it.advance();
                !it.atEnd() &&
                eq(((LayoutObj)it.get()).m_nodeRadius, nodeRadius); it.advance()
                )
            {
                ++segSize;
            }
        }
        int nRest = spokes.size() - segSize;
        double effRadius = ((LayoutObj)spokes.front()).m_effectiveRadius;
        double nodeRadius1 = ((LayoutObj)spokes.at(segSize - 1)).m_nodeRadius;
        double nodeRadius2 =
            ((LayoutObj)spokes.at(spokes.size() - 1)).m_nodeRadius;
        DList restList = null;
        // The larger of the two groups always becomes the pinwheel and the smaller one the second
        // ring: the leading segSize spokes when nRest <= segSize, otherwise the tail.
        if ( nRest <= segSize )
        {
            double radius2 = computeRadius(radius, segSize, effRadius,
                nodeRadius1, nodeRadius2);
            // Two rings are used only if they cut the reference extent by at least 10%.
            if ( ((refRadius - radius2) / refRadius) >= 0.1 )
            {
                // Expand the first segment into a sequential list
                pinwheel = (DList)spokes.clone();

                // Splice out the tail from the original list to the rest list
                // (second ring)
                DListIterator it = pinwheel.begin();
                it.advance(segSize);
                restList = new DList();
                restList.splice(restList.begin(), pinwheel, it,
                    pinwheel.end());
            }
        }
        else
        {
            double radius2 = computeRadius(radius, nRest, effRadius,
                nodeRadius2, nodeRadius1);
            if ( ((refRadius - radius2) / refRadius) >= 0.1 )
            {
                pinwheel = new DList();

                // Expand the first segment into a sequential list
                restList = (DList)spokes.clone();

                // Splice out the tail from the original list to the pinwheel
                // (first ring)
                DListIterator it = restList.begin();
                it.advance(segSize);
                pinwheel.splice(pinwheel.begin(), restList, it,
                    restList.end());
            }
        }

        // If a pinwheel cannot ensue, fall back and perform a normal layout
        if ( pinwheel == null )
        {
            // This fallback skips compress because applyCompression is true.
            normalLayout(spokes, 0, spread, true);
            return;
        }

        // Inject a dummy spoke when both rings have the same size and the
        // spokes are spread
        if ( pinwheel.size() == restList.size() && spread )
        {
            injectDummySpoke(pinwheel, effRadius);
        }

        // Attempt a quick uniform optimization
        boolean doOptimization = doUniformPinwheelOptimization(pinwheel,
            0.0, m_hubObj);
        if ( doOptimization && (pinwheel.size() & 1) != 0 )
        {
            // Inject a dummy spoke if there is an odd number of spokes
            injectDummySpoke(pinwheel, effRadius);
        }

        // Angle of progression of the pinwheel segments
        double coefficient = Math.PI / pinwheel.size();

        // Note angle of progression for pinwheel segments
        double pinAlpha = coefficient;

        // Initialize variables and iterators
        Enumeration en;
        // coefficient is the half-angle of one pinwheel slot, so each second-ring spoke with span
        // 1 covers exactly one pinwheel slot.
        double outerRadius = radius;

        // Note protruding ends in angles alpha and in radius
        for ( en = pinwheel.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            spoke.m_alpha = pinAlpha;
            spoke.m_r =
                Math.max(
                    radius + spoke.m_xFront,
                    spoke.m_effectiveRadius / Math.sin(spoke.m_alpha)
                );
            outerRadius = Math.max(outerRadius, spoke.getLength());
        }

        // Place the second ring beyond the pinwheel
        for ( en = restList.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            spoke.m_alpha = pinAlpha;
            spoke.m_span = 1;
            spoke.m_r =
                Math.max(
                    outerRadius + spoke.m_xFront,
                    spoke.m_effectiveRadius / Math.sin(spoke.m_alpha)
                );
        }

        // Compute the amount of degrees left in the outer hub
        {
            double sumSpans = 0;
            for ( en = restList.elements(); en.hasMoreElements();
                sumSpans += ((LayoutObj)en.nextElement()).m_alpha );
            // pinAlpha now holds the half-angle left after the second ring, which drives the
            // ordering choice and the inner rotation.
            pinAlpha = Math.PI - sumSpans;
        }

        // Create a copy of the pinwheel followed by the second ring
        DList allSpokes = (DList)pinwheel.clone();
        allSpokes.insert(allSpokes.end(), restList.begin(),
            restList.end());

        // Collect connected spokes into clusters
        DList clusters = clusterConnectedSpokes(allSpokes);

        // Sort the second ring
        DList sortedRestList = dlist(Sorter.sort(restList, s_layoutObjName,
            s_spokeLengthComparator));

        // Compute sequence on right-hand side for equal-sized spokes?
        SpokeArray outerArray = new SpokeArray();
        SpokeArray innerArray = new SpokeArray();
        {
            int orderBy;
            if ( eq(((LayoutObj)sortedRestList.front()).getLength(),
                ((LayoutObj)sortedRestList.back()).getLength()) )
            {
                // Order spoke sequence by preserved sequential order on
                // right-hand side
                orderBy = ORDER_PRESERVE;
            }
            else if ( eq(pinAlpha, 0.0) )
            {
                // Order spoke sequence by distribution
                orderBy = (spread ? ORDER_DISTRIBUTE_NON_TERMINAL :
                    ORDER_DISTRIBUTE_TERMINAL);
            }
            else
            {
                // Order spoke sequence by spoke length on left-hand side
                orderBy = ORDER_BY_SIZE;
            }

            // Expand clusters into contiguous list, sequence it for optimal
            // viewing
            DList orderedSpokes =
                orderSpokes(allSpokes, clusters, sortedRestList, orderBy);

            // Expand ordered clusters
            expandClusters(orderedSpokes, clusters, allSpokes, pinwheel,
                restList, sortedRestList, coefficient, pinAlpha, orderBy,
                spread, outerArray, innerArray);

            // If optimization occured, compress hub to fit an easier form
            if ( doOptimization )
            {
                // Compress end points closer to parent (optimized hubs)
                compressUniformPinwheel(outerArray, m_hubObj);
            }

            finalLayout(outerArray, m_hubObj);
        }

        // Now that main hub has settled, place the second ring outside of it
        {
            outerRadius = getRadius();
            for ( int x = 0; x < innerArray.spokes.length; ++x )
            {
                LayoutObj spoke = innerArray.spokes[x];
                spoke.m_r =
                    Math.max(
                        outerRadius + spoke.m_xFront,
                        spoke.m_effectiveRadius / Math.sin(spoke.m_alpha)
                    );
            }
        }

        // Perform final on the second ring, aligning it on an odd multiple of
        // the angle of progression (Note: does not compress anything)
        {
            // Snaps the rotation to an odd multiple of the half-slot so second-ring spokes sit
            // between pinwheel spokes. For example, 2.1 * coefficient rounds to 2 and becomes 3 *
            // coefficient.
            int n =
                (int)Math.floor(0.5 + (innerArray.initialAlpha / coefficient));
            innerArray.initialAlpha =
                (n + ((n & 1) == 0 ? 1 : 0)) * coefficient;
            finalLayout(innerArray, this);
        }
    }

    protected void finalLayout( SpokeArray spokeArray, LayoutObj hubObj )
    {
        LayoutObj[] spokes = spokeArray.spokes;

        // Start at -Pi rad, shifted by the initial rotation angle
        double alpha = -Math.PI + spokeArray.initialAlpha;

        // First in line is determined by head or tail of alpha optimization,
        // depending on which side the angle was applied
        int y = spokeArray.first;

        // Proceed counter-clockwise around the hub center
        Rect r = hubObj.getRect(0, 0, 0);
        // Walks every slot once from first, counter-clockwise from -PI + initialAlpha. The angle
        // advances by m_alpha before placing a spoke and again after it, so the spoke sits
        // mid-wedge.
        for ( int n = 0; n < spokes.length; ++n )
        {
            LayoutObj spoke = spokes[y];
            alpha += spoke.m_alpha;
            spoke.getLength();
            spoke.setCenterRTheta(spoke.m_r, alpha);
            r.add(spoke.getRect(0, 0, 0));

            // Update spokes's link to force parent to the right or left
            Hashtable otherLinks = spoke.getOtherLinks();
            if ( otherLinks != null )
            {
                // Compute which side to force links to if 'side' depends on
                // alpha angle on the body itself
                Integer sideDefault;
                if ( Math.abs(alpha) < 0.00001 )
                {
                    sideDefault = CENTER; // align center (0, -Pi)
                }
                else if ( alpha < 0 )
                {
                    sideDefault = RIGHT; // body is in III-IV region (-Pi/2 and 0
                                         // rad)
                }
                else
                {
                    sideDefault = LEFT; // body is in I-II region (0 and Pi/2
                                        // rad)
                }

                // Compute which side based on inner edges angle if 'side'
                // depends on angle along inner hub edges
                Integer side;
                // With no angle, the slot at first gets RIGHT and the slot before it gets LEFT.
                // Every other slot, or a single spoke, gets CENTER.
                if ( eq( Math.abs(alpha), 0.0) )
                { // no angle
                    if ( spokes.length == 1 )
                    {
                        // intersect body with inner edge 0 (0 and -Pi rad)
                        side = CENTER;
                    }
                    else
                    {
                        // First and last spoke
                        if ( y == spokeArray.first )
                        { // use previous
                            // intersect body with inner edge at -Pi-m_alpha rad
                            side = RIGHT; // front, contact points at Pi rad
                        }
                        else
                        if ( y == modulo(spokeArray.first, -1, spokes.length) )
                        { // use next
                            // intersect body with inner edge at center of body
                            // alpha rad
                            side = LEFT; // back, contact points at Pi rad
                        }
                        else
                        {
                            // intersect body with center of inner edge at 0,
                            // -Pi rad
                            side = CENTER;
                        }
                    }
                }
                else if ( alpha < 0 )
                {
                    // intersect body with inner edge at -Pi-m_alpha rad
                    side = RIGHT; // front
                }
                else
                {
                    // intersect body with inner edge at center of body m_alpha
                    // rad
                    side = LEFT; // back
                }
                for ( Enumeration en = otherLinks.keys();
                    en.hasMoreElements(); )
                {
                    LayoutObj lnObj = (LayoutObj)en.nextElement();
                    lnObj.replaceOtherLink(spoke, this);
                    // CENTER keeps each link's stored side; otherwise the side computed above
                    // replaces it. Links are re-pointed from the spoke to this hub.
                    addOtherLink(lnObj,
                        (side == CENTER ?
                        (Integer)otherLinks.get(lnObj) : side));
                }
            }

            // Advance to the next slot
            alpha += spoke.m_alpha;
            y = modulo(y, 1, spokes.length);
        }

        // Move the links of the hub object over to this hub
        Hashtable otherLinks = hubObj.getOtherLinks();
        if ( otherLinks != null )
        {
            Integer side = CENTER;

            // enumerate links and replace parent with hub obj
            for ( Enumeration en = otherLinks.keys(); en.hasMoreElements(); )
            {
                LayoutObj lnObj = (LayoutObj)en.nextElement(); // item
                lnObj.replaceOtherLink(hubObj, this);
                addOtherLink(lnObj, side);
            }
        }

        // Adjust m_xFront and m_effectiveRadius
        {
            // Extents are measured from the hub centre at 0,0. For example, a rect at x -30, y
            // -40, width 100 and height 70 gives m_xFront 30, m_effectiveRadius 40 and
            // m_nodeRadius 70.
            m_xFront = Math.abs(r.x);
            double abs2 = Math.abs(r.y);
            m_effectiveRadius =
                Math.max(Math.max(abs2, Math.abs(r.y + r.height)), m_xFront);
            m_nodeRadius =
                Math.max(r.width - (m_xFront), m_effectiveRadius);
        }
    }

    /** Pulls the spokes of a uniform pinwheel closer to the hub where their
     *  neighbours leave room.
     */
    protected static void compressUniformPinwheel( SpokeArray spokeArray,
        LayoutObj hubObj )
    {
        // Pass one pulls a spoke inward into its own wedge plus the smaller neighbouring wedge
        // (capped at PI/2), but never inside the hub.
        LayoutObj[] spokes = spokeArray.spokes;
        double outerRadius = hubObj.getRadius();
        int y = 0;
        boolean[] setFlags = new boolean[spokes.length];
        for ( int n = 0; n < spokes.length; ++n )
        {
            int xPr, xSp;
            double radius2 =
                spokes[y].m_effectiveRadius /
                Math.sin(
                    Math.min(
                        spokes[y].m_alpha +
                        Math.min(
                            spokes[xSp = modulo(y, 1,
                                spokes.length)].m_alpha,
                                spokes[xPr = modulo(y, -1,
                                    spokes.length)].m_alpha
                            ),
                            Math.PI / 2
                        )
                    );
            // A spoke moves only if neither neighbour has moved and it is no wider than either, so
            // two adjacent spokes never both claim the shared wedge.
            if ( !setFlags[y] && !setFlags[xPr] && !setFlags[xSp] &&
                le(spokes[y].m_effectiveRadius, spokes[xPr].m_effectiveRadius)
                && le(spokes[y].m_effectiveRadius,
                spokes[xSp].m_effectiveRadius) )
            {
                radius2 =
                    Math.max(outerRadius + spokes[y].m_xFront, radius2);
                if ( radius2 < spokes[y].m_r )
                {
                    spokes[y].m_r = radius2;
                    setFlags[y] = true;
                }
            }
            y = modulo(y, 1, spokes.length);
        }

        int z = 0;
        for ( int n = 0; n < spokes.length; ++n )
        {
            // Compute angles and complements
            int xNext = modulo(z, 1, spokes.length);
            int xPrev = modulo(z, -1, spokes.length);

            // See if we can reduce the spoke's radius by moving it a little
            // bit to the left or to the right?
            double mySpanTotal = spokes[z].m_r - spokes[z].m_xFront;
            double prevSpan = spokes[xPrev].getLength();
            double nextSpan = spokes[xNext].getLength();
            double segmentAngle = spokes[z].m_alpha +
                Math.min(spokes[xPrev].m_alpha, spokes[xNext].m_alpha);
            // Pass two pulls a spoke longer than both neighbours in to just beyond the longer
            // neighbour.
            if ( mySpanTotal <= prevSpan || mySpanTotal <= nextSpan )
            {
                z = xNext;
                continue;
            }

            // The spoke is longer than both neighbours: pull it in to just
            // beyond the longer neighbour
            double radius2 =
                Math.max(
                    Math.max(prevSpan, nextSpan) + spokes[z].m_xFront,
                    spokes[z].m_effectiveRadius /
                    Math.sin(Math.min(segmentAngle, (Math.PI / 2)))
                );
            if ( radius2 < spokes[z].m_r )
            {
                spokes[z].m_r = radius2;
            }
            z = xNext;
        }
    }

    /** Collects the free angular segments on one side of a slot.
     */
    protected static void look( Vector segments, int side, double angle,
        double segmentLimit, int slot, LayoutObj[] spokes )
    {
        // Collects segments of free angle on one side (side -1 to the left, +1 to the right) until
        // angle is used up. Each segment records its width and the length of the spoke it would
        // clear.
        double freeAngle;
        double wideAngle;
        LayoutObj wideSpoke;
        if ( side < 0 )
        {
            wideAngle = spokes[slot].m_overlapAngleLeft;
            wideSpoke = spokes[slot].m_overlapSpokeLeft;
        }
        else
        {
            wideAngle = spokes[slot].m_overlapAngleRight;
            wideSpoke = spokes[slot].m_overlapSpokeRight;
        }
        freeAngle = spokes[slot].m_alpha - wideAngle;

        // Do we have a narrow wall?
        double radius = spokes[slot].getLength();
        Segment sSegment;
        // A spoke longer than segmentLimit ends the search with one restricted segment. Its
        // headroom limits how far out the compressing spoke may reach.
        if ( !le(radius, segmentLimit) )
        {
            // Expand angle with unavailable room
            angle = Math.min(spokes[slot].m_alpha / 2, angle);

            // Add at low resolution
            sSegment = new Segment(angle, 0);
            sSegment.restricted = true;
            sSegment.headroom = spokes[slot].m_r - spokes[slot].m_xFront;
            segments.addElement(sSegment);
            return;
        }

        // Use first available angle
        if ( !le(freeAngle, 0.0) )
        {
            // Adjacent segments of equal length are merged into one.
            double used = Math.min(freeAngle, angle);
            int n;

            // (merge with previous if segments length match)
            if ( (n = segments.size()) != 0 &&
                eq(radius, ((Segment)segments.elementAt(n - 1)).length) )
            {
                ((Segment)segments.elementAt(n - 1)).alpha += used;
            }
            else
            {
                segments.addElement(new Segment(used, radius));
            }
            angle -= used;
        }

        if ( le(angle, 0) )
        {
            return;
        }

        // Consume the overlapping spoke's angle and advance its radius
        if ( !le(angle, 0) && !le(wideAngle, 0.0) && wideSpoke != null )
        {
            double used = Math.min(wideAngle, angle);
            radius = wideSpoke.getLength();
            int n;

            // Is the overlapping spoke within the limit?
            if ( le(radius, segmentLimit) )
            {
                // Yes, merge with previous iteration if lengths match
                if ( (n = segments.size()) != 0 && eq(radius,
                    ((Segment)segments.elementAt(n - 1)).length) )
                {
                    // Yes... merge
                    ((Segment)segments.elementAt(n - 1)).alpha += used;
                }
                else
                {
                    segments.addElement(new Segment(used, radius));
                }
            }
            else
            {
                sSegment = new Segment(used, spokes[slot].getLength());
                sSegment.restricted = true;
                sSegment.headroom = wideSpoke.m_r - wideSpoke.m_xFront;
                segments.addElement(sSegment);
            }
            angle -= used;
        }

        if ( !le(angle, 0.0) )
        {
            look(segments, side, angle, segmentLimit,
                modulo(slot, side, spokes.length), spokes);
        }
    }

    /** Records the angle taken from a slot by a widened spoke.
     */
    protected static void take( int side, double angle, int slot,
        LayoutObj wideSpoke, LayoutObj[] spokes )
    {
        // Records in each slot how much angle the widened spoke took. Any excess beyond one slot's
        // m_alpha continues into the next slot on the same side.
        double used = Math.min(angle, spokes[slot].m_alpha);

        // Record the overlap on the side facing the widened spoke
        if ( side < 0 )
        {
            // Moving left overlaps the neighbour's right side, and moving right overlaps its left
            // side.
            spokes[slot].m_overlapAngleRight = used;
            spokes[slot].m_overlapSpokeRight = wideSpoke;
        }
        else
        {
            spokes[slot].m_overlapAngleLeft = used;
            spokes[slot].m_overlapSpokeLeft = wideSpoke;
        }

        if ( !le(angle, spokes[slot].m_alpha) )
        {
            take(side, angle - used,
                modulo(slot, side, spokes.length), wideSpoke, spokes);
        }
    }

    /** Contracts the spokes of an hub to their concentric lower radius ...
    */
    protected static void compress( SpokeArray spokeArray, LayoutObj hubObj,
        DList spokes )
    {
        LayoutObj[] spArray = spokeArray.spokes;
        double hubRadius = hubObj.getRadius();

        // Repeat until no spoke can be pulled in any further
        boolean compressed;
        // Repeats full sweeps until one sweep pulls no spoke inward.
        do
        {
            compressed = false;
            for ( DListIterator itSpoke = spokes.begin();
                !itSpoke.atEnd(); itSpoke.advance() )
            {
                int x = ((LayoutObj)itSpoke.get()).m_index;
                int xPrev = modulo(x, -1, spArray.length);
                int xSeg = modulo(x, 1, spArray.length);

                // See if we can reduce the spoke's radius by moving it a little
                // bit to the left or to the right?
                double reachPrev = spArray[xPrev].m_r - spArray[xPrev].m_xFront;
                double spanMy = spArray[x].m_r - spArray[x].m_xFront;
                double reachNext = spArray[xSeg].m_r - spArray[xSeg].m_xFront;
                double spanPrev = spArray[xPrev].getLength();
                spArray[x].getLength();
                double spanNext = spArray[xSeg].getLength();
                double nodeRadius = spArray[x].m_xFront + spArray[x].getRadius();

                // Cases in order: longer than both neighbours, widen both sides; longer than the
                // left and fitting inside the right's reach, widen left; the mirror case;
                // otherwise squeeze into its wedge plus the smaller neighbouring one.
                if ( !le(spanMy, spanPrev) && !le(spanMy, spanNext) )
                {
                    // Both neighbours are shorter: widen the opening on both
                    // sides
                    double spanTemp = Math.max(spanPrev, spanNext);
                    // compAlpha is the extra half-angle per side needed to sit at the target
                    // radius. For example, effective radius 10 at 20 gives asin(0.5) = 0.524; with
                    // m_alpha 0.3, that is 0.112 per side.
                    double compAlpha =
                        (Math.asin(
                            Math.min(
                                spArray[x].m_effectiveRadius /
                                (spanTemp + spArray[x].m_xFront),
                                1.0)
                                ) -
                            spArray[x].m_alpha) /
                            2.0;
                    Vector leftSegments = new Vector();
                    Vector rightSegments = new Vector();
                    look(leftSegments, -1, compAlpha, spanMy, xPrev, spArray);
                    look(rightSegments, 1, compAlpha, spanMy, xSeg, spArray);

                    // Note how far we can expand without hitting a restricted
                    // region on the map
                    double angleTemp = 0.0;
                    double segmentStart = hubRadius;
                    double radius = spArray[x].m_r;
                    boolean retract = false;
                    double headroom = Double.MAX_VALUE;
                    // Walks both segment lists together, each step consuming the narrower segment
                    // and trimming the other. These Vectors are local, so the trimming touches
                    // nothing else.
                    for ( int z = 0, y = 0;
                        z < leftSegments.size() && y < rightSegments.size(); )
                    {
                        Segment leftSegment = ((Segment)leftSegments.elementAt(z));
                        Segment rightSegment = ((Segment)rightSegments.elementAt(y));
                        retract = retract || leftSegment.restricted ||
                            rightSegment.restricted;
                        headroom = Math.min(headroom,
                            Math.min(leftSegment.headroom, rightSegment.headroom));

                        // Length the spoke has to clear at the current angle
                        double compressionDelta =
                            Math.max(
                                segmentStart,
                                Math.max(leftSegment.length,
                                rightSegment.length) *
                                Math.max(Math.cos(spArray[x].m_alpha + angleTemp),
                                0.0)
                            );
                        double compAngleTemp;
                        if ( eq(leftSegment.alpha, rightSegment.alpha) )
                        {
                            compAngleTemp = angleTemp + leftSegment.alpha;
                            ++z;
                            ++y;
                        }
                        else if ( leftSegment.alpha < rightSegment.alpha )
                        {
                            compAngleTemp = angleTemp + leftSegment.alpha;
                            ++z;
                            rightSegment.alpha -= leftSegment.alpha;
                        }
                        else
                        {
                            compAngleTemp = angleTemp + rightSegment.alpha;
                            ++y;
                            leftSegment.alpha -= rightSegment.alpha;
                        }

                        double radiusTemp =
                            Math.max(compressionDelta + spArray[x].m_xFront,
                                spArray[x].m_effectiveRadius /
                                Math.sin(Math.min(
                                    spArray[x].m_alpha +
                                    (2 * compAngleTemp),
                                    Math.PI / 2)));

                        // Stop if compression is no longer possible
                        if ( !le(radiusTemp, radius) ||
                            (retract &&
                            !le(radiusTemp + spArray[x].m_nodeRadius, headroom)) )
                        {
                            // Stops when the radius no longer shrinks, or when a restricted region
                            // is hit and the spoke's outer edge would pass its headroom.
                            break;
                        }

                        radius = radiusTemp;
                        angleTemp = compAngleTemp;
                        segmentStart = compressionDelta;
                    }
                    if ( radius < spArray[x].m_r )
                    {
                        // Compression occured: Center point of rotation
                        spArray[x].m_r = radius;
                        compAlpha =
                            (Math.asin(
                                Math.min(spArray[x].m_effectiveRadius / radius, 1.0)) -
                                spArray[x].m_alpha) /
                            2.0;
                        take(-1, compAlpha, xPrev, spArray[x], spArray);
                        take(1, compAlpha, xSeg, spArray[x], spArray);
                        compressed = true;
                    }
                }
                else if ( !ge(spanPrev, spanMy) &&
                    le(spanPrev + nodeRadius, reachNext) )
                {
                    // Expanding opening angle on the left hand side ...
                    double segmentLimit = reachNext - nodeRadius;
                    double compAlpha =
                        Math.min(
                            (Math.asin(
                                Math.min(
                                    spArray[x].m_effectiveRadius /
                                    (spanPrev + spArray[x].m_xFront), 1.0)
                                    ) -
                                spArray[x].m_alpha) /
                                2.0,
                            spArray[xSeg].m_alpha / 2);

                    // Do we have free rotation space to the left?
                    Vector leftSegments = new Vector();
                    look(leftSegments, -1, compAlpha, segmentLimit, xPrev, spArray);

                    // Note how far we can expand without hitting a restricted
                    // region on the map
                    double angleTemp = 0.0;
                    double segmentStart = hubRadius;
                    double radius = spArray[x].m_r;
                    boolean retract = false;
                    double headroom = Double.MAX_VALUE;
                    for ( int y = 0; y < leftSegments.size(); ++y )
                    {
                        Segment leftSegment = ((Segment)leftSegments.elementAt(y));
                        retract = retract || leftSegment.restricted;
                        headroom = Math.min(headroom, leftSegment.headroom);
                        double compAngleTemp = angleTemp + leftSegment.alpha;

                        // Length the spoke has to clear at the current angle
                        double spanTemp =
                            Math.max(segmentStart,
                                leftSegment.length *
                                Math.max(Math.cos(spArray[x].m_alpha + angleTemp), 0.0));

                        // Failed?
                        if ( !le(spanTemp + nodeRadius, reachNext) )
                        {
                            break;
                        }

                        double radiusTemp =
                            Math.max(spanTemp + spArray[x].m_xFront,
                                spArray[x].m_effectiveRadius /
                                Math.sin(Math.min(
                                    spArray[x].m_alpha +
                                    (2 * compAngleTemp),
                                    (Math.PI / 2))));

                        // Stop if compression is no longer possible
                        if ( !le(radiusTemp, radius) || (retract &&
                            !le(radiusTemp + spArray[x].m_nodeRadius, headroom)) )
                        {
                            break;
                        }

                        radius = radiusTemp;
                        angleTemp = compAngleTemp;
                        segmentStart = spanTemp;
                    }
                    if ( radius < spArray[x].m_r )
                    {
                        spArray[x].m_r = radius;

                        // Compute initial aim opening angle
                        compAlpha =
                            (Math.asin(
                                Math.min(spArray[x].m_effectiveRadius / radius, 1.0)) -
                                spArray[x].m_alpha) /
                            2.0;

                        // Shift right accordingly and fix left on same angle
                        take(-1, compAlpha, x, spArray[xSeg], spArray);
                        // Lends the right neighbour's overlap to this slot, then takes the freed
                        // angle from the left.
                        take(-1, compAlpha, xPrev, spArray[x], spArray);
                        compressed = true;
                    }
                }
                else if ( !ge(spanNext, spanMy) &&
                    le(spanNext + nodeRadius, reachPrev) )
                {
                    // Expanding opening angle on the right hand side ..
                    double segmentLimit = reachPrev - nodeRadius;
                    double compAlpha =
                        Math.min(
                            (Math.asin(
                                Math.min(
                                    spArray[x].m_effectiveRadius /
                                    (spanNext + spArray[x].m_xFront), 1.0)
                                    ) -
                                spArray[x].m_alpha) /
                                2.0,
                            spArray[xPrev].m_alpha / 2);

                    // Do we have free rotation space to the right?
                    Vector rightSegments = new Vector();
                    look(rightSegments, 1, compAlpha, segmentLimit, xSeg, spArray);

                    // Note how far we can expand without hitting a restricted
                    // region on the map
                    double angleTemp = 0.0;
                    double segmentStart = hubRadius;
                    double radius = spArray[x].m_r;
                    boolean retract = false;
                    double headroom = Double.MAX_VALUE;
                    for ( int y = 0; y < rightSegments.size(); ++y )
                    {
                        Segment rightSegment = ((Segment)rightSegments.elementAt(y));
                        retract = retract || rightSegment.restricted;
                        headroom = Math.min(headroom, rightSegment.headroom);
                        double compAngleTemp = angleTemp + rightSegment.alpha;

                        // Length the spoke has to clear at the current angle
                        double spanTemp =
                            Math.max(segmentStart,
                                rightSegment.length *
                                Math.max(Math.cos(spArray[x].m_alpha + angleTemp), 0.0));

                        // Failed?
                        if ( !le(spanTemp + nodeRadius, reachPrev) )
                        {
                            break;
                        }

                        double radiusTemp =
                            Math.max(spanTemp + spArray[x].m_xFront,
                                spArray[x].m_effectiveRadius /
                                Math.sin(Math.min(
                                    spArray[x].m_alpha +
                                    (2 * compAngleTemp),
                                    (Math.PI / 2))));

                        // Stop if compression is no longer possible
                        if ( !le(radiusTemp, radius) || (retract &&
                            !le(radiusTemp + spArray[x].m_nodeRadius, headroom)) )
                        {
                            break;
                        }

                        radius = radiusTemp;
                        angleTemp = compAngleTemp;
                        segmentStart = spanTemp;
                    }
                    if ( radius < spArray[x].m_r )
                    {
                        spArray[x].m_r = radius;

                        // Compute initial aim opening angle
                        compAlpha =
                            (Math.asin(
                                Math.min(spArray[x].m_effectiveRadius / radius, 1.0)) -
                                spArray[x].m_alpha) /
                            2.0;

                        // Shift left accordingly and fix right on same angle
                        take(1, compAlpha, x, spArray[xPrev], spArray);
                        take(1, compAlpha, xSeg, spArray[x], spArray);
                        compressed = true;
                    }
                }
                else
                if ( le(hubRadius + nodeRadius, Math.min(reachPrev, reachNext)) )
                {
                    // Span can fit between left and right segments

                    // Compress our span to largest possible space
                    double angle = spArray[x].m_alpha + Math.min(spArray[xSeg].m_alpha, spArray[xPrev].m_alpha);
                    // The squeeze is kept only if the spoke's outer edge stays short of both
                    // neighbours' reach.
                    double radius =
                        Math.max(
                            hubRadius + spArray[x].m_xFront, spArray[x].m_effectiveRadius / Math.sin(
                            Math.min(angle, (Math.PI / 2))));

                    // Does collapsing really save some space?
                    if ( radius < spArray[x].m_r &&
                        !ge(radius + spArray[x].getRadius(), Math.min(reachPrev, reachNext)) )
                    {
                        spArray[x].m_r = radius;
                        double compAlpha = (Math.asin(Math.min(spArray[x].m_effectiveRadius / radius, 1.0)) - spArray[x].m_alpha) / 2.0;

                        // Shift left accordingly and fix right on same angle
                        take(1, compAlpha, x, spArray[xPrev], spArray);

                        // Shift right accordingly and fix left on same angle
                        take(-1, compAlpha, x, spArray[xSeg], spArray);
                        compressed = true;
                    }
                }
            }
        }
        while ( compressed );
    }

    /**
     * Wraps input + offset into [0, length) and holds for offsets down to -length. For example,
     * modulo(0, -1, 8) is 7 and modulo(7, 1, 8) is 0.
     */
    private static int modulo(int input, int offset, int length)
    {
        int size;
        return Math.abs((((size = input + offset) < 0 ? length + size: size) % length));
    }

    /**
     * All radius and angle tests go through eq, le and ge with a 1e-7 tolerance, so values that
     * differ only by rounding compare equal.
     */
    private static boolean eq(double l, double q)
    {
        return Math.abs(l - q) < 0.0000001;
    }

    private static boolean le(double l, double q)
    {
        return (Math.abs(l - q) < 0.0000001) || l < q;
    }

    private static boolean ge(double l, double q)
    {
        return (Math.abs(l - q) < 0.0000001) || l > q;
    }

    protected void addSpoke( LayoutObj spoke )
    {
        m_spokeList.add(spoke);
    }

    protected void setPoints( AtlasViewPoint center, double centerTheta, double zoom )
    {
        // Recalculate center relative to anchor parent
        m_centerTheta += centerTheta;
        // Both fields are updated in place, so after this call they hold the absolute angle and
        // the zoomed radius.
        m_centerRadius *= zoom;

        // Transform this object's center coordinates into absolute center
        // coordinates
        AtlasViewPoint absoluteCenter = new AtlasViewPoint((int)(m_centerRadius * Math.cos(m_centerTheta)),
            (int)(m_centerRadius * Math.sin(m_centerTheta)));
        absoluteCenter.setLocation(absoluteCenter.x + center.x,
            absoluteCenter.y + center.y);

        // Recalculate the points on the spokes, too
        for ( Enumeration en = m_spokeList.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            spoke.setPoints(absoluteCenter, m_centerTheta, zoom);
        }

        // Update the hub
        m_hubObj.setPoints(absoluteCenter, m_centerTheta, zoom);
    }

    protected Rect getRect( double centerX, double centerY, double centerTheta )
    {
        // Recalculate center relative to absolute origin
        double theta = m_centerTheta + centerTheta;
        // Spokes are measured in the hub's frame, rotated by theta and offset to cX, cY.
        double cX = (m_centerRadius * Math.cos(theta)) + centerX;
        double cY = (m_centerRadius * Math.sin(theta)) + centerY;

        // Recalculate the dimensions of the hub
        Rect r = m_hubObj.getRect(cX, cY, theta);

        // Add the dimensions of the spokes
        for ( Enumeration en = m_spokeList.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            r.add(spoke.getRect(cX, cY, theta));
        }
        return r;
    }

    protected Rectangle getRect()
    {
        Rectangle r = m_hubObj.getRect();
        for ( Enumeration en = m_spokeList.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            r.add(spoke.getRect());
        }
        return r;
    }

    protected void offsetAnchors( AtlasViewDimension dim )
    {
        m_hubObj.offsetAnchors(dim);
        for ( Enumeration en = m_spokeList.elements(); en.hasMoreElements(); )
        {
            LayoutObj spoke = (LayoutObj)en.nextElement();
            spoke.offsetAnchors(dim);
        }
    }

    String getName()
    {
        return m_hubObj.getName();
    }

    protected long getCIMId()
    {
        return m_hubObj.getCIMId();
    }

    protected static final class Segment
    {

        public Segment( double alpha, double length )
        {
            this.alpha = alpha;
            this.length = length;
        }
        /**
         * Length of the spoke occupying the segment, which the compressing spoke must clear.
         */
        double length;
        /**
         * Set when the spoke in this segment is longer than the compressing spoke's limit.
         */
        boolean restricted;
        // Room left before the restricting spoke (exclusive of its front)
        double headroom = Double.MAX_VALUE;
        // Angle covered by the segment
        double alpha;
    }

    protected static final class LayoutObjName
        implements NameLocator
    {

        /** Returns the name from a LayoutObj.
         */
        public String getName( Object layoutObj )
        {
            if ( layoutObj != null )
            {
                return((LayoutObj)layoutObj).getName();
            }
            return null;
        }
    }

    protected static final class LayoutObjComparator
        implements BinaryPredicate
    {

        /** Orders laid out objects by CIM id, then by name.
         */
        public boolean execute( Object layoutObj, Object layoutObj2 )
        {
            // Ascending CIM id, then name. A null name sorts after any name, and two null names
            // count as equal.
            LayoutObj l1 = (LayoutObj)layoutObj;
            LayoutObj l2 = (LayoutObj)layoutObj2;
            long i1 = l1.getCIMId();
            long i2 = l2.getCIMId();
            if ( i1 == i2 )
            {
                String s1 = l1.getName();
                String s2 = l2.getName();
                if ( s1 == null || s2 == null )
                {
                    return (s1 != null);
                }
                return (s1.compareTo(s2) < 0);
            }
            return (i1 < i2);
        }
    }

    /**
     * Comparator to order spoke on segment length
     */
    protected final static class SpokeLengthComparator
        implements Comparator
    {

        public int compare( Object obj1, Object obj2 )
        {
            LayoutObj spoke1 = (LayoutObj)obj1;
            LayoutObj spoke2 = (LayoutObj)obj2;
            if ( LayoutHub.eq( spoke1.getLength(), spoke2.getLength()) )
            {
                if ( spoke1.getOtherLinkCount() == spoke2.getOtherLinkCount() )
                {
                    return 0;
                }
                return (spoke1.getOtherLinkCount() < spoke2.getOtherLinkCount()
                    ? -1 : 1);
            }
            // Longest first; equal lengths put fewer links first.
            return spoke1.getLength() > spoke2.getLength() ? -1 : 1;
        }
    }

    /**
     * Comparator to order spokes on effective radius
     */
    protected final static class EffectiveRadiusComparator
        implements Comparator
    {

        public int compare( Object obj1, Object obj2 )
        {
            LayoutObj spoke1 = (LayoutObj)obj1;
            LayoutObj spoke2 = (LayoutObj)obj2;
            if ( LayoutHub.eq(spoke1.m_effectiveRadius, spoke2.m_effectiveRadius) )
            {
                if ( LayoutHub.eq( spoke1.m_nodeRadius, spoke2.m_nodeRadius) )
                {
                    return 0;
                }
                return (spoke1.m_nodeRadius < spoke2.m_nodeRadius ? -1 : 1);
            }
            // Ascending effective radius, then node radius.
            return (spoke1.m_effectiveRadius < spoke2.m_effectiveRadius ? -1 : 1);
        }
    }

    /**
     * Comparator to order spoke, largest alpha remainder first
     */
    protected final static class AlphaRemainderComparator
        implements BinaryPredicate
    {

        public boolean execute( Object obj1, Object obj2 )
        {
            LayoutObj spoke1 = (LayoutObj)obj1;
            LayoutObj spoke2 = (LayoutObj)obj2;
            // Larger remainder first; ties go to the smaller CIM id.
            if ( LayoutHub.eq(spoke1.m_remAlpha, spoke2.m_remAlpha) )
            {
                return spoke1.getCIMId() < spoke2.getCIMId();
            }
            else if ( spoke1.m_remAlpha > spoke2.m_remAlpha )
            {
                return true;
            }
            return false;
        }
    }
}
