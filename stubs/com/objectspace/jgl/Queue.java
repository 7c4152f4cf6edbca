/*
 * Stand-in for the JGL collections library: a first-in first-out queue; it may be filled and emptied from different threads.
 */
package com.objectspace.jgl;

import java.util.concurrent.ConcurrentLinkedQueue;

public class Queue
{
	private final ConcurrentLinkedQueue items = new ConcurrentLinkedQueue();

	public void push(Object object)
	{
		items.add(object);
	}

	/** Removes and returns the oldest object; null when the queue is empty. */
	public Object pop()
	{
		return items.poll();
	}

	public int size()
	{
		return items.size();
	}
}
