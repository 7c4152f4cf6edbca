/*
 * Stand-in for the JGL collections library: a test of two objects, such as "less than" for sorting.
 */
package com.objectspace.jgl;

public interface BinaryPredicate
{
	boolean execute(Object first, Object second);
}
