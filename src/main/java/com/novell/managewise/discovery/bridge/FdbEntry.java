package com.novell.managewise.discovery.bridge;

import com.novell.managewise.lego.OctetStringDataItem;

import java.io.Serializable;

/**
 * <p>This class represents forwarding database entry. 
 * This data structure is used to represent data from
 * the 1d tables of the BRIDGE-MIB </p>
 *
 */
public class FdbEntry implements Serializable {

    /**
     * <p>MAC address consists of six octets represented by six bytes.
     * Here are an example:
     * 0x00:0xAA:0x00:0x3E:0xFC:0x71</p>
     *
     */
    byte[] m_macAddr;

    /**
     * <p>The BRIDGE-MIB represents ports by integers, so we do too for uniformity.</p>
     */
    int m_port;

    /**
     * <p>This value indicates the status of this entry.</p>
     *
     * <p>The BridgePortStatus enums are:</p>
     * <pre>
     * OTHER(1), invalid(2), learned(3), self(4), mgmt(5)
     * </pre>
     */
    int m_status;

    /**
     * Values of the BRIDGE-MIB forwarding-table status. toString switches on the same numbers as
     * literals, so keep the two in step.
     */
    public static final int STATUS_OTHER = 1;
    public static final int STATUS_INVALID = 2;
    public static final int STATUS_LEARNED = 3;
    public static final int STATUS_SELF = 4;
    public static final int STATUS_MGMT = 5;

   /**
     * Instantiates the internationalization class.
     */
    private static BridgeInter Inter = new BridgeInter("com.novell.managewise.discovery.bridge.resource.BridgeFile");


    /**
     * <p>The only constructor. The data elements are initialized right away. </p>
     * @param macAddr - MAC address.
     * @param port - The port number where this MAC is learned.
     * @param status - The status of this entry.
     */
    public FdbEntry(OctetStringDataItem macAddr, int port, int status) {
        // The item's value must be a byte array, otherwise the cast throws ClassCastException.
        m_macAddr = (byte[])macAddr.getValue();
        m_port = port;
        m_status = status;
    }

    /**
     * <p>Will return the MAC address of the entry. </p>
     * @return the MAC address.
     */
    public byte[] getMacAddr() {
        // Returns the stored array itself, so changes made by the caller show up in this entry.
        return m_macAddr;
    }

    /**
     * <p>Return the port number of this entry. </p>
     * @return the port number.
     */
    public int getPort() {
        return m_port;
    }

    /**
     * <p>Will return the status of this entry. </p>
     * @return the status.
     */
    public int getStatus() {
        return m_status;
    }

    /**
     * Will return a readable representation of the class instance.
     * This is a diagnosis and reporting utility.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(Inter.InterString("PortNumber")+m_port);

        sb.append(Inter.InterString("Status0"));
        // Any status outside 1 to 5 prints as UNKNOWN rather than failing.
        switch(m_status) {
            case 1:
                sb.append(Inter.InterString("OTHER"));
                break;
            case 2:
                sb.append(Inter.InterString("INVALID"));
                break;
            case 3:
                sb.append(Inter.InterString("LEARNED"));
                break;
            case 4:
                sb.append(Inter.InterString("SELF"));
                break;
            case 5:
                sb.append(Inter.InterString("MGMT"));
                break;
            default:
                sb.append(Inter.InterString("UNKNOWN"));
                break;
        }
        sb.append(Inter.InterString("BOQ1"));
        // m_macAddr must not be null here, since the formatter reads its length.
        sb.append(Misc.macAddressToString(m_macAddr));
        return sb.toString();
    }

}
