/*
 * Serializable network node made of a transport name plus layer-3 and layer-2 addresses kept as
 * byte arrays. One constructor copies byte arrays it is given. The other parses text through the
 * inner L3Address and L2Address converters, which turn IPX "network:node" hex, dotted-decimal IP
 * and hex MAC strings into big-endian bytes. toString renders the transport and both addresses as
 * uppercase hex.
 */
package com.novell.managewise.discovery.common;

import java.io.Serializable;

public class Node implements Serializable{

    public byte[] l3address;
    public byte[] l2address;
    public String transport;

    class L3Address {
        String  l3Address;
        String  transportType;

        public L3Address(String input, String transport) {
            l3Address = new String(input);
            transportType = new String(transport);
        }
        /**
         * For IPX, characters 0-7 are the hex network and everything after index 8 is the hex
         * node, filling ten bytes with the network in 0-3 and the node in 4-9;
         * "0000ABCD:00000000001F" yields 00 00 AB CD 00 00 00 00 00 1F.
         */
        public byte[] toByteArray() throws Exception{
            if (transportType.equalsIgnoreCase("IPX") ) {
                String network = l3Address.substring(0,8);
                String node = l3Address.substring(9);
                byte[] ba = new byte[10];
                int netbyte, index;

                netbyte = Integer.valueOf(network, 16).intValue();
                for (index = 3; index >= 0; index--) {
                    ba[index] = (byte)netbyte;
                    netbyte >>>= 8;
                }
                L2Address baddress = new L2Address(node);
                byte[] temp = baddress.toByteArray();
                System.arraycopy(temp, 0, ba, 4, 6);
                return(ba);
            } else if (transportType.equalsIgnoreCase("IP") ) {
                byte[] ba = new byte[4];
                String temp = new String(l3Address) + ".";
                int pos, index;

                for (index = 0; index < 4; index++) {
                    pos = temp.indexOf('.');
                    if (pos >= 0) {
                        ba[index] = (byte)(Integer.valueOf(temp.substring(0, pos), 10).intValue());
                        temp = temp.substring(pos+1);
                    } else
                        break;
                }
                return (ba);
            } else {
                throw (new Exception("Unknown transport type"));
            }
        }
    }

    class L2Address {
        String address;

        public L2Address(String  input) {
            address = new String(input);
        }
        /**
         * Parses the whole string as one hex number and keeps its low 48 bits, most significant
         * byte first; "0000ABCD1234" gives 00 00 AB CD 12 34.
         */
        public byte[] toByteArray() {

            long l2addr = Long.valueOf(address, 16).longValue();
            byte[] l2byte = new byte[6];

            for (int i = 5; i >= 0; i--) {
                l2byte[i] = (byte)l2addr;
                l2addr >>>= 8;
            }
            return(l2byte);
        }
    }

    /**
     * Copies each array, so later changes by the caller do not reach this node; a null argument
     * leaves its field null.
     */
    public Node(String transport, byte[] lvl3address, byte[] lvl2address) {

        if (transport != null)
            this.transport = new String(transport);
        if (lvl3address != null) {
            this.l3address = new byte[lvl3address.length];
            System.arraycopy(lvl3address, 0, this.l3address, 0, lvl3address.length);
        }
        if (lvl2address != null) {
            this.l2address = new byte[lvl2address.length];
            System.arraycopy(lvl2address, 0, this.l2address, 0, lvl2address.length);
        }
    }

    public Node(String transport, String lvl3address, String lvl2address) throws Exception {

        if (transport != null)
            this.transport = new String(transport);
        if (lvl3address != null) {
            L3Address l3address = new L3Address(lvl3address, transport);
            this.l3address = l3address.toByteArray();
        }
        if (lvl2address != null) {
            L2Address l2address = new L2Address(lvl2address);
            this.l2address = l2address.toByteArray();
        }
    }

    /**
     * Transport "IP" with layer-3 bytes 10, 1, 2, 3 starts "IP,0A010203", with each byte written
     * as two uppercase hex digits.
     */
    public String toString() {
        String returnlevel3address = new String(transport);

        returnlevel3address += ",";
        returnlevel3address += com.novell.managewise.discovery.common.Misc.byteArrayToHexString(l3address);
        returnlevel3address += ",";
        returnlevel3address += com.novell.managewise.discovery.common.Misc.byteArrayToHexString(l2address);

        return (returnlevel3address);
    }
}
