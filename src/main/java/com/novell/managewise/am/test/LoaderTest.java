/*
 * Entry point whose main ignores its arguments and returns at once.
 */
package com.novell.managewise.am.test;

public class LoaderTest
{
	public static void main(String[] args)
	{
	}
}
