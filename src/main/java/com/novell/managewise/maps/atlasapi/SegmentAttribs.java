/*
 * Read and write access to a network segment's name, media type, IP and IPX addresses and network
 * addresses, plus a lookup of nodes by MAC address.
 */
package com.novell.managewise.maps.atlasapi;

import java.util.Vector;

/**
*   Segment attributes of a managed object.
*/
public interface SegmentAttribs
{
	
    public String[] getIPXAddress();
    
    public String[] getIPAddress();
    
    public String[] getIPNetworkAddresses();
    
    public String[] getIPXNetworkAddresses();
    
    public String getObjectName();

    public String getMediaType();

    /**
     * Takes and returns untyped Vectors, so the element types are set by the implementation.
     */
    public Vector getNodesForMACAddresses(Vector addrs);

    public String toString();

    public void setObjectName(String objName);

    public void setIPXAddress(String[] IPX);

    public void setIPAddress(String[] IP);

    public void setMediaType(String type);

}
