package com.novell.managewise.discovery.agentManager;

/**
 * This class is an interface to extract the NDS name of a server given a
 * name or net address of the server. Also, we can extract the address
 * of the connected server. It's the interface to the native code.
 *
 * <code>GetNDSName</code> class uses the native library NdsName.
 *
 */
public class GetNDSName{

	/*
	 * The name of the server, currently can be a 4 byte network address
     * or a Novell ASCII server name against which m_ndsName is to be determined
	 */
	private String m_serverName;

	/*
	 * The network address of the server against which this server object
	 * was constructed
	 */
	private byte m_address[];

	/** type of server name: IP or IPX */
	private String m_transport;

	/*
	 * The identifier of the agent object encapsulated by this wrapper
	 */
	private int m_handle = -1;

	/*
	 * The NDS name of the server against which this server object was
	 * constructed
	 */
	private String m_ndsName;

	/** I18N support class
	 */
	private static AgentInter Inter = 
					new AgentInter("com.novell.managewise.discovery.agentManager.resource.AgentFile");

	/** gets the server NDS name given the server name. This method is
	 *  available internally.
	 *
	 *  @param serverName	server name
	 *  @param transport	transport type ( IP or IPX )
	 *
     *  @return  the remote connection identifier required to get the ndsName
     *           any any other information that this library can be asked.
     *           -1 if unable to connect to remote addr/name
	 */
	public int connectToServer( String serverName,
										String transport ) { return unreachable(); }

	/** disconnects the remote connections as given by the connection object
	 *  This method is available internally.
	 *
	 *  @param handle	connection object obtained from connectToServer()
	 *                  or connectToServerByAddr()
	 *  @return nothing is returned
	 */
	public void disconnectServer(int handle) { }

	/** gets the server NDS name given the connection object <code>handle</code>
     *  This method is available internally.
     *
     *  @param handle    connection object obtained from connectToServer()
     *                  or connectToServerByAddr()
	 *
     *  @return  The remote server's NDS name
	 */
	public String getServerName(int handle ) { return null; }

    /** gets the binderyname given the connection object <code>handle</code>
     *  This method is available internally.
     *
     *  @param handle    connection object obtained from connectToServer()
     *                  or connectToServerByAddr()
	 *
     *  @return  The remote server's Bindery name
	 */
	public String getBinderyName(int handle ) { return null; }

	/** gets the server ipx/ip address, given a connection object
	 *  This method is available internally.
	 *
	 *
	 *  @param handle    connection object obtained from connectToServer()
	 *                   or connectToServerByAddr()
	 *
	 *  @return address
	 *
	 */
	public byte[] getServerAddr(int handle ) { return null; }

	/** gets the server handle given the server internal net address.
	 *  This method is available internally.
	 *
	 *  @param address	Network address
	 *  @param  transport ("IPX" or "IP");
	 *
     *  @return the remote connection identifier required to get the ndsName
     *           any any other information that this library can be asked.
     *           -1 if unable to connect to remote addr/name
	 */
	public int connectToServerByAddr(byte[] address,
											String transport) { return unreachable(); }

	/**
	 * The Java replacement of the NdsName native library: this machine has no NCP client, so
	 * every server is unreachable and no connection handle is ever given.
	 */
	private static int unreachable(){
		return( -1 );
	}
		
	/** Constructs a server object given other parameters relevant to it.
	 *
	 *  @param serverName	Network server name or network address in
     *                      4 bytes
	 *  @param transport	transport type ( IP or IPX )
	 */
	public GetNDSName( String serverName, String transport ){
		// A non-null server name makes getNDSName resolve by name, even if an address were also
		// known.
		m_serverName = serverName;
		m_transport = transport;
		m_address = null;
		m_ndsName = null;
		return;
	}// end of GetNDSName()

