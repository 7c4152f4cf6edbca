package com.novell.managewise.pingserver;

/**
 *  Exception that is raised while loading a ping driver that is not
 *  available.
 */
public class PingDriverNotAvailableException extends Exception {
	private int clientID;

	/**
	 * Message names the service whose driver class could not be loaded.
	 */
	public PingDriverNotAvailableException(String exception){
		super(exception);
	}
}
