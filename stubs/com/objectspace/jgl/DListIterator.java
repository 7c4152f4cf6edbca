/*
 * Stand-in for the JGL collections library: an iterator over a DList.
 */
package com.objectspace.jgl;

import java.util.List;

public class DListIterator extends IndexIterator
{
	DListIterator(List list, int index)
	{
		super(list, index);
	}
}
