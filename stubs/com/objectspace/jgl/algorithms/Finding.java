/*
 * Stand-in for the JGL collections library: finding an element by a predicate.
 */
package com.objectspace.jgl.algorithms;

import com.objectspace.jgl.Container;
import com.objectspace.jgl.ForwardIterator;
import com.objectspace.jgl.UnaryPredicate;

public final class Finding
{
	private Finding()
	{
	}

	/** The first element for which the predicate holds, or null. */
	public static Object detect(Container container, UnaryPredicate predicate)
	{
		for (ForwardIterator i = container.begin(); !i.atEnd(); i.advance())
			if (predicate.execute(i.get()))
				return i.get();
		return null;
	}
}
