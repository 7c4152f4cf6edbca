package com.novell.net;

import java.io.IOException;
import java.net.SocketException;

/**
 * This class represents an Ipx Socket.  It is
 * an endpoint for communication over the Ipx network.  A socket is
 * bound to a port number so that the Ipx layer can identify where to deliver
 * the data.  You use this class much like you would use a UDP or TCP
 * socket in the Java Networking API.
 *
 * <p>Create a new IpxDatagramSocket object by supplying the desired socket id,
 * or one can be assigned to your socket by the Framework by using the 
 * empty constructor. 

 * @see		java.net.DatagramSocket
 */

public class IpxDatagramSocket {
	/**
	 * the implementation of this socket
	 */
	IpxDatagramSocketImpl impl;

	/**
	 * the name of the plain socket implementation <B><I> change
	 * this accordingly</I></B>
	 */
	static Class implClass;

	/*
	 * 		Static initializer.
	 *      Resolves the platform specific socket implementation class.
	 */
	static {
		/**
		 *  Set the default socket implementation here 
		 */
		if (implClass == null) {
			// Resolved once per class load. If the lookup throws, class initialization fails with
			// this Error, and later uses of the class get NoClassDefFoundError.
			try {
				implClass = Class
						.forName("com.novell.net.PlainIpxDatagramSocketImpl");
			} catch (Exception e) {
				throw new Error("System property impl.prefix incorrect");
			}
		}
	}

	/**
	 * Constructs a IpxDatagram socket and binds it to any available local socket id.
	 * 
	 * @exception SocketException
	 *                if the
	 *                socket could not be opened.
	 */
	public IpxDatagramSocket() throws SocketException {
		// Socket id 0 asks for any available id. A null address is replaced by anyLocalAddress in
		// create. This path skips the range check, since 0 is always in range.
		create(0, null);
	}

	/**
	 * Constructs a IpxDatagramSocket and binds it to the specified local socket
	 * number.
	 * 
	 * @param socket
	 *            the local socket id in ipx space
	 *
	 * @exception SocketException
	 *                if the
	 *                socket could not be opened.
	 */
	public IpxDatagramSocket(int socket) throws SocketException {
		this(socket, null);
	}


	/**
	 * Creates a datagram socket and binds it to the specified local socket
	 * number.
	 * 
	 * @param socket
	 *            the local socket id.
	 * @param address
	 *            the local address to bind the datagram socket to
	 * @exception SocketException
	 *                if the
	 *                socket could not be opened.
	 */
	public IpxDatagramSocket(int socket, IpxAddress address)
			throws SocketException {
		// IPX socket ids are 16-bit, so valid values run from 0 to 0xffff (65535), with 0 meaning
		// any available id. Anything else is rejected before any native work.
		if (socket < 0 || socket > 0xffff) {
			throw new IllegalArgumentException("Port out of range:" + socket);
		}
		create(socket, address);
	}


	/**
	 * Creates the datagram socket
	 */
	void create(int socket, IpxAddress address) throws SocketException {
		// The permission check comes first, so a denied caller never gets a native socket created.
		SecurityManager security = System.getSecurityManager();
		if (security != null) {
			security.checkListen(socket);
		}

		/**
		 * instantiate the platform specific socket implementation
		 */
		try {
			// A new implementation object per socket. Any reflection failure is turned into
			// SocketException, so callers handle one checked type.
			impl = (IpxDatagramSocketImpl) implClass.newInstance();
		} catch (Exception e) {
			throw new SocketException(
					"can't instantiate IpxDatagramSocketImpl");
		}

		/**
		 * creates the native socket
		 */
		impl.create();

		if (address == null)
			address = IpxAddress.anyLocalAddress;

		// Must follow impl.create, which opens the descriptor that bind works on.
		impl.bind(socket, address);

	}

	/**
	 * Sends a datagram packet from this socket. The
	 * <code>DatagramPacket</code> includes information indicating the data to
	 * be sent, its length, the recipient's address and the recipient's socket
	 * number.
	 * 
	 * @param p
	 *            <code>IpxDatagramPacket</code> to be sent.
	 * @exception IOException
	 *                if an I/O error occurs.
	 * @see java.net.DatagramPacket
	 * @see java.net.DatagramSocket#receive(java.net.DatagramPacket)
	 */
	public void send(IpxDatagramPacket p) throws IOException {
		SecurityManager security = System.getSecurityManager();
		// Holding the packet's lock keeps other threads that lock it from changing its data or
		// destination between the permission check and the native send.
		synchronized (p) {
			if (security != null) {
				security.checkConnect(p.getAddress().getHostAddress(),
						p.getPort());
			}
			impl.send(p);
		}
	}

	/**
	 * Receives a datagram packet from this socket.
	 * 
	 * @param p
	 *            <code>IpxDatagramPacket</code> into which to place the
	 *            incoming data.
	 * @exception IOException
	 *                if an I/O error occurs.
	 */
	public synchronized void receive(IpxDatagramPacket p) throws IOException {
		// The method lock serializes receivers on this socket, and the packet lock guards the
		// packet while it is filled. peek leaves the datagram pending, so receive still gets it.
		synchronized (p) {
			IpxAddress addr = new IpxAddress();
			impl.peek(addr);
			impl.receive(p);
		}
	}

	/**
	 * Gets the local address to which the socket is bound.
	 * <p>
	 * If there is a security manager, its <code>checkConnect</code> method is
	 * first called with the host address and <code>-1</code> as its arguments
	 * to see if the operation is allowed.
	 * 
	 * @return the local address to which this socket is bound, or
	 *         <code>anyLocalAddress</code> if the address cannot be obtained
	 *         or the operation is not allowed.
	 */
	public IpxAddress getLocalAddress() {
		IpxAddress result = null;
		try {
			// Any exception, including a denied security check, makes this return anyLocalAddress
			// instead of the bound address.
			result = (IpxAddress) impl.getOption(IpxSocketOptions.SO_BINDADDR);
			SecurityManager security = System.getSecurityManager();
			if (security != null) {
				security.checkConnect(result.getHostAddress(),
						-1);
			}

		} catch (Exception e) {
			result = IpxAddress.anyLocalAddress;
		}
		return result;
	}

	/**
	 * Returns the local socket id.
	 */
	public int getLocalPort() {
		return impl.getLocalPort();
	}

	/**
	 * sets the read timeout for this socket
	 * 
	 * @exception SocketException
	 *                when an error occurs in the native layer.
	 * @param timeout
	 *            the receive timeout in milliseconds.
	 */
	public synchronized void setSoTimeout(int timeout) throws SocketException {
		// The plain implementation stores this value in Java and throws IllegalArgumentException
		// for negative values.
		impl.setOption(IpxSocketOptions.SO_TIMEOUT, new Integer(timeout));
	}

	/**
	 * gets the current read timeout for this socket.
	 * 
	 * @exception SocketException
	 *                when an error occurs in the native layer.
	 * @return Returns the setting for SO_TIMEOUT, or 0 if the option
	 *         value is not an Integer.
	 */
	public synchronized int getSoTimeout() throws SocketException {
		Object result = impl.getOption(IpxSocketOptions.SO_TIMEOUT);
		if (result instanceof Integer)
			return ((Integer) result).intValue();
		else
			return 0;
	}

	/**
	 * Closes this datagram socket.
	 */
	public void close() {
		// Repeated calls do nothing in the plain implementation, because it clears fd on the first
		// close.
		impl.close();
	}
}
