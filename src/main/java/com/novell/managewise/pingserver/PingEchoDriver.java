package com.novell.managewise.pingserver;

import com.novell.managewise.pingconsole.PingTargetEntryImpl;

/**
 *  Ping UDP echo Driver:
 *  <ul>
 *  <li> Driver for pinging using UDP 'echo' service. A UDP echo packet is 
 *  sent to a pingable target for responsiveness.
 *  <li> A UDP echo  packet contains a unicast packet on UDP port 7.
 *  </ul>
 *
 */

public final class PingEchoDriver extends PingUDPDriver {

	public PingEchoDriver() {
	}

	public PingEchoDriver(PingTargetEntryImpl targetEntry , String serviceName) {
		super(targetEntry , serviceName);
	}

	/**
	  * Prepare request per service here 
	  */
	protected byte[] prepareRequestPacket() {
		// Fixed ASCII payload. An echo service sends the same bytes back.
		byte[] sendRequest =
			{'M','W','5','0',' ','E','c','h','o',' ','P','i','n','g'};
		return sendRequest;
	}

	/**
	  * Get the application service port number here
	  */
	protected int getServicePort() {
		// UDP echo port 7.
		return ECHO_SERVICE_PORT;
	}

	public static void main(String args[]) {
	}
}
