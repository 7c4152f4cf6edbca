/*
 * Stand-in for the JGL collections library: a key and its value, as a HashMap's iterator yields them.
 */
package com.objectspace.jgl;

public class Pair
{
	public Object first;
	public Object second;

	public Pair(Object first, Object second)
	{
		this.first = first;
		this.second = second;
	}

	public String toString()
	{
		return "Pair( " + first + ", " + second + " )";
	}
}
