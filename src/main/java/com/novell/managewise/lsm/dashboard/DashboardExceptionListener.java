/*
 * Declares sixteen distinct integer error codes, numbered 1 through 16, and one callback that
 * receives such a code so an implementer can react to the kind of failure reported.
 */
package com.novell.managewise.lsm.dashboard;

/**
 * Interface used by DashboardController to report errors
 * encountered during processing.
 *
 */
public interface DashboardExceptionListener{

	public static final
		int IOExceptions		                =1;

	public static final
		int UninitializedDataDefinitionExceptions	=2;

	public static final
		int ProxyAddressNotSetExceptions	=3;

	public static final
		int ProxyNotRespondingExceptions	=4;

	public static final
		int MissingResourceExceptions		=5;

	public static final
		int NumberFormatExceptions		=6;

	public static final
		int ObjectSelectionException  = 7;

	public static final
		int PollOff										=8;

	public static final
		int PollSuspended              =9;

	public static final
		int AgentNotFound								=10;
	public static final
		int IFError 										= 11;

	public static final
		int UnableToRegister	=12;

	public static final
		int TimeOut								=13;

	public static final
		int SnmpError						=14;

	public static final
		int CreateControlRowFailException               =15;

	public static final
		int InterruptedExceptions		=16;

	/**
	 * Receives one of the codes above; nothing in the interface limits the int to 1 through 16, so
	 * other values can arrive.
	 */
	void handleException(int whichone);

}
