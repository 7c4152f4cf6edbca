/*
 * One drawn segment of a link on a single page, joining a from anchor to a to anchor and listing
 * the AtlasViewLink objects it represents. The anchor references and the links list are transient,
 * so only the own, anchor and container ids go into the serialized form. Once the object id is
 * non-zero, it decides equals and hashCode, and toString prints the ids.
 */
package com.novell.managewise.maps.atlasview;

import java.io.Serializable;
import java.util.Vector;

public class AtlasViewLinkRef implements Cloneable, Serializable {
	 
	protected transient AtlasViewAnchor fromAtlasAnchor;
	protected transient AtlasViewAnchor toAtlasAnchor;
	protected transient Vector links;
    long linkRefId;
	long toAnchorId;
	long fromAnchorId;
	long containerId;

	 public AtlasViewLinkRef(AtlasViewAnchor fromAtlasAnchor, AtlasViewAnchor toAtlasAnchor, AtlasViewLink link) {
		this.fromAtlasAnchor = fromAtlasAnchor;
		this.toAtlasAnchor = toAtlasAnchor;
		// A null link leaves the links list empty, which the two-anchor constructor relies on.
		if (link != null)  {
		   getLinks().addElement(link);
		}
   

	}

	 public AtlasViewLinkRef(AtlasViewAnchor fromAnchor, AtlasViewAnchor toAnchor) {
		this(fromAnchor, toAnchor, null);
	}

	/**
	 * Both anchor references stay null, so getPage needs setFromAtlasAnchor to be called first.
	 */
	public AtlasViewLinkRef(long fromAnchorId, long toAnchorId) {
		this.fromAnchorId = fromAnchorId;
		this.toAnchorId = toAnchorId;
	}

    public Vector getLinks() {
		if (links == null)  
		   links = new Vector();

		 return links;
	}
    
    public long getToAnchorId() {
			return toAnchorId;
	 }

    public long getContainerId() {
			return containerId;
	 }
    public void setContainerId(long containerId) {
			this.containerId = containerId;
	 }

    public long getFromAnchorId() {
			return fromAnchorId;
	 }
  
    public void setObjectId(long id) {
        linkRefId = id;
    }
    public long getObjectId()  {
        return linkRefId;
    }
    /**
     * Object.clone copies fields shallowly, so the copy shares both anchors and the same links
     * Vector. Because the class is Cloneable, the superclass call does not throw, and the null
     * fallback is not reached.
     */
    public Object clone(){
		try {
			return super.clone();
           } catch(CloneNotSupportedException ex) {
		   ex.printStackTrace();
        } 
          return null;
    
	}

	public void addLink(AtlasViewLink link) {
		 getLinks().addElement(link);
	}

	/**
	 * The page is taken from the from anchor's container.
	 */
	public AtlasViewPage getPage()
	{
		return (AtlasViewPage) fromAtlasAnchor.getContainer();
	}

	public void setFromAtlasAnchor(AtlasViewAnchor anchor ) {
		fromAtlasAnchor = anchor;	
    }
	 
    public void setFromAnchorId(long anchorId) {
		fromAnchorId = anchorId;	
    }
    
    public long getFromAtlasAnchorId() {
		return fromAnchorId;	
    }

    public void setToAnchorId(long toAnchorId) {
		this.toAnchorId = toAnchorId;	
    }
	 
	 public void setToAtlasAnchor(AtlasViewAnchor anchor ) {
		 toAtlasAnchor = anchor;	
	 }

	 public AtlasViewAnchor getFromAtlasAnchor(){
		   return fromAtlasAnchor;
	 }
   
     public AtlasViewAnchor getToAtlasAnchor(){
		   return toAtlasAnchor;
	 }
   
	 /**
	  * Comparison is by reference, so any anchor other than fromAtlasAnchor yields
	  * fromAtlasAnchor.
	  */
	 public AtlasViewAnchor getOtherAnchor(AtlasViewAnchor anchor){
		  if (anchor == fromAtlasAnchor)
			return toAtlasAnchor;
		  else return fromAtlasAnchor;
	 }
    

	public boolean equals(Object obj) {
		if (obj instanceof AtlasViewLinkRef) {
			if (getObjectId() == 0) {
				return super.equals(obj);
			} else if (getObjectId() != ((AtlasViewLinkRef)obj).getObjectId()) {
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

	/**
	 * Drops the package from the class name. For example, id 5 on container 2 from anchor 10 to
	 * anchor 11 prints as {AtlasViewLinkRef 5 2 10->11}.
	 */
	public String toString() {
		StringBuffer buffer;
		String dotName;
		
		dotName = getClass().getName();
		buffer = new StringBuffer(128);
		buffer.append("{");
		buffer.append(dotName.substring(dotName.lastIndexOf('.') + 1));
		buffer.append(" ");
		buffer.append(getObjectId());
		buffer.append(" ");                        
		buffer.append(getContainerId());
		buffer.append(" ");                        
		buffer.append(getFromAnchorId());
		buffer.append("->");
		buffer.append(getToAnchorId());
		buffer.append("}");
		return buffer.toString();
	}
 }
