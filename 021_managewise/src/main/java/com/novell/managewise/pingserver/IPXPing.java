package com.novell.managewise.pingserver;

public class IPXPing {
    public IPXPing()  {
    }

    static {
	// Loaded when the class initializes; if this library is missing, class loading fails.
	System.loadLibrary("MWIPXPng");
    }
    //////////////////////////////////////////////
    ///////  Native function Protypes
    //////////////////////////////////////////////
    public native int sendAndRecvPacket(int waitTime,
					String ipxAddress, int[] sequence);
    public native void setDebugOn(int debugLevel);

}
