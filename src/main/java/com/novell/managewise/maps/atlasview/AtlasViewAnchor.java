package com.novell.managewise.maps.atlasview;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * AtlasViewAnchor represents a reference to an OBJECT.
 */
public class AtlasViewAnchor extends AtlasViewAdapter implements Cloneable, Serializable {
	/**
	 * anchorNode is serialized, but container and layoutObject are transient and come back null.
	 */
	protected AtlasViewNode anchorNode;
	protected long atlasNodeId;
	protected long containerId;
	protected transient AtlasViewNode container;
	protected Vector linkRefList = new Vector();
	protected transient Object layoutObject;

	/**
	 * The IDs stay 0 with this constructor.
	 */
	public AtlasViewAnchor( AtlasViewNode container )
	{
		this.container = container;
	}

	public AtlasViewAnchor(long id, long containerId, long nodeId) {
		super();
		super.setObjectId(id);
		this.containerId = containerId;
		atlasNodeId = nodeId;
	}
	/**
	 * Returns a clone of this anchor for marshaling.
	 */
	public Object copyForMarshaling() {
		// The base clone is shallow, so the copy shares linkRefList with this anchor. Only the
		// three references below are cleared on the copy.
		AtlasViewAnchor clonedObj = (AtlasViewAnchor)super.copyForMarshaling();
		// don't marshal the other objects
		clonedObj.anchorNode = null;
		clonedObj.container = null;
		clonedObj.layoutObject = null;
		return clonedObj;
	}
	/**
	 * Atlas ID of the node that is pointed to by this anchor.
	 */
	 public long getNodeId()
	 {
		 return atlasNodeId;
	 }
	/**
	 * Sets the node associated with this anchor.
	 */
	 public void setNode( AtlasViewNode node )
	 {
    anchorNode = node;
    }
	/**
	 * Gets the node associated with this anchor.
	 */
	 public AtlasViewNode getNode()
	 {
		 return anchorNode;
	 }
	/**
	 * If this node has a container associated with it, this function returns
	 * whatever the nested node returns.  If there is no container, then nothing
	 * is returned.
	 */
	 public Vector getChildrenList() {

		 if (getNode() != null)
			 return getNode().getChildrenList();

		 return null;
	 }
	/**
	 * Record the Atlas ID of the node this anchor points to.
	 */
	 public void setNodeId( long nodeId ) {
		 atlasNodeId = nodeId;
	 }
	/**
	 * Sets the dimension of associated with the graph node this anchor points to.
	 */
	 public void setNodeSize( AtlasViewDimension size )
	 {
		 setSize( size );
	 }
	/**
	 * Returns the dimension associated with the graph node this anchor points to.
	 */
	 public AtlasViewDimension getNodeSize()
	 {
		 return getSize();
	 }
	/**
	 * Returns the view dimension of this object.
	 */
	 public AtlasViewDimension getViewSize()
	 {
		 // While a node is attached, the node's view size is reported and this anchor's own copy
		 // may be stale.
		 if ( getNode() != null )
			 return getNode().getViewSize();
		 else
			 return super.getViewSize();
	 }
	/**
	 * Sets the view dimension of this object.
	 */
	 public void setViewSize( AtlasViewDimension size )
	 {
		 // Stored in both places so the two values agree whether or not a node is attached later.
		 super.setViewSize( size );
		 if ( getNode() != null )
			 getNode().setViewSize( size );
	 }
	/**
	 * Retrieve the link reference associated with this anchor and a given
	 * anchor.
	 */
	 public AtlasViewLinkRef getReferenceToAnchor( AtlasViewAnchor otherAnchor )
	 {
		 AtlasViewLinkRef ref = null;
		 AtlasViewAnchor thatAnchor = null;
		 Enumeration e = linkRefList.elements();
		 while ( e.hasMoreElements())
		 {
			 ref = (AtlasViewLinkRef)e.nextElement();
			 thatAnchor = ref.getOtherAnchor( this );
			 // Compares references with ==, not equals.
			 if ( thatAnchor == otherAnchor )
				 return ref;
		 }
		 return null;
	 }
	/**
	 * Moves all link references of this anchor into the given vector.
	 */
	 public void purgeLinkReferences( Vector v )
	 {
		 // The size is read once and index 0 is always taken, so the list ends empty and v
		 // receives the references in their original order.
		 int len = linkRefList.size();
		 for ( int i = 0; i < len; i++ )
		 {
			 v.addElement( linkRefList.elementAt(0) );
			 linkRefList.removeElementAt( 0 );
		 }
	 }
	/**
	 * Adds an AtlasViewLinkRef to the Anchors list.
	 */
	 public void addLinkRef( AtlasViewLinkRef linkRef )
	 {
		 // Duplicates are not checked.
		 linkRefList.addElement( linkRef );
	 }
	/**
	 * Removes an AtlasViewLinkRef from the Anchors list.
	 */
	 public void removeLinkRef( AtlasViewLinkRef linkRef )
	 {
		 // Removes only the first element equal to linkRef.
		 linkRefList.removeElement( linkRef );
	 }
	/**
	 * Returns a reference to the container this anchor is a member of.
	 */
	 public AtlasViewNode getContainer()
	 {
		 return container;
	 }
	/**
	 * Records the AtlasViewNode representing the container this anchor is associated with.
	 */
	 public void setContainer( AtlasViewNode node )
	 {
		 container = node;
	 }
	/**
	 * Record the id from the database for the container this anchor
	 * is a member of.
	 */
	 public void setContainerId( long id )
	 {
		 containerId = id;
	 }
	/**
	* Get the linkRefList.
	*/
    public Vector getLinkRefList() {
   	    return linkRefList;
   	}
	/**
	 * Returns the number of link references of this anchor.
	 */
	public int getLinkCount()
	{
		return linkRefList.size();
	}
	/**
	 * Returns a tool specific object related to this anchor's 
	 * position in the atlas.
	 */
	public Object getLayoutObject()
	{
		return layoutObject;
	}
	/**
	 * Records a tool specific object as means to integrate 
	 * atlas objects with existing implementations.
	 */
	public void setLayoutObject( Object obj )
	{
		layoutObject = obj;
	}
	/**
	 * Change the location of this anchor.
	 */
	public void offsetAnchor( AtlasViewDimension origin )
	{
		location.x -= origin.width;
		location.y -= origin.height;
	}
	/**
	 * Return a Rectangle representing the bounds of the node.  This 
	 * will be used to adjust the size of the container to fit all 
	 * the nodes within it.
	 */
	public Rectangle getRect()
	{
    AtlasViewDimension size = getSize();
		Rectangle rect = new Rectangle(location.x,location.y,size.width,size.height);
		rect.x -= (rect.width/2);
		rect.y -= (rect.height/2);
		return rect;
	}
	/**
	 * Return an enumeration of the link references of this anchor, to be passed 
	 * to getNextLayoutObj() below.
	 */
	public Enumeration getLayoutObjHeadPosition()
	{
		// Enumerates the live list, so the list must not change during iteration.
		return getLinkRefList().elements();
	}
	/**
	 * Return the layoutObject pointed to by one of the linkRefs in this anchor.
	 */
	public Object getNextLayoutObj( Enumeration linkRefs )
	{
		try
		{
      // Returns null both when the enumeration is exhausted and when the other anchor is missing,
      // so callers cannot tell these cases apart.
      if ( linkRefs.hasMoreElements() )
      {
				AtlasViewLinkRef linkRef = (AtlasViewLinkRef)linkRefs.nextElement();
				AtlasViewAnchor otherAnchor = linkRef.getOtherAnchor(this);
				if ( otherAnchor != null )
					return otherAnchor.layoutObject;
			}
			return null;
		}
		catch ( NullPointerException e )
		{
			throw e;
		}
	}
	/**
	 * Atlas ID of the node this anchor is pointing to.
	 */
	public long getAtlasNodeId() {
		return atlasNodeId;
	}
	public void setAtlasNodeId(long atlasNodeId) {
		this.atlasNodeId = atlasNodeId;
	}
	/**
	 * Returns the containerId property (long) value.
	 * @return long
	 */
	public long getContainerId() {
		return containerId;
	}
	/**
	* Set the linkRefList.
	*/
    public void setLinkRefList(Vector linkRefList) {
   	    this.linkRefList = linkRefList;
   	}
	/**
	 * Set the children list for this anchor.
	 */
	public void setChildrenList(Vector nodeList) {
		// A null list detaches the node instead of clearing its children. With no node, the list
		// is dropped.
		if( ( anchorNode == null ) || ( nodeList == null ) )
		{
			anchorNode = null;
		}
		else
			anchorNode.setChildrenList(nodeList);
	}
	/**
	 * Not supported for this class
	 */
	public void removeChildren(Vector v)
	{
		new IllegalAccessException("Operation not supporeted for class" + getClass().getName());
	}
	/**
	 * Return a string representation for debugging of this object.
	 */
    public String toString()
    {
       // Appends page ID, node ID, link count and the list's own toString.
       StringBuffer buffer = new StringBuffer(super.toString());
        buffer.append(" Page=");
        buffer.append(getContainerId());
        buffer.append(" Node=");
        buffer.append(getNodeId());
        buffer.append(" linkRefs ");
        buffer.append(getLinkCount());
        buffer.append(" ");
        buffer.append(getLinkRefList());
        return buffer.toString();
    }
}
