/*
 * Hands out PingOnceInterface objects through a static factory, as the constructor is private and
 * ignores the server string.
 */
package com.novell.managewise.pingconsole;

public final class PingOnce implements PingOnceInterface {

	private PingOnce(String addr) {}
	
	public static PingOnceInterface getPingOnceInterface(String server ) {
		return new PingOnce(server);
	}
	
	/* (non-Javadoc)
	 * @see com.novell.managewise.pingconsole.PingOnceInterface#ping(java.lang.String, int, int)
	 */
	public int ping(String addr, int protocol, int timeout) {
		// Every call returns STATUS_DOWN, whatever address, protocol or timeout is passed.
		return (PingOnceInterface.STATUS_DOWN);		 
	}

}
