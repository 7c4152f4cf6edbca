/*
 * Represents a 10-byte IPX address (4 network bytes, then 6 node bytes) with an optional host
 * name, resolving names through native methods on a shared IpxAddressImpl. A static initializer
 * loads the native library, creates the impl, and builds the fixed loopback, local-host and
 * unknown entries. Name lookups go through one Hashtable cache under its own lock, and failed
 * names are cached as a marker array so later lookups throw at once. getByName parses
 * "NNNNNNNN:HHHHHHHHHHHH" hex text directly and sends anything else to the resolver.
 */
package com.novell.net;

import java.net.UnknownHostException;
import java.util.Hashtable;

public final class IpxAddress { 
 
    /**
     * Total length checked by equalIpxAddresses; it equals the net length plus the node length.
     */
    private static int  IPX_ADDR_LEN      = 10;
    private static int  IPX_ADRR_NET_LEN  = 4;
    private static int  IPX_ADDR_NODE_LEN = 6;
    /**
     * Null until getHostName resolves it, or until numeric text is stored there as a fallback.
     */
    String		hostName;
    byte[]		address = new byte[IPX_ADDR_LEN];
    int		  	family;
    final static String IPX_LIBRARY_LOAD_DYNAMICALLY = 
                        "com.novell.net.ipxnet.loadLibrary";
    /**
     * Maps a host name to the IpxAddress array found for it, or to unknown_array after a failed
     * lookup.
     */
    static Hashtable    addressCache;
    static IpxAddress unknownAddress;
    static IpxAddress anyLocalAddress;
    static IpxAddress localHost;
    static IpxAddress[] unknown_array; // put into cache to remember unknown hosts
    static IpxAddressImpl impl;
    private static IpxAddress loopbackHost;

    static {
        // The native library is loaded unless the property says NO, ignoring case; it defaults to
        // YES.
        String loadIpxLibrary = 
                     System.getProperty(IPX_LIBRARY_LOAD_DYNAMICALLY, "YES");
        System.out.println("IPX Address static initializer - loadIpxLibrary : " +
                            loadIpxLibrary);
        if ( !loadIpxLibrary.equalsIgnoreCase("NO")) 
       		System.loadLibrary("ipxnet");

        addressCache = new Hashtable();
        String implClassName = null;
        if (implClassName == null) {
            try {
                implClassName = "com.novell.net.IpxAddressImpl";
                // The impl must be created before any constructor runs, because both constructors
                // call impl.getIpxFamily.
                IpxAddress.impl = (IpxAddressImpl) (Class.forName(implClassName).newInstance());
            } catch (Exception e) {
                throw new Error("System property impl.prefix incorrect");
            }
        }

        unknownAddress = new IpxAddress();
        anyLocalAddress = new IpxAddress();
        impl.makeAnyLocalAddress(anyLocalAddress);
        byte[] loopbackAdd = { 0, 0, 0, 1, 0, 0, 0, 0, 0, 0};
        loopbackHost = new IpxAddress("localhost", loopbackAdd);
        // If the native local-name lookup fails, localHost becomes unknownAddress, which makes
        // getLocalHost throw.
        try {
            localHost = new IpxAddress();
            localHost.hostName = impl.getLocalHostName();
    	} catch (Exception ex) {
            localHost = unknownAddress;
        }
        String unknown = new String("0.0.0.0");
        IpxAddress.unknown_array = new IpxAddress[1];
        IpxAddress.unknown_array[0] = 
                new IpxAddress(unknown, unknownAddress.getAddress());
        addressCache.put(unknown, IpxAddress.unknown_array);
	}

    IpxAddress() {
        family = impl.getIpxFamily();
    }

