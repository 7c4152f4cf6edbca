package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

/**
 *
 * PingWUserDriver class is used to ping targets for the WUser service
 */
public final class  PingWUserDriver extends PingUDPDriver
{
	/**
	 * Creates a PingWUserDriver object
	 */
        public
	PingWUserDriver()
	{
	}

	/**
	 * Construct with target and service name
	 *
	 * @param pingTargetEntryImpl Ping target entry
	 * @param serviceName Service Name
	 */
	public 
	PingWUserDriver(PingTargetEntryImpl pingTargetEntryImpl, String serviceName) 
	{
		super(pingTargetEntryImpl, serviceName);
	}


	protected byte[]
	prepareRequestPacket()
	{
		// Two-byte request in which byte 0 is zero and byte 1 is 1.
		byte[] reqPkt = new byte[2];
		reqPkt[1] = 1;
		return reqPkt;
	}

	protected int 
	getServicePort()
	{
		// Fixed UDP port 791 for this service.
		return WUSER_SERVICE_PORT;
	}
        
	public static void
	main(String[] args)
	{
	}
}
