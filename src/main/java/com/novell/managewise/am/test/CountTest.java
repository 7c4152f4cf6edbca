/*
 * Its main method has an empty body, so running it does nothing.
 */
package com.novell.managewise.am.test;

public class CountTest {
	public static void main(String args[])
	{
	}
}
