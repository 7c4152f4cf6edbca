package com.novell.managewise.maps.atlasview;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A node in the map. Its anchors, one per page it appears on, and its links are transient, so both
 * lists are rebuilt lazily after deserialization.
 */
public class AtlasViewNode extends AtlasViewAdapter implements Serializable {

	transient private Vector anchorList;
	transient private Vector linkList;
	public transient boolean isWANNode = false;

	public AtlasViewNode(int type, long objectId, String name) {
        setName(name);
        setObjectId(objectId);
		setType(type);
	}

	public Object copyForMarshaling () {
		AtlasViewNode  n = (AtlasViewNode) super.copyForMarshaling ();
        // The copy's anchor and link lists are cleared so the marshaled object carries none of the
        // graph.
        n.anchorList = null;
		n.linkList = null;
		return n;
	}

	/**
	  *  Sets node name and sets names of all the anchors inside the node
	  *  @param name name of the node
	  */
	public void setName(String name){
		super.setName(name);
		AtlasViewAnchor anchor;

		// getAnchors is used instead of the field because the list may still be null here.
		for (Enumeration e = getAnchors().elements(); e.hasMoreElements(); ) {
			anchor = (AtlasViewAnchor) e.nextElement(); 
			anchor.setName(getName());
		}
	}

	/**
	  *  returns links of the node
	  *  @return Vector a vector of links
	  */
	public Vector getLinks() {
		
		if (linkList == null) 
			linkList = new Vector();

		return linkList;
	}

	/**
	  *  returns anchors of the node
	  *  @return Vector a vector of anchors
	  */
	public Vector getAnchors() {
		if (anchorList == null) 
			anchorList = new Vector();

		return anchorList;
	}

	/**
	  *  Inserts link to a node by adding it to the link vector.
	  *  Assumes that AtlasViewLink s were created in sync
	  *  @param link link to insert 
	  */
	public void insertLink(AtlasViewLink link) {
		getLinks().addElement(link);
	}

	/**
	  *  adds link between two nodes
	  *  @param toNode the end node
	  *  @return  AtlasViewLink the created link, or null if the nodes are already linked
	  */
    public AtlasViewLink addLink(AtlasViewNode toNode) {

        // A node with the same id as toNode counts as already linked in either direction, so
        // B.addLink(A) returns null after A.addLink(B).
        if (!isLinkPresent(toNode)){
            AtlasViewLink link = new AtlasViewLink (this,toNode);
            // The link is registered on both ends so that either node can reach it.
            getLinks().addElement(link);
            toNode.insertLink(link);
            link.setToNodeId(toNode.getObjectId());
            link.setFromNodeId(getObjectId());
            return link; 
        }
        else
            return null;
    }

	/**
	  *  checks whether a link between two nodes already exists
	  *  @param toNode the end node
	  *  @return  true if the link exits, false otherwise
	  */
    private boolean isLinkPresent(AtlasViewNode toNode) {

        for(int i=0; i<getLinks().size(); i++) {
                 AtlasViewLink link = (AtlasViewLink)getLinks().elementAt(i);
                 if (link.getToNodeId() == toNode.getObjectId() || link.getFromNodeId() == toNode.getObjectId())
                    return true;
          }
        return false;
    }

	/**
     	* anchorToPage anchor the node to the page
	* @param page Document the page
	* @param point the position of the node on the page
	* @return AtlasViewAnchor  the resulting anchor
	*/
	public AtlasViewAnchor anchorToPage(AtlasViewPage page, AtlasViewPoint point) {

		// A node is never anchored to a page whose id is its own.
		if (page.getObjectId() == getObjectId())  
			return null;  

		for (Enumeration e = getAnchors().elements(); e.hasMoreElements(); ) {
			// Returns null if the node already has an anchor on this page; the check compares
			// container ids.
			if(((AtlasViewAnchor)e.nextElement()).getContainerId() == page.getObjectId()){
				return null;
            }
		}

		AtlasViewAnchor anchor = anchorNodeToPage(page, point);
		// The node is set only on this path; dynamicAnchorToPage leaves it unset.
		anchor.setNode(this);

		AtlasViewLink link;
		AtlasViewNode otherNode;

		for (Enumeration e = getLinks().elements(); e.hasMoreElements(); ) {
			link = (AtlasViewLink) e.nextElement();
			otherNode = link.getOtherNode(this);
            // Each neighbour adds references between the new anchor and its own anchors on this
            // page.
            otherNode.createLinkRefIfNeeded(link, anchor, page);
		}
        return anchor;

    }

	/**
	  *  appends anchor to node's anchor list
	  *  @param anchor anchor to be appended
	  */
	public void appendToAnchorList (AtlasViewAnchor anchor) {
		if (!getAnchors().contains(anchor))  
	         getAnchors().addElement(anchor);
	}

	/**
	  *  removes anchor from node's anchor list
	  *  @param anchor anchor to be removed
	  */
	public void removeAnchor (AtlasViewAnchor anchor) {
         getAnchors().removeElement(anchor);
	}

	/**
	  *   getDependentPageAnchors appends the anchors of every page this node
	  *   is anchored to
	  *   @param result the list the anchors are appended to
	  */
	public void getDependentPageAnchors(Vector result){

		AtlasViewPage page = null;
		Vector pages = new Vector();

		for (Enumeration e = getAnchors().elements(); e.hasMoreElements(); ) {
			page = (AtlasViewPage)(((AtlasViewAnchor) e.nextElement()).getContainer());
			// Pages are compared with equals, so each page's anchors are added once. The result
			// also includes this node's own anchors on those pages.
			if (pages.indexOf(page) < 0) {   // only once per page
				pages.addElement(page);
	              page.appendAnchorList(result);
			}
		}
	}

