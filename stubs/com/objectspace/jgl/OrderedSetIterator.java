/*
 * Stand-in for the JGL collections library: an iterator over a OrderedSet.
 */
package com.objectspace.jgl;

import java.util.List;

public class OrderedSetIterator extends IndexIterator
{
	OrderedSetIterator(List list, int index)
	{
		super(list, index);
	}
}
