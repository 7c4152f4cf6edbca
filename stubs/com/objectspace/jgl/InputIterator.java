/*
 * Stand-in for the JGL collections library: an iterator that reads the element at its position.
 */
package com.objectspace.jgl;

import java.util.Enumeration;

public interface InputIterator extends Enumeration
{
	boolean atEnd();

	Object get();

	void advance();
}
