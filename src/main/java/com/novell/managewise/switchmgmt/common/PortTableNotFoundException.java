package com.novell.managewise.switchmgmt.common;

/*
 * The intention of this exception is to indicate that no port table
 * rows could be fetched from the Agent.
 */
public class PortTableNotFoundException extends Exception
{
	/**
	 * Carries no message. PortIfIndexTable throws it when the fetched table has zero rows.
	 */
	public PortTableNotFoundException()
	{
	}
}
