/*
 * Stand-in for the JGL collections library: what its sequences share, over a java.util.ArrayList.
 */
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Enumeration;

abstract class ListSequence implements Sequence, Cloneable
{
	ArrayList items = new ArrayList();

	public int size()
	{
		return items.size();
	}

	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	public Object at(int index)
	{
		return items.get(index);
	}

	public Object put(int index, Object object)
	{
		return items.set(index, object);
	}

	/** Appends the object; returns null. */
	public Object add(Object object)
	{
		items.add(object);
		return null;
	}

	public void clear()
	{
		items.clear();
	}

	public boolean contains(Object object)
	{
		return items.contains(object);
	}

	/** The elements from the first on, seen live. */
	public Enumeration elements()
	{
		return new IndexIterator(items, 0);
	}

	/** Removes every element equal to the object; returns how many. */
	public int remove(Object object)
	{
		int n = 0;
		while (items.remove(object))
			n++;
		return n;
	}

	/** Removes the element at the index and returns it. */
	public Object remove(int index)
	{
		return items.remove(index);
	}

	/** Removes the elements from index first to index last, both included. */
	public void remove(int first, int last)
	{
		items.subList(first, last + 1).clear();
	}

	public Object popFront()
	{
		return items.remove(0);
	}

	public Object clone()
	{
		try
		{
			ListSequence copy = (ListSequence) super.clone();
			copy.items = new ArrayList(items);
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e);
		}
	}

	public String toString()
	{
		return getClass().getSimpleName() + items;
	}
}