    /**
     * Copies the first 10 bytes of addr; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    IpxAddress(String hostName, byte[] addr) {
        this.hostName = new String(hostName);
        family = impl.getIpxFamily();
        for(int i = 0; i < IPX_ADDR_LEN; i++)
            address[i] = addr[i];
    }
    
    /**
     * Resolves the name from the bytes on first use and stores it, so the native reverse lookup
     * runs once per object. A lookup or permission failure stores the numeric form instead.
     */
    public String getHostName() {
        if (hostName == null) {
            try {
                hostName = new String(impl.getHostByAddr(address));
                IpxAddress arr[] = 
                        (IpxAddress [])addressCache.get(hostName);
                if (arr != null) {
                    // If the cache already holds an entry under that name with different bytes, the
                    // numeric form is used. An existing entry with the same bytes leaves the
                    // cache unchanged.
                    for (int i = 0; i<arr.length; i++) {
                        if (hostName.equalsIgnoreCase(arr[i].hostName) &&
                            !equalIpxAddresses(address, arr[i].address)) {
                            hostName = getHostAddress();
                            break;
                        }
                    }
                } else {
                    // First object resolved under this name becomes the cached entry for it.
                    IpxAddress[] ar = new IpxAddress[1];
                    ar[0] = this;
                    addressCache.put(hostName, ar);
                }
                // The permission check runs after the cache update, so a denied name may stay
                // cached while this object falls back to numeric text.
                SecurityManager security = System.getSecurityManager();
                if (security != null) {
                    security.checkConnect(hostName, -1);
                }
            } catch (SecurityException e) {
                hostName = getHostAddress();
            } catch (UnknownHostException e) {
                hostName = getHostAddress();
            }
        }
        return hostName;
    }

    /**
     * Returns a new copy, so callers cannot change this address.
     */
    public byte[] getAddress() {
        byte [] add = new byte[IPX_ADDR_LEN];
        for (int i = 0; i < IPX_ADDR_LEN; i++) {
            add[i] = address[i];
    	}
    	return add;
    }

    /**
     * Each byte prints as two uppercase hex digits. For example, bytes 00 00 AB CD 00 00 00 00 00
     * 01 give "0000ABCD:000000000001".
     */
    public String getHostAddress() {
        StringBuffer buf = new StringBuffer(22);
        for (int i = 0; i < IPX_ADRR_NET_LEN; i++) {
            char cval = (char)(address[i] & 0xFF);
            if (cval < 0x10)
                buf.append('0');
            buf.append(Integer.toHexString(cval).toUpperCase());
        }
        buf.append(':');
        for (int i = 0; i < IPX_ADDR_NODE_LEN; i++) {
            char cval = (char)(address[i+IPX_ADRR_NET_LEN] & 0xFF);
            if (cval < 0x10)
                buf.append('0');
            buf.append(Integer.toHexString(cval).toUpperCase());
        }
        return buf.toString();
    }
        
    /**
     * Equality uses the address bytes only; host name and family are ignored.
     */
    public boolean equals(Object obj) {
        if ((obj != null) && (obj instanceof IpxAddress) &&
            (equalIpxAddresses(address, ((IpxAddress)obj).address)))
            return true;
        else
            return false;
    }

    /**
     * Both arrays must be exactly 10 bytes; any other length compares unequal even when contents
     * match.
     */
    private boolean equalIpxAddresses(byte[] adr1, byte[] adr2) {
        if ((adr1.length == IPX_ADDR_LEN) && (adr2.length == IPX_ADDR_LEN)) {
            for (int i = 0; i < IPX_ADDR_LEN; i++) {
                if (adr1[i] != adr2[i])
                   return false;
            }
            return true; 
    	}
    	else
            return false;
    }
        
    public String toString() {
        return (getHostName() + "/" + getHostAddress());
    }
	
    /**
     * Null or empty input returns the loopback address. Text shaped as 8 hex digits, a colon and
     * 12 hex digits is parsed locally with no lookup or cache use. Any other text, and any text
     * with a non-hex character, goes to the resolver, which returns the first match.
     */
    public static IpxAddress getByName(String host) 
                throws UnknownHostException {
        if (host == null || host.length() == 0) {
            return loopbackHost;
		}
        if (Character.isDigit(host.charAt(0)) || 
            (host.charAt(0) >= 'A' && host.charAt(0) <= 'F') || 
            (host.charAt(0) >= 'a' && host.charAt(0) <= 'f')) {
            int index = 0, iteration = 0, count = 0, i;
            char[] tmp = host.toCharArray();
            char tmpChar;
            // Counts colons and hex digits, remembers the last colon's index, and uppercases a-f
            // in the copy so the decoder only handles 0-9 and A-F.
            for (i = 0; i < tmp.length; i++) {
                tmpChar = tmp[i];
                if (tmpChar == ':') { 
                    iteration++; 
                    index = i; 
                }
                else if (Character.isDigit(tmpChar) ||
                          (tmpChar >= 'A' && tmpChar <= 'F'))
                    count++;
                else if (tmpChar >= 'a' && tmpChar <= 'f') {
                    tmp[i] += 'A' - 'a';
                    count++;
				} else {
                    return getAllByName0(host)[0];
                }
            }
			
            // For example, "0000abcd:000000000001" has one colon and 20 hex digits, so it passes
            // here.
            if (iteration == 1 && count == 2*IPX_ADDR_LEN) {
                // The colon must sit right after the 8 network digits; "00000abcd:00000000001"
                // fails here and is looked up as a name.
                if (index != 2*IPX_ADRR_NET_LEN) {
                    return getAllByName0(host)[0];
                }
                IpxAddress ret = new IpxAddress();
                int arrayPos = 0, index1 = 0, i1;
                byte b, c;
                // Combines two hex characters per byte, high nibble first. "AB" gives (10 << 4) +
                // 11 = 171, stored as byte -85.
                for (i1 = 0; i1 < IPX_ADDR_LEN; i1++) {
                    b = (byte) tmp[arrayPos++];
                    if(b >= '0' && b <= '9')
                        c = (byte) (b - '0');
                    else
                        c = (byte) (b - 'A' + 10);
                    b = (byte) tmp[arrayPos++];
                    c = (byte) ((c << 4) +
                        ((b >= '0' && b <= '9')? (byte) (b - '0'):
                                                 (byte) (b - 'A' + 10)));
                    ret.address[index1++] = c;
                    // Skips the colon once the 8 network digits have been read.
                    if (arrayPos == 2*IPX_ADRR_NET_LEN)
                        arrayPos++;
                }
                // A parsed address has no name yet; getHostName resolves it later.
                ret.hostName = null;
                return ret;
            }
			
            else
                return getAllByName0(host)[0];

		}	else {
            return getAllByName0(host)[0];
        }
    }

