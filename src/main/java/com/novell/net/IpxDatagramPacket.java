/*
 * Holds a byte buffer, a used length, and an optional IPX destination and port for one datagram.
 * The constructors and setters enforce that length fits the buffer and port lies in 0..65535, and
 * every accessor synchronizes on the packet.
 */
package com.novell.net;

public final class IpxDatagramPacket {
    byte[]		buf;
    int		 	length;
    IpxAddress	address;
    int   		port;

    /**
     * Reads buf[0], so an empty buffer throws ArrayIndexOutOfBoundsException.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(256);
	buf.append("length : ").append(length).append(" port : ").append(port);
        buf.append(" FirstByte : ").append(this.buf[0]);
	return buf.toString();
    }
    
    /**
     * Leaves address null and port at -1, meaning no destination has been set yet.
     */
    public IpxDatagramPacket(byte buf[], int length) {
	if (length > buf.length) 
    	    throw new IllegalArgumentException("illegal length");
	this.buf = buf;
	this.length = length;
	this.address = null;
	this.port = -1;
    }

    public IpxDatagramPacket(byte buf[], int length, IpxAddress address,
    			  int port) {
	if (length > buf.length) 
    	    throw new IllegalArgumentException("illegal length");
	// Port must fit in 16 bits; for example, 65536 is rejected.
	if (port < 0 || port > 0xFFFF)
    	    throw new IllegalArgumentException("Port out of range:"+ port);
	this.buf = buf;
	this.length = length;
	this.address = address;
	this.port = port;
    }

    public synchronized IpxAddress getAddress() {
	return address;
    }
	
    public synchronized int getPort() {
	return port;
    }

    /**
     * Returns the caller's buffer itself, not a copy.
     */
    public synchronized byte[] getData() {
	return buf;
    }
	
    public synchronized int getLength() {
	return length;
    }

    public synchronized void setAddress(IpxAddress iaddr) {
	address = iaddr;
    }

    public synchronized void setPort(int iport) {
	if (iport < 0 || iport > 0xFFFF) 
    	    throw new IllegalArgumentException("Port out of range:"+ iport);
	port = iport;
    }

    public synchronized void setData(byte buf[]) {
	this.buf = buf;
    }

    /**
     * The bound is checked against the buffer currently set, so call setData first when replacing
     * both.
     */
    public synchronized void setLength(int length) {
	if (length > buf.length) 
    	    throw new IllegalArgumentException("illegal length");
	this.length = length;
    }
}
