package com.novell.managewise.notification.atlas.event;

import com.novell.managewise.maps.atlasview.AtlasViewAdapter;
import com.novell.managewise.maps.atlasview.AtlasViewAnchor;
import com.novell.managewise.maps.atlasview.AtlasViewAtlas;
import com.novell.managewise.maps.atlasview.AtlasViewComputer;
import com.novell.managewise.maps.atlasview.AtlasViewCustomDoc;
import com.novell.managewise.maps.atlasview.AtlasViewDoc;
import com.novell.managewise.maps.atlasview.AtlasViewNode;
import com.novell.managewise.maps.atlasview.AtlasViewPage;
import com.novell.managewise.maps.atlasview.AtlasViewSegment;
import com.objectspace.jgl.BinaryPredicate;

import java.io.Serializable;

/**
 * One change to one atlas object, made up of an event type, the object and the property flags.
 * getComparator orders lists of these.
 */
public class
ManageWiseAtlasUpdate
    implements Serializable
{
    // source code for atlas object added/deleted/modified/attributesChanged
    public static final int INVALID             = 0; // invalid
    public static final int OBJECT_ADDED        = 1;
    public static final int OBJECT_DELETED      = 2;
    public static final int OBJECT_MODIFIED     = 3;
    public static final int ATTRIBUTE_CHANGED   = 4;

    /**
     * Indexed directly by event type, so INVALID through ATTRIBUTE_CHANGED must remain 0 through 4
     * in this order.
     */
    private static final String[] EVENT_TEXT = {"INV", "ADD", "DEL", "MOD", "CHG"};

    // object property change masks
    public static final long TYPE               = 1;    // type of object is what changed
    /**
     * Each flag is a distinct bit, so flags combine with |. For example, NAME|LOCATION is 12,
     * which toString prints as 0xc.
     */
    public static final long SUBTYPE            = 2;    // subtype of object is what changed
    public static final long NAME               = 4;    // name of object was changed
    public static final long LOCATION           = 8;    // location of object was change
    public static final long VIEWSIZE           = 16;   // viewsize of object was changed
    public static final long SIZE               = 32;   // realsize of object was changed
    public static final long CONTAINEDOBJECTLIST= 64;
    public static final long SERVICE            = 128;  // services for the node
    // NOTE: don't forget to change isAnyAtlasModifiedFlagSet() when new flags are added...

    private int     m_eventType;    // OBJECT_ADDED... ATTRIBUTE_CHANGED determine the type of event
    private AtlasViewAdapter m_atlasObj;     // the atlas object associate to this change
    private long    m_flags;        // flags for type of atlas change


    public ManageWiseAtlasUpdate(int evt, AtlasViewAdapter obj, long flags) {
        m_eventType = evt;
        m_atlasObj = obj;
        m_flags = flags;
    }
    public ManageWiseAtlasUpdate(int evt, AtlasViewAdapter obj) { this(evt, obj, 0); }

    public int getEventType() { return m_eventType; }
    public AtlasViewAdapter getAtlasObject() { return m_atlasObj; }
    public long getFlags() { return m_flags; }
    /**
     * True if any bit of the argument is set, so a combined mask tests for any of its flags, not
     * all of them.
     */
    public boolean isFlagSet(long flag) { return (m_flags & flag) != 0; }

    /**
        helper function to determine if any of the atlas property flags
        (TYPE through CONTAINEDOBJECTLIST, SERVICE excluded) is set.
     */
    public boolean isAnyAtlasModifiedFlagSet()
    {
        // The mask here is 127 (bits 1 through 64), so an update whose only flag is SERVICE (128)
        // gives false.
        boolean ret = ((   TYPE |
                           SUBTYPE |
                           NAME |
                           LOCATION |
                           VIEWSIZE |
                           SIZE |
                           CONTAINEDOBJECTLIST
                       ) & m_flags) != 0;

        return ret;
    }

    /**
        ManageWiseAtlasUpdate objects are sorted by AtlasObject type (atlas, node, segment, etc.),
        then event type (add, delete, modify); anchors of differing containers are sorted
        by container id first.
     */
    public static BinaryPredicate getComparator()
    {
        return s_comparator;
    }

    private static final Comparator s_comparator = new Comparator();
    /**
     * Strict less-than predicate. Every branch returns false for two updates that compare equal. A
     * null atlas object falls through type() to UNKNOWN and sorts last.
     */
    private static final class Comparator
        implements BinaryPredicate
    {
        /**
         * Lower values sort first: atlas, docs, custom docs, pages, segments, nodes, computers,
         * anchors, then unknown objects.
         */
        private static final int ATLAS = 1;         // these types are used as 'ordering constants'
        private static final int DOC = 2;
        private static final int CUSTOM_DOC = 3;
        private static final int PAGE = 4;
        private static final int SEGMENT = 5;
        private static final int NODE = 6;
        private static final int COMPUTER = 7;
        private static final int ANCHOR = 8;
        private static final int UNKNOWN = 9;

        // @return Returns true if a less than b
        public boolean execute(Object a, Object b)
        {
            ManageWiseAtlasUpdate cA = ((ManageWiseAtlasUpdate)a);
            ManageWiseAtlasUpdate cB = ((ManageWiseAtlasUpdate)b);

            int typeA = type(cA.m_atlasObj);
            int typeB = type(cB.m_atlasObj);

            if (typeA != typeB)
                return (typeA < typeB);

            // For non-anchor objects of the same type only the event type decides, giving adds,
            // then deletes, then modifications, then attribute changes.
            if (typeA != ANCHOR)
            {
                return (cA.m_eventType < cB.m_eventType);
            }
            else
            {
                // Both objects are anchors here because type() returned ANCHOR for each.
                long aId = ((AtlasViewAnchor)cA.m_atlasObj).getContainerId();
                long bId = ((AtlasViewAnchor)cB.m_atlasObj).getContainerId();

                // Anchors group by container id before event type. For example, a DEL in container
                // 5 sorts before an ADD in container 9.
                if (aId == bId) return (cA.m_eventType < cB.m_eventType);
                else return (aId < bId);
            }
        }

        /**
         * The first matching instanceof wins, so an object matching several of these types gets
         * the earliest one checked.
         */
        private static int type(Object o)
        {
            // Note: order is specific here... don't change!
            if (o instanceof AtlasViewAnchor) return ANCHOR;
            if (o instanceof AtlasViewSegment) return SEGMENT;
            if (o instanceof AtlasViewPage) return PAGE;
            if (o instanceof AtlasViewNode) return NODE;
            if (o instanceof AtlasViewComputer) return COMPUTER;
            if (o instanceof AtlasViewDoc) return DOC;
            if (o instanceof AtlasViewCustomDoc) return CUSTOM_DOC;
            if (o instanceof AtlasViewAtlas) return ATLAS;

            return UNKNOWN;
        }
    };

    /** Returns a string representation of this object.
      */
    public String toString()
    {
        // should be kinda compact: ADD <object> 0x<flags>
        StringBuffer buf = new StringBuffer();
        // Event types outside 1..4 print as INV. Output looks like "ADD <object> 0xc".
        buf.append(EVENT_TEXT[(m_eventType > 0 && m_eventType < EVENT_TEXT.length ? m_eventType : 0)]);
        buf.append(" ");
        buf.append(m_atlasObj);
        buf.append(" 0x");
        buf.append(Long.toHexString(m_flags));
        return buf.toString();
    }

}
