package com.novell.managewise.pingserver;

/**
 * Holds the application specific constants for pinging to use 
 * predetermined port numbers.
 */
public interface PingDriverConstants {
	/* Constants for resourcebundles */
	public static final String RESOURCE_BUNDLE_NAME = "PingDriversList";
	/**
	 * Read both as a ResourceBundle and as a .properties stream by PingDriverManager.
	 */
	public static final String RESOURCE_BUNDLE_NAME2 = "PingServerResources";
	public static final String RESOURCE_BUNDLE_NAME3 = "PingTCPServicesPorts";

	/* Initial HashTable size (to hold driver objects)*/
	public static final int INITIAL_DRIVER_LIST_SIZE = 50;
	/**
	 * Load factor shared by the driver-instance table and the loaded-class table.
	 */
	public static final float DEFAULT_LOADFACTOR = 0.75f;
	/* Initial size of the table of loaded driver classes */
	public static final int AVAILABLE_NO_OF_DRIVERS =15; 
	/**
	 * Fallback size of the round trip delay history when NoOfRTDSamples cannot be parsed.
	 */
	public static final int NO_OF_RTD_SAMPLES =5;
	public static final int DEFAULT_NO_OF_RETRIES = 3;

	/* Return values from IP driver */
    public static final int IP_DRIVER_INIT_SUCCESSFUL = 1;
    /**
     * IP, IPX and generic codes share the same numbers, so a comparison against any of the three
     * sets gives the same answer.
     */
    public static final int IP_DRIVER_INIT_FAILURE = -1;
    public static final int IP_PACKET_SEND_SUCCESSFUL = 2;
    public static final int IP_PACKET_SEND_FAILURE = -2;
    public static final int IP_PACKET_RECV_SUCCESSFUL = 3;
    public static final int IP_PACKET_RECV_FAILURE = -3;

	/* Return values from IPX driver */
    public static final int IPX_DRIVER_INIT_SUCCESSFUL = 1;
    public static final int IPX_DRIVER_INIT_FAILURE = -1;
    public static final int IPX_PACKET_SEND_SUCCESSFUL = 2;
    public static final int IPX_PACKET_SEND_FAILURE = -2;
    public static final int IPX_PACKET_RECV_SUCCESSFUL = 3;
    public static final int IPX_PACKET_RECV_FAILURE = -3;
        
    /**
      * return values from ip drivers after initializing, sending and receiving
      * packets.
      */
	public static final int DRIVER_INIT_SUCCESSFUL = 1;
	public static final int PACKET_SEND_SUCCESSFUL = 2;
	public static final int PACKET_RECV_SUCCESSFUL = 3;
	/**
	 * Failure codes are negative, so they cannot be confused with a measured delay.
	 */
	public static final int DRIVER_INIT_FAILURE = -1;
	public static final int PACKET_SEND_FAILURE = -2;
	public static final int PACKET_RECV_FAILURE = -3;

	/**
	  * Sizes of various receive buffers
	  */
	public static final int RESPONSE_BUFFER_SIZE = 64;
	/**
	 * DHCP replies need the larger buffer.
	 */
	public static final int DHCP_RESPONSE_BUFFER_SIZE = 256;

	/**
	 * Well-known service ports. The driver port tables take precedence only where a driver reads
	 * them.
	 */
	public static final int ECHO_SERVICE_PORT = 7;
	public static final int TIME_SERVICE_PORT = 13;
	public static final int DNS_SERVICE_PORT = 53;
	public static final int DHCP_SERVICE_PORT = 67;
	public static final int DHCP_CLIENT_PORT = 68;
	public static final int TFTP_SERVICE_PORT = 69;
	public static final int SNMP_SERVICE_PORT = 161;
	public static final int NFS_SERVICE_PORT = 2049;
	public static final int WUSER_SERVICE_PORT = 791;

	public static final int FTP_SERVICE_PORT = 21;
	public static final int TELNET_SERVICE_PORT = 23;
	public static final int SMTP_SERVICE_PORT = 25;
	public static final int FINGER_SERVICE_PORT = 79;
	public static final int HTTP_SERVICE_PORT = 80;
	public static final int POP3_SERVICE_PORT = 110;
	public static final int NNTP_SERVICE_PORT = 119;
	public static final int HHTPS_SERVICE_PORT = 443;
}