	/** Constructs a server object given other parameters relevant to it.
	 *
	 *  @param address	Internal Network Address
	 *  @param transport	transport type
	 */
	public GetNDSName( byte[] address, String transport ){
		// With no server name set, getNDSName falls through to the address path.
		m_address = address;
		m_transport = transport;
		m_serverName = null;
		m_ndsName = null;
		return;
	}// end of GetNDSName()

	/** returns the NDS name of the corresponding server
	 *
	 *  @return String  server name in NDS format
	 */
	public synchronized String getNDSName()
	{
		String str = null;

		// The name takes precedence over the address. With neither set, null is returned without
		// any connection attempt.
		if( m_serverName != null )
		{
			str = getNameByName();
		}
		else if( m_address != null )
		{
			str = getNameByAddr();
		}
		else{
			str = null;
		}
		return( str );
	}// end of getNDSName()

	/** returns the address of the corresponding server
	 *
	 *  @return byte[]  Internal network address of the server
	 */
	public synchronized byte[] getAddr()
	{
		// m_handle is only set by getNameByName or getNameByAddr, so this returns null until one
		// of them has connected.
		if( m_handle == -1 )
			return( null );

		byte address[] = getServerAddr(m_handle);
		// Results longer than expected are bounded. IPX keeps only the first 10 bytes, so a
		// 12-byte result returns bytes 0 to 9. IP longer than 4 bytes returns null. m_transport
		// must be non-null here.
		if (address != null)
		{
			// offer a bit of boundary checking here
			if (this.m_transport.equalsIgnoreCase("IPX") && address.length > 10)
			{
				// IPX address length is hard coded at 10 bytes here
				byte[] goodAdr = new byte[10];
				System.arraycopy(address, 0, goodAdr, 0, 10);
                return (goodAdr);
			}
			else if (this.m_transport.equalsIgnoreCase("IP") && address.length > 4)
			{
				// IP address length is hard coded at 4 bytes here
				return (null);
			}
		}

		return( address );
	}// end of getAddr()

	/** Disconnects the connection to the server.
	 */
	public synchronized void disconnect(){
		// -1 means no connection was obtained, so there is nothing to release.
		if( m_handle != -1 )
			disconnectServer(m_handle);
		return;
	}

	/** gets the server NDS name given the server internal net address.
	 *  Here <code>m_address</code> is used to obtain the remote handle
	 *
	 *  @return the NDS name of the server, or null if unable to connect
	 */
	public synchronized String getNameByAddr(){
		try{
			// The handle is kept so getAddr, getServerBinderyName and disconnect can reuse this
			// connection. Each call replaces the stored handle.
			m_handle = connectToServerByAddr( m_address, m_transport );
			
			if( m_handle == -1 ){
				return( null );
			}

			return( getServerName(m_handle) );
		}catch(Exception e){
			// Any exception from the native calls is printed with a localized prefix and mapped to
			// null, like a failed connect.
			System.out.println(Inter.InterString("GetNDS18")+e.toString());
			return( null );
		}
	}// end of getNameByAddr()


	/** gets the server NDS name given the server name.
	 *
	 *  @return the NDS name of the server, or null if unable to connect
	 */
	public synchronized String getNameByName(){
		try{
			// The same handle rules apply as in getNameByAddr: it is stored for later calls and
			// replaced on each call.
			m_handle = connectToServer( m_serverName, m_transport );
			if( m_handle == -1 )
				return( null );

			return( getServerName(m_handle) );
		}catch(Exception e){
			System.out.println(Inter.InterString("GetNDS25")+e.toString());
			return( null );
		}
	}// end of getNameByName()

	/** returns the Bindery name of the corresponding server
	 *
	 *  @return String  server name in bindery format
	 */
	public synchronized String getServerBinderyName()
	{
		String str = null;

		// The bindery name is only available after a successful connect through getNDSName or its
		// helpers.
		if( m_handle != -1 )
		{
			str = getBinderyName(m_handle);
		}

		return( str );
	}// end of getServerBinderyName();
}
