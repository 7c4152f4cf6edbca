/*
 * Stand-in for the JGL collections library: the elements from begin up to, not including, end.
 */
package com.objectspace.jgl;

public class Range
{
	public ForwardIterator begin;
	public ForwardIterator end;

	public Range(ForwardIterator begin, ForwardIterator end)
	{
		this.begin = begin;
		this.end = end;
	}
}
