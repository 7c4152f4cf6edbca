package com.novell.managewise.pingserver;

public class IPPing {
    public IPPing()  {
    }

    static {
	// Loaded when the class initializes; if the library is missing, class loading fails.
	System.loadLibrary("MWIPPing");
    }
    //////////////////////////////////////////////
    ///////  Native function Protypes
    //////////////////////////////////////////////
    public native int sendAndRecvPacket(int waitTime,
					String ipAddress);
    public native void setDebugOn(int debugLevel);

}
