/*
 * Holds what is known about one network bridge: its IP address, subnet mask, type, port count,
 * refresh rate and MAC address, its forwarding, port and spanning-tree tables, its community
 * strings and a linked DiscoveryRecord. Callers fill it through constructors and setters, some of
 * them protected, and read it back through getters. Equality looks at four scalar fields only. The
 * two toString methods render either a localized summary, through a shared BridgeInter, or the
 * concatenated entries of one table.
 */
package com.novell.managewise.discovery.bridge;

import com.novell.managewise.discovery.consolidator.DiscoveryRecord;

import java.io.Serializable;
import java.util.Vector;

/**
 * Because the class is Serializable, the instance fields, tables and record included, are written
 * with it and must themselves be serializable when set; the static Inter is not written.
 */
public class BridgeObject implements Serializable {

//
// Bridge type define's
//

    public static final int BRIDGE_TYPE_UNKNOWN = 1;
    /**
     * These are the values for m_bridgeType. The field starts at 0, which matches none of them, so
     * toString reports INVALID_TYPE until a type is set.
     */
    public static final int BRIDGE_TYPE_TRANSPARENT_ONLY = 2;
    public static final int BRIDGE_TYPE_SOURCEROUTE_ONLY = 3;
    public static final int BRIDGE_TYPE_TRANSPARENT_SOURCEROUTE = 4;

    //
    // Bridge description (index4)
    //
    private int    m_refreshRate = 0; // Refresh rate for bridge table

    //
    // Bridge config (index5)
    //
    private int m_bridgeType = 0;
    private int m_numPorts = 0;
    /**
     * Six zero bytes unless replaced. The six-argument constructor and setMacAddr store the
     * caller's array itself, and getMacAddr hands out that same array, so a change made by either
     * side is seen by both.
     */
    private byte [] m_bridgeMacAddr = new byte[6];
    private Vector m_fdbTable;
    private long m_bridgeIpAddr;
    private long m_bridgeSubnetMask;
    private long m_MIBFetchTime;
    private Vector m_portIfTable;
    private Vector m_stpTable;
    private String m_communityString;
    private String[] m_commStrings;
    private DiscoveryRecord m_discoveryRecord;

    /**
     * Resolves the BO0 to BO4 and type-name keys used by toString; if a key or the bundle is
     * missing, the lookup yields null.
     */
    private static BridgeInter Inter = new BridgeInter("com.novell.managewise.discovery.bridge.resource.BridgeFile");

    public BridgeObject(long ipAddr) {
        m_bridgeIpAddr = ipAddr;
        for (int i=0; i<m_bridgeMacAddr.length; i++)
            m_bridgeMacAddr[i]=0;
    }

    /**
     * Stores the arguments directly, without copying. The subnet mask and MIB fetch time stay 0,
     * and the other tables and strings stay null.
     */
    public BridgeObject (long ipAddr, int type, int refreshRate, byte [] macAddr, int numPorts, Vector table) {
        //
        // Bridge config (index5)
        //
        m_bridgeIpAddr = ipAddr;
        m_refreshRate = refreshRate;
        m_bridgeType = type;
        m_numPorts = numPorts;
        m_bridgeMacAddr = macAddr;
        m_fdbTable = table;
    }

    public void setFdbTable(Vector table) {
        m_fdbTable = table;
    }

    //
    // Accessors
    //
    public int getRefreshRate() {
        return m_refreshRate;
    }
    protected void setRefreshRate(int refreshRate) {
        m_refreshRate = refreshRate;
    }
    public int getNumPorts() {
        return m_numPorts;
    }
    protected void setNumPorts(int numports) {
        m_numPorts = numports;
    }
    public int getBridgeType() {
        return m_bridgeType;
    }
    protected void setBridgeType(int type) {
        m_bridgeType = type;
    }
    public byte [] getMacAddr() {
        return m_bridgeMacAddr;
    }
    protected void setMacAddr(byte [] addr) {
        m_bridgeMacAddr = addr;
    }
    public long getIpAddr() {
        return m_bridgeIpAddr;
    }
    protected void setIpAddr(long addr) {
        m_bridgeIpAddr = addr;
    }
    public long getSubnetMask() {
        return m_bridgeSubnetMask;
    }
    protected void setSubnetMask(long subnetMask) {
        m_bridgeSubnetMask = subnetMask;
    }

    public long getMIBFetchTime() {
        return m_MIBFetchTime;
    }

