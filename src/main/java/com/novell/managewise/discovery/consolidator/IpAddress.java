package com.novell.managewise.discovery.consolidator;

import java.net.InetAddress;

/**
 * IpAddress class
 */
public class IpAddress
{
    private InetAddress m_InetAddr;
    private String m_HostName;
    private String m_IPAddr;

    /**
     * Constructor, reads the IP address and host name based on the given host
     * name
     */
    public IpAddress(String hostName) throws Exception
    {
	// "localhost" in any letter case is resolved through getLocalHost() rather than looked up by
	// name.
	if( hostName.equalsIgnoreCase("localHost") ) {
	    m_InetAddr = InetAddress.getLocalHost();
	}
	else {
	    m_InetAddr = InetAddress.getByName(hostName);
	}
        byte[] address = m_InetAddr.getAddress();
        // Only the first four address bytes are used. A negative byte has 256 added, so -64 prints
        // as 192.
        m_IPAddr = Integer.toString((address[0]>=0) ? (int)address[0] : 256 + (int)address[0]) 
                 + "."
                 + Integer.toString((address[1]>=0) ? (int)address[1] : 256 + (int)address[1]) 
                 + "."
                 + Integer.toString((address[2]>=0) ? (int)address[2] : 256 + (int)address[2]) 
                 + "." 
                 + Integer.toString((address[3]>=0) ? (int)address[3] : 256 + (int)address[3]);
        m_HostName = m_InetAddr.getHostName();
    }

    /**
     * Gets the IP address
     * 
     * @return		address string
     */
    public String getIPAddress()
    {
        return m_IPAddr;
    }

    /**
     * Gets the host name
     * 
     * @return		host name string
     */
    public String getHostName()
    {
        return m_HostName;
    }
}
