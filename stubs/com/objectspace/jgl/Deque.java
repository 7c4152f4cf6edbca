/*
 * Stand-in for the JGL collections library: a double-ended queue reached also by index.
 */
package com.objectspace.jgl;

public class Deque extends ListSequence
{
	public ForwardIterator begin()
	{
		return new IndexIterator(items, 0);
	}

	public Object popBack()
	{
		return items.remove(items.size() - 1);
	}
}
