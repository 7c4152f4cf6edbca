/*
 * Stand-in for the JGL collections library: a set kept in the order of a "less than" predicate; two elements are the same when
 * neither is less than the other. Made with (predicate, true) it keeps such duplicates.
 */
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Enumeration;

public class OrderedSet implements Container
{
	private final BinaryPredicate less;
	private final boolean allowDuplicates;
	private final ArrayList items = new ArrayList();

	public OrderedSet(BinaryPredicate less)
	{
		this(less, false);
	}

	public OrderedSet(BinaryPredicate less, boolean allowDuplicates)
	{
		this.less = less;
		this.allowDuplicates = allowDuplicates;
	}

	/** The index of the first element not less than the object. */
	private int lowerBound(Object object)
	{
		int lo = 0, hi = items.size();
		while (lo < hi)
		{
			int mid = (lo + hi) >>> 1;
			if (less.execute(items.get(mid), object))
				lo = mid + 1;
			else
				hi = mid;
		}
		return lo;
	}

	private boolean same(int index, Object object)
	{
		return index < items.size() && !less.execute(object, items.get(index));
	}

	/** Adds the object unless the same one is there and duplicates are not kept: then returns that one, else null. */
	public Object add(Object object)
	{
		int i = lowerBound(object);
		if (!allowDuplicates && same(i, object))
			return items.get(i);
		while (same(i, object))
			i++;
		items.add(i, object);
		return null;
	}

	/** Adds the object in place of the same one and returns that one, or null. */
	public Object put(Object object)
	{
		int i = lowerBound(object);
		if (same(i, object))
			return items.set(i, object);
		items.add(i, object);
		return null;
	}

	/** The element that is the same as the object, or null. */
	public Object get(Object object)
	{
		int i = lowerBound(object);
		return same(i, object) ? items.get(i) : null;
	}

	public boolean contains(Object object)
	{
		return get(object) != null;
	}

	public void clear()
	{
		items.clear();
	}

	public int size()
	{
		return items.size();
	}

	public Enumeration elements()
	{
		return new IndexIterator(items, 0);
	}

	public OrderedSetIterator begin()
	{
		return new OrderedSetIterator(items, 0);
	}

	public String toString()
	{
		return "OrderedSet" + items;
	}
}
