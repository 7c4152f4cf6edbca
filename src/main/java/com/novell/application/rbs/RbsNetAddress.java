package com.novell.application.rbs;

/**
 * Holds a typed network address and a display string that is built once, in the constructor, from
 * the type code.
 */
public class RbsNetAddress {
	/**************************************************************************
	 * Attributes.
	 *************************************************************************/
	protected String m_Protocol;

	protected String m_ProtocolAddress;

	protected int m_Type;

	protected int m_Length;

	protected byte[] m_Address;

	/**************************************************************************
	 * Constructor
	 *************************************************************************/

	public RbsNetAddress(int _Type, int _Length, byte[] _Address) {
		m_Type = _Type;
		m_Length = _Length;
		// The bytes are cloned so that later changes to the caller's array do not alter the stored
		// address.
		m_Address = _Address.clone();

		StringBuffer buffer = new StringBuffer();
		switch (m_Type) {
		// Needs at least four bytes. Each byte is printed unsigned, so (byte)0xC0 shows as "192".
		case 0x01:
			m_Protocol = "IP";
			buffer.append(RbsUtility.toUnsignedDecString(_Address[0]));
			buffer.append('.');
			buffer.append(RbsUtility.toUnsignedDecString(_Address[1]));
			buffer.append('.');
			buffer.append(RbsUtility.toUnsignedDecString(_Address[2]));
			buffer.append('.');
			buffer.append(RbsUtility.toUnsignedDecString(_Address[3]));
			break;
		case 0x09:
			// The first two bytes are skipped; the IP address follows them
			m_Protocol = "TCP";
			buffer.append(RbsUtility.toUnsignedDecString(_Address[2]));
			buffer.append('.');
			buffer.append(RbsUtility.toUnsignedDecString(_Address[3]));
			buffer.append('.');
			buffer.append(RbsUtility.toUnsignedDecString(_Address[4]));
			buffer.append('.');
			buffer.append(RbsUtility.toUnsignedDecString(_Address[5]));
			break;
		// 0x011 is hex 17, the same value as 0x11. The first m_Length bytes are decoded with the
		// platform default charset.
		case 0x011:
			m_Protocol = "DNS";
			buffer.append(new String(_Address, 0, m_Length));
			break;
		default:
			m_Protocol = "Unknown";
			// Each of the first m_Length bytes is printed in hex with no separator. A length of
			// zero gives an empty string.
			for (int i = 0; i < m_Length; i++) {
				buffer.append(RbsUtility.toHexString(_Address[i]));
			}
			break;
		}
		m_ProtocolAddress = buffer.toString();
	}

	/**************************************************************************
	 * Type Immutable. Known types: 0x01 IP, 0x09 TCP, 0x11 DNS; any other
	 * type is shown as hex bytes
	 *************************************************************************/
	public int getType() {
		return m_Type;
	}

	/**************************************************************************
	 * Length Immutable. The length of the address in bytes
	 *************************************************************************/
	public int getLength() {
		return m_Length;
	}

	/**************************************************************************
	 * Address Immutable. Returns the raw network address bytes.
	 *************************************************************************/
	public byte[] getAddress() {
		return m_Address;
	}

	/**************************************************************************
	 * Return string description of protocol Immutable. The protocol decoded
	 * using type information
	 *************************************************************************/
	public String getProtocol() {
		return m_Protocol;
	}

	/**************************************************************************
	 * Immutable. The address is formatted for display using the protocol in
	 * the type field
	 *************************************************************************/
	public String getProtocolAddress() {
		return m_ProtocolAddress;
	}
}
