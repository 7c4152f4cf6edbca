/*
 * Stand-in for the JGL collections library: a test of one object.
 */
package com.objectspace.jgl;

public interface UnaryPredicate
{
	boolean execute(Object object);
}
