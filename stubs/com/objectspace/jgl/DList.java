/*
 * Stand-in for the JGL collections library: a doubly linked list.
 */
package com.objectspace.jgl;

import java.util.Collections;

public class DList extends ListSequence
{
	public DListIterator begin()
	{
		return new DListIterator(items, 0);
	}

	/** The position after the last element. */
	public DListIterator end()
	{
		return new DListIterator(items, items.size());
	}

	public Object front()
	{
		return items.get(0);
	}

	public Object back()
	{
		return items.get(items.size() - 1);
	}

	public void pushFront(Object object)
	{
		items.add(0, object);
	}

	public void pushBack(Object object)
	{
		items.add(object);
	}

	public void reverse()
	{
		Collections.reverse(items);
	}

	/** Removes the element at the iterator, which then stands at the next one. */
	public void remove(DListIterator position)
	{
		items.remove(position.index);
	}

	/** Inserts the elements from first up to last before the position. */
	public void insert(DListIterator position, ForwardIterator first, ForwardIterator last)
	{
		int at = position.index;
		for (ForwardIterator i = first; !i.equals(last); i.advance())
			items.add(at++, i.get());
	}

	/** Moves every element of the other list before the position; the other list is left empty. */
	public void splice(DListIterator position, DList other)
	{
		items.addAll(position.index, other.items);
		other.items.clear();
	}

	/** Moves the other list's elements from first up to last before the position. */
	public void splice(DListIterator position, DList other, DListIterator first, DListIterator last)
	{
		java.util.List moved = other.items.subList(first.index, last.index);
		items.addAll(position.index, moved);
		moved.clear();
	}
}
