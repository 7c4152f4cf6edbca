package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a collection of object entries in the console.
 * This class implemented as an enumeration of
 * all object entries in the console.
 * 
 */
public class AtlasSnEnumeration implements ObjectEntryEnumeration
{	/** 
	 * Reference to the AtlasSn. 
	 */
	private AtlasSn	nameSpace;
	/** 
	 * Reference to the Atlas Namespace Utility 
	 */
	private AtlasSnUtil			atSnUtil;
	/** 
	 * Reference to the Vector that contains a collection 
	 * of ObjectEntries
	 */
	private Vector   entryList = new Vector();

	/** 
	 * Reference to the Enumeration of the entryList (ObjectEntryEnumeration) 
	 */
	private Enumeration entryEnum = entryList.elements();


	/**
	 *  Initializer.
	 *
	 * @param 	objectList	List of entries to be contained in this enumeration
	 */
	AtlasSnEnumeration(Vector objectList)
	{
		// Rejecting null here keeps entryList and entryEnum non-null for every later call.
		if (objectList == null)
            throw new IllegalArgumentException("Childrent List cannot be null");

		// The caller's Vector is kept by reference, not copied, so later changes to it show up in
		// contains() and size().
		this.entryList = objectList;
		this.entryEnum = entryList.elements();
	}


	/** 
	 * Returns the next object entry in the enumeration.
	 *
	 * @return	Next object entry in the enumeration.
	 */
	public synchronized ObjectEntry next()
	{
		// Throws NoSuchElementException once the entries are used up; call hasMoreElements()
		// first. An element that is not an ObjectEntry fails the cast.
		return (ObjectEntry)entryEnum.nextElement();
	}

	/** 
	 * Determines if the objectEntry is in this enumeration.
	 *
	 * @param objectEntry	ObjectEntry.
	 * @return  True if objectEntry exists, otherwise false.
	 */
	 public synchronized boolean contains(ObjectEntry objectEntry)
	 {
		// Searches the whole list, including entries already returned, using equals().
		return entryList.contains(objectEntry);
	}


	/** 
	 * Returns the next object entry in the enumeration.
	 *
	 * @return	Reference to the next entry in the enumeration.
	 */
	public synchronized Object nextElement()
	{
		return this.next();
	}


	/** 
	 * Returns true if there are more object entries, otherwise false.
	 *
	 * @return	True if more object entries exist, 
	 *		otherwise false.
	 */
	public synchronized boolean hasMoreElements()
	{
		return entryEnum.hasMoreElements();
	}

	/** 
	 * Resets the enumeration to the beginning of the enumeration.
	 */
	protected synchronized void reset()
	{
		// Only the walk position restarts; the entries stay the same.
		entryEnum = entryList.elements();
	}

	
	/** 
	 * Gets the number of object entries in the enumeration.
	 * 
	 * @return	The number of object entries of the enumeration.
     */
    protected synchronized int size()
	{
		// Counts all entries regardless of how many have been returned.
		return entryList.size();
    }
}
