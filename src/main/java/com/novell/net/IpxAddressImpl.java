/*
 * Native bridge used by IpxAddress for IPX name and address resolution, the local host name, and
 * the address family value.
 */
package com.novell.net;

import java.net.UnknownHostException;

class IpxAddressImpl {
    native void makeAnyLocalAddress(IpxAddress dummy);
    native byte[][] lookupAllHostAddr(String host) 
                throws UnknownHostException;
    native String getHostByAddr(byte [] addr) 
                throws UnknownHostException;
    native String getLocalHostName() throws UnknownHostException;
    native int getIpxFamily();
}
