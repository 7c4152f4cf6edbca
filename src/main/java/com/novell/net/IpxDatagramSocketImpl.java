package com.novell.net;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.SocketException;

/**
 * 
 * This class represents an base implementation for ipx sockets.
 * 
 * @see java.net.SocketImpl
 */
public abstract class IpxDatagramSocketImpl implements IpxSocketOptions {

	/**
	 * The file descriptor object for this socket.
	 */
	protected FileDescriptor fd;

	/**
	 * The socket id
	 */
	protected int localPort;

	/**
	 * Creates a datagram socket.
	 * 
	 * @exception SocketException
	 *                if an error occurs while creating the socket.
	 */
	protected abstract void create() throws SocketException;

	/**
	 * Binds a socket to a local port and address.
	 * 
	 * @param propsort
	 *            the desired local socket id
	 * @param host
	 *            the local address
	 * @exception SocketException
	 *                if an error occurs when binding this socket.
	 */
	protected abstract void bind(int propsort, IpxAddress host)
			throws SocketException;

	/**
	 * Sends a datagram packet. The packet contains the data and the
	 * destination port number and address.
	 * 
	 * @param packet the packet to be sent.
	 * @exception IOException if an I/O error occurs when sending data.
	 */
	protected abstract void send(IpxDatagramPacket packet) throws IOException;

	/**
	 * Peeks at the packet to see who it is from but leaves it pending on the
	 * socket.
	 * 
	 * @param inaddr the address which is the source of the packet
	 * @return the port the packet originated from.
	 * @exception IOException if an I/O error occurs when receiving data.
	 */
	protected abstract int peek(IpxAddress inaddr) throws IOException;

	/**
	 * Receive the datagram packet.
	 * 
	 * @param packet the packet received
	 * @exception IOException if an I/O error occurs when receiving data.
	 */
	protected abstract void receive(IpxDatagramPacket packet)
			throws IOException;

	/**
	 * Sets the packet type
	 * 
	 * @param type the packet type 0x0 to 0xff
	 * @exception IOException if an I/O error occurs when receiving data.
	 */
	protected abstract void setTTL(byte type) throws IOException;

	/**
	 * Gets the port ID to which this socket is bound.
	 * 
	 * @return the port ID to which this socket is bound.
	 */
	protected int getLocalPort() {
		// This class only reads localPort; recording the bound id is left to subclasses.
		return localPort;
	}

	/**
	 * gets the packet type
	 * 
	 * @returns the packet type
	 * @exception IOException if an I/O error occurs when sending a packet.
	 */
	protected abstract byte getTTL() throws IOException;

	/**
	 * 
	 * Join the multicast group.
	 * 
	 * @param inaddr multicast address
	 */
	protected abstract void join(IpxAddress inaddr) throws IOException;

	/**
	 * Leave the multicast group
	 * 
	 * @param inaddr multicast address
	 */
	protected abstract void leave(IpxAddress inaddr) throws IOException;

	/**
	 * Closes the socket.
	 */
	protected abstract void close();

	/**
	 * Returns the value of this socket's <code>fd</code> field.
	 * 
	 * @return the value of this socket's <code>fd</code> field.
	 */
	protected FileDescriptor getFileDescriptor() {
		// In the plain implementation this is null before create and again after close.
		return fd;
	}

	/**
	 * Redeclared public from IpxSocketOptions. Option ids are the constants of that interface, and
	 * an unsupported id should raise SocketException as the interface states.
	 */
	public abstract void setOption(int optID, Object value)
			throws SocketException;

	/**
	 * The returned type depends on the option id, for example Integer for SO_TIMEOUT and
	 * IpxAddress for SO_BINDADDR.
	 */
	public abstract Object getOption(int optID) throws SocketException;
}// end IpxDatagramSocketImpl class
