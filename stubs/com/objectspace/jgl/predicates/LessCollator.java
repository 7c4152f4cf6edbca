/*
 * Stand-in for the JGL collections library: true when the first object's text sorts before the second's by the default locale's collator.
 */
package com.objectspace.jgl.predicates;

import com.objectspace.jgl.BinaryPredicate;

import java.text.Collator;

public class LessCollator implements BinaryPredicate
{
	private final Collator collator = Collator.getInstance();

	public boolean execute(Object first, Object second)
	{
		return collator.compare(first.toString(), second.toString()) < 0;
	}
}
