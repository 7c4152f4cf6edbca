package com.novell.managewise.pingconsole;

/**
 * User exposed interface for pinging devices
 * 
 */
public interface PingOnceInterface {
	/**
	 * Protocol to be used to send IPX packets 
	 */
	public static final int IPX = 0;

	/**
	 * Protocol to use to send IP packets 
	 */
	public static final int IP = 1;

	/**
	 * Status to indicate that the device is reachable
	 */
	public static final int STATUS_UP = 1;

	/**
	 * Status to indicate that the device is NOT reachable
	 */
	public static final int STATUS_DOWN = 2;
    
    /**
     * Method to check devices' status by sending ping packets over IPX
     * or IP protocols. The timeout will specify how long the program
     * should wait before it declares that the device is down.
     */
    public int ping(String addr, int protocol, int timeout);
}
