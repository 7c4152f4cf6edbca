/*
 * Stand-in for the JGL collections library: an iterator over a Array.
 */
package com.objectspace.jgl;

import java.util.List;

public class ArrayIterator extends IndexIterator
{
	ArrayIterator(List list, int index)
	{
		super(list, index);
	}
}
