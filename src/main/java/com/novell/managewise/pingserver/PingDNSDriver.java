package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

public final class PingDNSDriver extends PingUDPDriver {

	public PingDNSDriver() {
	}
	
	public PingDNSDriver(PingTargetEntryImpl targetEntry, 
						 String nodeId) {
		super(targetEntry, nodeId);
	}

	protected byte[] prepareRequestPacket() {
		byte[] requestBuffer = null; 
		
		/* a 12-byte DNS header; all fields are 0x00 except the second byte */
		requestBuffer = new byte[12];

		requestBuffer[1] = 1;

		return requestBuffer;
	}

	protected int getServicePort() {
		return DNS_SERVICE_PORT;
	}

	public static void main(String args[]) {}
} // PingDNSDriver
