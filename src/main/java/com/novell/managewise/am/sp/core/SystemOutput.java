/*
 * Implements IOutputInterface by writing each line to standard output.
 */
package com.novell.managewise.am.sp.core;

public class SystemOutput implements IOutputInterface
{

	public void Printline(String str)
		{
			System.out.println(str);
		}
}
