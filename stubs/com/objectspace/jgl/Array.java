/*
 * Stand-in for the JGL collections library: a growable array.
 */
package com.objectspace.jgl;

public class Array extends ListSequence
{
	public Array()
	{
	}

	/** An array of the given size, every element null. */
	public Array(int size)
	{
		for (int i = 0; i < size; i++)
			items.add(null);
	}

	public ArrayIterator begin()
	{
		return new ArrayIterator(items, 0);
	}

	public void ensureCapacity(int capacity)
	{
		items.ensureCapacity(capacity);
	}

	/** Copies the elements into the front of the given array. */
	public void copyTo(Object[] array)
	{
		items.toArray(array);
	}
}
