package com.novell.net;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.SocketException;

/**
 * 
 * This class represents an internal implementation for ipx sockets. 
 * 
 * @see java.net.SocketImpl
 */
class PlainIpxDatagramSocketImpl extends IpxDatagramSocketImpl {
    
    // timeout value, in milliseconds for this socket.
    private int timeout;
    /**
     * 
     * Creates a datagram socket.
     * 
     * @exception SocketException if an error occurs while creating the socket.
     */ 
    protected synchronized void create() throws SocketException {
        // create the native socket
        fd = new FileDescriptor();
        // fd is assigned before the native call. close treats a non-null fd as the sign that the
        // socket is still open.
        IpxDatagramSocketCreate();
    }
    
    /**
     * 
     * Binds a socket to a local port and address.
     * 
     * @param propsort the desired local socket id.
     * @param host the local address.
     * @exception SocketException if an error occurs when binding this socket.
     */ 
    protected synchronized native void bind(int propsort, IpxAddress host) throws SocketException;
    
    /**
     * 
     * Sends a datagram packet. The packet contains the data and the
     * destination address to send the packet to.
     * 
     * @param p packet to be sent.
     * @exception IOException if an I/O error occurs when sending the datagram.
     */
    protected native void send(IpxDatagramPacket p) throws IOException;
    
    /**
     * 
     * Peeks at the packet to see who it is from.
     * 
     * @param ia the requestor's IPX address.
     * @return the port number the packet originated from.
     * @exception IOException if an I/O error occurs when reading the datagram.
     */
    protected synchronized native int peek(IpxAddress ia) throws IOException;
    
    /**
     * 
     * Receives a datagram packet. The socket must first have been
     * bound to a local port number.
     * 
     * @param p stores the returned datagram.
     * @exception IOException if an I/O error occurs when reading the datagram.
     */
    protected synchronized native void receive(IpxDatagramPacket p) throws IOException;
    
    /**
     * 
     * Sets the packet type
     * 
     * @param ttl new frame type (byte value)
     * @exception IOException if an I/O error occurs when setting the socket type.
     */
    protected native void setTTL(byte ttl) throws IOException;
    
    /**
     * 
     * Joins a multicast socket
     * 
     * @param inaddr IPX address
     * @exception IOException if an I/O error occurs when joining multicast
     */
    protected native void join(IpxAddress inaddr) throws IOException;
    /**
     * 
     * Leave a multicast session
     * 
     * @param inaddr IPX address
     * @exception IOException if an I/O error occurs when leaving multicast
     */
    protected native void leave(IpxAddress inaddr) throws IOException;
    
    
    /**
     * 
     * gets the packet type
     * 
     * @returns the packet type
     * @exception IOException if an I/O error occurs when sending a packet.
     */
    protected native byte getTTL() throws IOException;
    
    
    /* 
     * Load the library unless the property
     * com.novell.net.ipxnet.loadLibrary is set to "NO".
     */    
    static {
        // Defaults to "YES". Only a case-insensitive "NO" skips loading; any other value, or no
        // property, loads ipxnet.
        String loadipxlib = System.getProperty("com.novell.net.ipxnet.loadLibrary", "YES");
        
        System.out.println("loadIpxLibrary : " + loadipxlib);
        if (!loadipxlib.equalsIgnoreCase("NO"))
            System.loadLibrary("ipxnet");
    }
    
    /**
     * 
     * closes the socket.
     * 
     */
    protected void close() {
        // Clearing fd after the native close makes a second call a no-op, including the call from
        // finalize.
        if (fd != null) {
            IpxDatagramSocketClose();
            fd = null;
        }
    }
    
    /**
     * 
     * Finalizes the socket.
     * 
     * @see #close()
     */
    protected synchronized void finalize() {
        close();
    }
    
    public void setOption(int optID, Object value) throws SocketException {
        switch (optID) {
            // Only an Integer is accepted, otherwise SocketException. A negative value raises
            // IllegalArgumentException instead, and 0 is allowed.
            case SO_TIMEOUT:
                if (value == null || !(value instanceof Integer)) {
                    throw new SocketException("bad argument for SO_TIMEOUT");
                }
                int tmp = ((Integer)value).intValue();
                if (tmp < 0)
                    throw new IllegalArgumentException("timeout < 0");
                timeout = tmp;
                // Returns rather than breaks because the timeout is kept only in this object and
                // must not reach socketSetOption.
                return;
            case IP_MULTICAST_IF:
                if (value == null || !(value instanceof IpxAddress)) {
                    throw new SocketException("bad argument for IP_MULTICAST_IF");
                }
                // A valid address falls through to the native setter.
                break;
            
            case SO_BINDADDR:
                // The bind address is fixed by the bind in IpxDatagramSocket.create.
                throw new SocketException("Cannot re-bind Socket");
                
            case SO_REUSEADDR:
                if (value == null || !(value instanceof Integer)) {
                    throw new SocketException("bad argument for SO_REUSEADDR");
                }
                break;
                
            default:
                // This also covers TCP_NODELAY, SO_LINGER and IPX_PTYPE, which this method does
                // not set.
                throw new SocketException ("invalid option: " + optID);
        }
        socketSetOption(optID, value);
    }
    
    public Object getOption(int optID) throws SocketException {
        // Answered from the Java field with no native call, matching how setOption stores it.
        if (optID == SO_TIMEOUT) {
            return new Integer(timeout);
        }
        // The native getter runs for every other id, but only the SO_BINDADDR value is handed
        // back; every other id yields null.
        Object o = socketGetOption(optID);
        switch (optID) {
            case SO_BINDADDR:
                return o;
            case IPX_PTYPE:
            case IP_MULTICAST_IF:
                // nothing needed
                return null;
            default:
                return null;
        }
    }
    
    /** 
     * Creates a datagram socket.
     * @exception SocketException if an error occurs while creating the socket.
     */
    private native void IpxDatagramSocketCreate() throws SocketException;
    
    
    /**
     * Closes the socket.
     */
    private native void IpxDatagramSocketClose();
    
    private native void socketSetOption(int propid, Object value) throws SocketException;
    
    private native Object socketGetOption(int propid) throws SocketException;
}