    /**
     * Empty input throws here instead of returning loopback as getByName does. Only a leading
     * decimal digit is routed to getByName; text starting with A-F is resolved as a name.
     */
    public static  IpxAddress[] getAllByName(String host)
                throws UnknownHostException {
        
        if (host == null || host.length() == 0) {
			 throw new UnknownHostException("empty string");
        }
	
        IpxAddress ret[];
		
        /* if host is an IP address */
        if (Character.isDigit(host.charAt(0))) {
            ret = new IpxAddress[1];
            ret[0] = getByName(host);
            return ret;
        }
	
        return getAllByName0(host);
    }

    /**
     * Checks connect permission first, then reads or fills the cache under its lock and returns a
     * copy of the cached array.
     */
    private static IpxAddress[] getAllByName0(String host) 
                throws UnknownHostException
    {
        System.out.println("IpxAddress.getAllByName0() called with parameter " + host);
	Object obj = null;
	Object localCopy = null;

	/* call security manager for connect */
        SecurityManager security = System.getSecurityManager();
        if (security != null) {
            security.checkConnect(host, -1);
        }

	synchronized (addressCache) {
			// Can't put the find inside the if since the add's
			// below need to all be a part of the same synchronized block.
            obj = addressCache.get(host);
            if (obj == null) {
                IpxAddress[] a;
                try {
                    // The native resolver runs while the cache lock is held, so concurrent lookups
                    // of any name wait for it.
                    byte[][] addrArray = impl.lookupAllHostAddr(host);
                    a = new IpxAddress[addrArray.length];
                    for (int i = 0;  i < addrArray.length; i++) {
                        byte[] addr = addrArray[i];
                        a[i] = new IpxAddress(host, addr);
    		}
                } catch (UnknownHostException e) {
                    // A failed lookup is cached as the marker, so later calls for this host throw
                    // without asking the resolver again.
                    a = unknown_array;
		}
                obj = a;
                addressCache.put(host, a);
    		} 
	} //synchronized
	// Identity comparison with the marker array, not element equality.
	if (obj == unknown_array) {
            throw new UnknownHostException(host);
    	}

	try {
            // Array clone is shallow, so callers may reorder or replace elements without touching
            // the cache, but the IpxAddress objects are shared.
            localCopy = ((IpxAddress[])obj).clone();
            if (localCopy == null) 
               throw new CloneNotSupportedException();
    	} catch (CloneNotSupportedException e) {
            e.printStackTrace();
    	}

        return (IpxAddress[])localCopy;
    }

    /**
     * Throws when the startup name lookup failed. Otherwise, if localHost's bytes match
     * unknownAddress, it resolves its stored name and keeps the first result for later calls.
     */
    public static IpxAddress getLocalHost() throws UnknownHostException {
        
        if (localHost == unknownAddress)
            throw new UnknownHostException();
        if (localHost.address == null || localHost.equals(unknownAddress))
            localHost = getAllByName(localHost.hostName)[0];
	return localHost;
    }
}
