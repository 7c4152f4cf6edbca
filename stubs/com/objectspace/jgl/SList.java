/*
 * Stand-in for the JGL collections library: a singly linked list, used here as a first-in first-out list.
 */
package com.objectspace.jgl;

public class SList extends ListSequence
{
	public ForwardIterator begin()
	{
		return new IndexIterator(items, 0);
	}
}
