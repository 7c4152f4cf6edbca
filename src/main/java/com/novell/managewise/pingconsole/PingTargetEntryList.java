package com.novell.managewise.pingconsole;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
* Implements a class similar to java.util.Vector that holds
* PingTargetEntryImpl elements. This class isn't a replacement for
* java.util.Vector.
*/


public class PingTargetEntryList implements Serializable
{
	// Default values for initial size of a PingTargetEntryList and
	// capacity increment
	public static final int DEFAULT_INITIAL_SIZE = 10;
	public static final int DEFAULT_INCREMENT = 10;

	// Dynamic array of PingEntrys
	private PingTargetEntryImpl[] data;

	// Capacity of this vector is expanded by this quantity when all the
	// free slots are occupied
	private int increment = DEFAULT_INCREMENT;

	// The number of entries in this PingTargetEntryList
	private int size;

	// Creates a PingTargetEntryList
	public PingTargetEntryList(int initialSize, int increm)
	{
		// Non-positive arguments fall back to the defaults of 10 slots and growth by 10.
		if (increm > 0)
			increment = increm;

		if (initialSize > 0)
			data = new PingTargetEntryImpl[initialSize];
		else
			data  = new PingTargetEntryImpl[DEFAULT_INITIAL_SIZE];

		return;
	}

	// Creates a PingTargetEntryList with default capacity and increment
	public PingTargetEntryList()
	{
		data = new PingTargetEntryImpl[DEFAULT_INITIAL_SIZE];
	}

	public PingTargetEntryImpl elementAt(int index)
	{
		if ((index < 0) || (index >= size))
			throw new ArrayIndexOutOfBoundsException(index + " < 0 or " +
									index + " >= " + size);

		return data[index];
	}

	public PingTargetEntryImpl firstElement()
	{
		if (size == 0)
			throw new NoSuchElementException();

		return data[0];
	}

	public PingTargetEntryImpl lastElement()
	{
		if (size == 0)
			throw new NoSuchElementException();

		return data[size - 1];
	}

	public void addElement(PingTargetEntryImpl entry)
	{
		// Growth is linear. With the defaults, capacity goes from 10 to 20 when the 11th entry is
		// added and to 30 at the 21st.
		if ((size+1) > data.length)
			incrementCapacity();

		// Null and duplicate entries are accepted; indexOf returns the first match.
		data[size++] = entry;
		return;
	}

	public PingTargetEntryImpl removeElementAt(int index)
	{
		PingTargetEntryImpl removedElement = null;
		int nBytesToCopy = 0;

		if ((index < 0) || (index >= size))
			throw new ArrayIndexOutOfBoundsException(index + " < 0 or " +
									index + " >= " + size);

		removedElement = data[index];

		// Shift all the elements after the removed element otherwise holes
		// would appear in the vector, index of each element after the removed
		// would also be incorrect
		nBytesToCopy = size - index - 1;
		// Removing index 1 of 5 moves the 3 entries at 2 to 4 down by one. Removing the last entry
		// moves none.
		if (nBytesToCopy > 0)
			System.arraycopy(data, index+1, data, index, nBytesToCopy);

		size--;

		// Clears the vacated last slot so it holds no second reference to the entry that was moved
		// down.
		data[size] = null;
		return removedElement;
	}

	public PingTargetEntryImpl setElementAt(int index, PingTargetEntryImpl entry)
	{
		PingTargetEntryImpl oldValue = null;

		if ((index < 0) || (index >= size))
			throw new ArrayIndexOutOfBoundsException(index + " < 0 or " +
									index + " >= " + size);

		oldValue = data[index];
		data[index] = entry;

		return oldValue;
	}


	// Checks if the entry is present in the PingTargetEntryList,
	// the entry passed to this function must have a non-null Address
	public boolean contains(PingTargetEntryImpl entry)
	{
		int index = indexOf(entry);

		if (index < 0)
			return false;
		else
			return true;
	}

	public int indexOf(PingTargetEntryImpl entry)
	{
		if (entry == null)
		{
			for (int index = 0; index < size; index++)
				if (data[index] == null)
					return index;
		}
		else
		{
			// Server address is ignored here, so entries on different servers with the same
			// address and service name match.
			for (int index = 0; index < size; index++)
				if (entry.equals(data[index], false))
					return index;
		}

		return -1;
	}

	public void clear()
	{
		for (int index = 0; index < size; index++)
			data[index] = null;

		size = 0;
	}

	public void trimToSize()
	{
		PingTargetEntryImpl[] newData = null;
		int newLength = 0;
		int length = data.length;

		// With size 0 this leaves a zero-length array, and the next addElement grows it by the
		// increment.
		if (size < length)
		{
			newData = data;
			data = new PingTargetEntryImpl[size];
			System.arraycopy(newData, 0, data, 0, size);
		}
	}

	public int size()
	{
		return size;
	}

	public int capacity()
	{
		return data.length;
	}

	private void incrementCapacity()
	{
		int length = data.length;
		PingTargetEntryImpl[] newData = null;

		newData = data;
		data = new PingTargetEntryImpl[length + increment];
		System.arraycopy(newData, 0, data, 0, size);

		return;
	}

	public static void main(String args[])
	{
	}
}
