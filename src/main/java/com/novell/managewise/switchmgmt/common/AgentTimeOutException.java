package com.novell.managewise.switchmgmt.common;

/*
 * The intention of this exception is to indicate the failure in 
 * fetching data from Agent.
 */
public class AgentTimeOutException extends Exception
{
	/**
	 * Carries no message. PortIfIndexTable throws it when the final fetch ends with error status
	 * 5.
	 */
	public AgentTimeOutException()
	{
	}
}
