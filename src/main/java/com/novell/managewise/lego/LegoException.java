/*
 * Checked exception whose message always starts with "Lego Exception".
 */
package com.novell.managewise.lego;

public class LegoException extends Exception
{
	public LegoException()
	{
		super("Lego Exception");
	}

	public LegoException(String err)
	{
		super("Lego Exception: " + err);
	}
}
