package com.novell.managewise.maps.atlasmanager;

import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.HashSetIterator;

import java.util.Enumeration;

//
// Page -- Collection of Nodes and Links
//

class Page extends Node
{
    protected Page (DOPDbAccess db, Long id, String name)
    {
        super (id, name);
        m_db = db;
    }
    
    protected void addNode (Node node, boolean addToDatabase) throws Exception
    {
        // A null result from add marks a newly inserted node; only then are the back-reference and
        // anchor written, so repeated adds change nothing.
        if (null == m_nodes.add (node)) {
            node.addPage (this);
            if (addToDatabase)
                m_db.addAnchor (getId(), node.getId());
        }
    }

    protected void addLinkRef(Node from, Node to, boolean addToDatabase) throws Exception
    {
        // Both endpoints are put on this page without writing anchors to the database
        addNode (from, false);
        addNode (to,   false);

        if (addToDatabase)
            m_db.addLinkRef (getId(), from.getId(), to.getId());
    }

    protected void removeLinkRef(Node from, Node to, boolean removeFromDatabase) throws Exception
    {
        // Only the database row goes; both endpoints stay on this page.
        if (removeFromDatabase)
            m_db.removeLinkRef (getId(), from.getId(), to.getId());
    }

    protected void removeNode (Node node, boolean removeFromDatabase) throws Exception
    {
        // remove returns how many were taken out; zero means the node was absent and nothing else
        // changes.
        if (0 != m_nodes.remove (node)) {
            node.removePage (this);
            if (removeFromDatabase)
                m_db.removeAnchor (getId(), node.getId());
        }
    }

    protected int  nodeCount()
    {
        return m_nodes.size();
    }

    /**
     * A brouter touching any WAN segment beats one that does not, among equals more links win, and
     * on a full tie the first visited stays. Three LAN links lose to one WAN link. Every brouter
     * link must be a Segment or the cast fails.
     */
    protected void name() throws Exception
    {
        // Pick the name of a brouter touching a wan segment, if equal then use the brouter with most links
        boolean isBestWan = false;
        int     bestLinks = 0;
        String  bestName  = null;
        HashSetIterator it = m_nodes.begin();
        while (! it.atEnd())
        {
            // If this was a brouter, does it touch a segment marked wan?
            Node anchor = (Node) it.get();
            if (anchor instanceof Brouter) {
                boolean isWan = false;
                int     links = 0;
                for (Enumeration en = anchor.links(); en.hasMoreElements();) {
                    Segment segment = (Segment) en.nextElement();
                    isWan |= segment.isWan();
                    ++links;
                }
                if (null == bestName || (isWan && ! isBestWan) || ((isWan == isBestWan) && links > bestLinks)) {
                    bestName  = anchor.getName();
                    isBestWan = isWan;
                    bestLinks = links;
                }
            }
            it.advance();
        }
        // Valid name and not the name we already have?
        if (null != bestName && ! bestName.equals (getName())) {
            setName (bestName);
            m_db.renamePage (getId(), getName());
        }
    }

    /**
     * The database merge happens once up front, so every in-memory move below passes false and
     * writes nothing again.
     */
    protected void merge (Page other) throws Exception
    {
        // Merge the other page into this one in the database
        m_db.mergePages (other.getId(), getId());

        // Iterate over nodes that show up on other network
        HashSetIterator it = other.m_nodes.begin();
        while (! it.atEnd())
        {
            Node anchor = (Node) it.get();
            other.removeNode (anchor, false);
            // Don't add self to our page
            if (anchor != this)
                addNode (anchor, false);
            it.advance();
        }
            
        // Now iterate over referencing pages and replace 'other' with 'this'
        Enumeration en = other.pages(); 
        while (en.hasMoreElements()) {
            Page ref = (Page) en.nextElement();
            ref.removeNode (other, false);
            // Don't add self to referencing page
            if (ref != this)
                ref.addNode (this, false); 
        }
    }

    protected Enumeration nodes()
    {
        return m_nodes.elements();
    }
    
    boolean contains (Node node)
    {
        if (null == m_nodes.get (node))
            return false;
        return true;
    }

    private DOPDbAccess m_db;
    private HashSet     m_nodes = new HashSet();
}
