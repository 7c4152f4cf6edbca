package com.novell.managewise.discovery.bridge;

/**
 * Package-level formatters for addresses held as raw bytes or packed integers.
 */
public class Misc {

    /**
     *  This is a method to convert an IP address into a readable string format.
     *  IP addresses are expressed in a 4 octet format, each octet separated
     *  by a decimal as follows:
     *  
     *  <p>
     *  172.17.10.2
     *  </p><p>
     *   This method is called to convert any IP address which is used in the
     *   normal IP address operations.
     *  </p>
     *  @param ipAddr  - a four element array containing the 4 octets of the 
     *  original IP address.
     *  @return a String containing the same IP address in the above format.
     */
    static String ipAddressToString(byte[] ipAddr) {
        StringBuffer sb = new StringBuffer();
        int numberOfBytes = ipAddr.length;
        int numberSubOne = numberOfBytes - 1;
        for(int i = 0; i < numberOfBytes; i++) {
            // Bytes are signed, so values above 127 arrive negative; adding 256 restores the
            // octet, e.g. -84 becomes 172. An empty array gives an empty string.
            if(ipAddr[i] < 0) {
                sb.append(Integer.toString((int)ipAddr[i] + 256));
            }
            else {
                sb.append(Integer.toString((int)ipAddr[i]));
            }
            // A separator follows every octet except the last.
            if(i < numberSubOne) {
                sb.append('.');
            }
        }
        return sb.toString();
    }

    /**
     * The method to convert the internal long format of an IP address to
     * the standard IP address format expressed as follows:
     * 
     * <p>
     * A,B,C,D, where each larger letters are increments of the higher order
     * bits and each letter can decompose into an 8 bit byte:
     * </p><p>
     * AAAAAAAA BBBBBBBBCCCCCCCC DDDDDDDD
     * </p>
     * @param ip The internal format IP address 4 byte argument.
     * @return a string containing the same IP address.
     */
    static String ipAddressToString(long ip) {
        short bh, ch, dh, eh;

        // Only the low 32 bits are used; 0xAC110A02 gives 172.17.10.2. Octets above 127 wrap
        // negative in the byte casts below and are restored by the byte-array overload.
        bh = (short)((ip & 0xff000000L) >> 24);
        ch = (short)((ip & 0x00ff0000L) >> 16);
        dh = (short)((ip & 0x0000ff00L) >> 8);
        eh = (short)(ip & 0x000000ffL);
        byte[] ba = new byte [4];
        ba[0] = (byte)bh;
        ba[1] = (byte)ch;
        ba[2] = (byte)dh;
        ba[3] = (byte)eh;
        return ipAddressToString(ba);
    }

    /**
     *  Returns a formatted MAC address.
     *  MAC addresses are useful in maintaining hardware native address of
     *  any device including Bridges and other switches.
     *  <p>
     *   The MAC address is caught as a byte[] and returned here as a
     *   String of two-digit hex values for readability. The byte's are
     *   separated by a '.' as in:
     *  </p>
     *  <p>
     *  00.aa.00.3e.fc.71
     *  </p>
     *  @param macAddr is the MAC address in byte[]
     *  @return the MAC Address.
     */
    static String macAddressToString(byte[] macAddr) {
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<macAddr.length; i++) {
            // Same unsigned correction as for IP octets; -1 becomes "ff".
            if(macAddr[i] < 0) {
                String str = Integer.toHexString((int)macAddr[i] + 256);
                // Single-digit hex is zero-padded so each octet takes two characters, e.g. 0x0A
                // prints as "0a".
                if (str.length() == 1) {
                    sb.append("0");
                    sb.append(str);
                } else sb.append(str);
            }
            else {
                String str = Integer.toHexString((int)macAddr[i]);
                if (str.length() == 1) {
                    sb.append("0");
                    sb.append(str);
                } else sb.append(str);
            }
            if(i < macAddr.length - 1) {  // Don't put a separator after last element!
                sb.append(".");
            }
        }
        return sb.toString();
    }


}   // end Misc
