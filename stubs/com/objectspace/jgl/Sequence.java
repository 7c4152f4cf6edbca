/*
 * Stand-in for the JGL collections library: a container whose elements are reached by index.
 */
package com.objectspace.jgl;

public interface Sequence extends Container
{
	Object at(int index);

	Object put(int index, Object object);
}
