package com.novell.managewise.lsm.cache;

/**
 * Holds an address string and its protocol type; neither is checked here.
 */
public class Address {
    private String address;
    private int protoType = -1;

    /**
     *  Create an address
     *  @param ipAddr The address.
     *  @param type The protocol type of the address.
     */
    public Address(String ipAddr, int type) {
        // The string is kept as given, so null is accepted.
        address = ipAddr;
        protoType = type;
    }

    /**
     *  Retrieves the address.
     *  @return The address, maintained internally as a string.
     */
    public String getAddress() {
        return address;
    }

    /**
     *  Retrieves the protocol type for this address.
     *  @return The address type.
     */
    public int getProtocolType() {
        return protoType;
    }

}
