package com.novell.managewise.am.base;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;

	/*
	This class represents the AMException Exception object.
	*/

public final class AMException extends UserException
{
	/*
	Represents the exception error message.
	*/
	public String reason;

	/**
	 * Leaves reason null; AMExceptionHelper.read fills it in after construction.
	 */
	public AMException()
	{
	}

	public AMException(String _reason)
	{
		reason = _reason;
	}

	/*
		Converts an exception to a human readable string.

		@return the message in the exception converted to any.
	*/
	public String toString()
	{
		// The text comes from an Any holding this exception, so its exact format is whatever the
		// ORB's Any.toString produces.
		ORB orb = ORB.init();
		Any any = orb.create_any();
		AMExceptionHelper.insert(any,this);
		return any.toString();
	}
}
