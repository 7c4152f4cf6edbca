/*
 * A connection between two nodes, held both as node references and as node ids, plus the per-page
 * link references (AtlasViewLinkRef) that draw it between anchors. createPageLinkReferences
 * gathers the anchors of both end nodes and, through createLinkReferences, reuses or builds
 * references on pages where both ends appear. Each new reference is registered with its page, both
 * anchors and this link. Once the object id is non-zero, it alone decides equals and hashCode.
 */
package com.novell.managewise.maps.atlasview;

import java.util.Enumeration;
import java.util.Vector;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

public class AtlasViewLink {

	/**
	 * These are set only by the node-based constructor. The id-based constructor leaves them null,
	 * so createPageLinkReferences and getOtherNode(AtlasViewNode) need a link built from nodes.
	 */
	transient AtlasViewNode fromAtlasNode;
	transient AtlasViewNode toAtlasNode;
	Vector linkRefs;
    long toNodeId;
    long fromNodeId;
	long linkId;

	public AtlasViewLink(AtlasViewNode fromAtlasNode, AtlasViewNode toAtlasNode) {
		this.fromAtlasNode = fromAtlasNode;
		this.toAtlasNode = toAtlasNode;
	}

	public AtlasViewLink(long fromNodeId, long toNodeId) {
		this.toNodeId = toNodeId;
        this.fromNodeId = fromNodeId;
	}

	public long getToNodeId() {
		return toNodeId;
	}

	public long getFromNodeId() {
		return fromNodeId;
	}

	public void setToNodeId(long id){
		toNodeId = id;
	}

	public void setFromNodeId(long id){
		fromNodeId = id;
	}
  
	/**
	 * The list is created lazily, so callers should use this getter rather than the field; it
	 * returns the live list, not a copy.
	 */
	public Vector getLinkRefList() {
		if (linkRefs == null)
		   linkRefs = new Vector();

		return linkRefs;
    
	}

    public AtlasViewNode getToAtlasNode() {
		return toAtlasNode;
	}

    public AtlasViewNode getFromAtlasNode() {
		return fromAtlasNode;
	}

    public long getObjectId() {
        return linkId;
    }
  
    public void setObjectId(long id) {
        linkId = id;
    }

	/**
	 * Returns fromNodeId for any id other than fromNodeId, even one that matches neither end. For
	 * a link 3->7, getOtherNode(3) is 7 and getOtherNode(9) is 3.
	 */
	public  long getOtherNode(long node) {
        if (node ==  fromNodeId)
			return toNodeId;
		else return fromNodeId;
	}

	public  AtlasViewNode getOtherNode(AtlasViewNode node) {
        if (node ==  fromAtlasNode)
			return toAtlasNode;
		else return fromAtlasNode;
    }
	public void addLinkRef(AtlasViewLinkRef linkRef){
		getLinkRefList().addElement(linkRef);
	}

  
	public void removeLinkRef(AtlasViewLinkRef linkRef){
	
		getLinkRefList().removeElement(linkRef);
	}

   public void createPageLinkReferences() {
	Vector pages1 = new Vector();
	Vector anchors1 = new Vector();
	Vector pages2 = new Vector();
	Vector anchors2 = new Vector();

    // pages1/pages2 receive every anchor on every page that node is anchored to, while
    // anchors1/anchors2 receive only the node's own anchors. Pairing one node's own anchors with
    // the other node's page anchors, in both directions, covers each page where both ends sit.
    fromAtlasNode.getDependentPageAnchors(pages1);
    fromAtlasNode.appendAnchorList(anchors1);
    toAtlasNode.getDependentPageAnchors(pages2);
    toAtlasNode.appendAnchorList(anchors2);
      
    createLinkReferences(anchors1, pages2);
    createLinkReferences(pages1, anchors2);
    return;
   }

  private void createLinkReferences( Vector startAnchors, Vector endAnchors) {
	Enumeration anchorsEnum;
    Enumeration linkRefEnum;
    Enumeration otherEnum;
	AtlasViewLinkRef linkRef = null;
	AtlasViewLinkRef newLink = null;
	AtlasViewPage page;
	AtlasViewAnchor  anchor;
	AtlasViewAnchor  otherAnchor;

	for (anchorsEnum = startAnchors.elements(); anchorsEnum.hasMoreElements(); ) {
		 anchor = (AtlasViewAnchor)anchorsEnum.nextElement();
		 page = (AtlasViewPage)anchor.getContainer();
		 // Leaving this block by break keeps the linkRef already tied to this anchor's page, so
		 // nothing new is made for that start anchor. Falling through resets linkRef to null.
		 linkReferences:{
		     for ( linkRefEnum = getLinkRefList().elements(); linkRefEnum.hasMoreElements(); ) {
		       linkRef = (AtlasViewLinkRef)linkRefEnum.nextElement();
		       if (linkRef.getPage() == page)  
		             break linkReferences;
		     } 
		   linkRef = null;
		}

		 if (linkRef == null) {
		   // create the links
		     for (otherEnum = endAnchors.elements(); otherEnum.hasMoreElements();) {
		        otherAnchor= (AtlasViewAnchor)otherEnum.nextElement();
		        if (otherAnchor.getContainer() == page && otherAnchor != anchor) {
					linkRef = anchor.getReferenceToAnchor(otherAnchor);
		           if (linkRef == null) {
		           if (anchor.getType() != otherAnchor.getType())  {
		
			     	  int firstType, secondType;
					  firstType = anchor.getType(); 
					  secondType = otherAnchor.getType();
			
					  // Only same-page pairs of distinct anchors with different types are linked,
					  // and never segment-to-page. An existing reference between the two anchors
					  // is attached to this link in the else branch instead.
					  if (!(firstType == AtlasDefs.SEGMENT_TYPE && secondType == AtlasDefs.PAGE_TYPE)) {
				          newLink = new AtlasViewLinkRef(anchor, otherAnchor, this);
				          addLinkRef(newLink);
						  page.addLinkRefToPage(newLink);
	             		  anchor.addLinkRef(newLink);
						  otherAnchor.addLinkRef(newLink);
		                  newLink.setToAnchorId(otherAnchor.getObjectId());
		                  newLink.setFromAnchorId(anchor.getObjectId());
		                  newLink.setContainerId(page.getObjectId());
					  }
				   }
				}
                else {
						addLinkRef(linkRef);
                        linkRef.addLink(this);
			        }	
		     }  
		  }
	   }
	}
}

	/**
	 * A zero id means no id has been assigned, so comparison falls back to object identity.
	 * hashCode mirrors this and otherwise truncates the id to int; for example, 4294967297 hashes
	 * to 1.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof AtlasViewLink) {
			if (getObjectId() == 0) {
				return super.equals(obj);
			} else if (getObjectId() != ((AtlasViewLink)obj).getObjectId()) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public int hashCode() {
		if (getObjectId() == 0) {
			return super.hashCode();
		} else {
            return (int)getObjectId();
		}
	}
}
