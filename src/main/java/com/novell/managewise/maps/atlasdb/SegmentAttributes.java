/*
 * Serializable bean for a network segment: a name, a media type, IP and IPX addresses, and
 * separate IP and IPX network addresses, each with a getter and setter. No constructor is
 * declared, so all six fields start null. The fields carry the same names as the six members that
 * SegmentAttributesHelper.type() declares.
 */
package com.novell.managewise.maps.atlasdb;

import java.io.Serializable;

public class SegmentAttributes implements Serializable {
    private String sObjectName;
    private String[] sIPAddress;
    private String[] sIPXAddress;
    private String sMediaType;
	/**
	 * These network address arrays are kept apart from sIPAddress and sIPXAddress; nothing here
	 * derives one from the other.
	 */
	private String[] ipNetworkAddresses;
	private String[] ipxNetworkAddresses;

    public String getObjectName() {
        return sObjectName;
    }

    public String[] getIPXAddress() {
        return sIPXAddress;
    }

    public String[] getIPAddress() {
        return sIPAddress;
    }

    public String getMediaType() {
        return sMediaType;
    }

    public void setObjectName(String objectName) {
        sObjectName = objectName;
    }

    public void setIPXAddress(String[] IPXAddress) {
        sIPXAddress = IPXAddress;
    }

    public void setIPAddress(String[] IPAddress) {
        sIPAddress = IPAddress;
    }

    public void setMediaType(String MediaType) {
        sMediaType = MediaType;
    }

    public String[] getIPNetworkAddresses () {
    	return ipNetworkAddresses;
    }
    
    /**
     * The array is stored without copying, so a later change to the caller's array is seen through
     * the getter.
     */
    public void setIPNetworkAddresses ( String[] array ) {
    	ipNetworkAddresses = array;
    }
    
    public String[] getIPXNetworkAddresses () {
    	return ipxNetworkAddresses;
    }
    
    public void setIPXNetworkAddresses ( String[] array ) {
    	ipxNetworkAddresses = array;
    }
}
