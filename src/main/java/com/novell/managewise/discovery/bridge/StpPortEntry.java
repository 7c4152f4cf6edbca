/*
 * Holds one spanning-tree port row of a bridge: the port number, a status code, and the designated
 * bridge and designated port as raw bytes. toString() renders the row as localized text, with the
 * status code mapped to a label. It is Serializable, so it can be written with Java object
 * streams.
 */
package com.novell.managewise.discovery.bridge;

import java.io.Serializable;

/**
 * Contains information for each Spanning Tree Port Entry for a given
 * bridge.
 * 
 */

public class StpPortEntry implements Serializable {
	int m_portNum;

	byte[] m_designatedBridge;

	byte[] m_designatePort;

	int m_portStatus;

	/**
	 * Status codes 1 to 6, matching the bridge MIB's STP port states; toString() prints any other
	 * value as UNKNOWN.
	 */
	public static final int PORTSTATUS_DISABLED = 1;

	public static final int PORTSTATUS_BLOCKING = 2;

	public static final int PORTSTATUS_LISTENING = 3;

	public static final int PORTSTATUS_LEARNING = 4;

	public static final int PORTSTATUS_FORWARDING = 5;

	public static final int PORTSTATUS_BROKEN = 6;

	
	private static BridgeInter Inter =
		new BridgeInter("com.novell.managewise.discovery.bridge.resource.BridgeFile");

    /**
     * The byte arrays are stored without copying, and the getters return those same arrays.
     */
    public StpPortEntry(int portNum, int portStatus,
			byte[] designatedBridge, byte[] desigPort) {
		m_portNum = portNum;
		m_portStatus = portStatus;
		m_designatedBridge = designatedBridge;
		m_designatePort = desigPort;
	}

	public int getPortNum() {
		return m_portNum;
	}

	public int getPortStatus() {
		return m_portStatus;
	}

	public byte[] getDesignatedBridge() {
		return m_designatedBridge;
	}

	public byte[] getDesignatedPort() {
		return m_designatePort;
	}

	/**
	 * Builds localized labels, each followed by its value; for example, status 5 prints the
	 * FORWARDING label, while 0 or 7 prints UNKNOWN.
	 */
	public String toString() {
		StringBuffer bShow = new StringBuffer();
		bShow.append(Inter.InterString("PortNumber") + m_portNum);

		bShow.append(Inter.InterString("PortStatus"));
		switch (m_portStatus) {
		case PORTSTATUS_DISABLED:
			bShow.append(Inter.InterString("DISABLED"));
			break;
		case PORTSTATUS_BLOCKING:
			bShow.append(Inter.InterString("BLOCKING"));
			break;
		case PORTSTATUS_LISTENING:
			bShow.append(Inter.InterString("LISTENING"));
			break;
		case PORTSTATUS_LEARNING:
			bShow.append(Inter.InterString("LEARNING"));
			break;
		case PORTSTATUS_FORWARDING:
			bShow.append(Inter.InterString("FORWARDING"));
			break;
		case PORTSTATUS_BROKEN:
			bShow.append(Inter.InterString("BROKEN"));
			break;
		default:
			bShow.append(Inter.InterString("UNKNOWN"));
			break;
		}

		bShow.append(Inter.InterString("DesignatedBridge"));
		bShow.append(Misc.macAddressToString(m_designatedBridge));
		bShow.append(Inter.InterString("DesignatedPort"));
		// The designated port bytes are formatted with the same MAC address routine as the bridge
		// ID.
		bShow.append(Misc.macAddressToString(m_designatePort));
		return bShow.toString();
	}
}
