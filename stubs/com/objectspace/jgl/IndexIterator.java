/*
 * Stand-in for the JGL collections library: the position of an iterator in the list that holds a container's elements.
 */
package com.objectspace.jgl;

import java.util.List;

class IndexIterator implements ForwardIterator
{
	final List list;
	int index;

	IndexIterator(List list, int index)
	{
		this.list = list;
		this.index = index;
	}

	public boolean atEnd()
	{
		return index >= list.size();
	}

	public Object get()
	{
		return list.get(index);
	}

	public void advance()
	{
		index++;
	}

	public void advance(int n)
	{
		index += n;
	}

	public boolean hasMoreElements()
	{
		return !atEnd();
	}

	public Object nextElement()
	{
		return list.get(index++);
	}

	public boolean equals(Object other)
	{
		return other instanceof IndexIterator && ((IndexIterator) other).list == list && ((IndexIterator) other).index == index;
	}

	public int hashCode()
	{
		return index;
	}
}
