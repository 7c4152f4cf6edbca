package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

/**
 *
 * PingTimeDriver class is used to ping targets for TIME services
 */
public final class PingTimeDriver extends PingUDPDriver
{
	/**
	 * Default constructor
	 */
        public
	PingTimeDriver()
	{
	}

	/**
	 * Construct with target and service name
	 *
	 * @param pingTargetEntryImpl Ping target entry
	 * @param serviceName Service Name
	 */
	public
	PingTimeDriver(PingTargetEntryImpl pingTargetEntryImpl, String serviceName) 
	{
		super(pingTargetEntryImpl, serviceName);
	}

	protected byte[]
	prepareRequestPacket()
	{
		// Fourteen ASCII bytes, one per character of the payload text, with no terminator.
		byte[] reqPkt = new byte[14];

		// request payload `MW50 Time Ping'
		reqPkt[0] = (byte)'M'; reqPkt[1] = (byte)'W'; reqPkt[2] = (byte)'5'; reqPkt[3] = (byte)'0';
		reqPkt[4] = (byte)' '; reqPkt[5] = (byte)'T'; reqPkt[6] = (byte)'i'; reqPkt[7] = (byte)'m';
		reqPkt[8] = (byte)'e'; reqPkt[9] = (byte)' '; reqPkt[10] = (byte)'P'; reqPkt[11] = (byte)'i';
		reqPkt[12] = (byte)'n'; reqPkt[13] = (byte)'g';
		
		return reqPkt;
	}

	protected int 
	getServicePort()
	{
		// Port 13 is the well-known Daytime service port.
		return TIME_SERVICE_PORT;
	}

        public static void
	main(String args[])
	{
	}
}
