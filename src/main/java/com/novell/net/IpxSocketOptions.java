package com.novell.net;

import java.net.SocketException;

/* 
 * Interface implemented by the various Socket implementations
 */ 
 interface  IpxSocketOptions {
	// Socket option IDs
	public final static int TCP_NODELAY =0x0001;
	/**
	 * Read-only: the plain implementation refuses to set it, because the address is fixed when the
	 * socket is bound.
	 */
	public final static int SO_BINDADDR =0x000F; // local address the socket is bound to
	public final static int SO_REUSEADDR =0x0004; // expected type is Integer
	public final static int IP_MULTICAST_IF =0x0010; // expected type is IpxAddress
	public final static int SO_LINGER =0x0080;
	/**
	 * The plain implementation keeps this value in Java and never passes it to the native layer.
	 */
	public final static int SO_TIMEOUT =0x1006; // receive timeout in milliseconds
	
	// protocol specific options
	public final static int IPX_PTYPE   =0x4000; // IPX packet type
	
	/**
	 * Sets an socket option value. The value depends on the
	 * option ID, as follows:
	 * 
	 * <p><table width="75%" border="0" cellpadding="4" cellspacing="0">
	 * <tr>
	 * <th align="left">Option ID</th><th align="left">Object</th>
	 * <th align="left">Description</th>
	 * <tr>
	 * <td> SO_TIMEOUT
	 * <td> Integer
	 * <td> receive timeout
	 * </table>
	 * 
	 *
	 * @param optID identifies the option.
	 * @param value value of the option.
	 * @exception SocketException if an invalid option ID is specified or if 
	 * the operation fails.
	 */
	void setOption(int optID, Object value) throws SocketException;

	/**
	 * Gets an option value.
	 * 
	 * @param optID identifies the option.
	 * @return value of the option.
	 * @exception SocketException if an IO error occurs.
	 */
	Object getOption(int optID) throws SocketException;
	
}
