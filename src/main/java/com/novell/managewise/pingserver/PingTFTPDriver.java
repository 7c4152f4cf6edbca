package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

/**
 *
 * PingTFTPDriver class is used to ping targets for TFTP services.
 */
public final class  PingTFTPDriver extends PingUDPDriver
{
	/**
	 * Default constructor
	 */
        public
	PingTFTPDriver()
	{
	}

	/**
	 * Creates a PingTFTPDriver object
	 *
	 * @param pingTargetEntryImpl the targetEntry to create this object
	 * @param serviceName the service name
	 */
        public
	PingTFTPDriver(PingTargetEntryImpl pingTargetEntryImpl, String serviceName)
	{
		super(pingTargetEntryImpl, serviceName);
	}

	protected byte[]
	prepareRequestPacket() 
	{
		// Laid out as a TFTP read request. Byte 1 holds opcode 1, bytes 2 to 13 a file name, byte
		// 14 stays zero as the separator, and bytes 15 to 22 the transfer mode.
		byte [] reqPkt = new byte[23];

		// Request Code
		reqPkt[1] = 1;
		reqPkt[2] = (byte)'M'; reqPkt[3] = (byte)'W'; reqPkt[4] = (byte)'5'; reqPkt[5] = (byte)'0';
		reqPkt[6] = (byte)'T'; reqPkt[7] = (byte)'F'; reqPkt[8] = (byte)'T'; reqPkt[9] = (byte)'P'; 
		reqPkt[10] = (byte)'P'; reqPkt[11] = (byte)'I'; reqPkt[12] = (byte)'N'; reqPkt[13] = (byte)'G';

		reqPkt[15] = (byte)'n'; reqPkt[16] = (byte)'e'; reqPkt[17] = (byte)'t'; reqPkt[18] = (byte)'a';
		reqPkt[19] = (byte)'s'; reqPkt[20] = (byte)'c'; reqPkt[21] = (byte)'i'; reqPkt[22] = (byte)'i';

		return reqPkt;
	}

	protected int 
	getServicePort()
	{
		// Well-known TFTP port.
		return TFTP_SERVICE_PORT;
	}

        public static void
	main(String args[])
	{
	}
}
