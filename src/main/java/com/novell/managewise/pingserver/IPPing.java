package com.novell.managewise.pingserver;

import java.io.IOException;
import java.net.InetAddress;

/**
 * ICMP echo of one packet. Java replacement of the native library MWIPPing: the reply is
 * awaited with InetAddress.isReachable (ICMP when the process may, else a TCP probe of port 7).
 */
public class IPPing {
    public IPPing()  {
    }

    //////////////////////////////////////////////
    ///////  Native function Protypes
    //////////////////////////////////////////////
    /**
     * Returns the round trip delay in ticks of 1/18 s, or -3 when no reply comes within
     * waitTime ms, the host is unknown or the network cannot reach it.
     */
    public int sendAndRecvPacket(int waitTime,
					String ipAddress) {
	long t1 = System.currentTimeMillis();
	try {
	    if (!InetAddress.getByName(ipAddress).isReachable(waitTime))
		return -3;
	} catch (IOException e) {
	    return -3;
	}
	return (int)((System.currentTimeMillis() - t1) * 18 / 1000);
    }
    public void setDebugOn(int debugLevel) {
    }

}
