package com.novell.managewise.desktop.common.ui;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.DList;
import com.objectspace.jgl.algorithms.Sorting;
import com.objectspace.jgl.predicates.LessString;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * List model whose entries live in a DList and whose listeners live in an Array. Every change
 * raises a single CONTENTS_CHANGED event covering the whole list, never an interval added or
 * removed event.
 */
class NListDataModel implements ListModel {
	// Member variables
	private boolean autoSort = false;

	private boolean allowDuplicates = false;

	private Array dataListeners;

	private DList entries;

	/**
	 * Orders by the upper-cased toString() of each item, so "abc" sorts before "ABD" and "abc" is
	 * not less than "ABC".
	 */
	private class LessStringCaseIgnore implements BinaryPredicate
    {
        public LessStringCaseIgnore()
        {
        }

	    public boolean execute(Object x, Object y)
	    {
			String first = x.toString().toUpperCase();
			String second = y.toString().toUpperCase();

			return ( first.compareTo(second) < 0 );
	    }
    }

	NListDataModel(boolean sort) {
		dataListeners = new Array();
		entries = new DList();
		autoSort = sort;
	}

	// Append an array of items at the end of the internal list and
	// raise the ListDataEvent
	public void addArrayOfElements(Array ae) {
		// A null array counts as empty. Listeners are still notified, or the list re-sorted, even
		// when nothing was added.
		for (int k = 0, size = (ae == null) ? 0 : ae.size(); k < size; k++) {
			Object obj = ae.at(k);
			doElementAdd(obj);
		}
		if (autoSort)
			sort();
		else
			notifyContentsChanged();
	}

	// Append an item at the end of the internal list and raise the
	// ListDataEvent
	public void addElement(Object obj) {
		// Listeners hear nothing when the item is rejected as a duplicate.
		if (doElementAdd(obj)) {
			if (autoSort)
				sort();
			else
				notifyContentsChanged();
		}
	}

	// Append an array of items at the end of the internal list and raise the
	// ListDataEvent
	public void addElements(Object[] az) {
		for (int k = 0, size = (az == null) ? 0 : az.length; k < size; k++)
			doElementAdd(az[k]);
		if (autoSort)
			sort();
		else
			notifyContentsChanged();
	}

	// Add a listener to the list that's notified each time a change to
	// the data model occurs
	public void addListDataListener(ListDataListener listener) {
		if (!dataListeners.contains(listener)) {
			dataListeners.add(listener);
		}
	}

	// Append a vector of items at the end of the internal list and
	// raise the ListDataEvent
	public void addVectorOfElements(Vector ve) {
		// The Vector itself must not be null. Only the array forms treat null as empty.
		for (Enumeration e = ve.elements(); e.hasMoreElements();)
			doElementAdd(e.nextElement());
		if (autoSort)
			sort();
		else
			notifyContentsChanged();
	}

	// Take care of adding the given object
	private boolean doElementAdd(Object obj) {
		boolean added = false;

		// Duplicate detection relies on the entries' equals(). For NListNode entries that means
		// matching label text.
		if (!allowDuplicates) {
			if (!entries.contains(obj)) {
				entries.add(obj);
				added = true;
			}
		} else {
			entries.add(obj);
			added = true;
		}

		return added;
	}

	// Return all of the elements as an Enumeration
	public Enumeration elements() {
		return entries.elements();
	}

	// Return the element at the given index, or null if out of range
	public Object getElementAt(int index) {
		if (index < 0 || index >= entries.size())
			return null;
		else
			return entries.at(index);
	}

	// Get the size of the internal list
	public int getSize() {
		return entries.size();
	}

	// Raise a ListDataEvent to notify the registered listeners
	// that an update has happened to the data model
	private void notifyContentsChanged() {
		ListDataEvent ee = null;
		ListDataListener listener = null;

		for (Enumeration e = dataListeners.elements(); e.hasMoreElements();) {
			// The range is always 0 to size - 1, so an empty list reports index1 = -1. A fresh
			// event is built for each listener.
			ee = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0,
					entries.size() - 1);
			listener = (ListDataListener) e.nextElement();
			listener.contentsChanged(ee);
		}
	}

	// Remove all elements in the internal list and raise the
	// ListDataEvent if needed
	public void removeAllElements() {
		// The guard keeps the range from becoming 0..-1 on an empty list.
		if (entries.size() > 0) {
			entries.remove(0, entries.size() - 1);
			notifyContentsChanged();
		}
	}

	// Remove the given element from the internal list and raise
	// the ListDataEvent
	public void removeElement(Object obj) {
		// Listeners are notified even when obj was not in the list.
		entries.remove(obj);
		notifyContentsChanged();
	}

	// Remove the element at the given index and raise the
	// ListDataEvent
	public void removeElementAtIndex(int index) {
		entries.remove(index);
		notifyContentsChanged();
	}

	// Unregister a listener from the list
	public void removeListDataListener(ListDataListener listener) {
		if (dataListeners.contains(listener)) {
			dataListeners.remove(listener);
		}
	}

	// Set/Unset sorting
	public void setAutoSort(boolean trueIfSort) {
		// Existing entries are not re-sorted here; the new setting applies from the next add.
		autoSort = trueIfSort;
	}

	// Allow/Disallow duplicate items in the list
	public void setDuplicateEntries(boolean trueIfAllow) {
		// Turning duplicates off does not remove duplicates that are already present.
		allowDuplicates = trueIfAllow;
	}

	// Sort the items in the list
	public void sort() {
		// Always sorts with LessString, whatever case-ignoring order is defined above. sort()
		// raises the notification itself, so the add methods call either sort() or
		// notifyContentsChanged(), never both.
		Sorting.sort(entries, new LessString());
		notifyContentsChanged();
	}
}
