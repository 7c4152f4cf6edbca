package com.novell.managewise.discovery.agentManager;

/**
 * This class is intended to hide details of the SNMP Table that
 * provides NetWare SNMP Connection information.
 *
 */
public class NWConnectionTableEntry
{
	/**
	 * One row of the connection table, built by NWConnectionTable.getConnectionTable.
	 */
	private String m_loginName;
    private byte[] m_transportAddress;
    private int m_transportDomain;
	private int m_connectionStatus;

    /**
     * Transport domain codes. They also index TransportDomain, where index 0 is an empty name.
     */
    public static final int NO_ADDRESS = 1;
    public static final int IPX_ADDRESS = 2;
    public static final int IP_ADDRESS = 3;
    public static final int DDP_ADDRESS = 4;

    /**
     * Connection status codes, as returned by getConnectionStatus.
     */
    public static final int NOT_LOGGED_IN = 0;
    public static final int LOGGED_IN = 1;
    public static final int NEED_SECURITY_CHANGE = 2;
    public static final int MAC_STATION = 3;
    public static final int CONNECTION_ABORT = 4;
    public static final int AUDITED = 5;
    public static final int AUTHENTICATED_TEMPORARY = 6;
    public static final int AUDIT_CONNECTION_RECORDED = 7;
    public static final int DS_AUDIT_CONNECTION_RECORDED = 8;
    public static final int LOGOUT_IN_PROGRESS = 9;

    // display names indexed by transport domain
	private static final String[] TransportDomain = {"", "No Address", "IPX", "IP", "DDP" };

	/** Creates an object of this class representing an entry of NetWare Connection Table.
	 * @param transportAddr Protocol address of the connected client.
     * @param connStatus Connection status
	 */
    public NWConnectionTableEntry(String loginName, int transportDomain, byte[] transportAddr, int connStatus){
		m_loginName = loginName;
		m_transportDomain = transportDomain;
        m_transportAddress = transportAddr;
        m_connectionStatus = connStatus;
    }

    private final String transportAddress() {
        if (m_transportAddress == null)
            return "<null>";

        // Each byte becomes two uppercase hex digits with no separator, so {10,0,0,1} gives
        // "0A000001". 13 is only an initial capacity, and the buffer grows as needed.
        StringBuffer b = new StringBuffer(13);
        for (int i = 0; i < m_transportAddress.length; i++)
        {
            int v = m_transportAddress[i] & 0xff;
            // Pads values below 0x10 so every byte takes exactly two characters.
            b.append(v < 0x10 ? "0" : "");
            b.append(Integer.toHexString(v).toUpperCase());
        }

        return b.toString();
    }

    /** Converts this entry to a string representation.
     * @return Object converted to a human readable String
     */
    public String toString(){
        // m_transportDomain must be between 0 and 4, or the TransportDomain lookup throws
        // ArrayIndexOutOfBoundsException.
        return("{Login Name : " + m_loginName +
               ", Transport Domain : " + TransportDomain[m_transportDomain] +
               ", Transport Address : " + this.transportAddress() +
               ", Connection Status : " + m_connectionStatus + "}" );
    }

    /** Gets the protocol address of the connected client.
     * @return IP/IPX address of the connected client
     */
    public byte[] getTransportAddress() {
        // Returns the stored array itself, so changes made by a caller show in this entry.
        return m_transportAddress;
    }

    /** Gets the transport domain.
     * @return NO_ADDRESS, IPX_ADDRESS, IP_ADDRESS or DDP_ADDRESS
     */
    public int getTransportDomain() {
        return m_transportDomain;
    }

    /** Gets the connection status.
     * @return NOT_LOGGED_IN, LOGGED_IN, NEED_SECURITY_CHANGE, MAC_STATION,
     *	       CONNECTION_ABORT, AUDITED, AUTHENTICATED_TEMPORARY,
     *	       AUDIT_CONNECTION_RECORDED, DS_AUDIT_CONNECTION_RECORDED,
     *	       LOGOUT_IN_PROGRESS
     */
    public int getConnectionStatus() {
                return m_connectionStatus;
    }

	public String getLoginName(){
		return m_loginName;
	}

} // end of class NWConnectionTableEntry
