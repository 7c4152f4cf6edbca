package com.novell.managewise.am.sp.core;

/**
 * Title:        MW
 *
 * Description:  Alarm Sub System
 */

public interface IOutputInterface
{
	/**
	 * Takes one line of text output.
	 */
	public abstract void Printline(String line);
}
