package com.novell.managewise.maps.atlasview;

import com.novell.managewise.maps.atlasdebug.Debug;
import com.novell.managewise.maps.atlasdefs.AtlasDefs;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class for the objects shown in an atlas view.
 */
public abstract class AtlasViewAdapter implements AtlasViewSnapin, Cloneable, Serializable {
    /**
     * setLocation(AtlasViewPoint) copies the point, but setLocation(int, int) and offsetLocation
     * change this object in place, so a point returned by getLocation follows those changes.
     */
    protected AtlasViewPoint location = new AtlasViewPoint(0,0);
    /**
     * Default display size is 56 by 40. The setSize methods copy into this object rather than
     * replacing it, so a reference from getSize stays current.
     */
    private AtlasViewDimension size = new AtlasViewDimension(/* width */ 56, /* height */ 40);
    private AtlasViewDimension viewSize = new AtlasViewDimension(/* width */ 0, /* height */ 0);
    private AtlasViewWallpaper viewWallpaper;
    private boolean modified = false;
    /**
     * Transient, so Java serialization does not keep the alarm severities and they come back as 0.
     * The CORBA type code does not list them either.
     */
    private transient int alarmSeverity;
    private transient int oldAlarmSeverity;
    boolean isContainer = false;
    private long objectId;
    private long logicalElementId;
    protected String name;
    protected int type, subType;

/**
 * Returns a clone of this object for marshaling, or null if it cannot be cloned.
 */
public Object copyForMarshaling() {
	// Unless a subclass overrides clone, this is a shallow copy: location, size, viewSize and the
	// wallpaper are shared with the original.
	try {
		return clone();
	}
	catch (CloneNotSupportedException e) {}
	return null;
}
/**
 * Records whether this object is a container.
 */
public void setContainer(boolean state) {
	isContainer = state;
}
/**
 * The ID of the logical element associated with this item.
 */
public long getLogicalElementId() {
	return logicalElementId;
}
public void setLogicalElementId(long id) {
	this.logicalElementId = id;
}
/**
 * Replaces some of the existing attributes of this object with the passed in object.
 */
public void copyAttributes(AtlasViewAdapter info) {
	// Replace old object with a copy of the new info
	setName(info.getName());
	// The location is copied as a new point and the sizes are copied field by field, so no point
	// or dimension is shared with info afterwards. The wallpaper reference is shared.
	setLocation(info.getLocation());
	setWallpaper(info.getWallpaper());
	setSize(info.getSize());
	setViewSize(info.getViewSize());

	// The flag is only ever raised here, never cleared, so a pending save on this object survives
	// the copy.
	if ( info.isModified() )
		setModified(true);
}
/**
 * The unique ID within Atlas for this item.
 */
public long getObjectId() {
	return objectId;
}
/**
 * Record the unique ID within Atlas of the item.
 */
public void setObjectId(long id) {
	objectId = id;
}
/**
 * Name is the object's name within ManageWise.
 */
public String getName() {
	return name;
}
/**
 * Record the object's name within ManageWise.
 */
public void setName(String name) {
	this.name = name;
}
/**
 * Subtract a given origin from the location of this object.
 */
public void offsetLocation( AtlasViewDimension origin )
{
	// For example, location (100, 60) with origin 36 by 24 becomes (64, 36).
	location.x -= origin.width;
	location.y -= origin.height;
}
/**
 * Type is the object's ManageWise type.
 */
public int getType() {
	return type;
}
/**
 * Record the object's ManageWise type.
 */
public void setType( int type )
{
	this.type = type;
}
/**
 * Returns the object's ManageWise type name.
 */
public String getTypeName()
{
	return AtlasDefs.getTypeName( getType() );
}
/* 
 * Returns the object's subtype.
 */
public int getSubType() {
	return subType;
}
/**
 * Set the object subtype attribute.
 */
public void setSubType( int subType )
{
	this.subType = subType;
}
/**
 * The object's location within a page.
 */
public AtlasViewPoint getLocation() {
	return location;
}
/**
 * Record the location within a page for this object.
 */
public void setLocation( AtlasViewPoint location )
{
	// A copy is stored so the caller may reuse the point; layout passes one startLocation to every
	// child.
	this.location = new AtlasViewPoint(location.x, location.y);
}
/**
 * Set the location attributes of this object.
 */
public void setLocation( int x, int y ) {
	location.x = x;
	location.y = y;
}
/**
 * Change the location of all the objects in a list. 
 */
public void offsetLocation( Vector objects, AtlasViewDimension origin )
{
	if ( objects != null )
	{
		// Every element must be an AtlasViewAdapter, otherwise a ClassCastException is thrown.
		for (int i=0; i<objects.size(); i++)
			((AtlasViewAdapter)(objects.elementAt(i))).offsetLocation( origin );
	}
}
/**
 * The name of the icon to be displayed for this object within Atlas.
 */
public String getIconName() {

	return (AtlasDefs.getIconName( getSubType() ) );
}
/**
 * The icon's size.
 */
public AtlasViewDimension getIconSize() {
	// Always 16 by 16, whatever getSize reports.
	return new AtlasViewDimension( 16, 16 );
}
/**
 * The width and height of the default icon, or other visual element, displayed 
 * in the location of this node.
 */
public AtlasViewDimension getSize() {
	return size;
}
/**
 * Record the size of this object's visual display.
 */
public void setSize(AtlasViewDimension size)
{
	// A null size throws NullPointerException before anything changes.
	this.size.width = size.width;
	this.size.height = size.height;
}
/**
 * Record the size of the object.
 * 
 */
public void setSize(int width, int height)
{
	this.size.width = width;
	this.size.height = height;
}
/**
 * The size of the view needed to display this object's contents.
 */
public AtlasViewDimension getViewSize() {
	return viewSize;
}
/**
 * Record the size of the object's view.  This is the amount of space needed to display this container's 
 * contents.
 */
public void setViewSize(AtlasViewDimension viewSize)
{
	this.viewSize.width = viewSize.width;
	this.viewSize.height = viewSize.height;
}
/**
 * Record the size of the object's view.
 */
public void setViewSize( int width, int height ) {
	this.viewSize.width  = width;
	this.viewSize.height = height;
}
/**
 * The AtlasViewWallpaper contains the image (if any) for this object's background.
 */
public AtlasViewWallpaper getWallpaper() {
	return viewWallpaper;
}
/**
 * Record the contents of this object's background image.
 */
public void setWallpaper(AtlasViewWallpaper image) {
	viewWallpaper = image;
}
/**
 * Any object that has subcontainers should overload this.  By default, 
 * objects are assumed to NOT be containers.
 */
public boolean isContainer()
{
	return isContainer;
}
/**
 * Used to determine if any parameters of an object have changed since it 
 * was loaded from the database.
 */
public boolean isModified()
{
	return modified;
}
/**
 * Sets a flag that says whether or not parameters of this object have been
 * modified and need to be saved in the database.
 */
public void setModified( boolean state )
{
	modified = state;
}
/**
 * The current alarm state of the object.  
 */
public void setAlarmSeverity(int alarmSeverity) {
	this.alarmSeverity = alarmSeverity;
}
/**
 * Retrieve the alarm severity of the object.
 */
public int getAlarmSeverity() {
	return alarmSeverity;
}
/**
 * Records the previous alarm severity of the object.
 */
public void setOldAlarmSeverity(int alarmSeverity) {
	this.oldAlarmSeverity = alarmSeverity;
}
/**
 * Retrieve the previous alarm severity of the object.
 */
public int getOldAlarmSeverity() {
	return oldAlarmSeverity;
}
/**
 * Null means no children. With null, layout() returns false and resize() throws
 * NullPointerException.
 */
public Vector getChildrenList() {
	return null;
}
abstract public void removeChildren(Vector v);
/**
 * Containers get sorted by name and placed on a grid with 
 * the following spacing.  Containers should overload this 
 * function if they have a particular layout they wish to use.
 */
public boolean layout() {

	// Grid: the first child goes at (36, 24) and each next one 72 to the right. When x passes 576
	// it wraps to 36 and y drops by 48, giving eight per row at x = 36, 108, ... 540.
	AtlasViewPoint startLocation = new AtlasViewPoint(36, 24);
	try {
		Vector myList = getChildrenList();
		if (myList == null)
			return false;

		Enumeration e = sort(myList).elements();
		Object o;

		while (e.hasMoreElements()) {

			o = e.nextElement();
			// Entries that are not snapins are skipped and take no grid slot.
			if (o instanceof AtlasViewSnapin) {
				((AtlasViewSnapin)o).setLocation( startLocation );

				startLocation.x += 72;
				if (startLocation.x > 576) {
					startLocation.x = 36;
					startLocation.y += 48;
				}
			}
		}
		// Runs after placement so viewSize reflects the new child positions.
		resize();

	} catch( Exception e ) {
		Debug.print(e.getMessage());
		e.printStackTrace();
		return false;
	}
	return true;
}
/**
 * Containers get sorted by name and placed on a grid with the following spacing.
 * The function will adjust the vertical starting location by the view size.
 * Containers should overload this function if they have a particular layout they 
 * wish to use.
 */
public boolean layout(Vector compVector) {

	Debug.log("AtlasViewAdapter: layout");
	Debug.log("    viewSize width=" + viewSize.width + ", height=" + viewSize.height);
	Vector myVector = null;

	if (compVector != null)
		myVector = compVector;
	else
		return false;

	// Starts below the current view height so the new items go under existing content. For
	// example, with viewSize height 200 the first row is at y = 224.
	AtlasViewPoint startLocation = new AtlasViewPoint(36, (24 + viewSize.height));
	Debug.log("    New Start Location x=" + startLocation.x + ", y=" + startLocation.y);
	Enumeration e = sort(myVector).elements();
	Object o;

	while (e.hasMoreElements()) {
		o = e.nextElement();

		// Only AtlasViewAdapter entries are placed here, whereas layout() accepts any
		// AtlasViewSnapin.
		if (o instanceof AtlasViewAdapter) {
			Debug.log("    Object Name=" + ((AtlasViewAdapter)o).getName());
			Debug.log("    Object Location: x=" + startLocation.x + ", y=" + startLocation.y);
			((AtlasViewAdapter)o).setLocation(startLocation);

			startLocation.x += 72;
			if (startLocation.x > 576) {
				startLocation.x = 36;
				startLocation.y += 48;
			}
		}
	}
	// resize measures getChildrenList, not compVector, so items outside the children list do not
	// affect viewSize.
	resize();
	Debug.log("    New viewSize width=" + viewSize.width + ", height=" + viewSize.height);
	return true;
}
/**
 * Returns a vector of AtlasViewSnapin objects sorted by name 
 * in ascending order.
 */
protected static Vector sort(Vector unsorted) {

	// Null elements sort by a null name. Every other element must be an AtlasViewSnapin.
	return Sorter.sort( unsorted, 
						new NameLocator() {
							public String getName(Object thing) {
								if (thing == null)
									return null;
								return ((AtlasViewSnapin)thing).getName();
							}
						});
}
/**
 * Return a Rectangle representing the bounds of the node.  This 
 * will be used to adjust the size of the container to fit all 
 * the nodes within it.
 */
public Rectangle getRect()
{
	AtlasViewDimension size = getSize();
	// location is the centre: location (100, 60) with size 56 by 40 gives the rectangle (72, 40,
	// 56, 40).
	Rectangle rect = new Rectangle(location.x,location.y,size.width,size.height); 
	rect.x -= (rect.width/2);
	rect.y -= (rect.height/2);
	return rect;
}
/**
 * This method will set the dimension of the object based on the group's 
 * bounds.
 */
public void resize() {

	// Starting at (0, 0) keeps the origin in the union. For example, one child with rectangle (72,
	// 40, 56, 40) gives bounds 128 by 80, padded to a viewSize of 200 by 128.
	Rectangle bounds = new Rectangle(0,0,0,0);
	Enumeration enumerator = this.getChildrenList().elements();
	Object entry = null;
	while (enumerator.hasMoreElements()) {
		entry = enumerator.nextElement();
		if (entry instanceof AtlasViewAdapter)
			bounds.add(((AtlasViewAdapter)entry).getRect());
	}
	// Add a little padding to the width and height since the children's 
	// images are centered and this will assure the parent strech to handle 
	// the full view
	bounds.width += 72;
	bounds.height += 48;

	// The wallpaper counts only when both its location and its view size are set. It is added
	// after the padding, so it is not padded itself.
	if ((viewWallpaper != null)
		&& (viewWallpaper.getLocation() != null)
		&& (viewWallpaper.getViewSize() != null)) {
		Rectangle wall = new Rectangle(viewWallpaper.getLocation().x,viewWallpaper.getLocation().y,
			viewWallpaper.getViewSize().width,viewWallpaper.getViewSize().height);
		bounds.add( wall );
	}

	// set the new width and height
	viewSize.width = bounds.width;
	viewSize.height = bounds.height;
}
/*
 * Returns the parentId of this object, if it has one; 0 by default.
 */
public long getParentId() {
	return 0;
}
/**
 * objectId 0 marks an object without an ID, which equals only itself. Non-zero IDs compare equal
 * across subclasses.
 */
public boolean equals(Object o) {
	if (o instanceof AtlasViewAdapter) {
		if (getObjectId() == 0) return super.equals(o);
		if (getObjectId() != ((AtlasViewAdapter)o).getObjectId())
				return false;
	}
	else
		return false;

	return true;
}
/**
 * Replaces the children of this object; does nothing by default.
 */
public void setChildrenList(Vector v) {
}
/**
 * Return a string representation for debugging of this object.
 */
public String toString()
{
    // Make a shortened name
    String myName = getClass().getName();
    // Format: short class name, object ID, logical element ID, type.subType, then name.
    StringBuffer buffer = new StringBuffer(128);
    buffer.append(myName.substring(myName.lastIndexOf('.') + 1));
    buffer.append(" ");
    buffer.append(getObjectId());
    buffer.append(" ");
    buffer.append(getLogicalElementId());
    buffer.append(" ");
    buffer.append(getType());
    buffer.append(".");
    buffer.append(getSubType());
    buffer.append(" ");
    buffer.append(getName());
    return buffer.toString();
}
/**
 * Matches equals: identity hash for ID 0, otherwise the low 32 bits of the ID.
 */
public int hashCode()
{
    if ( getObjectId() == 0 )
        return super.hashCode();
    // Just return the objectId
    return (int)getObjectId();
}
}
