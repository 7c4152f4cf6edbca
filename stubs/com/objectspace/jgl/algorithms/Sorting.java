/*
 * Stand-in for the JGL collections library: sorting by a "less than" predicate (stable).
 */
package com.objectspace.jgl.algorithms;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.Container;
import com.objectspace.jgl.ForwardIterator;
import com.objectspace.jgl.Range;
import com.objectspace.jgl.Sequence;

import java.util.ArrayList;
import java.util.List;

public final class Sorting
{
	private Sorting()
	{
	}

	/** Sorts the sequence in place by the elements' hash codes. */
	public static void sort(Sequence sequence)
	{
		sort(sequence, (a, b) -> a.hashCode() < b.hashCode());
	}

	/** Sorts the sequence in place so that no element is less than the one before it. */
	public static void sort(Sequence sequence, BinaryPredicate less)
	{
		Object[] a = new Object[sequence.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = sequence.at(i);
		mergeSort(a, new Object[a.length], 0, a.length, less);
		for (int i = 0; i < a.length; i++)
			sequence.put(i, a[i]);
	}

	/** The container's elements in sorted order, as a range; the container is left as it is. */
	public static Range iterSort(Container container, BinaryPredicate less)
	{
		List<Object> sorted = new ArrayList<>();
		for (ForwardIterator i = container.begin(); !i.atEnd(); i.advance())
			sorted.add(i.get());
		Object[] a = sorted.toArray();
		mergeSort(a, new Object[a.length], 0, a.length, less);
		com.objectspace.jgl.Array result = new com.objectspace.jgl.Array();
		for (Object o : a)
			result.add(o);
		ForwardIterator end = result.begin();
		for (int i = 0; i < a.length; i++)
			end.advance();
		return new Range(result.begin(), end);
	}

	private static void mergeSort(Object[] a, Object[] tmp, int lo, int hi, BinaryPredicate less)
	{
		if (hi - lo < 2)
			return;
		int mid = (lo + hi) >>> 1, i = lo, j = mid, k = lo;
		mergeSort(a, tmp, lo, mid, less);
		mergeSort(a, tmp, mid, hi, less);
		while (i < mid && j < hi)
			tmp[k++] = less.execute(a[j], a[i]) ? a[j++] : a[i++];
		while (i < mid)
			tmp[k++] = a[i++];
		while (j < hi)
			tmp[k++] = a[j++];
		System.arraycopy(tmp, lo, a, lo, hi - lo);
	}
}
