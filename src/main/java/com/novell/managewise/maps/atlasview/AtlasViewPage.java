package com.novell.managewise.maps.atlasview;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

/**
 * This is a composite object that is part of the definition of a 
 * AtlasViewModel.  This class manages the list of objects 
 * that represent the requested page of data to be viewed.
 *
 */
public class AtlasViewPage extends AtlasViewNode
                        implements Cloneable, Serializable
{
    
// -------------------------------------------------------------------------
// Member variables

    // List of AtlasViewAnchor objects for each service/object combination.
    protected Vector anchorsOnThisPage;    
    
    // add all of the AtlasViewLinkRef objects from the anchors
    // to this collection.
    protected Vector atlasLinkRefList;

    // ID of the AtlasViewDocument containing this AtlasViewPage.
    protected long parentId;

    // Anchors on this page keyed by their object ID.
    transient Hashtable anchorTable;


// -------------------------------------------------------------------------
// Method members

    
    /**
     * Create a new instance of this class
     *
     */
    public AtlasViewPage(String name, long id, long parentId, int type)
    {
        // 10006: page object type
        super(AtlasDefs.PAGE_TYPE, id, name);
        // The object type is always 10006 for a page; the caller's type only becomes the subtype.
        setSubType(type);
        this.parentId = parentId;
    }

    public Object copyForMarshaling()
    {
        // The cast requires the base copy to be an AtlasViewPage.
        AtlasViewPage p = (AtlasViewPage)super.copyForMarshaling();
        // The copy carries no anchors, links or table, and its getters then hand out new empty
        // lists.
        p.anchorsOnThisPage = null;
        p.atlasLinkRefList = null;
        p.anchorTable = null;
        return p;
    }

    /**
     * Get the parent ID of this page
     *
     * @return docKey - The parent ID of Document to which the page belongs
     */
    public long getParentId()
    {
        return parentId;
    }

    /**
     * Set the parent ID of this page
     * 
     *
     * @param long id - The parent ID of a document
     */
    public void setParentId(long id) 
    {
        this.parentId = id;

    }

    

    /**
     * Add an anchor to the anchor table, keyed by its object ID
     *
     * @param anchor - An AtlasViewAnchor object
     */
    private void setAnchorReference(AtlasViewAnchor anchor)
    {
        // The table is transient, so it is null after deserialization and is rebuilt from the
        // current anchor list on first use.
        if (anchorTable == null) createAnchorTable();
        // Anchors are keyed by object ID, so a second anchor with the same ID replaces the first
        // one in the table but not in the list.
        anchorTable.put(new Long(anchor.getObjectId()), anchor);
    }

    /**
     *
     * This method returns the anchor associated with the given ObjectID.
     *
     * @param id - objectid that is used to identify about list entry
     * @return The AnchorObject in the table whose objectId matches id.
     * Null if no such value in table.
     */ 
    private AtlasViewAnchor getAnchorReference(long id)
    {
        if (anchorTable == null) createAnchorTable();
        // This returns null when no anchor with that object ID is on the page.
        return (AtlasViewAnchor)anchorTable.get(new Long(id));
    }

    public void setAnchors(Vector v)
    {
        // All three collections are reset, so a null v leaves the page with no anchors and no
        // links.
        anchorTable = null;
        anchorsOnThisPage = null;
        atlasLinkRefList = null;
        if (v != null)
        {
            // The page keeps a clone of the caller's Vector; later adds or removes on v do not
            // change the page, although the anchors themselves are shared.
            anchorsOnThisPage = (Vector)v.clone();
            setAnchorListReferences(v);
        }
    }

    /**
     * Add the Anchors to the anchor table and collect their links
     *
     * @param v - Vector containing anchor elements.
     */
    private void setAnchorListReferences(Vector v)
    {
        int i;

        if (v != null)
        {
            // Every anchor is indexed before any link is added, because addLinkRef keeps a link
            // only when both of its ends are already in the table.
            for (i = v.size()-1; i >= 0; --i)
            setAnchorReference((AtlasViewAnchor)v.elementAt(i));
            for (i = v.size()-1; i >= 0; --i)
            addLinkRefs(((AtlasViewAnchor)v.elementAt(i)).getLinkRefList());
        }
    }


// --------------------------------
// LinkRef Operations

    public void setLinkRefList(Vector linkList)
    {
        // The list is stored as given, with no end-point checks and no anchor updates.
        atlasLinkRefList = linkList;
    }

    public void addAnchorToPage(AtlasViewAnchor anchor)
    {
            // add the anchor to the list of anchors on the page.
            //
        getAnchorList().addElement(anchor);
    }

    /**
     * Add an anchor to the list of anchors for tracking links.
     * This operation will preserve the links associated with the
     * anchor.
     *
     * @param anchor - AtlasViewAnchor from which to add the other ends.
     */
    public void addAnchor(AtlasViewAnchor anchor)
    {
        // add the anchor to the list of anchors on the page.
        //
        Vector anchorList = getAnchor();
        
        // Anchors already on the page (by equals) are ignored, and their links are left untouched.
        if(!anchorList.contains(anchor))
        {
            // add the anchor to the list of anchors on the page.
            //
            anchorList.addElement(anchor);
            // insert an entry in the htable <ObjId key, Anchor data>
            setAnchorReference(anchor);
            
            // copy the links (and only the links) of the anchor 
            // into the AtlasViewPage links list.
            //
            Vector links = anchor.getLinkRefList();
            // Currently, the anchor only tracks a list
            // of links for its endpoints.  We clear the
            // list now so we can track the links on our GC
            // list.
            //
            anchor.setLinkRefList(new Vector());
            // add the links to the page master GC list.
            //
            addLinkRefs(links);
        }
    }

    private Vector getAnchor()
    {
        return getAnchorList();
    }

    /**
     * Add an Anchors to the list of anchors for tracking links.
     * 
     *
     * @param anchorsList - List of AtlasViewAnchor instances to add.
     */
    public void addAnchor(Vector anchorsList)
    {
        // A null list throws NullPointerException.
        Enumeration en = anchorsList.elements();
        
        while (en.hasMoreElements())
        {
            addAnchor((AtlasViewAnchor)en.nextElement());
        }
    }

    /**
     * Removes the anchor from the page, together with its links
     * and its entry in the anchor table.
     *
     * @param anchor - An single AtlasViewAnchor object
     */
    public void removeAnchor(AtlasViewAnchor anchor)
    {
        // The table entry is removed last, because removeLinkRef resolves link ends through the
        // table while the anchor is still in it.
        getAnchorList().removeElement(anchor);        
        removeLinkReferences(anchor);
        removeAnchorReference(anchor);
    }
    
    private void removeAnchors(Vector pageAnchorList)
    {
        // removeAnchor shrinks the page's anchor list, so callers pass a copy; iterating the live
        // list would skip every other anchor.
        for (int i=0; i<pageAnchorList.size(); i++)
        {
            removeAnchor((AtlasViewAnchor)pageAnchorList.elementAt(i));
        }
    }
    
    /**
     * Remove a AtlasViewAnchor from the HashTable.
     *
     * @param anchor of type AtlasViewAnchor
     */
    private void removeAnchorReference(AtlasViewAnchor anchor)
    {
        // If the table has to be rebuilt here, it is built from the list, which no longer holds
        // this anchor.
        if (anchorTable == null) createAnchorTable();
        anchorTable.remove(new Long(anchor.getObjectId()));
    }
    

    /**
     * Determine if this Page is empty, by checking the anchor list 
     * size.  If the list is empty, return true.  Otherwise, return
     * false.
     *
     * @return true if the anchor list is empty.
     */
    public boolean isEmpty()
    {
        return getAnchorList().isEmpty();
    }


    /**
     * Remove the AtlasViewLinkRefs from the GC LinkRefList.
     * @param linkRef - an AtlasViewLinkRef object instance
     */
    public void removeLinkRef(AtlasViewLinkRef linkRef)
    {
        Vector links = getLinkRefList();
        // remove the link itself.
        //
        links.removeElement(linkRef);
        // Remove the link itself from the anchor lists.
        //
        AtlasViewAnchor from = null;
        AtlasViewAnchor to = null;

        // A direct anchor reference on the link takes precedence; otherwise the end is looked up
        // by ID, and an unresolved end is skipped.
        if (linkRef.getFromAtlasAnchor() != null)
        {
            from = linkRef.getFromAtlasAnchor();
        }
        else
        {
            from = getAnchorReference(linkRef.getFromAnchorId());
        }
        
        if (linkRef.getToAtlasAnchor() != null)
        {
            to = linkRef.getToAtlasAnchor();
        }
        else
        {
            to = getAnchorReference(linkRef.getToAnchorId());
        }
        
        if (from != null)
        {
            from.removeLinkRef(linkRef);
        }
        
        if (to != null)
        {
            to.removeLinkRef(linkRef);
        }
    }

    /**
     * Add an AtlasViewLinkRef to the page's link list.
     *
     * @param linkRef - An AtlasViewLinkRef object
     */
    public void addLinkRefToPage (AtlasViewLinkRef linkRef)
    {
            // add the new link to the list.
            //
        getLinkRefList().addElement(linkRef);
    }

    public void addLinkRef(AtlasViewLinkRef linkRef)
    {
        Vector links = getLinkRefList();
        // The link is dropped silently unless both end IDs resolve to anchors on this page and the
        // page list does not already hold it (by equals).
        AtlasViewAnchor fromAnchor = getAnchorReference(linkRef.getFromAtlasAnchorId());
        AtlasViewAnchor toAnchor = getAnchorReference(linkRef.getToAnchorId());

        if (fromAnchor != null
         &&  toAnchor != null
         && !links.contains(linkRef))
        {
            // The link is bound to this page's anchor instances before it is added to either
            // anchor.
            linkRef.setFromAtlasAnchor(fromAnchor);
            linkRef.setToAtlasAnchor(toAnchor);
            // prevent multiple copies in the anchors' lists.
            if (!fromAnchor.getLinkRefList().contains(linkRef))
            {
                fromAnchor.addLinkRef(linkRef);
            }
            if (!toAnchor.getLinkRefList().contains(linkRef))
            {
                toAnchor.addLinkRef(linkRef);
            }
            // add the link to the page master GC list.
            //
            links.addElement(linkRef);
        }
    }

    /**
     * Add each AtlasViewLinkRef of the list through addLinkRef.
     *
     * @param v - Vector of objects of type AtlasViewLinkRef
     */
    public void addLinkRefs(Vector v)
    {
        // A null Vector throws NullPointerException, and each element must be an AtlasViewLinkRef.
        Enumeration en = v.elements();
        while (en.hasMoreElements())
        {
            addLinkRef((AtlasViewLinkRef)en.nextElement());
        }
    }

// --------------------------------

    /**
     * Get the "pageSize" of the AtlasViewPage instance
     * @return The AtlasViewDimension size of a instance of this object
     */
    public AtlasViewDimension getPageSize()
    {
        return getViewSize();
    }

    /**
     * Set the "viewSize" of the AtlasViewPage instance
     * @param AtlasViewDimension The AtlasViewDimension size of a instance of this object
     */
    public void setPageSize(AtlasViewDimension viewSize)
    {
        setViewSize(viewSize);
    }

    /**
     * Set the pageSize of the AtlasViewPage instance
     * @param int The width
     * @param int The length
     */
    public void setPageSize(int width, int length)
    {
        setViewSize(width, length);
    }

    public void resize()
    {
        resizePage();
    }

    private void resizePage()
    {
        Rectangle logicalPageSpace = null;

        // find the total screen size 
        for (Enumeration e = getAnchorList().elements(); e.hasMoreElements(); )
        {
            AtlasViewAnchor anchor = (AtlasViewAnchor)e.nextElement();

            if (logicalPageSpace == null)
            {
                // The first rectangle is copied so that the add() calls below grow the copy rather
                // than the anchor's own rectangle.
                Rectangle r = anchor.getRect();
                logicalPageSpace = new Rectangle(r.x, r.y, r.width, r.height);
            }
            else
            {
                // This computes the union of the anchor bounds. For example, (10,10,20,20) plus
                // (50,0,10,10) gives (10,0,50,30), so the view size becomes 50x30.
                logicalPageSpace.add(anchor.getRect());
            }
        }

        AtlasViewDimension newLocation = new AtlasViewDimension(0, 0);

        // With no anchors the view size is left unchanged.
        if (logicalPageSpace != null)
        {
            // offset the page space 
            newLocation.setSize(logicalPageSpace.x - 32,
                                     logicalPageSpace.y);
            this.setViewSize(logicalPageSpace.width, logicalPageSpace.height);
        }
    }

    

    /**
     * Get the List of AtlasViewLinkRef objects for the AtlasViewPage.  This list
     * holds (in OT) all the links for this page either from anchors
     * to be read from the server or the to the anchors on the server.
     *
     * @return The VectorList of AtlasViewLinkRef objects for this page.
     */
    public Vector getLinkRefList()
    {
        // The list is created on first access, so this never returns null.
        if (atlasLinkRefList == null)
        {
            atlasLinkRefList = new Vector();
        }
        return atlasLinkRefList;
    }

    /**
     * Get the List of AtlasViewAnchor objects for the AtlasViewPage.  This 
     * holds anchors to be read from the server.
     *
     * @return The Vector of AtlasViewAnchor objects for this page.
     */
    public Vector getAnchorList()
    {
        // The list is created on first access, so this never returns null.
        if (anchorsOnThisPage == null)
        {
            anchorsOnThisPage = new Vector();
        }
        return anchorsOnThisPage;
    }


// --------------------------------
    

    /**
     * Override from base class because Pages get special treatment.
     * Return a vector of the anchors on this page
     *
     * @return The VectorList of Anchor objects for this page.
     */
    public Vector getChildrenList()
    {
        return getAnchorList();
    }
    
    
    /**
     * Get the List of AtlasViewAnchor objects for the Page.  This
     * method is part of the AtlasViewSnapin interface from the base class.
     * 
     * @return The VectorList of AtlasViewAnchor objects for this page.
     */
    public Vector getObjectList()
    {
        return getAnchorList();
    }

    /**
     * Set the anchors on this page.
     * @param objectList - The Vector of AtlasViewAnchor objects to 
     * store in this instance.
     */
    public void setObjectList(Vector objectList)
    {
        setChildrenList(objectList);
    }

    /**
     * Set the ChildrenList of the objects on this page
     * Override from base class because AtlasViewNodes get special treatment.
     * @param objectList - The Vector of AtlasViewAnchor objects to contain in the
     * page
     */

    synchronized public void setChildrenList(Vector objectList)
    {
        Vector currAnchorList = getAnchorList();
        // A clone is iterated because removeAnchor shrinks the live list; each anchor also loses
        // its links and its table entry.
        removeAnchors((Vector)currAnchorList.clone());
        if (objectList != null)
        {
            setAnchors(objectList);
        }
        // if source is null - list becomes empty - which is correct !
    }

    /**
     * Offset the given anchors.
     * This method takes a Vector of the objects that need to be
     * offset.  This method is part of the AtlasViewSnapin interface 
     * from the base class.
     *
     * @param offset The offset to apply.
     */
    public void offsetLocation(Vector objectList, AtlasViewDimension offset)
    {
        offsetAnchors(objectList, offset);
    }

    /**
     * Offset each anchor in the given list by the given delta.
     * @param objectList - Vector of objects that are to be moved.
     * @param delta - A Point instance containing the x and y offset.
     */
    public void offsetAnchors(Vector objectList, AtlasViewDimension delta)
    {
        // A null list throws NullPointerException, and each element must be an AtlasViewAnchor.
        for (Enumeration en = objectList.elements(); en.hasMoreElements();)
        {
            AtlasViewAnchor anchor = (AtlasViewAnchor)en.nextElement();
            anchor.offsetAnchor(delta);
        }
    }

    /**
     * This method is part of the AtlasViewSnapin interface from the 
     * base class.  It is a wrapper to offsetAnchors.
     * @param objectList - Vector of objects that are to be moved.
     * @param delta - A Point instance containing the x and y offset.
     */
    public void offsetObjects(Vector objectList, AtlasViewDimension delta)
    {
        offsetAnchors(objectList, delta);
    }


// --------------------------------
// Helpers

    /**
     * Remove every link of the given anchor from the page and from
     * the anchors at its endpoints.
     * 
     * @param anchor The anchor whose links are removed.
     */
    public void removeLinkReferences(AtlasViewAnchor anchor)
    {
        Vector linkRefs = anchor.getLinkRefList();

        if (linkRefs != null)
        {
            // The loop runs from the end, so entries that drop out of this list during the loop do
            // not shift ones not yet visited.
            for (int i = linkRefs.size() -1; i >=0; --i)
            {
                removeLinkRef((AtlasViewLinkRef)linkRefs.elementAt(i));
            }
        }
    }


// --------------------------------

    public boolean layout(AtlasViewAnchor anchor)
    {
        // The anchor may be null, as layout() passes; the page size is recomputed from the new
        // anchor positions.
        LayoutEngine.layout(anchor, this.getAnchorList());
        resizePage();
        return true;
    }

    public boolean layout()
    {
        // The cast selects the anchor overload instead of recursing into this method.
        return layout((AtlasViewAnchor)null);
    }

    
    /**
     *  Set the name of the page to be that of the primary node.
     */
    public void setPageName()
    {
        // we don't rename the Summary (11001) and SCOPED (11003) pages.
        if ((getSubType() == AtlasDefs.SPECIAL_SUBTYPE_WAN) ||
            (getSubType() == AtlasDefs.SPECIAL_SUBTYPE_ISLAND))
        {
            return;
        }


        // synchronize the page name with the most interesting anchor/server
        // on the page.
        //
        AtlasViewNode node = null;
        int myNodeCount = 0;  // most links counts in a bigger node.
        AtlasViewAnchor anchor = null;
        String nodeName = null;

        for (Enumeration e = getAnchorList().elements(); e.hasMoreElements(); )
        {
            anchor = (AtlasViewAnchor)e.nextElement();
            // only anchors of object type 10009 are considered
            if (anchor.getType() != AtlasDefs.COMPUTER_TYPE) continue;
            AtlasViewNode t = anchor.getNode();

            // get my link count.
            //
            int linkCount = t.getLinks().size();
            // if it is the first one or a better one, set the variables
            // to this anchor's page.
            //
            if (node == null
             || (t.isWANNode && !node.isWANNode)
             || (t.isWANNode == node.isWANNode && linkCount > myNodeCount))
            {
                node = t;
                myNodeCount = linkCount;
                nodeName = t.getName();
            }
        }

        // The page is renamed only when a candidate was found and its name differs.
        if (nodeName != null && !nodeName.equals(getName()))
            setName(nodeName);
    }

    /**
     * Remove the children in the given vector from our list of children
     * This method is part of the AtlasViewSnapin interface from the 
     * base class.
     *
     * @param deleteList - Vector of children of this node
     */
    public void removeChildren(Vector deleteList)
    {
        for (int i=0; i<deleteList.size(); i++)
        {
            // Only the list changes here; unlike removeAnchor, the links and the ID table are left
            // as they are.
            getChildrenList().removeElement((AtlasViewAnchor)deleteList.elementAt(i));
        }
    }

    
// --------------------------------
//
// Object
    
    public String toString()
    {
        StringBuffer sb = new StringBuffer(super.toString());
        sb.append(" Doc=");
        sb.append(getParentId());
        sb.append(" Anchors ");
        sb.append(getAnchorList());
        return sb.toString();
    }

    
    // --------------------------------
    // Utility methods

    private void createAnchorTable()
    {
        // The table is a snapshot of the list; list changes made later bypass it unless they go
        // through setAnchorReference or removeAnchorReference.
        anchorTable = new Hashtable();
        Enumeration a = getAnchor().elements();
        
        while (a.hasMoreElements())
        {
            AtlasViewAnchor anch = (AtlasViewAnchor)a.nextElement();
            anchorTable.put(new Long(anch.getObjectId()), anch);
        }
    }
}
