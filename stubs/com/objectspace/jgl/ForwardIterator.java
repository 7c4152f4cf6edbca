/*
 * Stand-in for the JGL collections library: an iterator that moves forward; two are equal at the same position of the same container.
 */
package com.objectspace.jgl;

public interface ForwardIterator extends InputIterator
{
}
