/*
 * A thread-safe first-in first-out hand-off. add appends and wakes every waiter, get blocks on
 * this object's monitor until an element or shutdown arrives, and shutdown wakes all blocked
 * callers.
 */
package com.novell.managewise.maps.atlashelper;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A first-in first-out queue whose get() waits for an element; after shutdown() it returns null.
 */
public class BlockingQue implements Que
{
	private Vector elements = new Vector();
	private boolean shutdown = false;

	public synchronized void add(Object obj)
	{
		elements.addElement(obj);
		notifyAll();
	}

	public synchronized Object get()
	{
		while (elements.isEmpty() && !shutdown)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				return null;
			}
		}
		// After shutdown, elements already queued are still handed out in order. Null comes back
		// only once the queue is drained, or when a waiting get is interrupted.
		if (elements.isEmpty())
			return null;
		Object obj = elements.firstElement();
		elements.removeElementAt(0);
		return obj;
	}

	public synchronized Enumeration elements()
	{
		return ((Vector) elements.clone()).elements();
	}

	public synchronized int size()
	{
		return elements.size();
	}

	public synchronized void shutdown()
	{
		shutdown = true;
		notifyAll();
	}
}
