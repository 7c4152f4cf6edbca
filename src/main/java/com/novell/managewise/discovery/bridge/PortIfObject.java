package com.novell.managewise.discovery.bridge;

import java.io.Serializable;

/**
 * Bridge port number, ifType and physical address; the array is stored as given.
 */
public class PortIfObject implements Serializable {

    /**
     * One BRIDGE-MIB (BIODI).
     * The port number.
     */
    public int m_portNum;

    /**
     * One BRIDGE-MIB (BIODI).
     * the value of the ifType variable of the concomitant MIB-II
     * group (RFC1213).
     */
    public int m_ifType;

    /**
     * One BRIDGE-MIB (BIODI).
     * The BSA, MAC value for the port.
     */
    public byte[] m_physAddr;

   /**
     * Instantiates the internationalization class.
     */
    private static BridgeInter Inter = new BridgeInter("com.novell.managewise.discovery.bridge.resource.BridgeFile");

    public PortIfObject(int portNum, int ifType, byte[] physAddr) {
        m_portNum = portNum;
        m_ifType = ifType;
        m_physAddr = physAddr;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(Inter.InterString("PortNumber")+m_portNum);
        sb.append(Inter.InterString("IFTYPE")+m_ifType);
        // m_physAddr must not be null, since the MAC formatter reads its length.
        sb.append(Inter.InterString("PhysicalAddr")+Misc.macAddressToString(m_physAddr));
        return sb.toString();
    }

}