    protected void setMIBFetchTime(long fetchTime) {
        m_MIBFetchTime = fetchTime;
    }

    public Vector getFdbTable() {
        return m_fdbTable;
    }

    /**
     * Two bridges are equal when IP address, type, port count and refresh rate all match. MAC
     * address, subnet mask and tables are ignored, so two bridges built by the one-argument
     * constructor with the same IP compare equal.
     */
    public boolean equals(Object o) {
        if (o instanceof BridgeObject) {
            BridgeObject compareBridge = (BridgeObject)o;

            if ((m_bridgeIpAddr == compareBridge.getIpAddr()) &&
                (m_bridgeType == compareBridge.getBridgeType()) &&
                (m_numPorts == compareBridge.getNumPorts()) &&
                (m_refreshRate == compareBridge.getRefreshRate()))
                return true;
            else
                return false;
        } else
            return false;
    }

    public Vector getPortIfTable() {
        return m_portIfTable;
    }

    public void setPortIfTable(Vector portIfTable) {
        m_portIfTable = portIfTable;
    }

    public void setSTPTable(Vector stpTable) {
        m_stpTable = stpTable;
    }

    public Vector getSTPTable() {
        return m_stpTable;
    }

    public String [] getCommunityStrings() {
        return m_commStrings;
    }

    /**
     * Keeps a copy of the array, so later changes to the caller's array do not show here; null is
     * ignored and leaves any earlier strings in place.
     */
    public void setCommunityStrings(String [] communityString) {
        if (communityString == null) return;
        m_commStrings = new String[communityString.length];
        System.arraycopy(communityString, 0, m_commStrings, 0, communityString.length);
    }

    public DiscoveryRecord getDiscoveryRecord() {
        return m_discoveryRecord;
    }

    public void setDiscoveryRecord(DiscoveryRecord record) {
        m_discoveryRecord = record;
    }

    public String toString() {
        StringBuffer returnVal = new StringBuffer();

        returnVal.append("Bridge subnet mask = " +
                Misc.ipAddressToString(m_bridgeSubnetMask));
        // InterString returns null for a missing key, and the concatenation then prints the word
        // null.
        returnVal.append(Inter.InterString("BO0") + Misc.ipAddressToString(m_bridgeIpAddr));
        returnVal.append(Inter.InterString("BO1"));
        returnVal.append(m_numPorts);
        returnVal.append(Inter.InterString("BO2"));
        switch (m_bridgeType) {
        case BRIDGE_TYPE_TRANSPARENT_ONLY:
            returnVal.append(Inter.InterString("TRANSPARENT_ONLY"));
            break;
        case BRIDGE_TYPE_SOURCEROUTE_ONLY:
            returnVal.append(Inter.InterString("SOURCEROUTE_ONLY"));
            break;
        case BRIDGE_TYPE_TRANSPARENT_SOURCEROUTE:
            returnVal.append(Inter.InterString("TRANSPARENT_SOURCEROUTE"));
            break;
        case BRIDGE_TYPE_UNKNOWN:
            returnVal.append(Inter.InterString("UNKNOWN"));
            break;
        default:
            returnVal.append(Inter.InterString("INVALID_TYPE"));
        }
        returnVal.append(Inter.InterString("BO3"));
        returnVal.append(m_refreshRate);
        returnVal.append(Inter.InterString("BO4"));
        returnVal.append(Misc.macAddressToString(m_bridgeMacAddr));

        return returnVal.toString();
    }

    /**
     * A null or unrecognized parameter gives the summary. PortTable or FdbTable, matched in any
     * letter case, give that table's entries joined with no separator, and an empty table gives an
     * empty string. The chosen table must be set and must hold only PortIfObject or FdbEntry
     * elements respectively.
     */
    public String toString(String parameter) {
        StringBuffer returnVal = new StringBuffer();
        if (parameter == null) {
            return this.toString();
        } else if (parameter.equalsIgnoreCase("PortTable")) {
            for (int i=0; i<m_portIfTable.size(); i++)
                returnVal.append(((PortIfObject)m_portIfTable.elementAt(i)).toString());
            return returnVal.toString();
        } else if (parameter.equalsIgnoreCase("FdbTable")) {
            for (int i=0; i<m_fdbTable.size(); i++)
                returnVal.append(((FdbEntry)m_fdbTable.elementAt(i)).toString());
            return returnVal.toString();
        } else {
            return this.toString();
        }

    }

}
