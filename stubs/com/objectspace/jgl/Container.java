/*
 * Stand-in for the JGL collections library: what every container offers.
 */
package com.objectspace.jgl;

public interface Container
{
	int size();

	/** An iterator at the first element. */
	ForwardIterator begin();
}
