/*
 * Exception for illegal trend date arguments, with a fixed default message or a caller-supplied
 * one.
 */
package com.novell.managewise.lego;

public class IllegalTrendDateArgumentException extends LegoException
{
	public IllegalTrendDateArgumentException()
	{
		super("Illegal Trend Date Argument Exception");
	}

	public IllegalTrendDateArgumentException(String errormessage)
	{
		super(errormessage);
	}
}
