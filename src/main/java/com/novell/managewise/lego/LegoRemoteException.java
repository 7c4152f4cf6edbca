/*
 * A CORBA user exception carrying a single message string, which getMessage returns; it may be
 * null.
 */
package com.novell.managewise.lego;

public class LegoRemoteException
	extends org.omg.CORBA.UserException
{
	String m_message;

	public LegoRemoteException(String message)
	{
		m_message = message;
	}

	public LegoRemoteException()
	{
	}

	public String getMessage()
	{
		return m_message;
	}
}