	/**
	  *  appendAnchorList appends the node's anchor list to the given list
	  *  @param list list to append to
	  */
	public void appendAnchorList(Vector list) {

		for (Enumeration e = getAnchors().elements(); e.hasMoreElements(); )
             list.addElement(e.nextElement());

    }

    public int getAnchorCount() {
		return getAnchors().size();
	}

	/**
	* createLinkRefIfNeeded creates link references between the new anchor and
	* this node's anchors on the given page
	* @param link      the link the references belong to
	* @param newAnchor the newly created anchor
	* @param newPage   the page of the new anchor
	*/
	public void createLinkRefIfNeeded(AtlasViewLink link, AtlasViewAnchor newAnchor, AtlasViewPage newPage){

		AtlasViewAnchor anchor = null;
		AtlasViewLinkRef linkRef = null;

		for (Enumeration e = getAnchors().elements(); e.hasMoreElements(); ) {
			anchor = (AtlasViewAnchor) e.nextElement();

			// Unlike AtlasViewLink.createLinkReferences, no existing-reference or anchor-type
			// check is made here, so calling this twice yields duplicate references.
			if (anchor.getContainer().equals(newPage)) {
				// The reference is registered with the page, the link and both anchors, and then
				// its ids are filled in.
				linkRef =  new AtlasViewLinkRef(newAnchor, anchor, link);
				newPage.addLinkRefToPage(linkRef);
				link.addLinkRef (linkRef);
	            newAnchor.addLinkRef(linkRef);
				anchor.addLinkRef(linkRef);
                linkRef.setToAnchorId(anchor.getObjectId());
                linkRef.setFromAnchorId(newAnchor.getObjectId()); 
                linkRef.setContainerId(newPage.getObjectId()); 

			}
		}

	}

  
	public void purgeLinkReferences(Vector linkDeleteBuffer) {

		AtlasViewAnchor anchor;

		for (Enumeration e = getAnchors().elements(); e.hasMoreElements(); ) {
			anchor = (AtlasViewAnchor) e.nextElement();
			anchor.purgeLinkReferences(linkDeleteBuffer);
		}
	} 

	/**
	* getNeighborHeadPosition 
	* @return Enumeration an enumeration which is used for traversing 
	*          all link connections between the node and its neighbors
	*/
	public Enumeration getNeighborHeadPosition() {
		return getLinks().elements();
	}

	/**
	* setLinkList initializes new AtlasViewNode.linkList assuming
		  that values in list are AtlasViewLink instances
	* @param lnkList links to set to link list
	*/
    public void setLinkList(Vector lnkList) {
		// Shallow copy; a null argument throws NullPointerException.
		linkList = (Vector)(lnkList.clone());
	}  

	/**
	* getNextNeighbor gets the neighbor node specified by the enumeration position
	* @param e  its "head" position to use
	* @return AtlasViewNode if exists the requested neighbor, otherwise  null
	*/
	public AtlasViewNode getNextNeighbor(Enumeration e) {
		// Advances the caller's enumeration, which should come from getNeighborHeadPosition.
		// Returns null once it is exhausted.
		if (e.hasMoreElements())
          return ((AtlasViewLink) e.nextElement()).getOtherNode(this);
		else return null;
	}

	/**
	* setAnchorList initializes new AtlasViewNode.anchorList assuming
		  that values in list are AtlasViewAnchor instances
	* @param anchList anchors to set as anchors list 
	*/
	public void setAnchorList(Vector anchList) {
		anchorList = (Vector)(anchList.clone());
	}

	/**
	* dynamicAnchorToPage anchors the node dynamicly
	* @param page Document
	* @param point the position of the node on the page
	* @return AtlasViewAnchor the resulting anchor
	*/
	public AtlasViewAnchor dynamicAnchorToPage(AtlasViewPage page, AtlasViewPoint point) {
		// Skips anchorToPage's duplicate checks and creates no link references, so one page can
		// end up with several anchors for this node.
		return anchorNodeToPage(page,point);
	}

	/**
	* removeLink removes link from the node's link list
	* @param lnk to remove
	*/
	public void removeLink(AtlasViewLink lnk) {
		getLinks().removeElement(lnk);
	}

	/**
	* anchorNodeToPage  makes anchor of the node to the page
	* @param page Document the page the anchor add to
	* @param point the position of the node on the page
	* @return AtlasViewAnchor   the resulting anchor
	*/
	public AtlasViewAnchor anchorNodeToPage(AtlasViewPage page, AtlasViewPoint point) {
	
		AtlasViewAnchor anchor=new AtlasViewAnchor(page);

		anchor.setContainerId(page.getObjectId()); 
		anchor.setLocation(point); 
		anchor.setName(getName()); 
		anchor.setAtlasNodeId(getObjectId());

		// The anchor is added to both the node and the page so that it can be found from either
		// side.
		appendToAnchorList(anchor); 
		page.addAnchorToPage(anchor); 
		anchor.setType(getType());
		anchor.setSubType(getSubType());

		return anchor; 
	}

	/**
	* getAnchor anchor of the node to the page
	* @param  page the page
	* @return   the resulting anchor
	*/
	public AtlasViewAnchor getAnchor(AtlasViewPage page) {
		 Vector anchors = getAnchors();
		 AtlasViewAnchor anchor;
			
		 // The search runs from the end, so the most recently added anchor for a page wins.
		 for (int i = anchors.size(); --i >= 0; ) {
		     anchor = (AtlasViewAnchor) anchors.elementAt(i);
			 if (anchor.getContainerId() == page.getObjectId())  
			     return anchor;
		 }
		 return null;
	}

     public void removeChildren(Vector vector) {
		 new IllegalAccessException(new StringBuffer(" Method not supporetd for class ....").append(getClass().getName()).toString());
	}


}
