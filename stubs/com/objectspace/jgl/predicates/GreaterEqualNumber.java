/*
 * Stand-in for the JGL collections library: true when the first number is greater than or equal to the second.
 */
package com.objectspace.jgl.predicates;

import com.objectspace.jgl.BinaryPredicate;

public class GreaterEqualNumber implements BinaryPredicate
{
	public boolean execute(Object first, Object second)
	{
		return ((Number) first).doubleValue() >= ((Number) second).doubleValue();
	}
}
