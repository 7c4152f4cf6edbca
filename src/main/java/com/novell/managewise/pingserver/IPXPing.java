package com.novell.managewise.pingserver;

/**
 * IPX echo of one packet. Java replacement of the native library MWIPXPng: Java has no IPX,
 * so every target is unreachable.
 */
public class IPXPing {
    public IPXPing()  {
    }

    //////////////////////////////////////////////
    ///////  Native function Protypes
    //////////////////////////////////////////////
    public int sendAndRecvPacket(int waitTime,
					String ipxAddress, int[] sequence) {
	return -3;
    }
    public void setDebugOn(int debugLevel) {
    }

}
