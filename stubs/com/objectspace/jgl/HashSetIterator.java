/*
 * Stand-in for the JGL collections library: an iterator over a HashSet.
 */
package com.objectspace.jgl;

import java.util.List;

public class HashSetIterator extends IndexIterator
{
	HashSetIterator(List list, int index)
	{
		super(list, index);
	}
}
