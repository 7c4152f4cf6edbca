/*
 * Stand-in for the JGL collections library: an iterator over a HashMap.
 */
package com.objectspace.jgl;

import java.util.List;

public class HashMapIterator extends IndexIterator
{
	HashMapIterator(List list, int index)
	{
		super(list, index);
	}
}
