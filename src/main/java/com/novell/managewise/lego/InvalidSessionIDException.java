package com.novell.managewise.lego;

// Thrown when an operation uses an invalid session ID
//
public class InvalidSessionIDException extends LegoException 
{
	// Constructs an InvalidSessionIDException

	public InvalidSessionIDException()
	{
	}


	// Constructs an InvalidSessionIDException with the specified detail message
	// @param s detail message
	//
	public InvalidSessionIDException(String s)
	{
		// The detail follows the fixed sentence directly. The no-argument form carries no message.
		super("This operation used an invalid session ID." + s);
	}
}
